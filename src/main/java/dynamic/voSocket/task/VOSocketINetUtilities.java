/*
 * Resolves a host through java.net.InetAddress and returns its address and name as named results,
 * or an error result when the name cannot be resolved.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.utilities.Str;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class VOSocketINetUtilities extends SocketTaskBasic {

	public SocketResult doInetAddress(SocketRequest socketRequest){
		try {
			InetAddress addr;
			// An empty HostName resolves the local machine instead.
			if(Str.empty(socketRequest.getParameter("HostName"))){
				addr = InetAddress.getLocalHost();
			}else{
				addr = InetAddress.getByName(socketRequest.getParameter("HostName"));
			}
			SocketResult result = new SocketResult();
			result.putResult("HostAddress", addr.getHostAddress());
			result.putResult("HostName", addr.getHostName());
			return result;
		} catch (UnknownHostException e) {
			return SocketResult.createErrorResult(e);
		}
	}
}
