/*
 * Builds RPC client proxies for the shell service. The URL and password live in static fields set
 * by initInstance or initInstanceFromShopIni. Each getInstance call creates a new invoker from
 * those fields, so they must be set first, or the invoker gets nulls.
 */
package dynamic.shell;

import dynamic.dasshell.rpcHandler.IDasShellService;
import dynamic.rpc.dasRPC.RPCInvokerAbstract;

public class RPCDasShellClientInvoker extends RPCInvokerAbstract{

    private static String _handler = "RPCHandlerDelegatorIntranet";
    private static String _serverURL;
    private static String _password;
    public static void initInstance(String serverURL, String password){
        _serverURL = serverURL;
        _password = password;
    }

    public static void initInstanceFromShopIni(){
        initInstance(ShopIni.getRPCUrl(), ShopIni.getRPCPassword());
    }

    public static RPCDasShellClientInvoker getInstance(){
        return new RPCDasShellClientInvoker(_serverURL, _password);
    }

    private RPCDasShellClientInvoker(String rpcServerURL, String password) {
        super(rpcServerURL, password);

    }

    public static IDasShellService createDasShellService(){
        // The reply timeout is converted from seconds to milliseconds; 30 seconds becomes 30000.
        return (IDasShellService)getInstance().newInstance(IDasShellService.class, 1000*ShopIni.getRPCReplyTimeOutSeconds());
    }

    protected String getAuthname() {
        return "RPC_HANDHELD";
    }

    protected String getHandlerName() {
        return _handler;
    }

    /**
     * Ignores the static fields so that a caller can target any server directly.
     */
    public static RPCDasShellClientInvoker createTestInstance(String url, String password){
        return new RPCDasShellClientInvoker(url, password);
    }
}
