/*
 * Manual run that calls RPCHandlerTest02.sayHello through the standard test client and traces
 * whatever it returns.
 */
package dynamic.rpc.client;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class RPCClientsTest01 {

    public static void main(String[] args) throws DasError {

        IRPCClient client = RPCTestSettings.testClient_Standard();
        TraceLog.log(client.execute("RPCHandlerTest02.sayHello", new Object[]{"Mr Sample xx"}));

    }
}
