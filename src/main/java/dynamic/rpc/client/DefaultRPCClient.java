/*
 * Wraps an Apache XML-RPC client so callers invoke "handler.method" names and receive DasError
 * instead of library exceptions. Both constructors build and configure an XmlRpcClient and install
 * a type factory that refuses the extensions serializable element before any call is made. execute
 * times each call, traces slow successes, turns an XmlRpcException into a DasError through
 * DasError_RPC.parseError, and wraps any other exception directly. The handshaking flag set
 * through the interface is read only by the private w150808_execute path, where it picks the log
 * for a failure.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.sys.DasError;
import dynamic.sys.DasErrorParserInterface;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.net.URL;

import org.apache.ws.commons.util.NamespaceContextImpl;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcCommonsTransportFactory;
import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcStreamConfig;
import org.apache.xmlrpc.serializer.SerializableSerializer;
import org.apache.xmlrpc.parser.TypeParser;
import org.apache.xmlrpc.serializer.XmlRpcWriter;

public class DefaultRPCClient implements IRPCClient {

    /**
     * Read only in w150808_execute's finally block; true sends the original failure to the info
     * log instead of the errors log.
     */
    private boolean _isHandshaking = false;
    private XmlRpcClient _client;
    /**
     * Assigned only by the RPCConfig constructor; after the URL constructor it stays null and is
     * still passed to DasError_RPC.parseError on failure.
     */
    private String _url;
    
    @Override
    public void setIsHandshaking(boolean isHandshaking){
        _isHandshaking = isHandshaking;
    }

    public DefaultRPCClient(RPCConfig rpcConfig, boolean encryptFlag) {
        XmlRpcClientConfigImpl config = rpcConfig.createXmlRpcConfig(encryptFlag);
        
        _client = new XmlRpcClient();
        _client.setConfig(config);
        useTypeFactoryWithoutSerializable(_client);
        _url = rpcConfig.getServerUrl();
        // This constructor uses the Commons HttpClient based transport; the URL constructor keeps
        // the client's default transport.
        _client.setTransportFactory(new XmlRpcCommonsTransportFactory(_client));

    }

    public DefaultRPCClient(URL urlService) {
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        config.setServerURL(urlService);

        config.setEnabledForExtensions(true);

        XmlRpcClient client = new XmlRpcClient();
        client.setConfig(config);
        useTypeFactoryWithoutSerializable(client);
        _client = client;
        TestLog.nlog("urlService: " + urlService);
    }

    @Override
    public Object execute(String handler_method, Object[] params) throws DasError {
        long startTime = System.currentTimeMillis();
        try {
            ConsoleOnlyLog.nlog("Execute ....");
            Object result = _client.execute(handler_method, params);
            // The threshold is in seconds, so it is scaled to milliseconds; with a threshold of 3,
            // a call taking 3200 ms is traced and one taking 2900 ms is not.
            if (System.currentTimeMillis() - startTime > RPCConfig.LOGTIMETHRESHOLD_SECONDS * 1000 ){
                TraceLog.log("Default RPCClient execute succeeded. " + handler_method + " " + params + " Time elapsed: " + (System.currentTimeMillis() - startTime) + " ms");
            }
            
            return result;
        } catch (XmlRpcException ex) {
            long timeElapsed = System.currentTimeMillis() - startTime;
            LogObjs.debugLog().log("Default RPCClient execute Time elapsed: " + timeElapsed + " ms");
            // Every XmlRpcException goes to DasError_RPC.parseError together with the URL and the
            // elapsed milliseconds, and the DasError it returns is thrown.
            throw DasError_RPC.parseError(ex, _url, timeElapsed);
        } catch (Exception ex) {
            LogObjs.debugLog().log("RPC client invoke error - NOT XmlRpcException: " + ex);
            LogObjs.debugLog().logFurther("Casued by: " + ex.getCause());
            throw new DasError(ex);
        }
    }

    /**
     * Replaces the client's type factory with one that gives no parser for the serializable
     * element in the extensions namespace, so a Java-serialized object in a response is not
     * deserialized; every other element is handled by the default factory.
     */
    private static void useTypeFactoryWithoutSerializable(XmlRpcClient client) {
        client.setTypeFactory(new TypeFactoryImpl(client) {
            @Override
            public TypeParser getParser(XmlRpcStreamConfig pConfig, NamespaceContextImpl pContext, String pURI, String pLocalName) {
                if (XmlRpcWriter.EXTENSIONS_URI.equals(pURI) && SerializableSerializer.SERIALIZABLE_TAG.equals(pLocalName)) {
                    return null;
                }
                return super.getParser(pConfig, pContext, pURI, pLocalName);
            }
        });
    }

    /**
     * An XmlRpcException is parsed by W150808_DasErrorParserRPC, converted with
     * DasError.toDasError and thrown. Whichever error finally leaves, the finally block logs the
     * original exception to the info log when handshaking and to the errors log otherwise.
     */
    private Object w150808_execute(String handler_method, Object[] params) throws DasError {
        try {
            ConsoleOnlyLog.nlog("Execute ....");
            return _client.execute(handler_method, params);
        } catch (XmlRpcException ex) {
            TraceLog.log("Org error: " + ex);
            TraceLog.logFurther("Casued by: " + ex.getCause());
            try {
                TraceLog.log("Throwing parsed error");
                DasErrorParserInterface parsedError = new W150808_DasErrorParserRPC(ex);
                TraceLog.nlog("#parsedError " + parsedError);
                DasError error = DasError.toDasError(parsedError);
                TraceLog.nlog("#toDasError " + error.getErrorCode());
                throw error;
            } catch (Throwable error) {
                if (error instanceof DasError) {
                    throw (DasError) error;
                } else {
                    TraceLog.log("Throwing throwable " + error.getMessage());
                    throw new DasError(error);
                }
            } finally {
                if (_isHandshaking) {
                    LogObjs.infoLog().log("error while handshaking: Execute XML Error");
                    LogObjs.infoLog().logException(ex);
                } else {
                    LogObjs.errorsLog().log("Execute XML Error");
                    LogObjs.errorsLog().logException(ex);
                }
            }
        } catch (Exception ex) {
            TraceLog.log("#Org error NOT XmlRpcException: " + ex);
            TraceLog.logFurther("Casued by: " + ex.getCause());
            throw new DasError(ex);
        }
    }

}
