/*
 * Opens a cash drawer by sending a type-specific command to a serial port or to an LPT device
 * file. ejectDrawer reads the drawer type and port options and refreshes the custom command when
 * needed. It then calls eject, which looks the type up in a fixed table and routes by port name to
 * ejectCom or ejectLPT. The same table supplies the type list on the settings tab. The option
 * accessors return fresh profile-backed values on each call.
 */
package dynamic.pos.device.drawer;

import dynamic.captions.CapPO;
import dynamic.comUtilities.COMUtilities;
import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItem;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.FileWriter;

public class Drawer {

  /**
   * eject compares the port name with these to choose parallel output; any other name goes to the
   * serial path.
   */
  static final String DEVICE_LPT1 = "LPT1";
  static final String DEVICE_LPT2 = "LPT2";
  static final String DEVICE_COM = "COM";

  /**
   * Type codes stored in the drawer type option. TYPE_NONE has no table entry and means no drawer.
   */
  public final static char TYPE_NONE = '0';
  public final static char TYPE_PRINTER = 'P';
  public final static char TYPE_COMA = 'A';
  public final static char TYPE_COMB = 'B';
  public final static char TYPE_CR300 = 'C';
  public final static char TYPE_CUSTOM = 'Z';
  public final static char TYPE_SP5002 = 'S';

