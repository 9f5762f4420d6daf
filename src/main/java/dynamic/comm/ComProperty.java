package dynamic.comm;

import dynamic.sys.captions.Cap00;
import dynamic.sys.fill.Fill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serial settings handed to open(). The defaults are COM1, 9600 baud, 8 data bits, 1 stop bit and
 * parity 0.
 */
public class ComProperty
{

    /** 1-based */
    private String _comport = "COM1";

    private int _baudrate = 9600;

    private int _stopBits = 1;

    private int _dataBits = 8;

    private int _Parity = 0;

    /**
     * A value of 0 or less makes ComSerialPort.open() use its 30000 ms default.
     */
    private int _receiveTimeOut = 0;

    /**
     * method getReceiveTimeOut
     * 
     * @return int
     */
    public int getReceiveTimeOut()
    {
        return _receiveTimeOut;
    }

    /**
     * method setReceiveTimeOut
     * 
     * @param receiveTimeOut
     *            int
     */
    public void setReceiveTimeOut(int receiveTimeOut)
    {
        // Only read by open(). Changing it later has no effect on a port that is already open.
        _receiveTimeOut = receiveTimeOut;
    }

    // none used com-port
    public static final int COMPORT_NONE = 0; // e.g. Cap00.None

    // emulator
    public static final int COMPORT_EMULATOR = -1;

    /**
     * constructor ComProperty
     * 
     * @param com
     *            String
     */
    public ComProperty(String com)
    {
        _comport = com;
    }

    /**
     * constructor ComProperty
     * 
     * @param port
     *            int
     */
    public ComProperty(int port)
    {
        // Builds the port name from the number. For example, 3 gives "COM3".
        this("COM" + port);
    }

    /**
     * constructor ComProperty
     */
    public ComProperty()
    {
    }

    /**
     * method getComport
     * 
     * @return String
     */
    public String getComport()
    {
        return _comport;
    }

    /**
     * method setComport
     * 
     * @param comport
     *            String
     */
    public void setComport(String comport)
    {
        _comport = comport;
    }

    /**
     * method getBaudrate
     * 
     * @return int
     */
    public int getBaudrate()
    {
        return _baudrate;
    }

    /**
     * method setBaudrate
     * 
     * @param baudrate
     *            int
     */
    public void setBaudrate(int baudrate)
    {
        _baudrate = baudrate;
    }

    /**
     * method getStopBits
     * 
     * @return int
     */
    public int getStopBits()
    {
        return _stopBits;
    }

    /**
     * method setStopBits
     * 
     * @param stopBits
     *            int
     */
    public void setStopBits(int stopBits)
    {
        _stopBits = stopBits;
    }

    /**
     * method getDataBits
     * 
     * @return int
     */
    public int getDataBits()
    {
        return _dataBits;
    }

    /**
     * method setDataBits
     * 
     * @param dataBits
     *            int
     */
    public void setDataBits(int dataBits)
    {
        _dataBits = dataBits;
    }

    /**
     * method getParity
     * 
     * @return int
     */
    public int getParity()
    {
        return _Parity;
    }

    /**
     * method setParity
     * 
     * @param parity
     *            int
     */
    public void setParity(int parity)
    {
        _Parity = parity;
    }

    /**
     * returning a Fill with COM1..COM15 (and optionally a "none" entry) for
     * listing in GUI
     * 
     * @param incNone
     *            boolean
     * @return Fill
     */
    public static Fill listComports(boolean incNone)
    {
        // Lists a fixed COM1..COM15 without checking whether the ports exist.
        return ComProperty.listComports(incNone, false);
    }

    /**
     * method listComports
     * 
     * @param incNone
     *            boolean
     * @param incEmulator
     *            boolean
     * @return Fill
     */
    public static Fill listComports(boolean incNone, boolean incEmulator)
    {
        List<Integer> availablePorts = new ArrayList<Integer>();
        // Fixed range 1..15. No port is opened here.
        for (int i = 1; i <= 15; i++) {
            availablePorts.add(new Integer(i));
        }
        return listComports(incNone, incEmulator, availablePorts);
    }

    /**
     * method listComports
     * 
     * @param incNone
     *            boolean
     * @param incEmulator
     *            boolean
     * @param availablePorts
     *            List
     * @return Fill
     */
    public static Fill listComports(boolean incNone, boolean incEmulator,
        List<Integer> availablePorts)
    {
        Fill ports = new Fill();
        // The values "0" and "-1" match COMPORT_NONE and COMPORT_EMULATOR.
        if (incNone) ports.addFillItem(Cap00.None, "0");
        if (incEmulator) ports.addFillItem("_" + "Emulator", "-1");

        Iterator it = availablePorts.iterator();
        while (it.hasNext()) {
            int port = ((Integer) it.next()).intValue();
            // The label has a space ("COM 3"), unlike the labels built in COMUtilities ("COM3").
            ports.addFillItem("_" + "COM " + port, port + "");
        }
        return ports;
    }

}
