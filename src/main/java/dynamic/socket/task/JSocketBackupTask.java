/*
 * Socket task for backup folders. It finds the drives that hold the dynamicbackup folder, and on a
 * connection test it creates that folder and its subfolders on the drive of the working directory.
 * getDrives also adds the auto subfolder wherever the backup folder exists, and main only prints
 * the drive list.
 */
package dynamic.socket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.tools.TestLog;

import java.io.File;

public class JSocketBackupTask extends JSocketFileTask {
    final static String BACKUP_PATH = "dynamicbackup";

    public static void main(String[] args) {
	dynamic.tools.TestLog.logProc1(new JSocketBackupTask()
		.getDrives(BACKUP_PATH));
    }

    public SocketResult doGetDrivers(SocketRequest request) {
	return new SocketResult(getDrives(BACKUP_PATH));
    }

    /**
     * @param path
     *            . Path checked under every drive from C to Z.
     * @return . Drive letters where the path exists, like this: CDEFGHIJ
     */
    public String getDrives(String path) {
	String drives = "";
	// Checks C: to Z: in order; if the path exists on C: and E: only, the result is CE.
	for (char drive_i = 'C'; drive_i <= 'Z'; drive_i++) {
	    String fullPath = "" + drive_i + ":/" + path;
	    File fileObj = new File(fullPath);
	    if (fileObj.exists()) {
		drives += drive_i;
		if (path.equalsIgnoreCase(BACKUP_PATH)) {
		    fileObj = new File(fullPath + "/auto");
		    if (!fileObj.exists()) {
			fileObj.mkdir();
		    }
		}
	    }
	}
	return drives;
    }

    public SocketResult doTestConnect(SocketRequest request) {
	createBackupPath();
	SocketResult result = new SocketResult();
	result.putResult("SocketServerManager", "Y");
	return result;
    }

    public static String getJavaPath() {
	String path = System.getProperty("user.dir");
	// A working directory ending in bin, such as C:\app\jre\bin, is moved up two levels to C:\app.
	if (path.toLowerCase().endsWith("bin")) {
	    File file = new File(path);
	    path = file.getParent();
	    file = new File(path); // one more level up
	    path = file.getParent();
	}
	return path;
    }

    public static String getJarDrive() {
	return getJavaPath().charAt(0) + "";
    }

    /**
     * Creates the backup path and its sub folders if they do not exist.
     */
    void createBackupPath() {
	final String path = getJarDrive() + ":/" + BACKUP_PATH;
	// mkdir makes one level only, so the base folder comes first and exists before its subfolders
	// are made.
	final String[] paths = { path,
		path + "/temp",
		path + "/auto",
		path + "/backup",
		path + "/restore" };

	for (final String folderPath : paths) {
	    final File dynamicBackup = new File(folderPath);
	    if (!dynamicBackup.exists()) {
		dynamicBackup.mkdir();
		TestLog.logFurther("created a path: " + folderPath);
	    }
	}
    }
}
