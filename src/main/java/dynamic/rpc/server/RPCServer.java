package dynamic.rpc.server;

import dynamic.tools.ConsoleOnlyLog;
import dynamic.utilities.IniManager;

import java.net.InetAddress;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

/**
 * The XML-RPC server of the RPC clients: RPCHandlerNoPassword, RPCHandlerDelegatorIntranet and the
 * RPCClientsTest starts' RPCHandlerTest02 and RPCHandlerSys on
 * xmlrpc-server's WebServer, on the loopback address, at [RPC] Server Port of the station INI.
 * WebServer answers every path, so the clients' .../main?APP=... URLs reach it as they are.
 */
public class RPCServer {

	public static WebServer start(int port) throws Exception {
		WebServer webServer = new WebServer(port, InetAddress.getLoopbackAddress());
		PropertyHandlerMapping mapping = new PropertyHandlerMapping();
		mapping.addHandler("RPCHandlerNoPassword", RPCHandlerNoPassword.class);
		mapping.addHandler("RPCHandlerDelegatorIntranet", RPCHandlerDelegatorIntranet.class);
		mapping.addHandler("RPCHandlerTest02", RPCHandlerTest02.class);
		mapping.addHandler("RPCHandlerSys", RPCHandlerSys.class);
		webServer.getXmlRpcServer().setHandlerMapping(mapping);
		((XmlRpcServerConfigImpl) webServer.getXmlRpcServer().getConfig()).setEnabledForExtensions(true);
		webServer.start();
		return webServer;
	}

	public static void main(String[] args) throws Exception {
		WebServer webServer = start(Integer.parseInt(IniManager.getStringStation("RPC", "Server Port", "8080").trim()));
		ConsoleOnlyLog.log("RPC server on port " + webServer.getPort());
	}
}
