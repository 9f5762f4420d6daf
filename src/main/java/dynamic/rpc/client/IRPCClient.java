/*
 * Contract for clients that run a "handler.method" name with arguments and can be told they are
 * handshaking.
 */
package dynamic.rpc.client;

import dynamic.sys.DasError;

public interface IRPCClient {
    Object execute(String handler_method, Object[] params) throws DasError;
    void setIsHandshaking(boolean isHandshaking);
}
