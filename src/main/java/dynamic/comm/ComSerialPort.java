package dynamic.comm;

import dynamic.sys.DasError;
import dynamic.utilities.SysUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Serial implementation of ComInterface. The stream methods are usable only after open().
 */
public class ComSerialPort implements ComInterface
{

    public static final int BAUDRATE_115200 = 115200;

    public static final int BAUDRATE_57600 = 57600;

    public static final int BAUDRATE_38400 = 38400;

    public static final int BAUDRATE_19200 = 19200;

    public static final int BAUDRATE_9600 = 9600;

    public static final int BAUDRATE_2400 = 2400;

    public static final int TIMEOUT = 30000;

    /**
     * Used to encode every String written, both here and in the socket emulator.
     */
    public static final String CHARSET = "UTF-8";

    private ISerialPort _serialPort;

    private BufferedInputStream _inStream = null;

    private BufferedOutputStream _outStream = null;

    /**
     * @param args
     */
    public static void main(String[] args)
    {
        ComSerialPort com = new ComSerialPort();
        try {
            com.open(new ComProperty(1));
            com.write("Hello");
            com.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method close
     * 
     * @throws IOException
     */
    public void close() throws IOException
    {
        // Each part is null-checked, so this may be called before open() or after a failed open().
        if (_inStream != null)
            _inStream.close();
        if (_outStream != null)
            _outStream.close();
        if (_serialPort != null)
            _serialPort.close();
    }

    /**
     * method open
     * 
     * @param comProperty
     *            ComProperty
     * @throws DasError
     */
    public void open(ComProperty comProperty) throws DasError
    {
        // Chooses the native wrapper that matches the JVM bitness.
        if (SysUtilities.is32BitJVN()) {
            _serialPort = new Serial32();
        } else {
            _serialPort = new Serial64();
        }
        _serialPort.open(comProperty);
        // The streams are wrapped only after the port opened. If open() throws, they stay as
        // before.
        _outStream = new BufferedOutputStream(_serialPort.getOutputStream());
        _inStream = new BufferedInputStream(_serialPort.getInputStream());
        // A timeout of 0 or less falls back to TIMEOUT (30000 ms), so reads never wait without
        // limit.
        if (comProperty.getReceiveTimeOut() > 0)
            _serialPort.enableReceiveTimeout(comProperty.getReceiveTimeOut());
        else
            // Default wait for receive data or TimeOut.
            _serialPort.enableReceiveTimeout(TIMEOUT);
    }

    /**
     * method read
     * 
     * @return byte
     * @throws Exception
     */
    public byte read() throws Exception
    {
        // Timeout or end of stream (-1) is reported as an exception, so it is not mistaken for a
        // received 0xFF.
        int value = _inStream.read();
        if (value < 0)
            throw new IOException("No data received (timeout or end of stream)");
        return (byte) value;
    }

    /**
     * method read
     * 
     * @param maxLength
     *            int
     * @return byte[]
     * @throws IOException
     */
    public byte[] read(int maxLength) throws IOException
    {
        // A request of 0 or less still reads one byte, so it can block until the receive timeout.
        maxLength = (maxLength <= 0 ? 1 : maxLength);

        byte data[] = new byte[maxLength];

        // throws IOException
        int dataLen = 0;
        if ((dataLen = _inStream.read(data)) > 0) {
            return (Arrays.copyOf(data, dataLen));
        }
        // Returned on timeout or end of stream.
        return new byte[0]; // nothing is available
    }

    /**
     * method write
     * 
     * @param data
     *            byte[]
     * @throws IOException
     */
    public void write(byte[] data) throws IOException
    {
        _outStream.write(data);
        // Flushed on every call so the bytes leave now rather than staying in the buffer.
        _outStream.flush();
    }

    /**
     * method write
     * 
     * @param data
     *            String
     * @throws IOException
     */
    public void write(String data) throws IOException
    {
        this.write(data.getBytes(Charset.forName(CHARSET)));
    }

    /**
     * method flush
     */
    public void flush()
    {
        try {
            // The current timeout is saved and restored around the drain.
            int timeOut = _serialPort.getReceiveTimeOut();
            // Keeps the drain short. With nothing available, read(0) waits about 10 ms for one
            // byte.
            _serialPort.enableReceiveTimeout(10); // ms
            // Read all bufered data.
            this.read(this.getAvailable());
            _serialPort.enableReceiveTimeout(timeOut);
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * method getSerialPort
     * 
     * @return ISerialPort
     */
    public ISerialPort getSerialPort()
    {
        return _serialPort;
    }

    /**
     * method getInputStream
     * 
     * @return InputStream
     */
    public InputStream getInputStream()
    {
        return _inStream;
    }

    /**
     * method getOutputStream
     * 
     * @return OutputStream
     */
    public OutputStream getOutputStream()
    {
        return _outStream;
    }

    /**
     * method getAvailable
     * 
     * @return int
     * @throws Exception
     */
    public int getAvailable() throws Exception
    {
        return this.getInputStream().available();
    }

    /**
     * method readBufferData
     * 
     * @return byte[]
     * @throws Exception
     */
    public byte[] readBufferData() throws Exception
    {
        // Never blocks. It returns an empty array when nothing is buffered.
        if (this.getAvailable() > 0) return this.read(this.getAvailable());
        return new byte[0];
    }

    /**
     * method setInputBufferSize
     * 
     * @param size
     *            int
     */
    public void setInputBufferSize(int size)
    {
        _serialPort.setInputBufferSize(size);
    }

    /**
     * method setOutputBufferSize
     * 
     * @param size
     *            int
     */
    public void setOutputBufferSize(int size)
    {
        _serialPort.setOutputBufferSize(size);
    }

    public int getInputBufferSize()
    {
        return _serialPort.getInputBufferSize();
    }

    public int getOutputBufferSize()
    {
        return _serialPort.getOutputBufferSize();
    }

}
