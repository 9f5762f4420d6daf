package dynamic.comm;

import dynamic.tools.TestLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * This class is used for communication with hardware through Sockets - because
 * of 32/64BIT problems (using COM instead Sockets ... for Transferzeit test
 * purpose) !!!!NOT 100% implemented FULL emulator.
 */

public class ComSerialSocketEmulator implements ComInterface
{

    /**
     * The streams are null until open() for a client, or accept() for a server.
     */
    private BufferedInputStream _inStream = null;

    private BufferedOutputStream _outStream = null;

    private Socket _clientSocket;
    private ServerSocket _serverSocket;
    private boolean _isServer = true;

    /**
     * The TCP port of this instance, set by the constructor.
     */
    private int _port = 8081;

    private static String _ip = "127.0.0.1";

    /**
     * @throws IOException
     */
    public ComSerialSocketEmulator() throws IOException
    {
        this(1, true);
    }

    /**
     * 
     * @param comport
     *            The simulated COM port.
     * @param isServer
     *            If true, then this is the server part.
     * @throws IOException
     */
    public ComSerialSocketEmulator(int comport, boolean isServer)
        throws IOException
    {
        super();

        // The TCP port is 8080 plus the COM number. For example, COM1 gives 8081.
        this._port = 8080 + comport;

        _isServer = isServer;

        TestLog.log("IsOffice:" + _isServer + " " + _port);
    }

    /**
     * method closeOffice
     * 
     * @throws IOException
     */
    public void closeOffice() throws IOException
    {
        // Requires that accept() has already run, since the client socket and streams come from
        // it.
        _serverSocket.close();
        _clientSocket.close();
        _inStream.close();
        _outStream.close();
    }

    /**
     * @see ComInterface#close()
     */
    public void close() throws IOException
    {
        // Closes only the client side. A server is closed with closeOffice().
        if (!_isServer) {
            _clientSocket.close();
            _inStream.close();
            _outStream.close();
        }
    }

    /**
     * method open
     * 
     * @param comProperty
     *            ComProperty
     * @throws Exception
     */
    public void open(ComProperty comProperty) throws Exception
    {
        if (_isServer) {
            // A server only binds here. accept() must run before read or write.
            _serverSocket = new ServerSocket(_port);
            TestLog.logFurther("Server is open: " + _serverSocket.getLocalPort());
        } else { // client
            _clientSocket = new Socket(ComSerialSocketEmulator._ip, _port);
            // Reads wait at most 2 s. The timeout is caught in read(int), which returns an empty
            // array.
            _clientSocket.setSoTimeout(2000);
            _inStream = new BufferedInputStream(_clientSocket.getInputStream());
            _outStream = new BufferedOutputStream(_clientSocket.getOutputStream());
        }
    }

    /**
     * @see ComInterface#read()
     */
    public byte read() throws Exception
    {
        // Relies on read(1) returning at least one byte.
        return this.read(1)[0];
    }

    /**
     * @see ComInterface#read(int)
     */
    public byte[] read(int maxLength) throws Exception
    {
        maxLength = (maxLength <= 0 ? 1 : maxLength);

        byte data[] = new byte[maxLength];

        int dataLen = 0;
        // Any read error, including the 2 s socket timeout, yields an empty array instead of an
        // exception.
        try {
            if ((dataLen = _inStream.read(data)) > 0) {
                return (Arrays.copyOf(data, dataLen));
            }
        } catch (Exception ex) {
            // read timeOut
        }
        return new byte[0]; // dataLen is not available;
    }

    /**
     * @see ComInterface#write(byte[])
     */
    public void write(byte[] data) throws IOException
    {
        _outStream.write(data);
        _outStream.flush();
    }

    /**
     * @see ComInterface#write(java.lang.String)
     */
    public void write(String data) throws IOException
    {
        this.write(data.getBytes(Charset.forName(ComSerialPort.CHARSET)));
    }

    /**
     * method accept
     * 
     * @throws Exception
     */
    public void accept() throws Exception
    {
        // Blocks until one client connects. Only one connection is served.
        _clientSocket = _serverSocket.accept();
        _clientSocket.setSoTimeout(2000);
        TestLog.logFurther(" ... Connect "
            + _clientSocket.getInetAddress().getHostAddress());
        _inStream = new BufferedInputStream(_clientSocket.getInputStream());
        _outStream = new BufferedOutputStream(_clientSocket.getOutputStream());
    }

    /**
     * @see ComInterface#flush()
     */
    public void flush() throws Exception
    {
        // With nothing available this reads one byte, so it can wait up to 2 s.
        this.read(this._inStream.available());
    }

    /**
     * @see ComInterface#getInputStream()
     */
    public InputStream getInputStream()
    {
        return this._inStream;
    }

    /**
     * @see ComInterface#getOutputStream()
     */
    public OutputStream getOutputStream()
    {
        return this._outStream;
    }

    /**
     * @see ComInterface#getAvailable()
     */
    public int getAvailable() throws Exception
    {
        // Always 0, whatever is buffered.
        return 0;
    }

    /**
     * method readBufferData
     * 
     * @return byte[]
     * @throws Exception
     */
    public byte[] readBufferData() throws Exception
    {
        // Returns null, not an empty array, unlike ComSerialPort.
        return null;
    }

    /**
     * method connect
     * 
     * @throws Exception
     */
    public void connect() throws Exception
    {
    }

    /**
     * method getAddress
     * 
     * @return String
     */
    public String getAddress()
    {
        return null;
    }

    /**
     * @see ComInterface#setInputBufferSize(int)
     */
    public void setInputBufferSize(int size)
    {

    }

    /**
     * @see ComInterface#setOutputBufferSize(int)
     */
    public void setOutputBufferSize(int size)
    {

    }

    public int getInputBufferSize()
    {
        return 0;
    }

    public int getOutputBufferSize()
    {
        return 0;
    }

    public ISerialPort getSerialPort()
    {
        return null;
    }

}
