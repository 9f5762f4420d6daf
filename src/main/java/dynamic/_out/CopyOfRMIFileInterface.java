/*
 * Declares the operations a backup service exposes over RMI: SQL backup and restore, zipping and
 * unzipping, connection handling, block-wise file transfer and file-system queries. The constants
 * give the server name, port and a shared block size. readBlock and writeBlock take no file name,
 * so they act on the file last opened with fileOpenFile. A transfer therefore calls fileOpenFile,
 * then readBlock or writeBlock as many times as needed, then fileClose.
 */
package dynamic._out;

public interface CopyOfRMIFileInterface extends java.rmi.Remote {
    public static final String SVR_NAME = "BackupService";     // Server name
    public static final int    SVR_PORT = 8088;                // Server port

    /**
     * 1024*16 = 16384 bytes, a fitting value for readBlock's bufferSize argument.
     */
    public static final int    _bufferSize = 1024*16;   // Common file buffer size

    public boolean sqlRemoteBackup  (String name, String bck)                      throws java.rmi.RemoteException ;
    public boolean sqlRemoteRestore (String rstr, String wrk)                      throws java.rmi.RemoteException ;

    /**
     * These methods declare IOException rather than RemoteException; since RemoteException extends
     * IOException, this still meets RMI's rule that remote methods throw RemoteException or a
     * superclass.
     */
    public boolean zipRemoteZip     (String zip , String path)                     throws java.io.IOException ;
    public boolean zipRemoteUnzip   (String zip , String path)                     throws java.io.IOException ;

    /**
     * Returns an int id, which is the value disConnect takes back to end that connection.
     */
    public int     connect         (String param, String connectName)              throws java.rmi.RemoteException ;
    public boolean disConnect       (int    connectId)                             throws java.rmi.RemoteException ;

    public boolean fileOpenFile     (String filename, boolean read)                throws java.io.IOException ;
    public byte[]  readBlock        (int bufferSize)                               throws java.io.IOException ;
    public void    writeBlock       (byte[] buffer)                                throws java.io.IOException ;
    public boolean fileClose        ()                                             throws java.io.IOException ;

    public boolean connectRMI       (String svrName, String svrPort)                throws java.rmi.RemoteException ;
    public boolean fileExists       (String filename)                              throws java.io.IOException ;
    public boolean fileDelete       (String filename)                              throws java.io.IOException ;
    public boolean fileCopy         (String srcFolder, String trgFolder)           throws java.io.IOException ;
    public boolean fileRename       (String oldName, String newName)               throws java.io.IOException ;
    public boolean dirExists        (String filename)                              throws java.io.IOException ;
    public String  getDrives        (String spc)                                   throws java.rmi.RemoteException ;
    /**
     * Takes no arguments, so any error text it reports must come from state the server kept from
     * an earlier call.
     */
    public String  getError        ()                                              throws java.rmi.RemoteException ;
    public boolean mkdir            (String folder)                                throws java.io.IOException ;
    public boolean mkdirs           (String folder)                                throws java.io.IOException ;    
}
