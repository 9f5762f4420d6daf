/*
 * Reads and writes files as a sequence of packets of at most 8192 bytes for socket transfer, and
 * extracts received zip archives into place. The first packet carries a 4-byte total packet count
 * ahead of the data. read counts the packets it produces and write counts the packets it receives,
 * and each sets the end-of-file flag once its count reaches that total. open prepares reading and
 * create prepares writing; both reset the counter, and close releases whichever stream is open.
 * Names with no existing ancestor directory are resolved under JSocketEnv.getDynamicPath_().
 */
package dynamic.socket.basic;

import dynamic.socket.settings.JSocketEnv;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.zip.Zipper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 内容摘要： 文件操作类<br>
 * <ul>
 * <li>读文件</li>
 * <li>写文件</li>
 * <li>解压</li>
 * </ul>
 */
public class JSocketFile {
	public final static String SPLI_TAG = "\t";

	public final static String INFO_TAG = ",";

	public final static String MODE_ZIP = "zipFile";

	public final static String MODE_NORM = "file";

	private File _file; // 操作文件

	private long _packetNo, _packetSum; // 写的Package编号；读的文件包数

	private boolean _fileEof;

	private FileInputStream _inStream = null;

	private BufferedOutputStream _outStream = null;

	public void open(String filename) throws Exception {
		_file = new File(filename);
		// For a/b.txt with no a directory, the parent chain ends at null, isTrueDir is false, and
		// the name is resolved under the dynamic path.
		if (!isTrueDir(_file))
			_file = new File(JSocketEnv.getDynamicPath_(), filename);

		if (!_file.isFile())
			throw new Exception("no open file");

		_inStream = new FileInputStream(_file);
		_packetNo = 0;
		// An empty file is at end-of-file immediately.
		_fileEof = _file.length() == 0;
	}

	public boolean isFile() {
		return _file.exists();
	}

	public String getFileName() {
		return _file.getAbsolutePath();
	}

	public boolean deleted() {
		return _file.delete();
	}

	public static boolean isTrueDir(String path) {
		return isTrueDir(new File(path));
	}

	/**
	 * True when the path or any ancestor is an existing directory; walks up getParentFile until it
	 * reaches null.
	 */
	public static boolean isTrueDir(File path) {
		if (path == null)
			return false;
		if (path.isDirectory())
			return true;
		return isTrueDir(path.getParentFile());
	}

	public void create(String filename) throws Exception {
		_file = new File(filename);

		if (!isTrueDir(_file))
			_file = new File(JSocketEnv.getDynamicPath_(), filename);

		if (!_file.isFile())
			buildFilePath(_file);

		_outStream = new BufferedOutputStream(new FileOutputStream(_file));
		_packetNo = 0;
		_fileEof = false;
	}

	public void write(byte[] data) throws Exception {
		// A null or empty packet ends the transfer early by setting end-of-file.
		if (Str.empty(data) || data.length <= 0) {
			_fileEof = true;
			return;
		}

		if (_packetNo == 0) { // 读总包数
			// The total is taken from the first 4 bytes and stripped before writing, so only file
			// content reaches disk.
			_packetSum = SCPackUtilities.byte4ToLong(data);
			TestLog.log("Read Total PackSum:" + _packetSum);
			data = Arrays.copyOfRange(data, 4, data.length);
		}

		_outStream.write(data);
		_outStream.flush();
		_packetNo++;

		if (_packetNo >= _packetSum)
			_fileEof = true; // EOF:EndOfFile
	}

	public byte[] read() throws Exception {
		byte[] data = new byte[8192];
		int readLen, headerLen = 0;

		if (_packetNo == 0) {
			headerLen = 4;
			// Four header bytes share the first packet, so an 8188-byte file fits in one packet
			// while an 8189-byte file needs two.
			_packetSum = (long) Math.ceil(((double) _file.length() + headerLen) / 8192.0); // DataLen,4byte,+剛好一個整數包，不需要額外的包傳送
			System.arraycopy(SCPackUtilities.longToByte4(_packetSum), 0, data, 0, headerLen); // 最前4byte存总包数
		}

		readLen = _inStream.read(data, headerLen, 8192 - headerLen); // 读的实际数据长度
		_packetNo++;

		if (_packetNo >= _packetSum)
			_fileEof = true;

		// The returned array is trimmed to the header plus the bytes actually read, so a short
		// final read yields a short packet.
		return Arrays.copyOf(data, readLen + headerLen);
	}

