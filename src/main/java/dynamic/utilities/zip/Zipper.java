package dynamic.utilities.zip;

import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class Zipper {

	final static int _bufferSize = 16 * 1024;
	/**
	 * 9 is the strongest Deflater level. zip() applies it to every entry.
	 */
	private static int _compressLevel = 9;

	public static void main(String[] args) {
		try {
			System.out.println("Test Unzip single file");
			Zipper.zip("c:/tempdata/testZip/testzip2.rar", "C:/tempdata/testZip/testzip2.zip");
		} catch (Exception e) {
			e.printStackTrace();
		}

		TraceLog.log("Complete");
	}

	// 创建文件所在目录
	private static boolean createFilePathIfNotExist(String sFile) {
		// A null parent means a bare file name with no directory to create.
		File dir = new File(sFile).getParentFile();
		if (dir == null || dir.exists())
			return true;
		if (!dir.mkdirs()) {
			return false;
		}
		return true;
	}
	
	// 创建路径
	private static boolean createPathIfNotExist(String sPath) {
		File path = new File(sPath);
		if (!path.exists())
			return path.mkdirs();
		return true;
	}

	/**
	 * 解压zip文件指定文件（文件名作为搜索条件）
	 * 
	 * @param sZipFile
	 *            输入zip文件名
	 * @param sFileNameToExtract
	 *            待解压的文件名 （不包括路径）
	 * @param sFilePathToExtract
	 *            文件解压储存路径
	 * @return
	 * @throws IOException
	 */
	public static boolean extractFile1(String sZipFile, String sFileNameToExtract, String sFilePathToExtract) throws IOException {
		// Zip entry names use '/', so backslash separators are normalized before the lookup.
		sFileNameToExtract = toJavaFormat(sFileNameToExtract); //转为java格式的文件名
		if (!createPathIfNotExist(sFilePathToExtract)) // 创建储存路径
			throw new IOException("Unable to make Directory: " + sFilePathToExtract);

		ZipFile zipFile = null;
		ZipEntry entry;
		try {
			File file = new File(sZipFile);
			zipFile = new ZipFile(file);
			entry = zipFile.getEntry(sFileNameToExtract);
			if (Str.empty(entry))
				throw new IOException("Not found file : " + sFileNameToExtract);
			unZipEntry(zipFile, entry, sFilePathToExtract);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (zipFile != null)
				zipFile.close();
		}
	}

	/**
	 * 读取zip文件包含的文件列表（不提取，简单列表显示）
	 * 
	 * @param zipFile
	 * @return
	 * @throws IOException
	 */
	public static ArrayList<String> getFilesInZip(String zipFile) throws IOException {
		ArrayList<String> files = new ArrayList<String>();
		ZipFile pack = null;
		try {
			pack = new ZipFile(zipFile);
			Enumeration entries = pack.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				files.add(entry.getName());
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (pack != null) {
				pack.close();
			}
		}
		return files;
	}

	public static boolean unZip(String zipFile, String expath) throws IOException {
		return unZip(zipFile, expath, false);
	}

	private static void unZipEntry(ZipFile pack, ZipEntry entry, String expath) throws IOException {
		String path = expath + File.separator + entry.getName();
		// 拒绝解压到目标路径之外的条目
		String basePath = new File(expath).getCanonicalPath();
		String targetPath = new File(path).getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException(entry.getName() + " is outside the extraction path");
		}
		if (entry.isDirectory()) {
			new File(path).mkdirs();
		} else {
			// Parent folders may have no entry of their own in the archive, so they are created
			// before the file is opened.
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = null;
			BufferedInputStream in = null;
			try {
				out = new FileOutputStream(new File(path), false);
				in = new BufferedInputStream(pack.getInputStream(entry), _bufferSize);
				long crc = Zipper.write(out, in);
				// getCrc() returns -1 when the archive records no CRC, and the check is skipped
				// then. On a mismatch the extracted file has already been written and stays on
				// disk.
				if (entry.getCrc() != -1 && entry.getCrc() != crc) {
					throw new IOException(entry.getName() + " CRC Check Error");
				}
			} finally {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			}
			// The timestamp is set only after the streams are closed, because writing the file
			// would otherwise reset it.
			new File(expath + File.separator + entry.getName()).setLastModified(entry.getTime());
		}
	}

	/**
	 * 解压zip文件
	 * 
	 * @param zipFile
	 * @param expath
	 * @param extractRelativePaths
	 *            是否保留压缩文件中路径，false忽略原相对路径直接解在指定目标下，true保留原相对目录到目标路径下
	 * @return
	 * @throws IOException
	 */
	public static boolean unZip(String zipFile, String expath, boolean extractRelativePaths) throws IOException {
		return unZip(zipFile, expath, extractRelativePaths, null);
	}

	/**
	 * 解压zip文件
	 * 
	 * @param zipFile
	 * @param expath
	 * @param extractRelativePaths
	 *            是否保留压缩文件中路径，false忽略原相对路径直接解在指定目标下，true保留原相对目录到目标路径下
	 * @param password
	 *            是否带密码
	 * @return
	 * @throws IOException
	 */
	public static boolean unZip(String zipFile, String expath, boolean extractRelativePaths, String password) throws IOException {
		if (!createPathIfNotExist(expath)) // 创建路径
			throw new IOException("Unable to make Directory:" + expath);

		ZipFile pack = null;

		try {
			pack = new ZipFile(zipFile);
			Enumeration entries = pack.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();

				// Without relative paths, only top-level files are extracted. Nested entries are
				// skipped, not flattened into expath.
				if (!extractRelativePaths) {
					if (entry.isDirectory() || entry.getName().indexOf("/") > 0) {
						continue;
					}
				}
				unZipEntry(pack, entry, expath);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (pack != null) {
				pack.close();
			}
		}
	}

	/**
	 * Writing from input stream in to output stream and obtains the CRC32 check
	 * sum value
	 * 
	 * @param out
	 * output stream
	 * @param in
	 * input stream
	 * 
	 * @return crc : CRC32 check sum value
	 * 
	 * @throws IOException
	 */
	private static long write(OutputStream out, BufferedInputStream in) throws IOException {

		byte[] b = new byte[_bufferSize];
		int c;

		CRC32 crc = new CRC32();
		crc.reset();

		// The same buffer slice feeds both the output and the checksum, so the CRC covers exactly
		// the bytes written.
		while ((c = in.read(b)) != -1) {
			out.write(b, 0, c);
			crc.update(b, 0, c);
		}

		return crc.getValue();
	}

	/**
	 * 压缩文件列表到zip文件
	 * 
	 * @param files
	 *            待压缩文件列表
	 * @param zipFile
	 *            目标zip文件
	 * 
	 * @return
	 * 
	 * @throws IOException
	 *             ZIP can't be created IOException If source files are not
	 *             found IOException Zip file name is blank IOException Source
	 *             file name is not assigned
	 */
	public static boolean zip(List<String> files, String zipFile) throws IOException {
		return zip(files, zipFile, null);
	}

	/**
	 * 压缩文件列表到zip文件
	 * 
	 * @param files
	 *            待压缩文件列表
	 * @param zipFile
	 *            目标zip文件
	 * @param password
	 *            密码
	 * 
	 * @return
	 * 
	 * @throws IOException
	 *             ZIP can't be created IOException If source files are not
	 *             found IOException Zip file name is blank IOException Source
	 *             file name is not assigned
	 */
	public static boolean zip(List<String> files, String zipFile, String password) throws IOException {
		boolean result = false;

		// CHECKING PROCESS
		if (files.size() == 0) {
			throw new IOException("Data file name blank.");
		}
		// A null zipFile throws NullPointerException here, not IOException.
		if (zipFile.trim().length() <= 0) {
			throw new IOException("Zip file name blank.");
		} else {
			// If directory creation fails, the FileOutputStream below throws instead.
			createFilePathIfNotExist(zipFile);
		}

		// ZIPPING PROCESS
		ZipOutputStream zout = null;
		try {
			zout = new ZipOutputStream(new FileOutputStream(zipFile));
			zout.setLevel(_compressLevel);
			for (String file_i : files) {
				// Only the base name is stored, so two sources with the same name in different
				// folders collide. ZipOutputStream rejects the duplicate entry name with a
				// ZipException.
				ZipEntry zipEntry = new ZipEntry(new File(file_i).getName());
				zipEntry.setTime(new File(file_i).lastModified());
				BufferedInputStream fin = new BufferedInputStream(new FileInputStream(file_i.toString()), _bufferSize);
				try {
					zout.putNextEntry(zipEntry);

					long crc = Zipper.write(zout, fin);
					// For a deflated entry, closeEntry compares this CRC with the one it computed
					// while writing, so it must come from the same bytes.
					zipEntry.setCrc(crc);
				} finally {
					fin.close();
				}
				zout.closeEntry();

				// Because an empty list is rejected above, a normal return is always true.
				result = true;
			}
		} finally {
			if (zout != null) {
				zout.close();
			}
		}

		return result;
	}

	/**
	 * 讲文件添加到zip中
	 * 
	 * @param file
	 * @param zipFile
	 * @return
	 * @throws IOException
	 */
	public static boolean zip(String file, String zipFile) throws IOException {
		ArrayList<String> files = new ArrayList<String>();
		files.add(file);
		return zip(files, zipFile);
	}

	private static String toJavaFormat(String fileName) {
		return fileName.replace("\\", "/");
	}
}
