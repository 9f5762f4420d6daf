/*
 * Logs one FTP transfer to a writer: a line when it begins, a line for each byte count, and on
 * completion the direction and the elapsed time in milliseconds, flushing after every write.
 */
package dynamic.ftp.edt;

import com.enterprisedt.net.ftp.FTPProgressMonitorEx;
import com.enterprisedt.net.ftp.TransferDirection;

import java.io.PrintWriter;

public class FTPPrintProgressEx implements FTPProgressMonitorEx {
    private PrintWriter _writer;
    private TransferDirection _transferdirection;
    /**
     * Set by transferStarted and read by transferComplete; elapsed is the end time minus this, so
     * a start at 1000 and an end at 1250 prints "elapsed(ms) : 250".
     */
    private long _bTime;
    private long _eTime;
    
    
    public FTPPrintProgressEx( PrintWriter writer ) {
        this._writer = writer;
    }
    @Override
    public void transferComplete( TransferDirection transferdirection, String filePath ) {
        // Relies on transferStarted having run for this transfer, because the printed direction
        // and the start time both come from that call.
        this._eTime = System.currentTimeMillis();
        this._writer.println( "" + this._transferdirection + " complete" );
        this._writer.println( "elapsed(ms) : " + ( this._eTime - this._bTime ));
        this._writer.flush();
    }
    @Override
    public void transferStarted( TransferDirection transferdirection, String filePath ) {
        this._transferdirection = transferdirection;
        this._bTime = System.currentTimeMillis();
        this._writer.println( "" + this._transferdirection + " begin" );
        this._writer.flush();
    }
    @Override
    public void bytesTransferred( long count ) {
        this._writer.println( "" + count + " bytes transferred" );
        this._writer.flush();
    }
}
