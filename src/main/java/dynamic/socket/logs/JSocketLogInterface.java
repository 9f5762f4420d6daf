/*
 * Adds socket start, socket end and detail messages to the general info log contract.
 */
package dynamic.socket.logs;

import dynamic.socket.basic.DasSocket;
import dynamic.sys.InfoLogInterface;

public interface JSocketLogInterface extends InfoLogInterface {
	public void startSocket(DasSocket clientSocket);

	public void endSocket(String IP);

	public void logDetail(Object obj);
}
