package dynamic.rpc.server;

import java.util.Map;

/**
 * The test handler of the RPCClientsTest starts: sayHello with a text, or with a map (an XML-RPC
 * struct such as NAME and ID).
 */
public class RPCHandlerTest02 extends RPCHandlerNoPassword {

	public String sayHello(Map<String, Object> params) {
		return sayHello(String.valueOf(params));
	}
}
