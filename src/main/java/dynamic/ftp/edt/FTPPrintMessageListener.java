/*
 * Echoes every FTP command sent and reply received as one line on the given writer, flushing after
 * each one so the log stays current.
 */
package dynamic.ftp.edt;

import com.enterprisedt.net.ftp.FTPMessageListener;

import java.io.PrintWriter;

public class FTPPrintMessageListener implements FTPMessageListener {
    private PrintWriter _writer;

    public FTPPrintMessageListener( PrintWriter writer ) {
        this._writer = writer;
    }

    public void logCommand( String command ) {
        this._writer.println( command );
        this._writer.flush();
    }

    public void logReply( String reply ) {
        this._writer.println( reply );
        this._writer.flush();
    }
}
