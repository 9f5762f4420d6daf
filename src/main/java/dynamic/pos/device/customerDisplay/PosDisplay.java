/*
 * Drives one serial customer display. open builds the serial port from a port number and baud
 * rate. showLine1 and showLine2 then send the text for one line, framed by the control bytes of
 * the configured type, and close releases the port. The type char decides both the framing in
 * showLine and whether two lines are shown. For the custom type, the framing comes from the two
 * custom command options, read once when the object is built. open must succeed before any show
 * call, because writes go straight to the port.
 */
package dynamic.pos.device.customerDisplay;

import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.io.IOException;

public class PosDisplay {

  /**
   * Type codes stored as a single char in the display type option; CustomerDisplay.getTypeFill
   * offers some of them for selection.
   */
  public final static char PS_DISPLAY_NONE = '0';
  public final static char PS_DISPLAY_STANDARD1 = '1';
  public final static char PS_DISPLAY_STANDARD2 = '2';

  public final static char PS_DISPLAY_PD3000 = '7';
  public final static char PS_DISPLAY_PD2200 = '3';
  public final static char PS_DISPLAY_POS7300 = '9';
  public final static char PS_DISPLAY_CUSTOM = '4';
  public final static char PS_DISPLAY_ICD2002 = '5';
  public final static char PS_DISPLAY_GY1008L = '6';
  public final static char PS_DISPLAY_VIC_WD202 = '8';

  private char _type;
  private int _comport;
  private int _boudrate;

  public String toString() {
    return "POSDisplay COM port: " + _comport + " Type: " + _type;
  }

  public PosDisplay(final char cDisplayType, final int comport, final int boudrate) {
    _type = cDisplayType;
    _comport = comport;
    _boudrate = boudrate;
    // The custom commands are parsed here with width 20, so later edits to those options need a
    // new PosDisplay.
    _customCommandLine1 = new CustomDisplayCmd(CustomerDisplay.commandString1().getTrim(),
      20);
    _customCommandLine2 = new CustomDisplayCmd(CustomerDisplay.commandString2().getTrim(),
      20);
  }

  public boolean isDisplay2Lines() {
    return _type == PS_DISPLAY_STANDARD2 || _type == PS_DISPLAY_PD2200 ||
        _type == PS_DISPLAY_POS7300 || _type == PS_DISPLAY_ICD2002
        || _type == PS_DISPLAY_VIC_WD202
        || _type == PS_DISPLAY_CUSTOM &&
        !Str.empty(CustomerDisplay.commandString2().getTrim());
  }

  public void showLine1(String line1) throws DasError {
    showLine(line1, 1);
  }

  public void showLine(String msg, int lineNo) throws DasError {
    try {
      // Each case writes its type's fixed control bytes along with the message. Any IOException
      // from the port is rethrown as a DasError.
      switch (_type) {
        case PS_DISPLAY_STANDARD1:
          if (lineNo == 1) {
            // When the message matches the welcome text, as it does from reset, an extra fixed
            // byte sequence is sent first.
            if (msg.trim().equals(CustomerDisplay.welcome().getTrim())) {
              write(new byte[] {
                    27, 72, 0 });
            }
            write(Str.exact(msg, 20));
          }
          break;
        case PS_DISPLAY_CUSTOM:
          if (lineNo == 1) {
            write(_customCommandLine1.getPrefix());
            // With an empty prefix and postfix only the text goes out, because write(String) skips
            // empty strings.
            write(Str.exact(msg, _customCommandLine1.charsPerLine()));
            write(_customCommandLine1.getPostfix());
          }
          else {
            write(_customCommandLine2.getPrefix());
            write(Str.exact(msg, _customCommandLine2.charsPerLine()));
            write(_customCommandLine2.getPostfix());
          }
          break;

        case PS_DISPLAY_ICD2002:
          if (lineNo == 1) {
            write(new byte[] {
                  27, 85 });
            write(Str.exact(msg, 20));
          }
          else {
            write(new byte[] {
                  27, 68 });
            write(Str.exact(msg, 20));
          }
          break;

        case PS_DISPLAY_PD3000:
          if (lineNo == 1) {
            write(new byte[] {
                  0x11, 0x1f, 13 });
            write(msg);
            write(new byte[] {
                  13, 10, 20 });
          }
          else {
            write(new byte[] {
                  13 });
            write(Str.exact(msg, 19));
          }
          break;

        case PS_DISPLAY_VIC_WD202:
          //this display works the other way round to other POS displays
          //- on highest line you write line2, on lowest line1
          if (lineNo == 2) {
            //write line1
            write(new byte[] {
                  0x1B, 0x5B, 0x41, 0x0D });
            write(Str.exact(msg, 20) );
          }
          else {
            write(new byte[] {
                  0x1B, 0x5B, 0x42, 0x0D });
            write(Str.exact(msg, 20) );
          }

          TraceLog.log("showLine " + lineNo + ": " +
                       Str.exact(msg, 20) +"//");
          break;
        case PS_DISPLAY_POS7300:
          if (lineNo == 1) {
            write(new byte[] {
                  27, 70, 65});
            write(msg);
            write( new byte[]{13});
          }
          else {
            write(new byte[] {
                  27, 70, 66});
            write(msg);
            write( new byte[]{13});
          }
          break;
        // Reached by every type without its own case, including PS_DISPLAY_NONE,
        // PS_DISPLAY_STANDARD2, PS_DISPLAY_PD2200 and PS_DISPLAY_GY1008L. The text is sent unsized
        // and ended with byte 13.
        default:

          if (lineNo == 1) {
            write(new byte[] {
                  27, 81, 65});
            write(msg);
            write( new byte[]{13});
          }
          else {
            write(new byte[] {
                  27, 81, 66});
            write(msg);
            write( new byte[]{13});
          }
          break;
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new DasError(ex);
    }

  }

  private ComSerialPort _serialPort;
  private CustomDisplayCmd _customCommandLine1;
  private CustomDisplayCmd _customCommandLine2;

  /**
   * write
   *
   * @param bb byte[]
   * 
   */
  private void write(byte[] bb) throws IOException {
    // _serialPort is null before open succeeds and again after close, so writes are valid only
    // between the two.
    _serialPort.write(bb);
  }

  /**
   * write
   *
   * @param line String
   * 
   */
  private void write(String line) throws IOException {
    if (line.length() > 0) {
      // getBytes uses the platform default charset.
      write(line.getBytes());
    }
  }

  /**
   * showLine2
   *
   * @param line2 String
   * @throws DasError
   * 
   */
  public void showLine2(String line2) throws DasError {
    showLine(line2, 2);
  }

  /**
   * open
   *
   * @return boolean
   * @throws DasError
   * 
   */
  public boolean open() throws DasError {
    _serialPort = new ComSerialPort();

    // The port name is built from the number: comport 3 gives "COM3".
    ComProperty prop = new ComProperty("COM" + _comport);
    prop.setBaudrate(_boudrate);
    _serialPort.open(prop);

    // Returns true whenever open returns; a failure shows only as the exception.
    return true;
  }

  /**
   * close
   *
   * 
   * @throws DasError
   */
  public void close() throws DasError {
    // Closing a display that was never opened, or is already closed, does nothing.
    if (_serialPort == null) {
      return;
    }
    try {
      _serialPort.close();
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new DasError(ex);
    }
    // Cleared only after close succeeds.
    _serialPort = null;
  }

}
