/*
 * Wraps a gnu.io SerialPort behind ISerialPort. open resolves the port named in ComProperty,
 * claims it as "DasSerial" with up to 200 ms of waiting for another owner, then sets baud rate,
 * data bits, stop bits and parity. All other methods forward to that port, so open must succeed
 * before any of them; before that _commPort is null and only close checks for it. Lookup,
 * ownership, stream and timeout failures reach the caller as DasError.
 */
package dynamic.comm;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.captions.CapItem;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.InputStream;
import java.io.OutputStream;

public class Serial64 implements ISerialPort
    {

    public Serial64(){}
    private SerialPort _commPort;

    public void open(ComProperty comProperty) throws DasError
        {
        try
            {
            //get port and open it   CommPort | SerialPort
            CommPortIdentifier comm = CommPortIdentifier.getPortIdentifier(comProperty.getComport());

            // Throws PortInUseException if another owner keeps the port longer than 200 ms.
            this._commPort = (SerialPort)comm.open("DasSerial", 200);

            try
                {
                // A rejected parameter set is only printed; open still returns normally and the
                // port keeps the settings it already had.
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
            // A missing or busy port is reported with its name attached.
            throw new DasError(new ErrorItemID(0, new CapItem("No Such Port", "No Such Port")), comProperty.getComport());
            }
        catch (PortInUseException e)
            {
            throw new DasError(new ErrorItemID(0, new CapItem("Port already in use",
                                                        "Port already in use")), comProperty.getComport());
            }

        catch (Exception e)
            {
            // Any other failure, such as a cast to SerialPort that does not fit, is wrapped
            // unchanged.
            throw new DasError(e);
            }
        }

    public OutputStream getOutputStream() throws DasError
        {
        try
            {
            return _commPort.getOutputStream();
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
            return _commPort.getInputStream();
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
        // Skips the call when open never set the port.
        if (_commPort != null)
            _commPort.close();
        }

    public void enableReceiveTimeout(int milliSeconds)
        throws DasError
        {
        try
            {
            // The gnu.io error for an unsupported timeout is printed and then rethrown as
            // DasError.
            _commPort.enableReceiveTimeout(milliSeconds);
            }
        catch(UnsupportedCommOperationException e1)
            {
            e1.printStackTrace();
            throw new DasError(e1);
            }
        }

  public int getReceiveTimeOut()
      {
      return _commPort.getReceiveTimeout();
      }

  public void setInputBufferSize(final int size)
      {
      _commPort.setInputBufferSize(size);
      }

  public void setOutputBufferSize(final int size)
      {
      _commPort.setOutputBufferSize(size);
      }

  public int getOutputBufferSize()
      {
      return _commPort.getOutputBufferSize();
      }

  public int getInputBufferSize()
      {
      return _commPort.getInputBufferSize();
      }


    }
