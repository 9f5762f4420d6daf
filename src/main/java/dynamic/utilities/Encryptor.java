/*
 * Encrypts and decrypts with DES, keyed by the first 8 bytes of the UTF-8 password. Byte arrays
 * and strings go through encryptByte, a single-shot cipher with the provider's default mode and
 * padding and no IV. Files and streams go through encryptStream, which uses DES/CBC/PKCS5Padding
 * with a fresh random 8-byte IV written ahead of the ciphertext. Data encrypted by one path
 * therefore cannot be decrypted by the other.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.tools.TraceLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Encryptor {
	private static String ENCODING = "UTF-8";
	/**
	 * 8 bytes matches the DES block size, which CBC requires of the IV.
	 */
	private static int IV_LENTH = 8;


	/**
	 * Round-trip check: the encrypted string is decrypted again and compared with the input.
	 */
	public static void main(String[] args) {
		String text = "SAMPLE TEXT";
		String password = "12345678";
		try {
			String encrypted = Encryptor.encryptStr(text, password, true);
			TraceLog.log(encrypted);
			TraceLog.assertEquals("Decrypted", text, Encryptor.encryptStr(encrypted, password, false));
		} catch (DasError e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Decryption needs a string produced by the encrypt branch, because only that ISO-8859-1
	 * mapping turns each char back into the original byte.
	 */
	public static String encryptStr(String str, String passwordAtLeast8, boolean encrypt) throws DasError {
		// The text goes in UTF-8; the encrypted text holds one char (0-255) per encrypted byte.
		byte[] bytes = Encryptor.encryptByte(str.getBytes(encrypt ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1), passwordAtLeast8, encrypt);
		return new String(bytes, encrypt ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
	}
	
	/**
	 * Adapts encryptByte to IBytesEncryptor; the checked DasError becomes a RuntimeException that
	 * carries only its message.
	 */
	public static IBytesEncryptor createEncryptor(final String primaryKeyAtLeast8) {
		return new IBytesEncryptor() {

			@Override
			public byte[] encrypt(byte[] orgBytes) {
				try {
					return Encryptor.encryptByte(orgBytes, primaryKeyAtLeast8, true);
				} catch (DasError e) {
					throw new RuntimeException(e.getMessage());
				}
			}

			@Override
			public byte[] descript(byte[] encryptedBytes) {
				try {
					return Encryptor.encryptByte(encryptedBytes, primaryKeyAtLeast8, false);
				} catch (DasError e) {
					throw new RuntimeException(e.getMessage());
				}
			}
		};
	}

	/**
	 * Builds a new cipher on every call, so calls share no state. Any failure, including a
	 * password under 8 bytes or bad padding on decrypt, is wrapped in DasError.
	 */
	static public byte[] encryptByte(byte[] in, String password, boolean isEncrypt) throws DasError {
		try {
			Cipher cipher = getDESCipher(password, isEncrypt);
			return cipher.doFinal(in);
		} catch (Exception e) {
			throw new DasError(e);
		}
	}
	
	static public void encFile(String srcFile, String outfile, String password, boolean isEncrypt) throws DasError {
		// Counts characters, while the key uses UTF-8 bytes, in which a non-ASCII character takes
		// more than one byte.
		if(password.length()<8) {
			throw new DasError(new ErrorItemProgrammer("_Password must be equal or more than 8 characters."));
		}
		FileInputStream fin = null;
		FileOutputStream fout = null;
	  
		try {
			fin = new FileInputStream(srcFile);
			fout = new FileOutputStream(outfile);

			Encryptor.encryptStream(fin, fout, password, isEncrypt);

	    } catch (Exception e){
	    	if( e instanceof DasError ) throw (DasError) e;
	    	throw new DasError(e);
	    }finally{
    		// Both streams are closed even when encryption fails; an exception while closing is
    		// rethrown as DasError and replaces any earlier one.
    		try {
    			if (fin!=null) {fin.close();}
    			if (fout!=null) {fout.flush(); fout.close();}
    		} catch (Exception e) {
    			e.printStackTrace();
    			throw new DasError(e);
    		}
    	}
	}
	
	/**
	 * The caller owns both streams; they are read to the end but not closed here.
	 */
	static public void encryptStream(InputStream fin, OutputStream fout, String password, boolean isEncrypt) throws DasError{
		try {
			byte[] iv;
			// Writes the IV first so the decrypt branch can read it back as the first 8 bytes of
			// the input.
			if(isEncrypt) {
				iv = genRandomIV();
				fout.write(iv);
				
			} else {
				iv = new byte[IV_LENTH];
				fin.read(iv);
			}
			Cipher cipher = getDESCipher(password, isEncrypt, iv);
			// Feeds data in 64-byte chunks. update may hold back a partial block and return null
			// or an empty array. At end of input, doFinal adds padding when encrypting, or checks
			// and strips it when decrypting.
			byte[] in = new byte[64];
			while(true) {
				int bytesRead = fin.read(in);
				if(bytesRead == -1 ) {
					byte[] output = cipher.doFinal();
					if(output!=null) fout.write(output);
					break;
				}
				byte[] output = cipher.update(in, 0, bytesRead);
				if(output!=null) fout.write(output);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DasError(ex);
		}
	}

	/**
	 * A new IV on each encryption makes the same input and password give different output each
	 * time.
	 */
	private static byte[] genRandomIV() {
		SecureRandom random = new SecureRandom();
		byte[] iv = new byte[IV_LENTH];
		random.nextBytes(iv);
		return iv;
	}
	private static Cipher getDESCipher(String password, boolean isEncrypt, byte[] iv) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec takes the first 8 bytes; further password bytes do not change the key.
		DESKeySpec desKeySpec = new DESKeySpec(password.getBytes(ENCODING));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		cipher.init( isEncrypt?Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE, secretKey, ivSpec);
		return cipher;
	}

	private static Cipher getDESCipher(String password, boolean isEncrypt) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES");
		DESKeySpec desKeySpec = new DESKeySpec(password.getBytes(ENCODING));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
		cipher.init( isEncrypt?Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE, secretKey);
		return cipher;
	}



}
