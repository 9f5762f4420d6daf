/*
 * Defines the connection a transfer runs over: its streams, connected state, remote address,
 * timeout in milliseconds and close; TransferCom implements it over a modem.
 */
package dynamic.socket.basic;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public interface TransferMediumInterface {

	public boolean isConnected();

	public OutputStream getOutputStream() throws Exception;

	public InputStream getInputStream() throws Exception;

	public InetAddress getInetAddress();

	public void setTimeOut(int milliSeconds);

	public void close() throws Exception;

	public int getTimeOut();

}
