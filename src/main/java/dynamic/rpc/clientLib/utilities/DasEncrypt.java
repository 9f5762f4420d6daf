/*
 * Derives a numeric string from a key and a time value; main prints one sample for the current
 * time.
 */
package dynamic.rpc.clientLib.utilities;

import dynamic.tools.TraceLog;

public class DasEncrypt
{

	public static void main(String[] args)
	{
		int mod = 1000;
		TraceLog.log("" + (12345 / mod) + " " + (12345 % mod));

		String encrypt = createHash("ABCEFG", System.currentTimeMillis());
		TraceLog.log(encrypt + " " + encrypt.length());
	}

	public static String createHash(String key, long time)
	{
		int MOD = 10000000;

		long keyNum = 1;
		for (int chr_i = 0; chr_i < key.length(); chr_i++)
		{
			int chr = key.charAt(chr_i);
			// Key "AB" folds to 1*65+1=66, then (66*66)+1=4357; the modulo keeps keyNum between 1
			// and 10000000.
			keyNum = (keyNum * chr) % MOD + 1;
		}
		return "" + keyNum * (time % MOD + 1);

	}

}