	/* 文件結束 */
	public boolean eof() {
		return _fileEof;
	}

	public static void buildFilePath(File file) {
		String filePath;

		filePath = file.getParent();
		if (!(new File(filePath).isDirectory()))
			(new File(filePath)).mkdirs();
	}

	/**
	 * 功能描述：解压文件到指定路径下<br>
	 * 方法参数：@param zipFileName 压缩文件名称<br>
	 * 方法参数：@param targetFileName 目标文件名称<br>
	 * 方法参数：@throws Exception<br>抛    错：<br>
	 * 返    回：void<br>
	 */
	public static void zipExtractTo(String zipFileName, String targetFileName) throws Exception {
		File zipFile = new File(zipFileName);
		if (!zipFile.exists()) // 无文件
			return;

		File targetFile = new File(targetFileName);
		if (!isTrueDir(targetFile))
			targetFile = new File(JSocketEnv.getDynamicPath_(), targetFileName);
		buildFilePath(targetFile);

		if (targetFile.exists())
			targetFile.delete();

		ZipFile tempZipfile = new ZipFile(zipFile);
		// Only the first entry's name decides which file or folder the archive produces next to
		// the target.
		ZipEntry entry = tempZipfile.entries().nextElement();
		File unZipFile = new File(targetFile.getParent(), entry.getName()); //获得解压完后产生的文件（可能为文件也可能为文件夹）
		try {
			if (unZipFile.exists()) { //已有同名文件存在，则先unzip到temp目录下，再改名;不存在同名文件则直接unzip到目标目录下
				checkEntriesInside(tempZipfile, JSocketEnv.getTempFilesPath_());
				Zipper.unZip(zipFile.getAbsolutePath(), JSocketEnv.getTempFilesPath_());
				moveFile(JSocketEnv.getTempFilesPath_() + entry.getName(), targetFile);
			} else {
				checkEntriesInside(tempZipfile, targetFile.getParent());
				Zipper.unZip(zipFile.getAbsolutePath(), targetFile.getParent());
				unZipFile.renameTo(targetFile);
			}
		} finally {
			tempZipfile.close();
			zipFile.delete(); //清除压缩文件，无论解压成功与否，都应清除该文件
		}
	}

	private static void checkEntriesInside(ZipFile zip, String dirName) throws IOException {
		File dir = new File(dirName).getCanonicalFile();
		String dirPath = dir.getPath();
		// A trailing separator on the prefix stops a sibling such as /tmp/xy from passing as
		// inside /tmp/x, while an entry that resolves to the directory itself is allowed.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry e = entries.nextElement();
			String path = new File(dir, e.getName()).getCanonicalPath();
			if (!path.equals(dirPath) && !path.startsWith(prefix))
				throw new IOException("Invalid zip entry: " + e.getName());
		}
	}

	/**
	 * Copies each file in 10 KB chunks and then deletes the source; a directory is recreated, its
	 * children are moved recursively, and the emptied source is removed.
	 */
	private static void moveFile(String sFileName, File tFile) throws Exception {
		File sFile = new File(sFileName);
		if (sFile.isDirectory()) {
			tFile.mkdirs();
			File[] children = sFile.listFiles();
			if (children != null)
				for (File child : children)
					moveFile(child.getPath(), new File(tFile, child.getName()));
			sFile.delete();
			return;
		}
		FileInputStream fis = new FileInputStream(sFile);
		try {
			FileOutputStream fos = new FileOutputStream(tFile);
			try {
				byte[] data = new byte[1024 * 10];
				int rlen;
				while ((rlen = fis.read(data)) > 0)
					fos.write(data, 0, rlen);
			} finally {
				fos.close();
			}
		} finally {
			fis.close();
		}
		sFile.delete();
	}

	/**
	 * Errors while closing are swallowed, and a stream that was never opened stays null and is
	 * skipped.
	 */
	public void close() {
		try {
			if (_inStream != null)
				_inStream.close();
			if (_outStream != null)
				_outStream.close();
		} catch (Exception err) {
		}
	}
}
