package dynamic.guiLib_Wen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class NativeBrowserPanelTest
{
	private static String text(NativeBrowserPanel panel) throws Exception
	{
		JEditorPane page = (JEditorPane) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
		return page.getDocument().getText(0, page.getDocument().getLength());
	}

	@Test
	public void showsThePageAtTheURLOrWhyItCannot() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<html><body>Hello touch</body></html>".getBytes();
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		int port = server.getAddress().getPort();
		try
		{
			NativeBrowserPanel panel = new NativeBrowserPanel("http://127.0.0.1:" + port + "/main");
			for (int i = 0; i < 50 && !text(panel).contains("Hello touch"); i++)
				Thread.sleep(100);
			assertTrue(text(panel).contains("Hello touch"));
		}
		finally
		{
			server.stop(0);
		}
		assertTrue(text(new NativeBrowserPanel("http://127.0.0.1:" + port + "/main")).contains("Exception"));
		try
		{
			new NativeBrowserPanel("no url");
			fail();
		}
		catch (MalformedURLException expected)
		{
		}
	}
}
