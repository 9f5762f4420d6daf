/*
 * The same operations as IDasShellService, under a separate interface type.
 */
package dynamic.dasshell.rpcHandler;

public interface IRPC_UpdateDasShell extends IDasShellService {}
