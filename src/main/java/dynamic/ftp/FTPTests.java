/*
 * Manual checks against the server defined in the "TEST FTP" section of the station ini file. Each
 * test creates its own standard client, connects with testSite, does one operation, checks the
 * result through TestLog assertions and closes. main runs them in order: connect, upload the ini
 * file into "chanpath", download "dynamic.j01" from it, then list the start directory. The
 * download test asserts that the remote file already exists, so it depends on what the server
 * holds.
 */
package dynamic.ftp;

import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.io.File;

/**
 * Manual tests that run against the test server set in the station ini, section "TEST FTP".
 */
public final class FTPTests {

    static void connectTest() throws Exception {
        final DasFtpClientInterface ftpClient = FTPUtils.getStandardInstance();
        ftpClient.connect(testSite());
        TestLog.log("Connection succeeded. Otherwise error had been thrown");
        ftpClient.close();
    }

    public static void main(final String[] args) throws Exception {
        connectTest();
        putFileTest("chanpath", SystemParameters.getIniFileStationOrWebServer());
        getFileTest("chanpath", "dynamic.j01");
        listFile("");
    }

    public static FtpPath testSite() {
        // Reads server, user, password and directory from that ini section on every call.
        return new FtpPathIni("TEST FTP").getFtpPath();
    }

    static void putFileTest(final String serverPathname,
            final String localPathFilename) throws Exception {
        TestLog.logTitle("PutFile Test: ");
        final DasFtpClientInterface ftpClient = FTPUtils.getStandardInstance();
        ftpClient.connect(testSite());

        final String filename = new File(localPathFilename).getName();
        final String pathFilename = serverPathname + "/" + filename;
        // If the folder exists, any old copy is removed; otherwise the folder is created.
        if (ftpClient.dirExists(serverPathname))
            ftpClient.deleteFile(pathFilename);
        else
            ftpClient.mkdirs(serverPathname);

        // deleteFile ignores missing files, so this call is harmless after either branch and makes
        // the absence check below hold.
        ftpClient.deleteFile(pathFilename);
        TestLog.assertTrue("Server file not exists before put",
                !ftpClient.fileExists(pathFilename));

        ftpClient.putFile(localPathFilename, pathFilename);
        TestLog.assertTrue("Server file exists after put",
                ftpClient.fileExists(pathFilename));

        ftpClient.close();
    }

    static void getFileTest(final String pathname, final String fileName)
            throws Exception {
        TestLog.logTitle("GetFile Test");
        final DasFtpClientInterface ftpClient = FTPUtils.getStandardInstance();
        ftpClient.connect(testSite());

        final String pathFilename = pathname + "/" + fileName;
        // The download target is a fixed name in the temp folder; it is deleted first so the later
        // existence check proves the download happened.
        final String targetPathFilename = SystemParameters.getTempFilesPath_() + "ftp_dynamic.j01";
        TestLog.assertTrue("Server file exists",
                ftpClient.fileExists(pathFilename));
        new File(targetPathFilename).delete();
        TestLog.assertTrue("Local file not exists before get",
                !new File(targetPathFilename).exists());

        ftpClient.getFile(pathFilename, targetPathFilename);
        TestLog.assertTrue("Local file exists after get",
                new File(targetPathFilename).exists());

        ftpClient.close();
    }

    static void listFile(final String serverPathname) throws Exception {
        TestLog.logTitle("ListFiles Test: ");
        final DasFtpClientInterface ftpClient = FTPUtils.getStandardInstance();
        ftpClient.connect(testSite());

        // An empty path lists the directory entered at connect time. Size and modification time
        // are logged only for files.
        final DasFTPFile[] files = ftpClient.listFiles(serverPathname);
        if (files != null) {
            for (final DasFTPFile file : files) {
                TraceLog.log(file.getName());
                TraceLog.log("isDir : " + file.isDirectory());
                TraceLog.log("isFile : " + file.isFile());
                if (file.isFile()) {
                    TraceLog.logFurther("LAST MODIFY :" + file.lastModified());
                    TraceLog.logFurther("SIZE :" + file.getSize());
                }
            }
        }
        ftpClient.close();
    }
}
