/*
 * Connection tests against a server chosen by sampleConfig. Each test takes the four-element
 * config (URL, auth name, password, handler class), builds RPCConfig values from it and checks the
 * integer status returned by RPCConnectionTesters. That status is mapped differently depending on
 * whether client creation or the execute call failed. The multi-data tests first probe the server
 * with isServerEnabledMultiData, which treats one specific DasError as a yes, and then vary the
 * DATAID__ query parameter to check which error each variant produces.
 */
package dynamic.rpc.client;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;
import dynamic.web.HtmlStr;

public class RPCClientTests extends DasTestCase {

    /**
     * Returns {server URL, auth name, password, handler class}. In each branch only the last
     * assignment reaches the return. The URL is then passed through RPCTestSettings.testServerUrl,
     * so callers see that result rather than the literal.
     */
    public static String[] sampleConfig() {
        String[] config;
        if (SystemParameters.isChan()) {
            config = new String[]{"http://localhost:8080/wC_POS_Apps/main", "", ""}; //for view element
            config = new String[]{"http://203.0.113.11:8080/Services/main", "", ""}; //for menu creator
            config = new String[]{"http://203.0.113.12:8080/Services/main", "", ""};
            config = new String[]{"http://203.0.113.13:1305/WQSPHE/main", "RPC_HANDHELD", "123456", "RPCHandlerDelegatorPOS"};
            config = new String[]{"http://203.0.113.13:1305/WQSPHE/main", "RPC_HANDHELD", "123456", "RPCHandlerTestConnect"};
            config = new String[]{"http://localhost:8080/iclock/rpc", "RPC_ICLOCK", "123456", "RPCHandlerDelegatorIClock"};
            config = new String[]{"http://192.168.1.3:8080/Services/main", "123456", "RPC_DYSVNBUILD"}; // No Auth name
            config = new String[]{"http://localhost:8080/C__Core/main", "RPC_HANDHELD", "123456", "RPCHandlerDelegatorIntranet"};
            config = new String[]{"http://203.0.113.14:8080/Services/main", "RPC_HANDHELD", "123456", "RPCHandlerTestConnect"};

            config = new String[]{"http://localhost:8080/C_POS_Apps/main", "RPC_HANDHELD", "123456", "RPCHandlerDelegatorPOS"};

            config = new String[]{"http://203.0.113.15:8080/badServices/main", "RPC_HANDHELD", "123456", "RPCHandlerTestConnect"};
            config = new String[]{"http://localhost:8080/C_POS_Apps/main?DATAID__=B_CANHK", "RPC_HANDHELD", "123456", "RPCHandlerDelegatorPOS"};
            config = new String[]{"http://localhost:8080/A_Web/main?DATAID__=B_CANHK", "RPC_CLIENT", "zh", "RPCHandlerSys"};

            GUITestingTools.ntestSay("IsDeveloper");

        } else if (SystemParameters.isDeveloperMode()) {
            config = new String[]{"http://localhost:8080/C_POS_Apps/main", "RPC_HANDHELD", "123456", "RPCHandlerDelegatorPOS"};
        } else {
            config = new String[]{"http://203.0.113.10:8080/Services/main", "RPC_HANDHELD", "123456", "RPCHandlerTestConnect"};
            config = new String[]{"http://localhost:8080/iclock/rpc", "RPC_ICLOCK", "123456", "RPCHandlerDelegatorIClock"};
        }
        config[0] = RPCTestSettings.testServerUrl(config[0]);

        return config;
    }

    public void test_Site() throws DasError {
    }

    public void test_Connection() throws DasError {
        String[] config = sampleConfig();
        RPCConfig rpcConfig = new RPCConfig(config[0], config[1], config[2]);

        // Runs the same three checks twice, so each must give the same result on a repeated
        // connection to the same server.
        for (int run_i = 1; run_i <= 2; run_i++) {

            // Both the password and the handler are wrong here, yet invalid password is expected,
            // so the server must reject authentication before it looks up the handler.
            assertEquals("Connect-not authenticated", RPCConnectionTesters.ERROR_INVALIDPASSWORD, RPCConnectionTesters.testRPCConnectionAuthenticate(new RPCConfig(config[0], config[1], "X" + config[2]), config[3] + "X"));
            // Correct credentials with a wrong handler isolate the handler lookup.
            assertEquals("Connect-no such handler", RPCConnectionTesters.ERROR_HANDLERNOTFOUND, RPCConnectionTesters.testRPCConnectionAuthenticate(rpcConfig, config[3] + "X"));
            assertTrue("Connect success", RPCConnectionTesters.testRPCConnectionShakehandSuccess(rpcConfig.getServerUrl()));
            log("IsServerEnabledMultiData: " + isServerEnabledMultiData(config[0]));
        }
    }

