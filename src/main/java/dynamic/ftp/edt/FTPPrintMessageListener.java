package dynamic.ftp.edt;

import com.enterprisedt.net.ftp.FTPMessageListener;

import java.io.PrintWriter;

public class FTPPrintMessageListener implements FTPMessageListener {
    private PrintWriter __writer;

    public FTPPrintMessageListener( PrintWriter writer ) {
        this.__writer = writer;
    }

    public void logCommand( String command ) {
        this.__writer.println( command );
        this.__writer.flush();
    }

    public void logReply( String reply ) {
        this.__writer.println( reply );
        this.__writer.flush();
    }
}
