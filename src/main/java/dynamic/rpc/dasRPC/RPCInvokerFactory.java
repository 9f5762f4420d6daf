/*
 * Supplies an RPCInvokerInterface, leaving the choice of implementation to the implementer.
 */
package dynamic.rpc.dasRPC;

public interface RPCInvokerFactory {
	RPCInvokerInterface createInvoker();
}
