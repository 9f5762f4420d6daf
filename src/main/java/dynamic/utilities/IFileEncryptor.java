package dynamic.utilities;

import dynamic.sys.DasError;

/**
 * Interface for encryption and decryption of the file
 */
public interface IFileEncryptor {

	
	/**
	 * encrypt the file
	 */
	public void encrypt(String fileNameToEncrypt, String fileNameForSaveEncryptedData) throws DasError;
	
	/**
	 * This reverses encrypt and writes the result to the second file name. Failures surface as
	 * DasError.
	 */
	public void decrypt(String fileNameToDecrypt, String fileNameForSaveDecryptedData) throws DasError;	
}
