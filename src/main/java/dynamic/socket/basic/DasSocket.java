/*
 * Wraps a TransferMediumInterface with buffered streams and a timeout, giving subclasses _in and
 * _out for framed reading and writing.
 */
package dynamic.socket.basic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public class DasSocket {
	public static final int SOCKET_TIMEOUT = 2400; //连接超时，单位为秒

	private TransferMediumInterface _socket;

	protected OutputStream _out = null;

	protected InputStream _in = null;

	public DasSocket(TransferMediumInterface socket) throws Exception {
		_socket = socket;
		// The timeout is set before the streams are taken; SOCKET_TIMEOUT of 2400 seconds becomes
		// 2,400,000 ms.
		setTimeOut(SOCKET_TIMEOUT * 1000);

		_out = new BufferedOutputStream(_socket.getOutputStream());
		_in = new BufferedInputStream(_socket.getInputStream());
	}

	public String getLocalIP() {
		return _socket.getInetAddress().getHostAddress().trim();
	}

	protected boolean isConnected() {
		if (_socket == null)
			return false;
		return _socket.isConnected();
	}

	/**
	 * Fields are nulled once closed, so a second call does nothing, but any later write or read
	 * hits a null stream.
	 */
	public void close() throws Exception {
		if (_socket != null && _socket.isConnected()) {
			_socket.close();
			_socket = null;
		}
		if (_out != null) {
			_out.close();
			_out = null;
		}

		if (_in != null) {
			_in.close();
			_in = null;
		}
	}

	public void setTimeOut(int milliSeconds) {
		_socket.setTimeOut(milliSeconds);
	}

	public int getTimeOut() {
		return _socket.getTimeOut();
	}

	public void write(byte[] data) throws IOException {
		// Output is buffered, so each write is flushed at once to put the whole packet on the
		// wire.
		_out.write(data);
		_out.flush();
	}

	
	
	public int getReadBuffSize() throws IOException {
		return _in.available();
	}

	public InetAddress getInetAddress() {
		return _socket.getInetAddress();
	}
}
