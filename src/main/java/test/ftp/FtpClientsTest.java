/*
 * Runs a one-shot scripted check of CommonFTPClient against a fixed server. It connects, changes
 * directory, logs whether a local file's name exists remotely before and after uploading it, and
 * then creates a directory. Any failure is printed, and the finally block always tries to close
 * the connection.
 */
package test.ftp;

import dynamic.ftp.CommonFTPClient;
import dynamic.ftp.DasFtpClientInterface;
import dynamic.ftp.FtpPath;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;

import java.io.File;

public class FtpClientsTest
{
    protected	DasFtpClientInterface	_ftpClient;

    public void go()
    {
        _ftpClient = new CommonFTPClient();
        try {
            FtpPath	testFtpPath	  = new FtpPath("203.0.113.20","testuser","FTP_PASSWORD","");
            String 	testFtpDir = "/Test/JavaftpClientsTest/";
            String	testPutFile = "c:/dynamic/dynamic.j01";
            _ftpClient.connect(testFtpPath);
            _ftpClient.changeWorkingDirectory(testFtpDir);
            // Only the file's name is used on the remote side, so the upload target is a path
            // relative to the working directory set just above.
            TestLog.log("BF Put File FTP Is File:" + _ftpClient.fileExists(new File(testPutFile).getName()));
            _ftpClient.putFile(testPutFile,new File(testPutFile).getName());
            TestLog.log("AF Put File FTP Is File:" + _ftpClient.fileExists(new File(testPutFile).getName()));
            _ftpClient.makeDirectory("TestDir");
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            try { _ftpClient.close(); } catch (DasError error) { error.printStackTrace(); }
        }
    }

    public static void main(String[] args)
    {
        new FtpClientsTest().go();
    }
}
