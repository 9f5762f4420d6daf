/*
 * Lists and probes serial ports through the RXTX gnu.io library and builds the choice lists used
 * by option tabs. getComPorts names the serial ports and getComPortsFill turns each name into a
 * caption and a number. getComportFill adds None, an optional emulator and the saved port before
 * those ports. findOpenComports and isUsableComport instead test ports by opening and closing
 * them, so ports held elsewhere are left out or reported unusable.
 */
package dynamic.comUtilities;

import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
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
import java.util.List;

import gnu.io.CommPortIdentifier;

public class COMUtilities {

	public static void main(String[] args) {
		TestLog.logArray("COM ports for use", findOpenComports());
		TraceLog.logArray("COMS", getComPorts());
		Fill fill = getComPortsFill(true);
		for (FillItem item : fill) {
			TraceLog.log(item.getCaption() + " => " + item.getInt());
		}
	}

	/**
	 * Keeps serial ports only, sorted as text, so "COM10" comes before "COM2".
	 */
	public static String[] getComPorts() {
		ArrayList<String> comList = new ArrayList<String>();

		Enumeration<?> comm = CommPortIdentifier.getPortIdentifiers();
		CommPortIdentifier comx;

		while (comm.hasMoreElements()) {

			comx = (CommPortIdentifier) comm.nextElement();

			if (comx.getPortType() == CommPortIdentifier.PORT_SERIAL) {

				comList.add(comx.getName());
			}
		}

		Collections.sort(comList);
		return ArrayUtilities.listToArray(comList);
	}

	/**
	 * Each item's value is the name after its first three characters, e.g. "COM3" gives caption
	 * "_COM3" and value "3"; with showOpenStatus a port whose open throws DasError gets the in-use
	 * caption appended.
	 */
	public static Fill getComPortsFill(boolean showOpenStatus) {
		Fill fill = new Fill();
		for (String com : getComPorts()) {
			String descrip = com;
			if (showOpenStatus) {
				ComSerialPort port = new ComSerialPort();
				try {
					port.open(new ComProperty(com));
					try {
						port.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (DasError de) {
					descrip = descrip + " (" + Captions.getCaption(Cap00.In_Use) + ")";
				}
			}
			fill.addFillItem("_" + descrip, com.substring("COM".length()));
		}
		return fill;
	}

	public static void appendComboCOMPort(OptVarsEditTab tab, OptVarInternal comportVar) {
		appendComboCOMPort(tab, comportVar, false);
	}

	public static void appendComboCOMPort(OptVarsEditTab tab, OptVarInternal comportVar, boolean enableEmulator) {
		int comport = comportVar.getInt();
		tab.appendCombo(comportVar, getComportFill(comport, enableEmulator));
	}

	public static Fill getBaudrateFill() {
		Fill fill = new Fill();
		fill.addFillItem(2400);
		fill.addFillItem(9600);
		fill.addFillItem(57600);
		fill.addFillItem(38400);
		fill.addFillItem(19200);
		fill.addFillItem(115200);
		return fill;
	}

	/**
	 * Keeps a saved port visible even when absent: saved 7 with COM1 and COM3 present gives None,
	 * COM7 (not existing), COM1, COM3. Ports are listed without being opened.
	 */
	public static Fill getComportFill(int defaultComport, boolean enableEmulator) {
		Fill fill = new Fill();
		fill.addFillItem(Cap00.None, "0");
		if (enableEmulator) {
			fill.addFillItem("_Emulator", "-1");
		}
		Fill portsFill = getComPortsFill(false);
		if (defaultComport > 0) {
			if (portsFill.getItemByValue(defaultComport + "") == null) {
				fill.addFillItem("_COM" + defaultComport + " (not existing)", defaultComport);
			}
		}
		fill.addAll(portsFill);

		return fill;
	}

	/**
	 * Builds its list by opening COM1 to COM20, so busy ports are missing; the emulator entry "-1"
	 * is always added.
	 */
	public static void zappendComboCOMPort(OptVarsEditTab tab, OptVarInternal comportVar) {
		List<Integer> availablePorts = findOpenComports();
		int comport = comportVar.getInt();
		Fill fill = new Fill();
		fill.addFillItem(Cap00.None, "0");
		fill.addFillItem("_Emulator", "-1");
		if (comport > 0) {
			if (!availablePorts.contains(new Integer(comport))) {
				fill.addFillItem("_COM" + comport + " (not existing)", "" + comport);
			}
		}
		for (int port : availablePorts) {
			fill.addFillItem("_COM" + port, "" + port);
		}
		tab.appendCombo(comportVar, fill);
	}

	/**
	 * One ComSerialPort is reused for each try; a port counts as free when open succeeds, even if
	 * closing it then fails.
	 */
	public static List<Integer> findOpenComports() {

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
				ports.add(port_i);
			} catch (DasError e) {

			}
		}
		return ports;
	}

	/**
	 * Returns true as soon as the open succeeds; a failed close is only logged.
	 */
	public static boolean isUsableComport(int comport) {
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
			return false;
		}
	}
}
