package dynamic.utilities;

import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.DasError;

import java.io.IOException;

/**
 * Encrypt the file in 2 steps: encrypt the file to byte[]; save byte[] into file.
 * <br> For encryption the byte[], override getBytesEncryptor()
 * 
 */
public abstract class FileEncryptorAbstract implements IFileEncryptor {
	/**
	 * Create byte[] encryptor. Will be override in subclass
	 */
	protected abstract IBytesEncryptor getBytesEncryptor();

	/**
	 * This is a round trip: encrypt the original, decrypt into a third file, open that file
	 * through the shell, then compare it with the original. The fixed paths must exist.
	 */
	public static void testEncryptor(IFileEncryptor encryptor) throws Exception {
		String org     = "C:/dynamic/dynamic.j01";
		String encrypted = "C:/dynamic/logs/encrypted.j01";
		String decrypted = "C:/dynamic/logs/decrypted.j01";
		encryptor.encrypt(org, encrypted);
		encryptor.decrypt(encrypted, decrypted);
		
		GUIUtilities0.shellExec(decrypted);
		
		FileUtilities.fileCompare(org, decrypted);
	}
	
	public static void main(String[] args) throws Exception {
		
		// An anonymous subclass only has to supply the byte encryptor.
		IFileEncryptor encryptor = new FileEncryptorAbstract() {

			@Override
			protected IBytesEncryptor getBytesEncryptor() {
				return Encryptor.createEncryptor("12345678");
			}
			
		};
		testEncryptor(encryptor);
	 
	}

	/**
	 * encrypt the file
	 */
	@Override
	public void encrypt(String fileNameToEncrypt, String fileNameForSaveEncryptedData) throws DasError {
		byte[] orgBytes = FileUtilities.fileToBytes(fileNameToEncrypt);
		byte[] encrypted = getBytesEncryptor().encrypt(orgBytes);
		try {
			FileUtilities.bytesToFile(encrypted, fileNameForSaveEncryptedData);		
		}
		catch (IOException ex) { 
			throw new DasError(ex);
		}		
	}
	
	/**
	 * decrypt the file
	 */
	@Override
	public void decrypt(String fileNameToDecrypt, String fileNameForSaveDecryptedData) throws DasError {
		byte[] encryptedBytes = FileUtilities.fileToBytes(fileNameToDecrypt);
		byte[] decrypted = getBytesEncryptor().descript(encryptedBytes);
		try {
			FileUtilities.bytesToFile(decrypted, fileNameForSaveDecryptedData);		
		}
		catch (IOException ex) {  // for any file IO error
			throw new DasError(ex);
		}			
	}
	
	
}
