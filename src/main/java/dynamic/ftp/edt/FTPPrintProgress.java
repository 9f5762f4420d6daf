/*
 * Writes each byte count it is given as "<count> bytes received" on the writer, flushing after
 * every line.
 */
package dynamic.ftp.edt;

import com.enterprisedt.net.ftp.FTPProgressMonitor;

import java.io.PrintWriter;

public class FTPPrintProgress implements FTPProgressMonitor {
    private PrintWriter _writer;


    public FTPPrintProgress( PrintWriter writer ) {
        this._writer = writer;
    }

    public void bytesTransferred( long count ) {
        this._writer.println( "" + count + " bytes received" );
        this._writer.flush();
    }
}
