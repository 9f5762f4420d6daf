/*
 * Runs a command link to test equipment over a real serial modem or, when the port number is zero
 * or less, over a socket-backed emulator. Commands are text lines framed by a CRLF head, and
 * replies are found by substring search. An outgoing call runs connect, then dial, resetModem and
 * sendToModem, then a handshake byte and a CONN line carrying the local address. An incoming call
 * runs waitConnect, then waitDial and waitRingAndConnect, which in turn uses checkConnect. Every
 * read goes through readBufferData, _autoAnswer picks between a send path that only pauses and one
 * that waits for OK, and each timed wait loop restarts the shared _tick.
 */
package dynamic.comm;

import dynamic.sys.DasError;
import dynamic.sys.TimeTicker;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Title: DasModem
 * </p>
 * <p>
 * Description: 通信协议, 手动/自动模式
 * </p>
 */
@SuppressWarnings("deprecation")
public class DasModem
    {

    /**
     * Placed after S0= in the modem init line; only '1' makes modemAutoAnswer true and selects the
     * send path that pauses instead of waiting for OK, while any other char selects the path that
     * waits for OK.
     */
    protected static final char MODEM_ATS0_0 = '0';
    protected static final char MODEM_ATS0_1 = '1';
    protected static final char CHR_MODEM_ENTER = '\r';

    /**
     * States of _modemStatus as waitRingAndConnect moves through them: READY waits for RING,
     * ANSWERING waits for CONN, and CONNECTED makes isConnect true; hangUp and modemSetReadyStatus
     * set it back to READY.
     */
    protected static final char MODEM_STATUS_READY = '0';
    protected static final char MODEM_STATUS_ANSWERING = '1';
    protected static final char MODEM_STATUS_CONNECTED = '2';
    /**
     * The single byte sendHandshake writes and getHandshake waits for.
     */
    protected static final char MODEM_HAND = 0x03;

    /**
     * Length that readData waits for by default; readFixedString returns once at least this many
     * characters have arrived without an OK among them, or when its 50 seconds are up.
     */
    protected static final int DATA_LEN = 256;

    //system key words
    public static final String COMMAND_HEAD = "\r\n";

    /**
     * Replies are matched with indexOf including the leading CRLF, so a bare RING or OK with no
     * line break in front of it does not match.
     */
    public static final String MODEM_STR_RING = DasModem.COMMAND_HEAD + "RING";
    public static final String MODEM_STR_ACK = DasModem.COMMAND_HEAD + "ACK_OK";
    public static final String MODEM_STR_OK = DasModem.COMMAND_HEAD + "OK";
    public static final String MODEM_STR_CONNECTED = DasModem.COMMAND_HEAD + "CONN";
    public static final String MODEM_STR_NOCARRIER = DasModem.COMMAND_HEAD + "NO CARRIER";

    /**
     * Applied to both port buffers right after open.
     */
    public static final int BUFFER_SIZE = 8192;
    public static final int TIMEOUT_CHECKACK = 5;
    public static final int REPEAT = 3;
    public static final int TEST_JOB_LEN = 21; // padded length of a test job command

    private char _modemStatus;
    /**
     * Seconds that dial sleeps after ATDT in auto-answer mode, where no CONN is checked;
     * initDasModem sets it to 35.
     */
    private int _diaLag; //Modem等待时间
    private int _port;
    private int _baudRate;

    private ComInterface _commPort;
    /**
     * Set, trimmed, by dial or directly by setTelephone; connect, reDial and noModemMode decide
     * from its emptiness whether any dialing happens.
     */
    private String _telephone; //电话号码
    /**
     * Kept so reDial can repeat it; a value starting with '&' is sent as a command of its own
     * before ATDT, any other value is put in front of the number.
     */
    private String _preSendString; //预拨号码

    /**
     * auto answer
     */
    private char _autoAnswer;
    /**
     * Shared timer restarted by sendToModemManual, checkConnect, getHandshake and readFixedString;
     * readBufferData keeps its own ticker so these outer limits are not reset.
     */
    private TimeTicker _tick = new TimeTicker();

    public DasModem(final int port) throws Exception
        {
        // Defaults to 115200 baud.
        this(port, 115200);
        }

    public DasModem(int port, int baudRate) throws Exception
        {
        this._port = port;
        this._baudRate = baudRate;
        // The port is opened before the state is initialised, so if open throws, the constructor
        // throws and no instance is returned.
        open();
        initDasModem();
        }

    public DasModem(ComInterface commPort)
        {
        // Takes a port that is already open; _port stays 0, so useTestMode is true and connect
        // always takes its no-modem branch.
        this._commPort = commPort;
        initDasModem();
        }

    /**
     * open
     *
     * @throws Exception
     */
    private void open() throws Exception
        {
        ComProperty comProperty;
        // Zero or less selects the emulator with a default ComProperty; a higher number opens that
        // serial port at _baudRate.
        if (this._port <= 0)
            { //no modem mode
            comProperty = new ComProperty();
            this._commPort = new ComSerialSocketEmulator();
            }
        else
            { //modem mode
            comProperty = new ComProperty(this._port);
            comProperty.setBaudrate(this._baudRate);
            this._commPort = new ComSerialPort();
            }

        this._commPort.open(comProperty);
        this._commPort.setInputBufferSize(DasModem.BUFFER_SIZE);
        this._commPort.setOutputBufferSize(DasModem.BUFFER_SIZE);
        }

    private void initDasModem()
        {
        // Sets READY, manual answer and a 35-second dial lag; the port itself is not touched.
        this._modemStatus = DasModem.MODEM_STATUS_READY;
        this._autoAnswer = DasModem.MODEM_ATS0_0;
        setDiaLag(35);
        }

    public void setInputBufferSize(final int size)
        {
        this._commPort.setInputBufferSize(size);
        }

    public void setOutputBufferSize(final int size)
        {
        this._commPort.setOutputBufferSize(size);
        }

    public int getInputBufferSize()
        {
        return this._commPort.getInputBufferSize();
        }

    public int getOutputBufferSize()
        {
        return this._commPort.getOutputBufferSize();
        }

    public void setDiaLag(final int time)
        {
        this._diaLag = time;
        }

    public int getDiaLag()
        {
        return this._diaLag;
        }

    /**
     * modem auto answer set
     *
     * @param anser char
     */
    public void setModemAnser(final char anser)
        {
        this._autoAnswer = anser;
        }

    /**
     *
     * @return boolean
     */
    public boolean modemAutoAnswer()
        {
        // Only '1' counts as auto answer; '0', a blank or any other char means manual.
        return this._autoAnswer == DasModem.MODEM_ATS0_1;
        }

    /**
     * get local host address(local ip)
     *
     * @return String
     */
    public String getHostAddress()
        {
        try
            {
            // If the local host cannot be resolved, the loopback text is returned instead, so
            // connect always has an address to send.
            return java.net.InetAddress.getLocalHost().getHostAddress().trim();
            }
        catch (final Exception e)
            {
            return "127.0.0.1";
            }
        }

    /**
     * connect
     *
     * @throws Exception
     */
    public void connect(String telephone) throws Exception
        {

        // The branch is decided by the stored _telephone, not by the argument; with no real port
        // or no stored number, CONN is sent and must be acknowledged with ACK_OK instead of
        // dialing.
        if (this._port <= 0 || Str.empty(this._telephone))
            {
            TestLog.logFurther("No modem mode.");
            //send "CONN" to test equipment
            sendCommandAndAck("CONN", DasModem.MODEM_STR_OK);
            }
        else
            {
            //modem mode
            TestLog.logFurther("Modem mode run.");
            // A false from dial, meaning no CONN arrived in time, becomes a "dial fail!"
            // exception.
            if (!dial(telephone))
                {
                throw new Exception("dial fail!");
                }
            }

        // The handshake byte goes out on both branches before the address line.
        sendHandshake();

        //send misc information to test equipment
            {
            String address = getHostAddress();
            // The CONN line with the address, padded to TEST_JOB_LEN, must also be acknowledged;
            // without ACK_OK, sendDataAndAck throws and connect ends there.
            sendCommandAndAck(Str.padRight("CONN" + address, DasModem.TEST_JOB_LEN),
                    DasModem.MODEM_STR_OK);
            TestLog.logFurther("Test job connect success!");
            }
        this._commPort.flush();
        }

    /**
     * send handshake
     *
     * @throws Exception
     */
    public void sendHandshake() throws Exception
        {
        //send MODEM_HAND(0x03) to dce
        this._commPort.write(new byte[] {DasModem.MODEM_HAND});
        }

    /**
     * wait for an incoming connection
     *
     * @param initString String
     * @throws Exception
     * @return boolean
     */
    public boolean waitConnect(final String initString, final char modemAnswer) throws Exception
        {
        char _modemAnswer = modemAnswer;
        // A blank answer char is treated as '0', that is, manual answer.
        _modemAnswer = _modemAnswer == ' ' ? DasModem.MODEM_ATS0_0 : _modemAnswer;

        waitDial(initString, _modemAnswer);

        // In auto-answer mode the modem picks up by itself and false comes back at once; if
        // already CONNECTED, false also comes back; otherwise the result is that of waiting for
        // RING and CONN.
        if (modemAutoAnswer())
            {
            // auto answer: nothing to wait for here
            }
        else if (isConnect())
            {
            return false;
            }
        else
            {
            if (waitRingAndConnect())
                {
                return true;
                }
            return false;
            }
        return false;
        }

    public void waitDial(final String initString, final char autoAnswer) throws DasError
        {
        TestLog.logFurther("wait dial...");

        // The mode changes here, so every sendToModem call below already follows the new answer
        // setting.
        this._autoAnswer = autoAnswer;
        // Builds one init line with S0 taken from the answer char and the trimmed caller extras
        // appended; for example answer '1' and extras "M0" give AT&FM1E0L0S0=1S7=30S8=1S30=3M0
        // followed by CR.
        String initInternal = "AT&FM1E0L0S0=" + this._autoAnswer + "S7=30S8=1S30=3";
        String moreInitInternal = initString.trim();

        try
            {
            this.sendToModem("ATZ");
            // The init line is written directly and no reply is checked for it, unlike the ATZ
            // before it.
            this._commPort.write(initInternal + moreInitInternal + DasModem.CHR_MODEM_ENTER);
            if (!modemAutoAnswer())
                {
                // In manual mode, ATQ0X4 follows after 2 seconds and its OK is awaited.
                time_WaitEx(2);
                sendToModem("ATQ0X4");
                }
            this._commPort.flush();
            }
        catch (Exception ex)
            {
            throw new DasError(ex);
            }

        // Forces READY only in auto-answer mode; in manual mode the status is left as it is.
        modemSetReadyStatus(true);
        }

    /**
     * resetModem
     *
     * @throws DasError
     * @return boolean
     */
    public boolean resetModem() throws DasError
        {
        try
            {
            this._commPort.flush();
            // Commands run in order and the first one that fails returns false without sending the
            // rest; in manual mode a failure means no OK within the wait, and in auto mode
            // sendToModemAuto always returns true.
            if (modemAutoAnswer())
                {
                if (!sendToModem("ATZ"))
                    {
                    return false;
                    }
                if (!sendToModem("AT&F"))
                    {
                    return false;
                    }
                if (!sendToModem("ATE1"))
                    {
                    return false;
                    }
                if (!sendToModem("ATV1"))
                    {
                    return false;
                    }
                }
            else
                {
                if (!sendToModem("ATZ"))
                    {
                    return false;
                    }
                // The same init as waitDial but with S0=0 fixed and no caller extras.
                if (!sendToModem("AT&FM1E0L0S0=0S7=30S8=1S30=3"))
                    {
                    return false;
                    }
                if (!sendToModem("ATQ0X4"))
                    {
                    return false;
                    }
                }
            }
        catch (Exception ex)
            {
            throw new DasError(ex);
            }

        return true;
        }

    /**
     * Auto/Manual send
     *
     * @param data String
     * @throws Exception
     * @return boolean
     */
    public boolean sendToModem(final String data) throws Exception
        {
        if (modemAutoAnswer())
            {
            return sendToModemAuto(data);
            }
        else
            {
            return sendToModemManual(data);
            }
        }

    public boolean sendToModemAuto(final String data) throws Exception
        {
        // No reply is read; a 2-second pause follows and true is always returned.
        this._commPort.write(data + DasModem.CHR_MODEM_ENTER);

        time_WaitEx(2);
        return true;
        }

    public boolean sendToModemManual(final String data) throws Exception
        {
        String bufferData = "";

        this._commPort.write(data + DasModem.CHR_MODEM_ENTER);

        this._tick.reStart();

        // Commands starting with ATDT, in any case, skip the OK wait and only pause 2 seconds;
        // dial then looks for CONN through checkConnect.
        if (!data.toUpperCase().startsWith("ATDT"))
            {
            // Collects chunks for up to 30 seconds on _tick with 1-second pauses; each
            // readBufferData call can itself block up to 30 seconds, so a silent port can hold
            // this loop for about a minute.
            while (this._tick.getElapseSeconds() <= 30)
                {
                bufferData += readBufferData();
                // Chunks are joined before the search, so an OK split across two reads still
                // matches.
                if (bufferData.indexOf(DasModem.MODEM_STR_OK) != -1)
                    {
                    return true;
                    }
                time_WaitEx(1);
                }
            return false;
            }
        else
            {
            time_WaitEx(2);
            }
        return true;
        }

    public boolean isConnect()
        {
        return this._modemStatus == DasModem.MODEM_STATUS_CONNECTED;
        }

    public boolean checkConnect() throws Exception
        {
        TestLog.logFurther("check connect...");

        String result = "";

        this._tick.reStart();
        // Gathers input for up to 50 seconds, looking for CRLF+CONN in all text read so far; each
        // pass waits inside readBufferData rather than sleeping here.
        while (this._tick.getElapseSeconds() <= 50)
            {
            result += readBufferData();
            if (result.indexOf(DasModem.MODEM_STR_CONNECTED) != -1)
                {
                return true;
                }
            }
        return false;
        }

    public boolean checkRing(final String data)
        {
        return data.indexOf(DasModem.MODEM_STR_RING) != -1;
        }

    public boolean checkNoCarrier(final String data)
        {
        return data.indexOf(DasModem.MODEM_STR_NOCARRIER) != -1;
        }

    /**
     * dial -> checkConnect
     *
     * @param telephone String
     * @throws Exception
     * @return boolean
     */
    public boolean dial(final String telephone, final String preSendString, final char blockSize)
            throws Exception
        {
        TestLog.logFurther("Dial :" + telephone + "\t Pre : " + preSendString);
        // The trimmed number and prefix are stored so reDial can repeat the call.
        this._telephone = telephone.trim();
        this._preSendString = preSendString.trim();

        time_WaitEx(2);

        TestLog.logFurther("Modem answer : " + modemAutoAnswer());

        // A failed reset throws, while a missing CONN later only returns false.
        if (!resetModem())
            {
            throw new Exception("Reset Modem error!");
            }
        // With number 123: an empty prefix sends ATDT123, "&D2" sends &D2 and then ATDT123, and
        // "9," sends ATDT9,123.
        if (Str.empty(preSendString))
            {
            sendToModem("ATDT" + this._telephone);
            }
        else
            {
            if (this._preSendString.startsWith("&"))
                {
                sendToModem(this._preSendString);
                sendToModem("ATDT" + this._telephone);
                }
            else
                {
                sendToModem("ATDT" + this._preSendString + this._telephone);
                }
            }

        // Auto mode sleeps _diaLag seconds (35 by default) and counts the call as connected;
        // manual mode pauses 2 seconds and then requires CONN.
        if (modemAutoAnswer())
            {
            time_WaitEx(this._diaLag);
            }
        else
            {
            time_WaitEx(2);
            if (!checkConnect())
                {
                return false;
                }
            }

        this._commPort.flush();
        return true;
        }

    public boolean dial(final String telephone, final String preSendString) throws Exception
        {
        return dial(telephone, preSendString, ' ');
        }

    public boolean dial(final String telephone) throws Exception
        {
        return dial(telephone, "");
        }

    public boolean reDial(final char blockSize) throws Exception
        {
        // With no stored number there is nothing to redial; the port is flushed and true is
        // returned.
        if (Str.empty(this._telephone))
            {
            this._commPort.flush();
            return true;
            }
        else
            {
            return dial(this._telephone, this._preSendString, blockSize);
            }
        }

    /**
     * hangUp
     *
     * @throws DasError
     */
    public void hangUp() throws DasError
        {
        // Status becomes READY before any I/O, so it stays READY even if the commands below throw.
        this._modemStatus = DasModem.MODEM_STATUS_READY;

        try
            {
            this.time_WaitEx(2);
            this._commPort.flush();
            // Hayes sequence: +++ with pauses on both sides to reach command mode, then ATH to
            // hang up and ATZ to reset; no replies are read.
            this.sendStringRawModem("+++");
            this.time_WaitEx(2);
            this.sendStringRawModem("ATH\r");
            this.time_WaitEx(5);
            this.sendStringRawModem("ATZ\r");
            }
        catch (Exception ex)
            {
            throw new DasError(ex);
            }
        }

    /**
     * sendStringRawModem
     *
     * @param data String
     * @throws Exception
     */
    public void sendStringRawModem(final String data) throws Exception
        {
        sendData(data);
        }

    /**
     * receive handshake
     *
     * @throws Exception
     */
    public void getHandshake() throws Exception
        {
        this._tick.reStart();
        int timeOut = 50;
        // Polls for up to 50 seconds and reads a byte only when one is available; any byte other
        // than the handshake is dropped, and if none arrives in time "no handshake" is thrown.
        while (this._tick.getElapseSeconds() <= timeOut)
            {
            if (this._commPort.getInputStream().available() > 0)
                {
                if (this._commPort.read() == DasModem.MODEM_HAND)
                    {
                    return;
                    }
                }
            }
        throw new Exception("no handshake");
        }

    public void modemSetReadyStatus(final boolean reset)
        {
        // Manual mode leaves the status untouched; in auto mode READY is set when reset is true or
        // the link was CONNECTED.
        if (modemAutoAnswer())
            {
            if (reset || this._modemStatus == DasModem.MODEM_STATUS_CONNECTED)
                {
                this._modemStatus = DasModem.MODEM_STATUS_READY;
                }
            }
        }

    /**
     * readFixedString -> readBufferData
     *
     * @param maxLength int
     * @throws Exception
     * @return String
     */
    public String readFixedString(final int maxLength) throws Exception
        {
        String dataStr = "";
        int timeOut = 50;
        this._tick.reStart();
        // Returns once the collected text reaches maxLength or after 50 seconds with whatever
        // arrived, which may be shorter or empty; chunks are appended whole, so the result can be
        // longer than maxLength.
        while (this._tick.getElapseSeconds() <= timeOut)
            {
            dataStr += readBufferData();
            // Text containing CRLF+OK is discarded and collection starts over, so modem OK replies
            // never reach callers as data.
            if (dataStr.indexOf(DasModem.MODEM_STR_OK) != -1)
                {
                dataStr = "";
                }
            else if (dataStr.length() >= maxLength)
                {
                break;
                }
            }
        TestLog.logFurther(" read Fixed String :" + dataStr);
        return dataStr;
        }

    public boolean waitRingAndConnect() throws Exception
        {
        TestLog.logFurther("wait ring...");

        String data = "";

        //wait ring
        if (this._modemStatus == DasModem.MODEM_STATUS_READY)
            {
            // Reads until RING appears in the collected text; this loop has no overall time limit
            // of its own, only the 30-second waits inside readBufferData.
            do
                {
                data += readBufferData();
                }
            while (Str.empty(data) || !checkRing(data));

            data = "";

            //accept ring
            this._commPort.flush();
            this.sendStringRawModem("ATA\r");
            this._modemStatus = DasModem.MODEM_STATUS_ANSWERING;
            }

        //connect
        if (this._modemStatus == DasModem.MODEM_STATUS_ANSWERING)
            {
            if (checkConnect())
                {
                this._modemStatus = DasModem.MODEM_STATUS_CONNECTED;
                TestLog.logFurther("Connect Success");
                return true;
                }
            else
                {
                this._modemStatus = DasModem.MODEM_STATUS_READY;
                TestLog.logFurther("Connect Fail");
                }
            }
        else if (Str.empty(this._modemStatus))
            {
            modemSetReadyStatus(true);
            if (this._modemStatus == DasModem.MODEM_STATUS_READY)
                {
                data = "";
                }
            this._commPort.flush();
            }
        return false;
        }

    /**
     * time_WaitEx
     *
     * @param seconds int
     */
    public void time_WaitEx(final int seconds)
        {
        // Whole seconds only; for example 2 becomes a 2000 ms sleep.
        SysUtilities.sleep(seconds * 1000);
        }

    public void setTelephone(final String telephone)
        {
        this._telephone = telephone;
        }

    public String getTelephone()
        {
        return this._telephone;
        }

    /**
     * sendCommandAndAck
     *
     * @param command String
     * @param ack String
     * @throws Exception
     */
    public void sendCommandAndAck(final String command, final String ack) throws Exception
        {
        // CRLF is put in front, so "CONN" goes out as CRLF+CONN.
        sendDataAndAck(COMMAND_HEAD + command, ack);
        }

    /**
     * sendDataAndAck
     *
     * @param data String
     * @param ack String
     * @throws Exception
     */
    public void sendDataAndAck(final String data, final String ack) throws Exception
        {
        this._commPort.flush();

        sendData(data);
        // Success requires readAck to find CRLF+ACK_OK; otherwise "Ack Error!" is thrown.
        if (readAck())
            {
            this._commPort.flush();
            }
        else
            {
            throw new Exception("Ack Error!");
            }
        }

    /**
     * sendAck -> sendData
     *
     * @throws Exception
     */
    public void sendAck() throws Exception
        {
        // Sends CRLF+ACK_OK, the same text readAck searches for.
        sendData(DasModem.MODEM_STR_ACK);
        }

    /**
     * sendData -> _commPort.write
     *
     * @param data String
     * @throws Exception
     */
    public void sendData(final String data) throws Exception
        {
        this._commPort.write(data);
        }

    /**
     * readAck -> readData -> readFixedString
     *
     * @throws Exception
     * @return boolean
     */
    public boolean readAck() throws Exception
        {
        // Asks for 8 characters, which is CRLF (2) plus ACK_OK (6), then checks that the full text
        // is among them.
        final String ack = readData(DasModem.MODEM_STR_ACK.length());
        return (ack.indexOf(DasModem.MODEM_STR_ACK) != -1);
        }

    /**
     * readData -> readData(len) -> readFixedString
     *
     * @throws Exception
     * @return String
     */
    public String readData() throws Exception
        {
        return readData(DasModem.DATA_LEN);
        }

    /**
     * readData ->readFixedString
     *
     * @throws Exception
     * @param len int
     * @return String
     */
    public String readData(final int len) throws Exception
        {
        return readFixedString(len);
        }

    /**
     * readBufferData
     *
     * @return String
     */
    public String readBufferData() throws Exception
        {
        try
            {
            // own ticker so the callers' timeouts on _tick are not reset
            TimeTicker tick = new TimeTicker();
            tick.reStart();
            // Spins for up to 30 seconds; a timeout yields an empty string, a read error is thrown.
            while (tick.getElapseSeconds() <= 30)
                {
                if (this._commPort.getAvailable() > 0)
                    {
                    // Returns the chunk the port hands back as soon as any input is available, not
                    // a fixed amount.
                    return new String(this._commPort.readBufferData());
                    }
                }
            }
        catch (final Exception e)
            {
            throw e;
            }
        return "";
        }

    public InputStream getInputStream() throws java.io.IOException
        {
        return this._commPort.getInputStream();
        }

    public OutputStream getOutputStream() throws java.io.IOException
        {
        return this._commPort.getOutputStream();
        }

    /**
     * enableReceiveTimeout
     *
     * @param milliSeconds int
     */
    public void enableReceiveTimeout(final int milliSeconds) throws Exception
        {
        this._commPort.getSerialPort().enableReceiveTimeout(milliSeconds);
        }

    public int getReceiveTimeOut()
        {
        return this._commPort.getSerialPort().getReceiveTimeOut();
        }

    public void close() throws Exception
        {
        this._commPort.close();
        }

    public void flush() throws Exception
        {
        this._commPort.flush();
        }

    /**
     * Test Mode, No Modem Support使用测试模式，无Modem
     *
     * @return boolean
     */
    public boolean useTestMode()
        {
        // True for the emulator path chosen in open, and for the constructor that takes a port,
        // where _port stays 0.
        return this._port <= 0;
        }

    /**
     * No telephone number set, so no dialing
     *
     * @return boolean
     */
    public boolean noModemMode()
        {
        // Separate from useTestMode: a real port with no number stored also counts here.
        return Str.empty(this._telephone);
        }
    }
