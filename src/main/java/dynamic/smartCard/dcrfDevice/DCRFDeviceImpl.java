/*
 * Drives a contactless card reader through the native dcrf32 library loaded with JNA. open()
 * initialises the port and keeps the returned handle, which every later native call needs, so
 * open() must run before selectCard(), saySound() or close(). selectCard() polls for a card, turns
 * its serial bytes into an upper-case hex card number and reports a card only when it differs from
 * the last one or more than a second has passed. close() halts the card and then releases the
 * port.
 */
package dynamic.smartCard.dcrfDevice;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.win32.StdCallLibrary;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.smartCard.SmartCardReaderAbstract;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.tools.LogObjs;
import dynamic.utilities.Str;

import java.util.Collections;

/**
 * 大成读卡器 驱动
 *
 */
public class DCRFDeviceImpl extends SmartCardReaderAbstract {
    /**
     * Port descriptor from dc_init; a negative value means the open failed.
     */
    private int _handle;
    private int _port;
    /**
     * Baud rate used by the constructors that take no rate.
     */
    private int _rate = 115200;

    public DCRFDeviceImpl(int port, int rate) {
        super("com" + port, rate);
        _port = port;
        _rate = rate;
    }

    public DCRFDeviceImpl(int port) {
        super("com" + port);
        _port = port;
    }

    public DCRFDeviceImpl() {
        // Port 100 is the USB port in the dc_init port range.
        this(100);
    }

    public DCRFDeviceImpl(String comport) {
        super(comport);
        // Takes every character after the first three as the port number, e.g. "COM3" gives 3; a
        // non-numeric tail throws NumberFormatException.
        _port = Integer.parseInt(comport.toLowerCase().substring(3));
    }

    public void close() {
        // Puts the card into HALT state before the port descriptor is closed.
        CardLibrary.rd.dc_halt(_handle);
        CardLibrary.rd.dc_exit(_handle);
    }

    public void open() throws DasError {
        int port = _port;
        // Port numbers below 1 fall back to 100 (USB), so port 0 is never passed to dc_init from
        // here.
        if (_port < 1) port = 100;
        try {
            _handle = CardLibrary.rd.dc_init((short) port, _rate);
            // This DasError is caught by the handler below, so a negative handle is also logged
            // and rethrown as a fresh DasError.
            if (_handle < 0) throw new DasError(new ErrorItemID(0, "_Open Card Fail"));
        } catch (Throwable e) {
            LogObjs.errorsLog().logException(e);
            throw new DasError(new ErrorItemID(0, "_Open Card Fail"));
        }
    }

    private String _prvCardNo = "";
    private long _prvTime = 0L;
    /**
     * Static, so the one-second window is the same for every instance.
     */
    private static long MIN_PERIOD = 1000;//1秒

    public boolean selectCard() {
        try {
            // Only the first 8 bytes are read by byteToLong.
            byte snr[] = new byte[10];
            int st = CardLibrary.rd.dc_card(_handle, (short) 0, snr);
            // A status of 0 means a card was found; any other value reports no card.
            if (st != 0) return false;
            // Bytes are little-endian, e.g. {0x1A, 0x2B, 0, ...} gives 0x2B1A and "2B1A"; leading
            // zeros are dropped.
            _cardNo = Long.toHexString(byteToLong(snr)).toUpperCase();

            // The timestamp is refreshed on every read, so a card held on the reader with polls
            // under a second apart keeps returning false after the first true.
            if (!Str.empty(_prvCardNo) && _prvCardNo.equalsIgnoreCase(_cardNo) && (System.currentTimeMillis() - _prvTime) < MIN_PERIOD) {//卡片没变且未超最小时间
                _prvCardNo = _cardNo;
                _prvTime = System.currentTimeMillis();
                return false;
            } else {
                _prvCardNo = _cardNo;
                _prvTime = System.currentTimeMillis();
                return true;
            }

        } catch (Exception e) {
            // Any exception is reported as "no card" rather than propagated.
            return false;
        }
    }

    public void onReaderClose() {
    }

    public void onReaderOpen() {
    }

    public void onReaderSelectCard(boolean isNewCard) {
        // 20 units of 0.01 s give a 0.2 s beep.
        if (isNewCard) this.saySound(20);
    }

    public void setTime(int hour, int min, int sec) {
    }

    public void setTimeByTimeStr(String strDate, String strTime) {
    }

    public void deselect(boolean isNewCard) {
    }

    public java.lang.String getSelectedCardNo() {
        return super.getSelectedCardNo();
    }

    public boolean rdCommand(int command, byte[] param) throws Exception {
        return false;
    }

