/*
 * Manual check against the test service site with fixed credentials: an execute failure is logged
 * by its message, while a DasError from creating the client propagates out of main.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCClientMD5;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;

public class RPCClientsTest01_SampleServer {

    public static void main(String[] args) throws DasError {
        
        IRPCClient client = RPCClientMD5.createClient(RPCTestSettings.testRPCServiceSite(), "RPC_CLIENT", "zh");
        try {
            TestLog.log(client.execute("RPCHandlerTest01.sayHello", new Object[]{"Mr Sample xx"}));
        }
        catch(DasError ex) {
            TestLog.log(ex.getMessage());
        }
    }
}
