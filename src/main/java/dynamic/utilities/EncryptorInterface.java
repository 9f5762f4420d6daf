/*
 * Declares string encryption and decryption around a key set through setPrivateKey.
 */
package dynamic.utilities;

public interface EncryptorInterface {

	public void setPrivateKey(String privateKey);
	public String encrypt(String plainText);
	public String decrypt(String cipherText);
}