    /**
     * Reports whether the server demands a data ID. It strips any query string, so
     * "x/main?DATAID__=B_CANHK" becomes "x/main", then sends an unauthenticated sayHello. Success
     * means no data ID was required, the RPCDataIDNotPassed error means one is, and any other
     * DasError is rethrown.
     */
    public static boolean isServerEnabledMultiData(String urlWithOrWithoutDataID) throws DasError {
        // split takes a regex, so "?" is escaped; with no query the array has one element and the
        // whole URL is kept.
        String[] splits = urlWithOrWithoutDataID.split("\\?");
        String urlNoDataID = splits[0];
        RPCClientHandshake client = new RPCClientHandshake(urlNoDataID);
        client.setIsHandshaking(true);
        try {
            Object result = client.execute("RPCHandlerNoPassword.sayHello", new Object[]{"Hello"});
            ConsoleOnlyLog.log("Result: " + result);
            return false;
        } catch (DasError e) {
            if (e.getErrorCode() == ErrorsStd.RPCDataIDNotPassed.getErrorCode()) {
                return true; //data id not passed and the server complains: multi data enabled
            }
            throw e;
        }

    }

    public void test_MulitDataPOS_ServerWithMultiData() throws DasError {
        String[] config = sampleConfig();
        // Skips with a trace rather than failing when the server does not demand a data ID.
        if (!isServerEnabledMultiData(config[0])) {
            TraceLog.log("##Server not supporting multiPOSData. Tests not attempted");
            TraceLog.logFurther("Turn ON ini setting:: [DATA]MULTIPOSDATA=Y");
            return;
        }

        String MAINDATA = "B_CANHK";
        String SUBDATA = "DEMOSNID";
        String INVALID_DATA = "XXXYYZZ";

        String[] validDatas = {"B_CANHK", "DEMOSNID"};

        for (String validDataID : validDatas) {

            // Each valid data ID is appended to the URL with its query stripped first, so an ID
            // already present in config[0] is not doubled.
            RPCConfig rpcConfig = new RPCConfig(config[0].split("\\?")[0] + HtmlStr.firstParamEq("DATAID__", validDataID), config[1], config[2]);
            TraceLog.log(rpcConfig);
            int result = RPCConnectionTesters.testRPCConnectionAuthenticate(rpcConfig, config[3]);
            assertEquals("OK", 0, result);

        }

        RPCConfig rpcConfig;
        int result;

        rpcConfig = new RPCConfig(config[0].split("\\?")[0], config[1], config[2]);
        result = RPCConnectionTesters.testRPCConnectionAuthenticate(rpcConfig, config[3]);
        // testRPCConnectionAuthenticate returns the data-ID codes as they are only when client
        // creation fails with them; a failure during execute would be mapped to one of its own
        // constants instead.
        assertEquals("DataNotpassed Error", ErrorsStd.RPCDataIDNotPassed.getErrorCode(), result);

        rpcConfig = new RPCConfig(config[0].split("\\?")[0] + HtmlStr.firstParamEq("DATAID__", INVALID_DATA), config[1], config[2]);
        TraceLog.log(rpcConfig);
        result = RPCConnectionTesters.testRPCConnectionAuthenticate(rpcConfig, config[3]);
        assertEquals("DataID not registered", ErrorsStd.RPCDataIDNotRegistered.getErrorCode(), result);
    }

    public void test_MulitDataPOS_ServerWithNoMultiData() throws DasError {
        String[] config = sampleConfig();

        RPCConfig rpcConfig;
        int result;

        // Unlike the multi-data test, config[0] is used as it is, without stripping a query
        // string.
        rpcConfig = new RPCConfig(config[0], config[1], config[2]);
        result = RPCConnectionTesters.testRPCConnectionAuthenticate(rpcConfig, config[3]);
        assertEquals("Success", 0, result);

        rpcConfig = new RPCConfig(config[0] + HtmlStr.firstParamEq("DATAID__", "B_CANHK"), config[1], config[2]);
        result = RPCConnectionTesters.testRPCConnectionAuthenticate(rpcConfig, config[3]);
        // The data-ID-not-allowed code, like the others, can only come back from the
        // client-creation branch of testRPCConnectionAuthenticate.
        assertEquals("DataIDNotAllowedError", ErrorsStd.wRPCDataIDNotAllowed.getErrorCode(), result);
    }

}
