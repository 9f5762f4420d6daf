/*
 * Fetches web content with the Commons HttpClient API. It offers GET requests that never follow
 * redirects, returning bytes, a stream or a decoded string, and a POST that sends an XML string as
 * UTF-8 and returns the reply as text or parsed XML. Apart from testGetHtml, each request method
 * reads the whole body before releasing the connection in a finally block, so callers get data
 * that no longer depends on the connection.
 */
package dynamic.web;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.xml.XML;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpUtilities {
	
	
	
	public static byte[] httpGetContentBytes(String url) throws Exception{
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod(url);
		method.setFollowRedirects(false);
		// setTimeout is in milliseconds, so this waits up to ten seconds; the other GET helpers
		// set no timeout.
		client.setTimeout(10000);
		try{
			client.executeMethod(method);
			byte[] result = method.getResponseBody();
			return result;	
		}
		finally{
			method.releaseConnection();
		}
		
	}
	
	public static InputStream httpGetContentInputStream(String url) throws Exception{
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod(url);
		method.setFollowRedirects(false);
		try{
			client.executeMethod(method);
			byte[] body = method.getResponseBody();
			// The body is copied into a ByteArrayInputStream so the stream stays readable after
			// the connection is released; a null body gives null.
			return body == null ? null : new ByteArrayInputStream(body);
		}
		finally{
			method.releaseConnection();
		}
	}
	
	
	/**
	 * This prints each listed page, decoded as BIG5, between marker lines.
	 */
	public static void main(String[] args) throws Exception {
		String urls[]={
				"http://www.vendor-site.example/main/service.htm"
				,"http://www.yahoo.com.hk"
		};
		for (String url:urls)
		{
			String str = httpGetContent(url,"BIG5");
			System.out.println("******* File content from: "+url+" *********");
			System.out.println(str);
			System.out.println("***********************************");
		}
	}

	public static String httpGetContent(String url, String encoding) throws Exception{
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod(url);
		method.setFollowRedirects(false);
		try{
			client.executeMethod(method);
			HttpMethodParams params = method.getParams();
			// The charset is set after executing but before reading, so it is in place when
			// getResponseBodyAsString decodes the body.
			params.setContentCharset(encoding);
			String result = method.getResponseBodyAsString();	
			return result;
		}
		finally{
			method.releaseConnection();
		}
	}
	
	public static void testGetHtml() throws Exception{
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod("http://www.vendor-site.example");
		method.setFollowRedirects(false);
		client.executeMethod(method);
		TestLog.log("Status:" + method.getStatusLine());
		TestLog.log("Body:" + method.getResponseBodyAsString());
		method.releaseConnection();
	}	
	
	
	
	
	public static String httpPostBody_GetString(String url, String requestString) throws  Exception{
		
		HttpClient client = new HttpClient();
		client.setTimeout(10000);
		PostMethod method = new PostMethod(url);
		// The header and the StringRequestEntity both declare text/xml in UTF-8, and the reply
		// bytes are decoded as UTF-8 whatever charset the server names.
		method.setRequestHeader("Content-type",
				"text/xml; charset=UTF-8");
		RequestEntity requestEntity = new StringRequestEntity(requestString,"text/xml", "UTF-8");
		
		method.setRequestEntity(requestEntity);
		try {
			client.executeMethod(method);


			byte[] bytes = method.getResponseBody();

			String result = new String(bytes, "utf-8");
			TraceLog.log("URI: " + method.getURI() + " Status:" + method.getStatusLine());
			TraceLog.nlog("Body:" + result);
			
			return result;
		} finally {
			method.releaseConnection();
		}
		
		
	}
	
	/**
	 * Any failure in the request is printed and rethrown as DasError; the response text is then
	 * handed to XML.setDocument for parsing.
	 */
	public static XML httpPostBody_GetXML(String url, String requestString) throws DasError{
		String response;
		try {
			response = httpPostBody_GetString(url, requestString);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DasError(e);
		}
		XML xml = new XML();
		xml.setDocument(response);
		return xml;
	}
	

}
