/*
 * Fetches a URL with a commons-httpclient GET that does not follow redirects, and returns the body
 * as bytes or as a string. The connection is released in a finally block, so it is freed even when
 * execution throws. main and testGetHtml are manual checks that fetch an address sliced from
 * _strings and log the result.
 */
package dynamic.addon.dynamic;

import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;

public class CopyOfHttpUtilities {
  private static String _strings;

  public static byte[] httpGetContentBytes(String url) throws Exception {
    HttpClient httpclient = new HttpClient();
    HttpMethod method = new GetMethod(url);
    // A 3xx response is returned as is; the status is never checked, so error pages come back as
    // content too.
    method.setFollowRedirects(false);
    try {
      httpclient.executeMethod(method);
      return method.getResponseBody();
    } finally {
      method.releaseConnection();
    }
  }
	
  public static void main(String[] args) throws Exception{
  	String html = httpGetContent(_strings.substring(0,42));
  	TraceLog.log(html);
  }
  
  public static String httpGetContent(String url) throws Exception{
  	HttpClient httpclient = new HttpClient();
  	HttpMethod method = new GetMethod(url);
  	method.setFollowRedirects(false);
  	try {
  		httpclient.executeMethod(method);
  		return method.getResponseBodyAsString();
  	} finally {
  		method.releaseConnection();
  	}
  }
  
	/**
	 * Logs the status line and the body through TestLog instead of returning them.
	 */
	public static void testGetHtml() throws Exception {
		HttpClient httpclient = new HttpClient();
		HttpMethod method = new GetMethod(_strings.substring(0,25));
		method.setFollowRedirects(false);
		httpclient.executeMethod(method);

		TestLog.log(_strings.substring(47,54) + method.getStatusLine());
		TestLog.log(_strings.substring(42,47) + method.getResponseBodyAsString());

		method.releaseConnection();
	}

  static {
      char[] old =    ""
              .toCharArray();
      // XORs each char of the literal with 13 to build _strings at class initialization.
      for (int i=0; i<old.length; i++) old[i] ^= 13;
      _strings = String.copyValueOf(old);
  }

}
