/*
 * Holds one server's connection settings: host, user, password, start directory, port and a mode
 * character. The no-argument constructor and the getter and setter pairs let XMLJavaBean write the
 * object as XML and read it back, as main shows. EDTFTPClient.connect uses server, port, user,
 * password and directory.
 */
package dynamic.ftp;

import dynamic.appLib.xml.XMLJavaBean;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "FtpPath")
public class FtpPath {
    public static void main(final String[] args) throws DasError, IOException {
        final FtpPath ftp = new FtpPath("203.0.113.1", "user", "***", "webFtp/4.0");
        ftp.setFtpMode(FTPMODE_SFTP);
        TraceLog.log(ftp);
        final File testFile = new File("c:/tempdata/temp/ftpPath1.txt");
        final FileWriter out = new FileWriter(testFile);
        XMLJavaBean.javaBeanToXML(ftp, out);
        out.close();
        final FtpPath path2 = (FtpPath) XMLJavaBean.xmlToJavabean(testFile, FtpPath.class);
        TraceLog.log(path2);
    }

    /**
     * The only named mode; a new instance has mode '\0' unless setFtpMode is called.
     */
    public static final char FTPMODE_SFTP = 'S';
    private String _server, _user, _password, _dir;
    /**
     * -1 means no port was chosen; EDTFTPClient applies only positive ports.
     */
    private int _port = -1;
    private char _mode;

    /**
     * Get ftp mode, e.g. FTPMODE_SFTP for SFTP
     * 
     * @return the ftp mode
     */
    public char getFtpMode() {
        return _mode;
    }

    public void setFtpMode(final char mode) {
        _mode = mode;
    }

    /**
     * The copy keeps server, user and password, and has an empty directory; port and mode are not
     * copied, so they return to their defaults.
     */
    public FtpPath getFtpPathNoDir() {
        return new FtpPath(_server, _user, _password, "");
    }

    public FtpPath(final String server, final String user, final String password, final String dir) {
        _server = server;
        _user = user;
        _password = password;
        _dir = dir;
    }

    public FtpPath() {
        // used by XML binding
    }

    public String getServer() {
        return _server;
    }

    public String getUser() {
        return _user;
    }

    public String getPassword() {
        return _password;
    }

    public String getDir() {
        return _dir;
    }

    public void setServer(final String server) {
        _server = server;
    }

    public void setUser(final String user) {
        _user = user;
    }

    public void setPassword(final String password) {
        _password = password;
    }

    public void setDir(final String path_) {
        _dir = path_;
    }

    public void setPort(final int port) {
        _port = port;
    }

    public int getPort() {
        return _port;
    }

    public void testLog() {
        TestLog.log("Ftp Server:" + getServer());
        TestLog.log("Ftp user:" + getUser());
        TestLog.log("Ftp Dir:" + getDir());
    }

    /**
     * Port and mode are left out; an empty directory gives a URL ending in "/".
     */
    public String getURL() {
        return "ftp://" + getServer() + "/" + getDir();
    }

    @Override
    public String toString() {
        // The password is not included, in the same way as testLog.
        return "Ftp server: " + getServer() + " User: " + getUser() + " Dir: " + getDir() + " Port:" + getPort() + " Mode:"
                + getFtpMode();
    }
}
