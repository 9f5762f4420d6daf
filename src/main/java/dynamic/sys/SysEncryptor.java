/*
 * Provides a reversible shift cipher for strings, a numeric checksum that builds add-on IDs, and a
 * byte-rotation encryptor for fingerprints. Both encrypt and decrypt run through crypt;
 * setPrivateKey ignores its key, so results depend only on the input. numHash logs each character
 * and the running sum through TraceLog.
 */
package dynamic.sys;

import dynamic.tools.TraceLog;
import dynamic.utilities.ByteUtilities;
import dynamic.utilities.EncryptorInterface;
import dynamic.utilities.IBytesEncryptor;
import dynamic.utilities.Str;

public class SysEncryptor implements EncryptorInterface {

	private static final int CRYPT_OFFSET = 1;
	private static final int CRYPT_FACTOR = 5;
	private static String strings;

	// XOR-decoded string table
	static {
		char[] chars = "".toCharArray();
		for (int index = 0; index < 321; index++) {
			chars[index] ^= 0x2d;
		}
		strings = String.copyValueOf(chars);
	}

	@Override
	public String decrypt(String in) {
		return criptInternal(in,false);
	}

	private String criptInternal(String in, boolean encrypting) {
		return crypt(in, encrypting);
	}

	private static String crypt(String in, boolean encrypting) {
		String retString = "";
		for (int j = 0; j < in.length(); j++) {
			// The shift is 1 + (j+1) % 5, so positions 0 to 5 get 2, 3, 4, 5, 1, 2. Decryption
			// subtracts the same amount, and the char cast wraps modulo 65536, so
			// decrypt(encrypt(s)) returns s for any string.
			int cryptValueCurr = CRYPT_OFFSET + (j + 1) % CRYPT_FACTOR;
			char currChar = (encrypting)?(char) (in.charAt(j) + cryptValueCurr) 
					: (char) (in.charAt(j) - cryptValueCurr);
			
			retString = retString + currChar;
		}

		return retString;
	}

	@Override
	public String encrypt(String in) {
		return criptInternal(in,true);
	}
	
	@Override
	public void setPrivateKey(String key) {
	}

	/**
	 * Passes a sample from the string table through the fingerprint encryptor and back, then logs
	 * how the bytes compare.
	 */
	public static void main_testEncrypt() {
		IBytesEncryptor encryptor = getFingerPrintEncryptor();
		byte[] utf8 = strings.substring(9, 74).getBytes();
		byte[] descript = encryptor.descript(encryptor.encrypt(utf8));
		TraceLog.log(strings.substring(0, 9)+ByteUtilities.bytesCompare(utf8, descript));
	}

	public static void main(String[] args) throws DasError {
		String content = Str.rightTrim(strings.substring(84, 278));
		
		TraceLog.assertEquals(strings.substring(80, 84), strings.substring(74, 80), numHash(content, 6, 0));
	}

	public static String addonID(String idStr) {
		if (Str.isChinese(idStr))
			return strings.substring(278, 300);
		// IDs shorter than four chars give an empty string. Otherwise the result is the first two
		// chars of the untrimmed ID, upper-cased, followed by a four-digit hash of the trimmed ID.
		if (idStr.length() < 4)
			return "";
		return idStr.substring(0, 2).toUpperCase() + numHash(idStr.trim(),4);
	}

	public static String numHash(String content, int detailSize) {
		return numHash(content,detailSize,0);
	}
	public static String numHash(String content, int detailSize, int mT_SRP_Level) {
		int summe = 0;
		TraceLog.nlog(strings.substring(312, 321) + content);
		for (int i = 0; i < content.length(); i++) {
			int _ch = content.charAt(i) + mT_SRP_Level;
			TraceLog.nlog(Str.space(1+i%10) + content.charAt(i) + strings.substring(8, 9) + _ch);
			// Each char adds c + c² + c³ after the level offset is applied. For 'A' (65) at level
			// 0 that is 65 + 4225 + 274625 = 278915. The sum is a plain int, so long inputs wrap
			// around.
			summe =  summe + _ch + (_ch*_ch) + (_ch*_ch*_ch);
			TraceLog.nlog(Str.space(1+i%10) + summe);
		}
		// Keeps the last detailSize decimal digits, so with detailSize 4, 278915 becomes 8915.
		// That value goes to Str.numPadL0 with detailSize as the width.
		int checkId = summe % (int) Math.pow(10, detailSize);
		TraceLog.log(strings.substring(300, 312) + checkId);
		return Str.numPadL0(checkId,detailSize);
	

	}

	private static String serviceCrypt(String in, boolean encrypting) {
		String retString = "";
		for (int j = 0; j < in.length(); j++) {
			
			int cryptValueCurr = CRYPT_OFFSET + (j + 1) % CRYPT_FACTOR;
			char currChar = (encrypting)?(char) (in.charAt(j) + cryptValueCurr) 
					: (char) (in.charAt(j) - cryptValueCurr);
			
			retString = retString + currChar;
		}

		return retString;
	}

	
	/**
	 * Planned rotation for fingerprints; arrays of 100 bytes or fewer rotate by length-1 instead.
	 */
	private static final int _fingerprintEncrypterRange = 100;

	
	public static IBytesEncryptor getFingerPrintEncryptor(){
		return  getBytesEncryptor(_fingerprintEncrypterRange);
	}
	private static IBytesEncryptor getBytesEncryptor(final int shiftsPlanned) {
		return new IBytesEncryptor() {
			
			@Override
			public byte[] encrypt(byte[] utf8) {
				// The shift is capped at length-1, and encrypt[i] = utf8[(i+shifts) % len], a left
				// rotation. With length 4 and shifts 3 the output is [u3, u0, u1, u2]. An empty
				// array gives shifts -1, skips the loop and returns an empty array.
				int shifts = Math.min( shiftsPlanned , utf8.length - 1);
				byte[] encrypt = new byte[utf8.length];
				for (int i = 0; i < utf8.length; i++) {
					int nextI = (i + shifts ) % utf8.length;
					encrypt[i] = utf8[nextI];
				}
				return encrypt;
			}

			@Override
			public byte[] descript(byte[] encrypt) {
				int shifts =  Math.min( shiftsPlanned , encrypt.length - 1);
				byte[] utf8 = new byte[encrypt.length];
				for (int i = 0; i < encrypt.length; i++) {
					// Undoes the rotation with utf8[i] = encrypt[i-shifts], wrapping to the tail
					// when i < shifts. This works because shifts depends only on the length, which
					// rotation keeps. With length 4 and shifts 3, utf8[0] = encrypt[1] = u0.
					boolean cycleOverStart = i<shifts ;
					if (cycleOverStart)
						utf8[i]  = encrypt[encrypt.length + i - shifts]; // shoud take the last shifts-i  .... position
					else
						utf8[i] = encrypt[i-shifts];
				}
				return utf8;
			}
		};
	}

}