  public static void main(String[] args) {
    try {
      Drawer.eject(Drawer.TYPE_CR300, new ComProperty("COM1"));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Searched by getDrawerType and listed, in this order after None, by getDrawerTypeFill. The
   * custom entry is a single shared DrawerTypeCustom whose command stays null until
   * setCustomDrawerEjectCommand fills it.
   */
  static final DrawerType[] _drawers = new DrawerType[]{
    createDrawerType(TYPE_PRINTER, "_Print Connect A", new byte[]{27, 112, 0, 10,
		40}),
    createDrawerType(TYPE_SP5002, "_Print Connect B", new byte[]{27, 7, 5, 5, 28}),
    createDrawerType(TYPE_COMA, "_PC Connected Type A", new byte[]{27, 112, 0}),
    createDrawerType(TYPE_COMB, "_PC Connected Type B", Str.replicate("\0", 60)),
    createDrawerType(TYPE_CR300, "_CR3000/TSP 100", new byte[]{7}),
    new DrawerTypeCustom()};

  /**
   * eject
   *
   * @param type char
   * @param comProperty ComProperty
   * @throws Exception
   */
  public static void eject(char type, ComProperty comProperty) throws Exception {

    // TYPE_NONE, and any char not in the table, fail here with a DasError.
    DrawerType drawerType = Drawer.getDrawerType(type);
    if (drawerType == null) {
      throw new DasError(new ErrorItem(0, "Drawer type not found", "Drawer type not found"));
    }
    eject(comProperty, drawerType);
  }

  /**
   * eject
   *
   * @param comProperty ComProperty
   * @param drawerType DrawerType
   * @throws Exception
   */
  public static void eject(ComProperty comProperty, DrawerType drawerType) throws Exception {

    TestLog.log(drawerType.getCaptionID() + drawerType.getCommand());

    // The custom entry has a null command until one is set; that case fails here with the type's
    // caption as detail.
    if (drawerType.getCommand() == null) {
      throw new DasError(new ErrorItem(0, "Eject Command not define", "Eject Command not define"),
        Captions.getCaption(drawerType.getCaptionID()));
    }
    // Routing depends on the port name string: exactly "LPT1" or "LPT2" writes to the device file,
    // and anything else is opened as a serial port.
    if (comProperty.getComport().equals(Drawer.DEVICE_LPT1) ||
        comProperty.getComport().equals(Drawer.DEVICE_LPT2)) {
      Drawer.ejectLPT(drawerType, comProperty.getComport());
    }
    else {
      Drawer.ejectCom(drawerType, comProperty);
    }
  }

  /**
   * setCustomDrawerEjectCommand
   *
   * @param commandOptStr String
   */
  public static void setCustomDrawerEjectCommand(String commandOptStr) {
    ((DrawerTypeCustom) Drawer.getDrawerType(Drawer.TYPE_CUSTOM)).setCommandByOptString(
      commandOptStr);
  }

  /**
   * getDrawerTypeFill
   *
   * @return Fill
   */
  public static Fill getDrawerTypeFill() {

    // None is added by hand first because the table has no entry for it; one item per table entry
    // follows.
    final DrawerType[] drawers = Drawer.getDrawerTypes();
    Fill f = new Fill();
    f.add(new FillItem(Cap00.None, TYPE_NONE));
    for (int i = 0; i < drawers.length; i++) {
      DrawerType dt = drawers[i];
      f.add(new FillItem(dt.getCaptionID(), dt.getType()));
    }
    return f;
  }

  /**
   * getDrawerTypes
   *
   * @return DrawerType[]
   */
  public static DrawerType[] getDrawerTypes() {
    return _drawers;
  }

// PRIVATE--------------------

  /**
   * createDrawerType
   *
   * @param type char
   * @param captionID String
   * @param command byte[]
   * @return DrawerType
   */
  private static DrawerType createDrawerType(final char type, final String captionID,
                                             byte[] command) {
    // The byte array becomes a String through the platform default charset; ejectLPT turns it back
    // into bytes with getBytes.
    return createDrawerType(type, captionID, new String(command));
  }

  /**
   * createDrawerType
   *
   * @param type char
   * @param captionID String
   * @param command String
   * @return DrawerType
   */
  private static DrawerType createDrawerType(final char type, final String captionID,
                                             final String command) {
    return new DrawerType() {
      public String getCaptionID() {
        return captionID;
      }

      public char getType() {
        return type;
      }

      public String getCommand() {
        return command;
      }
    };
  }

  /**
   * getDrawerType
   *
   * @param type char
   * @return DrawerType
   */
  private static DrawerType getDrawerType(char type) {
    // Linear scan that returns the first entry with a matching type char, or null if none matches.
    final DrawerType[] drawers = Drawer.getDrawerTypes();
    for (int i = 0; i < drawers.length; i++) {
      if (drawers[i].getType() == type) {
        return drawers[i];
      }
    }
    return null;
  }

  /**
   * ejectCom
   *
   * @param drawerType DrawerType
   * @param comProperty ComProperty
   * @throws Exception
   */
  private static void ejectCom(DrawerType drawerType, ComProperty comProperty) throws Exception {
    ComSerialPort com = new ComSerialPort();

    // TYPE_CR300 forces 9600 baud, 8 data bits, parity 0 and 2 stop bits, overwriting those values
    // in the caller's ComProperty.
    if (drawerType.getType() == Drawer.TYPE_CR300) {
      comProperty.setBaudrate(9600);
      comProperty.setDataBits(8);
      comProperty.setParity(0);
      comProperty.setStopBits(2);
    }

    // Opened before the try, so a failed open is never followed by close. Once the port is open,
    // the finally block closes it even if the write throws.
    com.open(comProperty);

    try {
      com.write(drawerType.getCommand());
    }
    finally {
      com.close();
    }
  }

  /**
   * ejectLPT
   *
   * @param drawerType DrawerType
   * @param port String
   * @throws Exception
   */
  private static void ejectLPT(DrawerType drawerType, String port) throws
      Exception {
    FileWriter out = null;
    try {
      out = new FileWriter(port);
      final byte[] command = drawerType.getCommand().getBytes();
      for (byte c : command) {
        out.write(c);
      }
    }
    finally {
      // out stays null if the FileWriter could not be created, and close is then skipped.
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * optVarsTab
   *
   * @return OptVarsEditTab
   */
  public static OptVarsEditTab optVarsTab() {
    OptVarsEditTab oet = new OptVarsEditTab(CapPO.Drawer);
    oet.appendCombo(drawerType(), Drawer.getDrawerTypeFill());

    //COM ports plus the LPT devices (negative values)
    Fill devices = COMUtilities.getComportFill(Drawer.comport().getInt(), false);
    devices.addFillItem("_LPT1", -1);
    devices.addFillItem("_LPT2", -2);
    oet.appendCombo(Drawer.comport(), devices);

    oet.appendEdit(drawerCommand());

    return oet;
  }

  public static OptVarInternal drawerType() {
    // Defaults to TYPE_NONE, so a fresh profile ejects nothing.
    return new OptVarProfile("DRAWER", "TYPE", "" + Drawer.TYPE_NONE,
                             new SpecChar("TYPE", CapPO.Drawer_Type));
  }

  public static OptVarInternal drawerCommand() {
    // Raw text in the code format parsed by DrawerTypeCustom.toComCommandString; read only when
    // the type is TYPE_CUSTOM.
    return new OptVarProfile("DRAWER", "CUSTOM COMMAND", "",
                             new SpecString("CUSTOM", new CapItem("PO000", "Command",
          "設置指令"), 40));
  }

  public static OptVarInternal comport() {
    SpecInteger spec = new SpecInteger("Comport", CapPO.Drawer_Port, 2);
    // Needed so the -1 and -2 LPT choices can be stored.
    spec._allowNegative = true;
    return new OptVarProfile("DRAWER",
                             "PORT",
                             "1",
                             spec);
  }

  /**
   * ejectDrawer
   *
   * @throws Exception
   */
  public static void ejectDrawer() throws Exception {
    if (Drawer.drawerType().getChar() == Drawer.TYPE_NONE) {
      TestLog.log("Not Drawer");
      return;
    }
    // The custom command is re-read from the profile on every custom eject, so option edits apply
    // without a restart.
    if (Drawer.drawerType().getChar() == Drawer.TYPE_CUSTOM) {
      Drawer.setCustomDrawerEjectCommand(Drawer.drawerCommand().getTrim());
    }

    // Port -2 gives "LPT" + 2 = "LPT2", which eject matches to DEVICE_LPT2; port 3 goes through
    // ComProperty(int) to the serial path.
    boolean isUseLPT = Drawer.comport().getInt() < 0;
    if (isUseLPT) {
      Drawer.eject(Drawer.drawerType().getChar(),
                   new ComProperty("LPT" + Math.abs(Drawer.comport().getInt())));
    }
    else {
      Drawer.eject(Drawer.drawerType().getChar(),
                   new ComProperty(Drawer.comport().getInt()));

    }
  }

  public static boolean isUseDrawer() {
    // Requires both a non-zero port and a type other than TYPE_NONE, whereas ejectDrawer checks
    // only the type.
    return Drawer.comport().getInt() != 0 &&
        Drawer.drawerType().getChar() != Drawer.TYPE_NONE;
  }
}
