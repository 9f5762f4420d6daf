package dynamic.comm;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface is used for communication between master->slave components
 * (classes). Serial & Socket
 */
public interface ComInterface
{

	/**
	 * method open
	 * 
	 * @param comport
	 *            ComProperty
	 * @throws Exception
	 */
	public void open(ComProperty comport) throws Exception;

	/**
	 * method write
	 * 
	 * @param data
	 *            byte[]
	 * @throws Exception
	 */
	public void write(byte[] data) throws Exception;

	/**
	 * method write
	 * 
	 * @param msg
	 *            String
	 * @throws Exception
	 */
	public void write(String msg) throws Exception;

	/**
	 * method read
	 * 
	 * @return byte
	 * @throws Exception
	 */
	public byte read() throws Exception;

	/**
	 * method read
	 * 
	 * @param maxLength
	 *            int
	 * @return byte[]
	 * @throws Exception
	 */
	public byte[] read(int maxLength) throws Exception;

	/**
	 * method flush
	 * 
	 * @throws Exception
	 */
	public void flush() throws Exception;

	/**
	 * method close
	 * 
	 * @throws Exception
	 */
	public void close() throws Exception;

	/**
	 * method getInputStream
	 * 
	 * @return InputStream
	 */
	public InputStream getInputStream();

	/**
	 * method getOutputStream
	 * 
	 * @return OutputStream
	 */
	public OutputStream getOutputStream();

	/**
	 * method getAvailable Returns the number of bytes in the receive buffer.
	 * 
	 * @return int
	 * @throws Exception
	 */
	public int getAvailable() throws Exception;

	/**
	 * method readBufferData
	 * 
	 * @return byte[]
	 * @throws Exception
	 */
	public byte[] readBufferData() throws Exception;

	/**
	 * method setInputBufferSize
	 * 
	 * @param size
	 *            int
	 */
	public void setInputBufferSize(int size);

	/**
	 * method setOutputBufferSize
	 * 
	 * @param size
	 *            int
	 */
	public void setOutputBufferSize(int size);

	/**
	 * method getInputBufferSize
	 * 
	 * @return int
	 */
	public int getInputBufferSize();

	/**
	 * method getOutputBufferSize
	 * 
	 * @return int
	 */
	public int getOutputBufferSize();

	/**
	 * Returns the underlying serial port. ComSerialSocketEmulator always returns null, and
	 * ComSerialPort returns null before open(), so callers must handle null.
	 */
	public ISerialPort getSerialPort();

}
