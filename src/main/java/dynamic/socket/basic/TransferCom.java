/*
 * Adapts a DasModem to TransferMediumInterface, so that stream, timeout and close calls reach the
 * modem. It also passes the modem's own connect, handshake, acknowledge and read operations
 * straight through. Apart from the modem, the only state is an optional address that overrides the
 * modem's host address.
 */
package dynamic.socket.basic;

import dynamic.comm.DasModem;
import dynamic.sys.DasError;
import dynamic.utilities.Str;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public class TransferCom implements TransferMediumInterface {
    private DasModem _com;
    private String _ip;


    public TransferCom(int port) throws Exception {
        _com = new DasModem(port);
    }

    public TransferCom(DasModem modem) {
        _com = modem;
    }

    @Override
    public void close() throws Exception {
        _com.hangUp();
        _com.close();
    }

    @Override
    public InetAddress getInetAddress() {
        String[] ip = getIP().split("[.]");
        try {
            return InetAddress.getByAddress(new byte[]{(byte) Integer.parseInt(ip[0]), (byte) Integer.parseInt(ip[1]), (byte) Integer.parseInt(ip[2]), (byte) Integer.parseInt(ip[3])});
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return _com.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return _com.getOutputStream();
    }

    @Override
    public boolean isConnected() {
        return _com.isConnect();
    }

    @Override
    public void setTimeOut(int milliSeconds) {
        try {
            // A failure here is only printed, so the caller is not told and getTimeOut keeps
            // reporting the modem's previous value.
            _com.enableReceiveTimeout(milliSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getTimeOut() {

        return _com.getReceiveTimeOut();
    }

    public void flush() throws Exception {
        _com.flush();
    }

    public boolean useTestMode() {
        return _com.useTestMode();
    }

    public boolean noModemMode() {
        return _com.noModemMode();
    }

    public boolean checkConnect() throws Exception {
        return _com.checkConnect();
    }

    public void sendAck() throws Exception {
        _com.sendAck();
    }

    public boolean waitConnect(String initString, char modemAnswer) throws Exception {
        return _com.waitConnect(initString, modemAnswer);
    }

    public void hangUp() throws DasError {
        _com.hangUp();
    }

    public void getHandshake() throws Exception {
        _com.getHandshake();
    }

    public void setIP(String ip) {
        _ip = ip;
    }

    public String getIP() {
        // An address given through setIP takes precedence; an empty one falls back to the modem's
        // host address.
        return Str.empty(_ip) ? _com.getHostAddress() : _ip;
    }

    public String readData(int len) throws Exception {
        return _com.readData(len);
    }
}
