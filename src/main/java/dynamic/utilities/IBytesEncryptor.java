package dynamic.utilities;

/**
 *
 * <br> A class implementing this encryption in 2 steps
 * <br>1. encrypt key object using encryptor to the file
 * <br>2. descript the key by this encryptor and return the private key object
 * 
 */
public interface IBytesEncryptor {

	
	/**
	 * encrypt the bytes to encrypted bytes which can be saved to disk 
	 */
	public byte[] encrypt(byte[] orgBytes);
	
	/**
	 * Descript byte[] from disc to the bytes
	 */
	public byte[] descript(byte[] encryptedBytes);
}
