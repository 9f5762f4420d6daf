/*
 * Adapts a java.net.Socket to TransferMediumInterface, so socket code can read, write, time out
 * and close through the same medium abstraction that JSocketClient also builds over a modem. Every
 * method forwards to the wrapped socket. Only isConnected checks for a null socket; the other
 * methods assume one was passed in.
 */
package dynamic.socket.basic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public class TransferSocket implements TransferMediumInterface {

	/**
	 * The wrapped socket, set once by the constructor; close() closes it, so this object owns it.
	 */
	Socket _socket;

	public TransferSocket(Socket socket){
		_socket = socket;
	} 
	
	
	@Override
	public boolean isConnected(){
		if(_socket == null) return false;
		return _socket.isConnected();
	}


	@Override
	public OutputStream getOutputStream() throws IOException {
		return _socket.getOutputStream();
	}


	@Override
	public InputStream getInputStream() throws IOException {
		return _socket.getInputStream();
	}


	@Override
	public InetAddress getInetAddress() {
		return _socket.getInetAddress();
	}


	@Override
	public void setTimeOut(int milliSeconds) {
		// A socket error here is printed and swallowed, so callers get no exception and cannot
		// tell that the timeout was not applied.
		try {
			_socket.setSoTimeout(milliSeconds);
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() throws IOException {
		_socket.close();
	}

	@Override
	public int getTimeOut() {
		try {
			// Returns milliseconds, matching setTimeOut.
			// Errors give 0.
			return _socket.getSoTimeout();
		} catch (SocketException e) {
			return 0;
			
		}
	}

}
