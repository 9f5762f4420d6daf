/*
 * Encrypts or decrypts a whole file with a byte encryptor built from one key string. The file is
 * read fully into memory, transformed, and written to the target path, and write failures are
 * rethrown as DasError.
 */
package dynamic.utilities;

import dynamic.sys.DasError;

import java.io.IOException;

/**
 * Using single key descriptor in this object
 */
public class FileEncryptor implements IFileEncryptor {

	private String _privateKeyAtLeast8;
	
	public static void main(String[] args) throws Exception {		
		FileEncryptorAbstract.testEncryptor(new FileEncryptor("12345678"));
	}
	
	/**
	 * Use the singlekey descriptor as encryptor
	 */
	public FileEncryptor(String privateKeyAtLeast8) {
		_privateKeyAtLeast8 = privateKeyAtLeast8;
	}
	
	
	/**
	 * Create byte[] encryptor.
	 */
	IBytesEncryptor createBytesEncryptor() {
		// Built afresh on every call from the constructor's key, so encrypt and decrypt share no
		// state beyond that key.
		return Encryptor.createEncryptor(_privateKeyAtLeast8);
	}
	
	/**
	 * encrypt the file
	 */
	@Override
	public void encrypt(String fileNameToEncrypt, String fileNameForSaveEncryptedData) throws DasError {
		byte[] orgBytes = FileUtilities.fileToBytes(fileNameToEncrypt);
		byte[] encrypted = createBytesEncryptor().encrypt(orgBytes);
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
		byte[] decrypted = createBytesEncryptor().descript(encryptedBytes);
		try {
			FileUtilities.bytesToFile(decrypted, fileNameForSaveDecryptedData);		
		}
		catch (IOException ex) {  // for any file IO error
			throw new DasError(ex);
		}			
	}

}
