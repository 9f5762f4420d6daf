package dynamic.comm;

import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import gnu.io.CommPortIdentifier;

/**
 * Helpers that list serial ports and build GUI fills for choosing a COM port.
 */
public class COMUtilities
{

    /**
     * plist com-ports
     */
    public static void main(String[] args)
    {
        // Shows both discovery methods: COM1..COM20 probed by opening each, and ports enumerated
        // by gnu.io.
        TestLog.logArray("COM ports for use", findOpenComports());
        String[] comports = getComPorts();
        TraceLog.logArray("COMS", comports);

        Fill all_coms = COMUtilities.getComPortsFill(true);
        Iterator it = all_coms.iterator();
        while (it.hasNext()) {
            FillItem item = (FillItem) it.next();
            TraceLog.log(item.getCaption() + " => " + item.getInt());
        }

    }

    /**
     * method getComPorts
     * 
     * @return array of String
     */
    public static String[] getComPorts()
    {
        // Only PORT_SERIAL identifiers are kept. Parallel and other port types are skipped.
        ArrayList<String> comList = new ArrayList<String>();

        CommPortIdentifier comx;
        Enumeration comm = CommPortIdentifier.getPortIdentifiers();
        while (comm.hasMoreElements()) {
            comx = (CommPortIdentifier) comm.nextElement();
            if (comx.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                comList.add(comx.getName());
            }
        }
        // This is a string sort, so "COM10" comes before "COM2".
        Collections.sort(comList);
        return ArrayUtilities.listToArray(comList);
    }

    /**
     * method getComPortsFill
     * 
     * @param showOpenStatus
     *            boolean
     * @return Fill
     */
    public static Fill getComPortsFill(boolean showOpenStatus)
    {
        Fill f = new Fill();
        // Each name must start with "COM" because the fill value is what follows it. For example,
        // "COM3" gives value "3".
        String[] comList = getComPorts();
        ComSerialPort port;
        for (String com : comList) {
            String descrip = com;
            if (showOpenStatus) {
                port = new ComSerialPort();
                try {
                    // A port counts as free only if it can be opened. An open failure marks it in
                    // use. A close failure is only printed and does not change the label.
                    port.open(new ComProperty(com));
                    try {
                        port.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (DasError de) {
                    descrip += " (" + Captions.getCaption(Cap00.In_Use) + ")";
                }
            }
            f.addFillItem("_" + descrip, com.substring("COM".length()));
        }
        return f;
    }

    // =====================================================
    /**
     * method appendComboCOMPort
     * 
     * @param tab
     *            OptVarsEditTab
     * @param comportVar
     *            OptVarInternal
     */
    public static void appendComboCOMPort(OptVarsEditTab tab,
        OptVarInternal comportVar)
    {
        COMUtilities.appendComboCOMPort(tab, comportVar, false);
    }

    /**
     * method appendComboCOMPort
     * 
     * @param tab
     *            OptVarsEditTab
     * @param comportVar
     *            OptVarInternal
     * @param enableEmulator
     *            boolean
     */
    public static void appendComboCOMPort(OptVarsEditTab tab,
        OptVarInternal comportVar, boolean enableEmulator)
    {
        // The stored value becomes the combo default. 0 means none, -1 means the emulator.
        int comport = comportVar.getInt();
        tab.appendCombo(comportVar,
            COMUtilities.getComportFill(comport, enableEmulator));
    }

    /**
     * method getComportFill
     * 
     * @param defaultComport
     *            int
     * @param enableEmulator
     *            boolean
     * @return Fill
     */
    public static Fill getComportFill(int defaultComport, boolean enableEmulator)
    {
        Fill result = new Fill();
        // The values "0" and "-1" match ComProperty.COMPORT_NONE and COMPORT_EMULATOR.
        result.addFillItem(Cap00.None, "0");
        if (enableEmulator) {
            result.addFillItem("_" + "Emulator", "-1");
        }

        // Passing false means no port is opened while the list is built.
        Fill comportsFill = COMUtilities.getComPortsFill(false);
        // bekamen wir eine variable mit einem gespeicherten Comport, der aber
        // nicht in der Fill vorhanden
        // ist, so succeed wir den als not existing am fill
        if (defaultComport > 0)
            if (comportsFill.getItemByValue(defaultComport + "") == null)
                result.addFillItem("_" + "COM" + defaultComport
                    + " (not existing)", defaultComport);
        // Order: none, optional emulator, a stored port that was not found, then the ports that
        // were found.
        result.addAll(comportsFill);
        return result;
    }

    /**
     * method zAppendComboCOMPort
     * 
     * @param tab
     *            OptVarsEditTab
     * @param comportVar
     *            OptVarInternal
     */
    public static void zappendComboCOMPort(OptVarsEditTab tab,
        OptVarInternal comportVar)
    {
        // Probes COM1..COM20 by opening each, so ports already held elsewhere are not listed.
        List<Integer> availablePorts = findOpenComports();
        int comport = comportVar.getInt();
        Fill ports = new Fill();
        // bekamen wir eine variable mit einem gespeicherten Comport, der
        // aber nicht verfügbar ist, so succeeden wir den an den fill
        ports.addFillItem(Cap00.None, "0");
        ports.addFillItem("_" + "Emulator", "-1");
        // A saved port above 0 that is not free is still offered, labelled "(not existing)", so
        // the saved choice stays selectable.
        if (comport > 0)
            if (!availablePorts.contains(new Integer(comport)))
                ports.addFillItem("_" + "COM" + comport + " (not existing)",
                    comport + "");
        Iterator it = availablePorts.iterator();
        while (it.hasNext()) {
            int port = ((Integer) it.next()).intValue();
            ports.addFillItem("_" + "COM" + port, port + "");
        }
        tab.appendCombo(comportVar, ports);
    }

    /**
     * method findOpenComports
     * 
     * @return list of the port numbers that can be opened
     */
    public static List<Integer> findOpenComports()
    {
        // One instance is reused. Each open() replaces its underlying port object.
        List<Integer> ports = new ArrayList<Integer>();
        ComSerialPort port = new ComSerialPort();

        for (int port_i = 1; port_i <= 20; port_i++) {
            try {
                port.open(new ComProperty("COM" + port_i));
                try {
                    port.close();
                } catch (IOException e1) {
                    TestLog.log("Cannot close COM port: " + port_i);
                }
                // A port is listed only after open() succeeds, even if close() then fails.
                ports.add(new Integer(port_i));
            } catch (DasError e) {
                // port is in use or not present
            }
        }
        return ports;
    }

    /**
     * method isUsableComport
     * 
     * @param comport
     *            int
     * @return boolean
     */
    public static boolean isUsableComport(int comport)
    {
        // True only when the port opens. A failed close still counts as usable.
        ComSerialPort serialPort = new ComSerialPort();
        try {
            serialPort.open(new ComProperty("COM" + comport));
            try {
                serialPort.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogObjs.errorsLog().log("Cannot close COM port: " + comport); 
            }
            return true;
        } catch (DasError e) {
            e.printStackTrace();
        }
        return false;
    }

}