    public void saySound(int duration) {
        short ctime = 20;
        // Durations of 32767 or more fall back to 20.
        if (duration < 32767) ctime = (short) duration;
        CardLibrary.rd.dc_beep(_handle, ctime);
    }

    /**
     * rd is created once, when the interface is first used, and all instances share it.
     */
    public static interface CardLibrary extends StdCallLibrary {
        // stdcall only where JNA has it (Windows); elsewhere (the stand-in in stubs/dcrf32) the C convention
        CardLibrary rd = Native.loadLibrary("dcrf32", CardLibrary.class, Collections.singletonMap(
                Library.OPTION_CALLING_CONVENTION, Platform.isWindows() ? STDCALL_CONVENTION : Function.C_CONVENTION));

        /*
    功能：端口初始化
    dcrftest：端口描述符
    port：端口号
    ，范围：0~4,100(USB口)
    baudrate：选择串口波特率
    ,取值范围：9600,19200,38400,57600,115200
    */
        public int dc_init(short port, int baudrate);

		    /*
		    功能：关闭端口
    dcrftest：端口描述符
		    */

        public short dc_exit(int dcrftest);

		    /*
		    功能：声音长度
		    dcrftest：端口描述符
		    N :每0.01秒
		    */

        public short dc_beep(int dcrftest, short N);

		    /*
		     功能：加载密码
		     dcrftest：端口描述符
		     _Sec: 密码加载扇区
		     _Mode: 密码模式 0为A密码,4为B密码
		     _SKey: 密码,ASCII码
		  */

        public short dc_load_key_hex(int dcrftest, short _Sec, short _Mode, String _SKey);

	    /*
	    功能：寻卡
    dcrftest：端口描述符
    _Mode：寻卡方式
		0x26　寻未在休眠状态的卡
		
		0x52　寻所有的卡
    0x25：用于要在当前的区域稍后操作，只支持到大容量的卡，14443-A 卡可选。
	  snr（8byte）: 返回2~9字节为卡片序列号
	  消息代码:
	  0为成功
	  非0 为失败
	    */

        public short dc_card(int dcrftest, short _Mode, byte snr[]);

	    /*
	    功能：卡认证
    dcrftest：端口描述符
    _Mode：密码模式
	    0x0	读卡密码
	    0x1	写卡密码
	    _Addr：扇区
	    
should be 0.
  消息代码:
	    0：成功
	    非零表示失败
*/

        public short dc_authentication(int dcrftest, short _Mode, short _Addr);

		    /*
		    功能：读卡指令
    dcrftest：端口描述符
    _Adr: 块地址
	    0~63
	    _Data: 返回16字节块数据
	    
*/

        public short dc_read_hex(int dcrftest, short _Adr, byte _Data[]);

		    /*
		    功能：写卡指令
    dcrftest：端口描述符
    _Adr: 块地址
	    0~63
	    _Data: 返回字块数据，16字节
	    
*/

        public short dc_write_hex(int dcrftest, short _Adr, String _Data);

		    /*
		    功能：中止对射频卡的操作
    dcrftest：端口描述符
	    调用该函数后射频卡进入HALT状态.
*/

        public short dc_halt(int dcrftest);
    }


    /**
     * Needs at least 8 bytes; fewer throws ArrayIndexOutOfBoundsException.
     */
    public static long byteToLong(byte[] b) {
        long s = 0;
        long s0 = b[0] & 0xff;// 最低位
        long s1 = b[1] & 0xff;
        long s2 = b[2] & 0xff;
        long s3 = b[3] & 0xff;
        long s4 = b[4] & 0xff;
        long s5 = b[5] & 0xff;
        long s6 = b[6] & 0xff;
        long s7 = b[7] & 0xff;

        // s0不变
        s1 <<= 8;
        s2 <<= 16;
        s3 <<= 24;
        s4 <<= 8 * 4;
        s5 <<= 8 * 5;
        s6 <<= 8 * 6;
        s7 <<= 8 * 7;
        // The shifted bytes occupy separate bit ranges, so OR joins them without carries.
        s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
        return s;
    }

    /**
     * Manual check: opens the USB port, polls for 30 seconds, then beeps and logs each card
     * reported as new.
     */
    public static void main(String[] args) throws Exception {
        DCRFDeviceImpl device = new DCRFDeviceImpl(100);
        device.open();
        long startTime = System.currentTimeMillis();
        // Busy loop with no sleep between polls.
        while ((System.currentTimeMillis() - startTime) < 30000) {//30秒
            if (device.selectCard()) {
                device.onReaderSelectCard(true);
                LogObjs.consoleLogOnly().log("id:" + device.getSelectedCardNo());
                GUITestingTools.testSay("LoginID: " + device.getSelectedCardNo());
            }
        }
        // Not reached if an exception escapes the loop, leaving the port open.
        device.close();
    }

}
