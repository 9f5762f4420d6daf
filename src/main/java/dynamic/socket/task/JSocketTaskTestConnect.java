/*
 * Answers a connection test with a true result plus the value of DasStatement.getDataID under the
 * DataID key.
 */
package dynamic.socket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.sql.DasStatement;

/**
 * Return connection status and SQL status
 */
public class JSocketTaskTestConnect extends SocketTaskBasic {
	
	public SocketResult doTestConnect(SocketRequest request) {
		SocketResult result = new SocketResult(true);
		result.putResult("DataID", DasStatement.getDataID());
		return result;
	}

}
