/*
 * Encodes message text for a URL query. Single-byte characters go through URLEncoder as UTF-8,
 * while double-byte characters become URL-encoded numeric character references. The encoded prefix
 * and suffix are computed once when the class loads.
 */
package dynamic.sms.globalCall;

import dynamic.tools.TestLog;
import dynamic.utilities.CharUtilities;
import dynamic.utilities.Str;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SMSEncoding
{
	// &#
	private final static String ORIGINAL_PREFIX = "" + (char)38 + (char)35;  
	
	/**
	 * Holds "%26%23" after static initialisation, and stays null if the UTF-8 encoding call fails.
	 */
	private static String ENCODED_PREFIX;
	
	private final static String ORIGINAL_SUFFIX = ";";
	
	private static String ENCODED_SUFFIX;
	
	static
	{
		try
		{
			ENCODED_PREFIX = URLEncoder.encode(ORIGINAL_PREFIX, "UTF-8");
			ENCODED_SUFFIX = URLEncoder.encode(ORIGINAL_SUFFIX, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
	
	
public static String getEncodedMessage(String message_)throws UnsupportedEncodingException
{
	// Null or empty input yields an empty string rather than an error.
	if (Str.empty(message_))
	{
		return "";
	}
	
	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < message_.length(); i++)
	{
		char nextChar = message_.charAt(i);
		
		if (!CharUtilities.isDoubleByteChar(nextChar))
		{
			// Each character is encoded on its own; e.g. a space gives "+" and "&" gives "%26".
			buffer.append(URLEncoder.encode(nextChar + "", "UTF-8"));
		}
		else
		{
			// Double-byte characters are sent as URL-encoded numeric character references
			buffer.append(ENCODED_PREFIX);
			// The decimal char value is written, so a double-byte character with code 20013 gives
			// "%26%2320013%3B".
			buffer.append((int)nextChar);
			buffer.append(ENCODED_SUFFIX);
		}
	}
	
	return buffer.toString();
}

public static void main(String[] args) throws UnsupportedEncodingException
{
	System.out.println(URLEncoder.encode(ORIGINAL_PREFIX + ORIGINAL_SUFFIX, "UTF-8"));
	
	String message = "\u7db2\u9801";
	String expectedEncodedMessage = "%26%2332178%3B%26%2338913%3B";
	
	String encodedMessage = getEncodedMessage(message);
	System.out.println(encodedMessage);
	TestLog.assertEquals("Encoded Result:", expectedEncodedMessage, encodedMessage);
	
	message = "This is a testing message";
	System.out.println(URLEncoder.encode(message, "UTF-8"));
	System.out.println(URLEncoder.encode(" ", "UTF-8"));
	System.out.println(getEncodedMessage(message));
}

}
