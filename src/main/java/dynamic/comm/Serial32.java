/*
 * Wraps a gnu.io SerialPort behind ISerialPort. open looks up the port by the name in ComProperty,
 * claims it under the owner name "DasSerial" with a 200 ms wait, and applies baud rate, data bits,
 * stop bits and parity. Every other method forwards to that SerialPort, so open must succeed
 * first; until then _commPort is null, and only close checks for that. Failures come out as
 * DasError: a missing or busy port carries the port name, while stream and timeout errors are
 * printed and then wrapped.
 */
package dynamic.comm;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.captions.CapItem;

import java.io.InputStream;
import java.io.OutputStream;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

/**
 * Serial port backed by gnu.io (the javax.comm API).
 */
public class Serial32 implements ISerialPort
    {

    public Serial32()
        {
        }

    /**
     * Set only when open succeeds; getSerialPort exposes it to callers that need the raw gnu.io
     * port.
     */
    private SerialPort _commPort;

    public SerialPort getSerialPort()
        {
        return this._commPort;
        }

    public void open(ComProperty comProperty) throws DasError
        {
        try
            {
            //get port and open it   CommPort | SerialPort
            CommPortIdentifier comm = CommPortIdentifier.getPortIdentifier(comProperty.getComport());

            // Waits up to 200 ms for another owner to release the port before PortInUseException
            // is thrown.
            this._commPort = (SerialPort)comm.open("DasSerial", 200);

            try
                {
                // If the driver rejects these settings, the error is only printed and the port
                // stays open with the settings it already had.
                this._commPort.setSerialPortParams(comProperty.getBaudrate(),
                                                   comProperty.getDataBits(),
                                                   comProperty.getStopBits(),
                                                   comProperty.getParity());
                }
            catch (UnsupportedCommOperationException e)
                {
                e.printStackTrace();
                }
            }

        catch (NoSuchPortException e)
            {
            // Both known failures carry the port name, so the message shows which port was meant.
            throw new DasError(new ErrorItemID(0, new CapItem("No Such Port", "No Such Port"))
                               , comProperty.getComport());
            }
        catch (PortInUseException e)
            {
            throw new DasError(new ErrorItemID(0,
                                               new CapItem("Port already in use",
                                                           "Port already in use")),
                               comProperty.getComport());
            }

        catch (Exception e)
            {
            // Any other exception, including an unexpected port type at the cast, is wrapped as it
            // is.
            throw new DasError(e);
            }
        }

    public OutputStream getOutputStream() throws DasError
        {
        try
            {
            return this._commPort.getOutputStream();
            }
        catch (java.io.IOException e1)
            {
            e1.printStackTrace();
            throw new DasError(e1);
            }
        }

    public InputStream getInputStream() throws DasError
        {
        try
            {
            return this._commPort.getInputStream();
            }
        catch (java.io.IOException e2)
            {
            e2.printStackTrace();
            throw new DasError(e2);
            }
        }

    /**
     * this will free the corresponding COM port
     */
    public void close()
        {
        // Does nothing if open never succeeded.
        if (this._commPort != null)
            {
            this._commPort.close();
            }
        }

    public void enableReceiveTimeout(final int milliSeconds) throws DasError
        {
        try
            {
            this._commPort.enableReceiveTimeout(milliSeconds);
            }
        catch (UnsupportedCommOperationException e1)
            {
            e1.printStackTrace();
            throw new DasError(e1);
            }
        }

    public int getReceiveTimeOut()
        {
        return this._commPort.getReceiveTimeout();
        }

    public void setInputBufferSize(final int size)
        {
        this._commPort.setInputBufferSize(size);
        }

    public void setOutputBufferSize(final int size)
        {
        this._commPort.setOutputBufferSize(size);
        }

    public int getOutputBufferSize()
        {
        return this._commPort.getOutputBufferSize();
        }

    public int getInputBufferSize()
        {
        return this._commPort.getInputBufferSize();
        }
    }
