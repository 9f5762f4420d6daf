/*
 * Sends every socket log event to TestLog: further entries and further errors go through
 * TestLog.logFurther, and everything else goes through TestLog.log as text, with accept and end
 * socket prefixes.
 */
package dynamic.socket.logs;

import dynamic.socket.basic.DasSocket;

public class JSocketTestLog implements JSocketLogInterface {

	@Override
	public void logFurther(Object obj) {
		dynamic.tools.TestLog.logFurther(obj);
	}

	@Override
	public void log(Object obj) {
		dynamic.tools.TestLog.log("" + obj);

	}

	@Override
	public void logError(Object error) {
		dynamic.tools.TestLog.log("" + error);
	}

	@Override
	public void startSocket(DasSocket clientSocket) {
		// Logs only the remote address from getInetAddress.
		dynamic.tools.TestLog.log("accept:" + clientSocket.getInetAddress());
	}

	@Override
	public void endSocket(String IP) {
		dynamic.tools.TestLog.log("end Socket:" + IP);
	}

	@Override
	public void logDetail(Object obj) {
		dynamic.tools.TestLog.log("" + obj);
	}

	@Override
	public void logErrorFurther(Object error) {
		dynamic.tools.TestLog.logFurther("" + error);
		
	}

}
