package dynamic.rpc.server;

import dynamic.sys.ErrorItemInterface;
import dynamic.sys.ErrorsStd;

import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.XmlRpcServletServer;

/**
 * The server's entry of unsigned calls (RPCConfig's APP=dynamic.rpc.server.RpcServerShakeHands):
 * RPCHandlerNoPassword, with no check.
 */
public class RpcServerShakeHands extends XmlRpcServletServer {

	public RpcServerShakeHands() throws XmlRpcException {
		this(Map.of("RPCHandlerNoPassword", RPCHandlerNoPassword.class));
	}

	/** Serves each handler under its name; an unknown name is answered with 706's "#" code. */
	protected RpcServerShakeHands(Map<String, Class<?>> handlers) throws XmlRpcException {
		PropertyHandlerMapping mapping = new PropertyHandlerMapping() {
			@Override
			public XmlRpcHandler getHandler(String name) throws XmlRpcException {
				try {
					return super.getHandler(name);
				} catch (XmlRpcNoSuchHandlerException e) {
					throw error(ErrorsStd.RPCNoSuchHandler, name);
				}
			}
		};
		for (Map.Entry<String, Class<?>> handler : handlers.entrySet())
			mapping.addHandler(handler.getKey(), handler.getValue());
		setHandlerMapping(mapping);
		((XmlRpcServerConfigImpl) getConfig()).setEnabledForExtensions(true);
	}

	/** A fault whose message DasError_RPC reads back as the item: "... #705 Not Authorized: detail". */
	static XmlRpcException error(ErrorItemInterface item, String detail) {
		return new XmlRpcException(item.getErrorCode(), item.getMessage() + ": " + detail);
	}
}
