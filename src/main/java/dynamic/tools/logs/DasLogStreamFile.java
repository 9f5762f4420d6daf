/*
 * Appends each log line to a file, opening and closing a FileWriter on every call so the file can
 * be renamed or recreated between writes. When setAutoSequence has set a limit above 10 bytes,
 * println first checks the current file's length; if it is over the limit, the file is renamed to
 * the first free numbered name, and the next write starts a fresh file. Subclasses can override
 * getLogFile to pick the target on each call, and onNewLogFile to write something at the start of
 * each newly created file.
 */
package dynamic.tools.logs;

import dynamic.sys.Constants;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;

import java.io.File;
import java.io.FileWriter;

public class DasLogStreamFile implements IDasLogStream {

	private String _sfile;

	/**
	 * A value of 0 disables rotation, because println only checks sizes when this is greater than
	 * 10.
	 */
	private long _maxFileSize = 0;

	/**
	 * Sets a 130-byte limit, so rotation to numbered files happens after only a few of the 102
	 * lines.
	 */
	public static void main(String[] args) {
		String file = "c:/dynamic/logs/dasLog.log";
		DasLogStreamFile log = new DasLogStreamFile(file, true);
		log.setAutoSequence(130);
		log.println("Testing Log Line 1");
		log.println("Testing Log Line 2");

		for (int run_i = 0; run_i < 100; run_i++) {

			log.println("Log Line --------------" + run_i);

		}
		System.out.println(FileUtilities.fileToString(file));
	}

	public void setAutoSequence(long maxFileSize) {
		_maxFileSize = maxFileSize;
	}

	protected String getLogFile() {
		return _sfile;
	}

	/**
	 * The file is deleted only here, once. Missing parent directories are created so that the
	 * first FileWriter can open the file.
	 */
	public DasLogStreamFile(String sfile, boolean clearExists) {
		_sfile = sfile;
		File file = new File(sfile);
		if (clearExists && file.exists()) {
			file.delete();
		}
		if (file.getParentFile() != null) {
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
		}
	}

	/**
	 * Synchronized so that on one instance the size check, the existence test and the write are
	 * not interleaved across threads. Any failure is printed to stdout and swallowed.
	 */
	@Override
	public synchronized void println(String logStr) {
		try {
			if (_maxFileSize > 10) {
				verifyLogFileSize();
			}
			String logFile = getLogFile();
			// This must be tested before the FileWriter is constructed, because opening in append
			// mode creates the file.
			boolean isNew = !new File(logFile).exists();
			FileWriter output = new FileWriter(logFile, true);
			try {
				if (isNew) {
					onNewLogFile(output);
				}
				output.write(logStr + Constants.LINEFEED);
			} finally {
				output.close();
			}
		} catch (Throwable e) {
			System.out.println("cannot create log file: " + getLogFile());
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing by default. println calls it with the open writer just before the first line of
	 * a newly created file.
	 */
	protected void onNewLogFile(FileWriter output) throws Exception {

	}

	/**
	 * Renames the current log file to the next free sequence name once it
	 * exceeds the maximum size.
	 */
	private void verifyLogFileSize() {
		File srcFile = new File(getLogFile());
		if (srcFile.exists() && srcFile.length() > _maxFileSize) {
			System.out.println("file size:" + srcFile.length());
			File sequenceFileName = getSequenceFile(srcFile);
			if (sequenceFileName != null) {
				if (!srcFile.renameTo(sequenceFileName)) {
					System.out.println("Cannot copy File: " + srcFile + " -> " + sequenceFileName);
				}
			}
		}
	}

	/**
	 * Candidates are built as name + sequence + "." + extension in the same directory, starting at
	 * "00001" and advanced with Str.numIncre. It returns null if no free name turns up before
	 * "99999", and then verifyLogFileSize leaves the file unrenamed.
	 */
	private static File getSequenceFile(File file) {
		String sequence = "00001";
		String name = file.getName();
		String extension = FileUtilities.getExtension(name);
		String nameWithoutExtension = name;
		// Strips the extension and its dot. For "dasLog.log", the length is 10 and the extension
		// is 3, so substring(0, 6) gives "dasLog" and the first candidate is "dasLog00001.log".
		if (extension.length() > 0)
			nameWithoutExtension = name.substring(0, name.length() - extension.length() - 1);

		while (sequence.compareTo("99999") < 0) {

			File result = new File(file.getParent(), nameWithoutExtension + sequence + ((extension.length() > 0 ? "." + extension : "")));

			if (!result.exists()) {
				return result;
			} else {
				// next
				sequence = Str.numIncre(sequence);
			}
		}
		return null;
	}

}
