/*
 * Connection probes for an RPC server. The handshake probes send an unauthenticated sayHello
 * through RPCClientHandshake. testRPCConnectionAuthenticate creates an RPCClientMD5 client with
 * credentials, calls the handler's sayHello and reduces the outcome to an int: 0 on success,
 * otherwise a local constant or a passed-through ErrorsStd code. main runs one of these modes
 * against sampleConfig, and the remaining helpers classify DasError codes or test reachability.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCClientMD5;
import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemInterface;
import dynamic.sys.ErrorsStd;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class RPCConnectionTesters {

    /**
     * Status codes from testRPCConnectionAuthenticate, which can also return ErrorsStd codes
     * directly, so callers compare against both sets.
     */
    public static final int ERROR_INVALIDPASSWORD = 3;
    public static final int ERROR_HANDLERNOTFOUND = 4;
    private static final int ERROR_SITENOTFOUND = 5;
    public static final int ERROR_CANNOT_CREATECLIENT = 1;
    public static final int ERROR_CANNOT_CONNECT = 2;


    public static boolean testRPCConnectionShakehandSuccess(String serverUrl) {
        return testRPCConnectionShakehandSuccess(serverUrl,"Hello Mr Tester");
    }
    
    /**
     * Returns false on any DasError after tracing its message; the error is not rethrown, so use
     * invokeHandShake when the cause is needed.
     */
    public static boolean testRPCConnectionShakehandSuccess(String serverUrl,String helloMessage) {
        RPCClientHandshake client = new RPCClientHandshake(serverUrl);
        client.setIsHandshaking(true);
        try {
            Object result = client.execute("RPCHandlerNoPassword.sayHello", new Object[]{helloMessage});
            ConsoleOnlyLog.log("Result: " + result);
            return true;
        } catch (DasError e) {
            TraceLog.log("Test connection failed: " + e.getMessage());
            return false;
        }
    }
    
    public static void main(String[] args)  {
        //SET which test
        boolean SHAKEHANDONLY = true;
        // The reassignment to false makes the authentication branch run; deleting this line
        // switches main to the handshake-only branch.
        SHAKEHANDONLY = false;
                
        String[] config = RPCClientTests.sampleConfig();
        String url = config[0];
        if (SHAKEHANDONLY) {
            ConsoleOnlyLog.log("Test SHAKEHANDONLY");
            ConsoleOnlyLog.log("URL: " + url);
            long startTime = System.currentTimeMillis();
            testRPCConnectionShakehandSuccess(url,"Hello Mr Sample");
            ConsoleOnlyLog.log("Time elapsed for handshake connection " + (System.currentTimeMillis() - startTime) + " ms");
        } else {
            String serverURL = config[0];
            String handler = config[1];
            String password = config[2];
            String handlerDetailClass = config[3];
            ConsoleOnlyLog.log("Test AUTHENTICATION");
            ConsoleOnlyLog.log("URL: " + url);
            ConsoleOnlyLog.log("  >> Handler: " + handler + " Password: *** HandlerDetailClass: " + handlerDetailClass);
            // The bound is 1, so there is one timed attempt; raising it repeats the timing, and
            // each attempt creates a fresh client.
            for(int try_i=1; try_i <= 1; try_i++) {
                long startTime = System.currentTimeMillis();
                testRPCConnectionAuthenticate(serverURL,handler,password,handlerDetailClass,"Hello Mr Sample");
                ConsoleOnlyLog.log( try_i + " Time elapsed for md5 connection " + (System.currentTimeMillis() - startTime) + " ms" );
            }
        }

    }

    public static boolean isSiteConnected(String url) {
        return true;
    }
    
    public static boolean ping(String address) throws UnknownHostException, IOException {
        InetAddress ia = InetAddress.getByName(address);
        // Waits at most 2000 ms; a name that cannot be resolved throws UnknownHostException from
        // getByName before any wait.
        return ia.isReachable(2000);
    }

    /**
     * Returns true only for error codes 701 and 703, tracing the native exception in those cases;
     * every other code gives false without logging.
     */
    public static boolean isSiteNotFound(DasError error) {

        if (error.getErrorCode() == 701) {
            TraceLog.nlog(error.getNativeException());
            return true;
        }

        if (error.getErrorCode() == 703) {
            TraceLog.nlog(error.getNativeException());
            return true;
        }

        return false;
    }

    public static int testRPCConnectionAuthenticate(String serverUrl,String rpcID,String rpcPassword,String handler) {
        return testRPCConnectionAuthenticate(serverUrl,rpcID,rpcPassword,handler,"Hello Mr Tester");
    }
    
    /**
     * Has two stages with separate mappings. If creating the client fails, the three data-ID
     * errors are returned as their own codes and anything else becomes ERROR_CANNOT_CREATECLIENT.
     * If sayHello fails, not-authorized, no-such-handler and server-reject are mapped and the rest
     * become ERROR_CANNOT_CONNECT. For example, RPCNotAuthorized raised at creation returns 1, but
     * raised by execute it returns 3.
     */
    public static int testRPCConnectionAuthenticate(String serverUrl,String rpcID,String rpcPassword,String handler,String helloMessage) {
        IRPCClient client;
        try {
            client = RPCClientMD5.createClient(serverUrl, rpcID, rpcPassword);
        } catch (DasError e) {
            LogObjs.infoLog().log("##Create RPC Client failure: ErrorCode: " + e.getErrorCode() + " " + e.getMessage());
            
            List<ErrorItemInterface> handledErrors = new ArrayList<ErrorItemInterface>();
            handledErrors.add(ErrorsStd.wRPCDataIDNotAllowed);
            handledErrors.add(ErrorsStd.RPCDataIDNotRegistered);
            handledErrors.add(ErrorsStd.RPCDataIDNotPassed);
            for(ErrorItemInterface handledError : handledErrors) {
                if(handledError.getErrorCode() == e.getErrorCode()) {
                    return e.getErrorCode();
                }
            }
            return ERROR_CANNOT_CREATECLIENT;
        }

        try {
            LogObjs.debugLog().log("RPCTestConnection: " + client);
            LogObjs.debugLog().logFurther("rpcID: " + rpcID + ", handler: " + handler);
            // The handler name becomes the method prefix, so "RPCHandlerTestConnect" yields
            // "RPCHandlerTestConnect.sayHello".
            Object result = client.execute(handler + ".sayHello", new Object[]{helloMessage});
            LogObjs.debugLog().log("RPCTestConnection result: " + result);
            return 0;
        } catch (DasError e) {
            TraceLog.log("RPC error. Message: " + e.getMessage() + " errorCode:" + e.getErrorCode());
            if (e.getErrorCode() == ErrorsStd.RPCNotAuthorized.getErrorCode()) {
                return ERROR_INVALIDPASSWORD; //invalid password
            } else if (e.getErrorCode() == ErrorsStd.RPC_SERVER_REJECT.getErrorCode()) {
                return ErrorsStd.RPC_SERVER_REJECT.getErrorCode(); //server rejected
            } else if (e.getErrorCode() == ErrorsStd.RPCNoSuchHandler.getErrorCode()) {
                return ERROR_HANDLERNOTFOUND;  //invalid handler
            } else {
                return ERROR_CANNOT_CONNECT;
            }
        }
    }
    
    public static boolean isConnectionError(DasError e) {
        return DasError_RPC.isConnectionError(e);
    }
    

    /**
     * Unpacks the config's URL, auth name and password; the handler class is not part of
     * RPCConfig, so it is passed separately.
     */
    public static int testRPCConnectionAuthenticate(RPCConfig config,String handler) {
        return testRPCConnectionAuthenticate(config.getServerUrl(), config.getAuthName(), config.getPassword(), handler);
    }

    /**
     * Performs the same handshake as testRPCConnectionShakehandSuccess but lets the DasError
     * propagate, so callers see the actual cause instead of false.
     */
    public static void invokeHandShake(String serverURL) throws DasError {
        RPCClientHandshake client = new RPCClientHandshake(serverURL);
        client.setIsHandshaking(true);
        Object result = client.execute("RPCHandlerNoPassword.sayHello", new Object[]{"Mr Tester"});
        LogObjs.debugLog().log("Result: " + result);
    }

}
