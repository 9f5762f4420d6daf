/*
 * Contract for a serial port wrapper: open with a ComProperty must come first, then streams,
 * receive timeout and buffer sizes can be used, and close releases the port.
 */
package dynamic.comm;

import dynamic.sys.DasError;

import java.io.InputStream;
import java.io.OutputStream;

public interface ISerialPort
    {

    public void open(ComProperty comProperty) throws DasError;

    public OutputStream getOutputStream() throws DasError;

    public InputStream getInputStream() throws DasError;

    /**
     * this will free the corresponding COM port
     */
    public void close();

    public void enableReceiveTimeout(final int milliSeconds) throws DasError;

    public int getReceiveTimeOut();

    public void setInputBufferSize(final int size);

    public void setOutputBufferSize(final int size);

    public int getOutputBufferSize();

    public int getInputBufferSize();
    }
