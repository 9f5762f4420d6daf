package dynamic.rpc.clientLib.utilities;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text followed by its key, written as 32 lower-case hex digits; RPCConfig signs its
 * AUTH_TIME + AUTH_NAME with the RPC password this way.
 */
public final class AlgorismUtil
{
	public static String md5Encypt(String key, String text)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((text + key).getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
