package dynamic.ftp.edt;

import com.enterprisedt.net.ftp.FTPProgressMonitor;

import java.io.PrintWriter;

public class FTPPrintProgress implements FTPProgressMonitor {
    private PrintWriter __writer;


    public FTPPrintProgress( PrintWriter writer ) {
        this.__writer = writer;
    }

    public void bytesTransferred( long count ) {
        this.__writer.println( "" + count + " bytes received" );
        this.__writer.flush();
    }
}
