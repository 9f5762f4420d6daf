/*
 * Gives one subject area its own log folder under the system log path, with a logger that writes
 * both to the console and to a daily file in that folder. The logger is created on the first
 * getLogger call, which first deletes the oldest files when too many have built up. zipLogFiles
 * packs the newest files of the folder into an archive. Both rely on listFiles, which returns the
 * folder's plain files sorted by modification time.
 */
package dynamic.tools;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.logs.DasLogger;
import dynamic.tools.logs.ILogAppender;
import dynamic.tools.logs.LogAppender;
import dynamic.utilities.zip.ZipperEx;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/** Tools for separating the log into a subject area. */
public class SubjectLog {
    private String _subDirName;
    private DasLogger _logger;
    private String _logFilePrefix;
    /**
     * Pruning starts only above this count plus 10 files and then deletes the oldest until this
     * many remain: 111 files lose 11, while 110 files are left alone.
     */
    private int _keepFilesCount = 100;

    public SubjectLog(String subDirName) {
        this(subDirName, "log");
    }

    public SubjectLog(String subDirName, String logFilePrefix) {
        _subDirName = subDirName;
        _logFilePrefix = logFilePrefix;
    }

    private File logFilePath() {
        return new File(SystemParameters.logPath_(), _subDirName);
    }

    /**
     * isAccending true puts the oldest first. Returns null, not an empty array, when the folder is
     * missing or holds no files; a fileCount above 0 cuts the sorted list to at most that many.
     */
    private File[] listFiles(final boolean isAccending, int fileCount) {
        File[] logFiles = logFilePath().listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        });
        if (logFiles == null || logFiles.length == 0) {
            return null;
        }
        Arrays.sort(logFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                int result = 0;
                if (o1.lastModified() > o2.lastModified()) {
                    result = 1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    result = -1;
                }
                if (isAccending)
                    return result;
                else
                    return -result;
            }
        });
        if (fileCount > 0)
            return Arrays.copyOf(logFiles, Math.min(fileCount, logFiles.length));
        return logFiles;
    }

    public DasLogger getLogger() {
        // The logger is built once and cached, so pruning and appender setup run only on the first
        // call.
        if (_logger == null) {
            File path = logFilePath();
            File[] logFiles = listFiles(true, 0);
            if (logFiles != null && logFiles.length > _keepFilesCount + 10) {
                int count = 0;
                for (File file : logFiles) {
                    file.delete();//Delete Oldest
                    count++;
                    if (logFiles.length - count <= _keepFilesCount)
                        break;
                }
            }
            // The daily file appender writes date and time on each line and no prefix; the console
            // appender keeps its default settings.
            ILogAppender fileAppender = LogAppender.createFileDailyAppender(path.getAbsolutePath(), _logFilePrefix,
                    "log");
            fileAppender.logConfig().setLogDate(true);
            fileAppender.logConfig().setLogTime(true);
            fileAppender.logConfig().setLogPrefix(false);
            _logger = DasLogger.createDasLogger(LogAppender.createConsoleAppender(), fileAppender);
        }
        return _logger;
    }

    public boolean zipLogFiles(File zipFile, int recentFileCount) throws DasError {
        // Newest first, so recentFileCount picks the most recent files; with none found no archive
        // is written and false is returned.
        File[] logFiles = listFiles(false, recentFileCount);
        if (logFiles != null && logFiles.length > 0) {
            ZipperEx.zipFiles(logFiles, zipFile);
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws DasError {
        testLog1().log("1 Testing");
        testLog2().log("2 Testing");
        new SubjectLog("2Test").zipLogFiles(new File(SystemParameters.getTempFilesPath_(), "TestLog.zip"), 3);

    }

    private static DasLogger testLog1() {
        return new SubjectLog("1Test").getLogger();
    }

    private static DasLogger testLog2() {
        return new SubjectLog("2Test").getLogger();
    }

}
