/*
 * Manual check that a Map can be passed as a single RPC argument; XML-RPC sends it as a struct
 * with the string keys NAME and ID, and the reply is logged.
 */
package dynamic.rpc.client;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;

import java.util.HashMap;
import java.util.Map;

public class RPCClientsTest01B_MapAsParam {

    public static void main(String[] args) throws DasError {

        IRPCClient client = RPCTestSettings.testClient();
        Map<String,String> params = new HashMap<String,String>();
        params.put("NAME", "Mr Example xxx");
        params.put("ID", "12345");
        TestLog.log(client.execute("RPCHandlerTest02.sayHello", new Object[]{params}));
    }
}
