package dynamic.ftp.edt;

import com.enterprisedt.net.ftp.FTPProgressMonitorEx;
import com.enterprisedt.net.ftp.TransferDirection;

import java.io.PrintWriter;

public class FTPPrintProgressEx implements FTPProgressMonitorEx {
    private PrintWriter __writer;
    private TransferDirection _transferdirection;
    private long _bTime;
    private long _eTime;
    
    
    public FTPPrintProgressEx( PrintWriter writer ) {
        this.__writer = writer;
    }
    @Override
    public void transferComplete( TransferDirection transferdirection, String filePath ) {
        this._eTime = System.currentTimeMillis();
        this.__writer.println( "" + this._transferdirection + " complete" );
        this.__writer.println( "elapsed(ms) : " + ( this._eTime - this._bTime ));
        this.__writer.flush();
    }
    @Override
    public void transferStarted( TransferDirection transferdirection, String filePath ) {
        this._transferdirection = transferdirection;
        this._bTime = System.currentTimeMillis();
        this.__writer.println( "" + this._transferdirection + " begin" );
        this.__writer.flush();
    }
    @Override
    public void bytesTransferred( long count ) {
        this.__writer.println( "" + count + " bytes transferred" );
        this.__writer.flush();
    }
}
