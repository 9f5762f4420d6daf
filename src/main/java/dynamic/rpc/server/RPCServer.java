package dynamic.rpc.server;

import dynamic.tools.ConsoleOnlyLog;
import dynamic.utilities.IniManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.webserver.XmlRpcServletServer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The XML-RPC server of the RPC clients, in Jetty on the loopback address at [RPC] Server Port of
 * the station INI. Every path is served; the URL's APP names the entry, RpcServerShakeHands or
 * RpcServerHttp; any other APP is answered 404, which the clients read as RPCServerNotFound.
 */
public class RPCServer extends HttpServlet {
	static final long serialVersionUID = 1;
	private final XmlRpcServletServer _shakeHands = new RpcServerShakeHands(), _http = new RpcServerHttp();

	public RPCServer() throws XmlRpcException {
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String app = request.getParameter("APP");
		if (RpcServerShakeHands.class.getName().equals(app))
			_shakeHands.execute(request, response);
		else if (RpcServerHttp.class.getName().equals(app))
			_http.execute(request, response);
		else
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "APP: " + app);
	}

	public static Server start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new RPCServer()), "/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.parseInt(IniManager.getStringStation("RPC", "Server Port", "8080").trim()));
		ConsoleOnlyLog.log("RPC server on port " + server.getURI().getPort());
	}
}
