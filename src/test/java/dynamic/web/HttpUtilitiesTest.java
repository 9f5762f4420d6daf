/*
 * Starts a JDK HttpServer on a loopback ephemeral port that answers GET with fixed Big5 bytes and
 * POST by wrapping the posted body in a reply element, then reads it through each HttpUtilities
 * call.
 */
package dynamic.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import dynamic.xml.XML;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** HTTP GET and POST of HttpUtilities against a server of the test on loopback. */
public class HttpUtilitiesTest {

	@Test
	public void getsPageAndPostsXml() throws Exception {
		// The page is Big5 bytes, so decoding with BIG5 gives the Chinese text back, while the
		// byte and stream forms must match the raw bytes.
		final byte[] page = "\u4e2d\u6587 page".getBytes("BIG5");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The context "/" matches every path, so /page reaches this handler.
		server.createContext("/", exchange -> {
			byte[] body = page;
			if (exchange.getRequestMethod().equals("POST"))
				body = ("<reply>" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "</reply>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
			assertEquals("\u4e2d\u6587 page", HttpUtilities.httpGetContent(url, "BIG5"));
			assertArrayEquals(page, HttpUtilities.httpGetContentBytes(url));
			assertArrayEquals(page, HttpUtilities.httpGetContentInputStream(url).readAllBytes());
			XML xml = HttpUtilities.httpPostBody_GetXML(url, "<item>\u4e2d</item>");
			// The posted item element becomes a child of the reply root, so its text comes back
			// unchanged.
			assertEquals("\u4e2d", xml.getRoot().getChildText("item"));
		} finally {
			server.stop(0);
		}
	}
}
