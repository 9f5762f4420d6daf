/*
 * Manual smoke checks that call sayHello through the standard and core test clients and trace the
 * reply.
 */
package dynamic.rpc.client;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class RPCClientsTest00_SayHello {

    static void test01_RPC_CLIENT() throws DasError {
        IRPCClient client = RPCTestSettings.testClient_Standard();
        TraceLog.log(client.execute("RPCHandlerTest02.sayHello", new Object[]{"Mr Sample xx"}));
    }

    static void test02_RPC_DATA() throws DasError {
        IRPCClient client = RPCTestSettings.testClient_Core();
        TraceLog.log(client.execute("RPCVipInsert.sayHello", new Object[]{"Mr Sample xx"}));
    }

    /**
     * Only the standard-client check runs; test02_RPC_DATA is not called from main.
     */
    public static void main(String[] args) throws DasError {
        test01_RPC_CLIENT();

    }
}
