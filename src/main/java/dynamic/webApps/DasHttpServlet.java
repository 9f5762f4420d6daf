package dynamic.webApps;

import dynamic.sys.DasError;
import dynamic.utilities.IniManager;
import dynamic.web.files.DasServlet;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * The servlet of the web apps: .../main?APP=&lt;DasHttp class&gt;&amp;MET=&lt;method&gt; runs
 * that method of a new app on an HttpGet of the request, then writes the page. Hosted in Jetty on
 * the loopback address, at [WEB] Server Port of the station INI.
 */
public class DasHttpServlet extends DasServlet {
	static final long serialVersionUID = 1;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		_request = request;
		_response = response;
		DasHttp app;
		try {
			app = (DasHttp) Class.forName(request.getParameter(DasHttp.APP_TAG)).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, DasHttp.APP_TAG + ": " + e);
			return;
		}
		HttpGet httpGet = new HttpGet(request, response);
		app.setServlet(httpGet);
		try {
			app.doGetApp();
		} catch (DasError e) {
			app.handleError(e);
		}
		httpGet.end();
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}

	public static Server start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(DasHttpServlet.class, "/main");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(IniManager.getStringStation("WEB", "Server Port", "8080").trim())).join();
	}
}
