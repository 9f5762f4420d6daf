/*
 * Keeps a single static customer display object and defines the display settings as profile
 * options. openPort builds a PosDisplay from the current type, port and baud options and stores it
 * only if open succeeds. showLine and reset write through that stored object and do nothing while
 * none is stored, and closePort clears it. The option accessors also build the settings tab and
 * read the profile again on each call, so option edits take effect at the next openPort.
 */
package dynamic.pos.device.customerDisplay;

import dynamic.captions.CapSY2A;
import dynamic.comUtilities.COMUtilities;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

public class CustomerDisplay {

  /**
   * Null means no display is open. isPortOpen and showLine rely on this, so the field is set only
   * after a successful open and cleared only after a successful close.
   */
  private static PosDisplay _displayObj;

  /**
   * isPortOpen
   *
   * @return boolean
   */
  public static boolean isPortOpen() {
    return _displayObj != null;
  }

  /**
   * closePort
   */
  public static void closePort() {
    if (isPortOpen()) {
      try {
        _displayObj.close();
        LogObjs.debugLog().log("Closed display port " + _displayObj);
        // Cleared only when close succeeds; if close throws, the object stays and isPortOpen still
        // returns true.
        _displayObj = null;
      }
      catch (DasError e) {
        LogObjs.errorsLog().log("Failed to close port: " + e.getMessage());
      }
    }
  }

  /**
   * openPort
   */
  public static void openPort() {
    // Opening again logs and closes the earlier display before opening the new one.
    if (_displayObj != null) {
      LogObjs.errorsLog().log("Attempting to open a port which is already open: " + _displayObj);
      closePort();
    }
    try {
      // The new PosDisplay reads the type, port, baud and custom command options at this moment.
      PosDisplay displayObj = createPosDisplay();
      displayObj.open();
      //exception not thrown, keep the opened display
      _displayObj = displayObj;
    }
    catch (DasError e) {
      LogObjs.errorsLog().log("Failed to open port");
    }

  }

  /**
   * test
   *
   * @param args String[]
   */
  public static void main(String[] args) {

    TraceLog.log("Baudrate:" + (CustomerDisplay.baudrate().getInt()));
  }

  /**
   * isUsableComport_Display
   *
   * @return boolean
   */
  public static boolean isUsableComport_Display() {
    return COMUtilities.isUsableComport(comport().getInt());
  }

  /*
   * commandString1
   */
  public static OptVarInternal commandString1() {
    return new OptVarProfile("POS_DISPLAY",
                             "CUSTOM COMMAND Line 1",
                             "",
                             new SpecString("CUSTOM", "_Command",
                                            40));
  }

  /*
   * commandString2
   */
  public static OptVarInternal commandString2() {
    return new OptVarProfile("POS_DISPLAY",
                             "CUSTOM COMMAND Line 2",
                             "",
                             new SpecString("CUSTOM", "_Command",
                                            40));
  }

  /*
   * deviceType
   */
  public static OptVarInternal deviceType() {
    // Defaults to PS_DISPLAY_NONE; the stored char selects the case in PosDisplay.showLine.
    return new OptVarProfile("POS_DISPLY",
                             "TYPE",
                             "" + PosDisplay.PS_DISPLAY_NONE,
                             new SpecChar("TYPE", "_Type"));
  }

  /*
   * companyID
   */
  public static OptVarInternal companyID() {
    return new OptVarProfile("POS_DISPLY",
                             "SHORTNAME",
                             "Company ID",
                             new SpecString("SHORTNAME", "_Short Name", 20));
  }

  /*
   * welcome
   */
  public static OptVarInternal welcome() {
    return new OptVarProfile("POS_DISPLY",
                             "WELCOME",
                             "WELCOME",
                             new SpecString("SHORTNAME", "_Welcome", 20));
  }

  /*
   * comport
   */
  public static OptVarInternal comport() {
    // Defaults to 1; PosDisplay turns the number into a port name by prefixing "COM".
    return new OptVarProfile("POS_DISPLAY",
                             "PORT",
                             "1",
                             new SpecInteger("Comport", "_Comport",
                                             2));
  }

  /**
   * reset
   *
   * @throws DasError
   * 
   */
  public static void reset() throws DasError {
    showLine(welcome().getTrim(), companyID().getTrim(), welcome().getTrim());
  }

  /**
   * showLine
   *
   * @param messageIf1Line String
   * @param line1 String
   * @param line2 String
   * @throws DasError
   * 
   */
  public static void showLine(final String messageIf1Line, final String line1,
                              final String line2) throws DasError {
    // Having no open display is not an error: the call returns without writing.
    if (_displayObj == null) {
      return;
    }

    PosDisplay display = _displayObj;

    try {
      try {
        // Whether one or two lines are written depends on the display type; see
        // PosDisplay.isDisplay2Lines.
        if (display.isDisplay2Lines()) {
          display.showLine1(line1);
          display.showLine2(line2);
        }
        else {
          display.showLine1(messageIf1Line);
        }
      }
      catch (DasError ex) {
        // The failure is logged and rethrown to the caller, but the stored display is not cleared.
        LogObjs.errorsLog().log("cannot write line. Display disabled. Message: " + ex.getMessage());
        throw ex;
      }
    }
    catch (Throwable e) {
      throw e;
    }
  }

  /**
   * createPosDisplay
   *
   * @return PosDisplay
   */
  private static PosDisplay createPosDisplay() {
    return new PosDisplay(deviceType().getChar(), comport().getInt(),
                          baudrate().getInt());
  }

  /**
   * optVarsTab
   *
   * @return OptVarsEditTab
   */
  public static OptVarsEditTab optVarsTab() {
    // Adds the display options to one settings tab: the type and baud rate are chosen from fixed
    // lists and the port from the COM port list.
    OptVarsEditTab oet = new OptVarsEditTab(CapSY2A.PoleDisplay);

    oet.appendEdit(companyID());
    oet.appendEdit(welcome());

    oet.appendCombo(deviceType(), getTypeFill());
    COMUtilities.appendComboCOMPort(oet, comport());

    oet.appendEdit(commandString1());
    oet.appendEdit(commandString2());

    oet.appendCombo(baudrate(), COMUtilities.getBaudrateFill());
    return oet;
  }

  /**
   * baudrate
   *
   * @return OptVarInternal
   */
  private static OptVarInternal baudrate() {
    // Defaults to 9600 and is offered on the settings tab through the baud rate list.
    return new OptVarProfile("POS_DISPLAY",
                             "Baudrate",
                             9600,
                             new SpecInteger("Baudrate", "_Baudrate", 8));
  }

  /**
   * getTypeFill
   *
   * @return Fill
   */
  public static Fill getTypeFill() {
    // Only three type codes are offered here: PS_DISPLAY_NONE, PS_DISPLAY_VIC_WD202 and
    // PS_DISPLAY_CUSTOM.
    Fill ret = new Fill();
    ret.addFillItem("PO120No Display", PosDisplay.PS_DISPLAY_NONE);
    ret.addFillItem("_uCOM WD202",
                    PosDisplay.PS_DISPLAY_VIC_WD202);
    ret.addFillItem("000Custom", PosDisplay.PS_DISPLAY_CUSTOM);
    return ret;
  }
}
