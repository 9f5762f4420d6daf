/*
 * Handshake client: builds an RPCConfig with an empty auth name and password, and forwards both
 * interface calls to the client that RPCClient creates from its handshake clone.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCClient;
import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.sys.DasError;

public class RPCClientHandshake implements IRPCClient {

    private IRPCClient _client;

    public RPCClientHandshake(String serverURL) {
        RPCConfig rpcConfig = new RPCConfig(serverURL, "", ""); //no authName for shakehands

        // The client actually used comes from RPCClient.createClient on createHandshakeClone, so
        // its settings are decided there and not here.
        _client = RPCClient.createClient(rpcConfig.createHandshakeClone(),false);
    }

    @Override
    public Object execute(String handler_method, Object[] params) throws DasError {
        return _client.execute(handler_method, params);
    }

    @Override
    public void setIsHandshaking(boolean isHandshaking) {
        _client.setIsHandshaking(isHandshaking);
    }

}
