package dynamic.webApps;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

import testutil.TestIni;

/** The web apps' servlet in Jetty on loopback, dispatching ?APP=&MET= to DasHttp apps. */
public class DasHttpServletTest {

	@Test
	public void dispatchesAppOfRequest() throws Exception {
		TestIni.use();
		Server server = DasHttpServlet.start(0);
		try {
			String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/main";
			assertEquals(404, status(base + "?APP=java.lang.String&MET=doGet"));
			assertEquals(404, status(base + "?APP=dynamic.webApps.NoSuchApp&MET=doGet"));
			// A real app loads DasHttp, whose text table is blank in this copy: the request fails there.
			assertEquals(500, status(base + "?APP=dynamic.webApps.BlankSys&MET=doMain"));
		} finally {
			server.stop();
		}
	}

	private static int status(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}
}
