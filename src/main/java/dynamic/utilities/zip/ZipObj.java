/*
 * Builds zip archives from single files, file lists or directory trees using Apache's
 * ZipOutputStream. Each public zip call validates its input, opens a stream through
 * createZipOutputStream, writes entries with putEntryFile or the recursive putEntryDir, and closes
 * the stream in a finally block. createZipOutputStream applies the shared settings (best
 * compression, name encoding, optional comment), so the setters must be called before a zip call
 * for them to take effect.
 */
package dynamic.utilities.zip;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.apache.tools.zip.Zip64Mode;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

public class ZipObj {
	private static final int _bufferSize = 16 * 1024;
	/**
	 * Static, so the compression level is shared by every instance.
	 */
	private static int _compressLevel = Deflater.BEST_COMPRESSION;
	private String _comment = null;
	private String _encoding = "UTF-8";
	private boolean _useZip10=false;
	
	public static void main(String[] args)
	{
		
		java.io.File file = new File("c:\\cavo25\\d_sql.exe");
		TraceLog.log(file.length());
	}

	/**
	 * When set, the zip is written through the output File itself instead of a FileOutputStream
	 * 
	 * @param set
	 */
	public void setUseZip10(boolean set)
	{
		_useZip10 = set;
	}
	
	/**
	 * Wraps one path in the list form; as with every list variant, each path must be an existing
	 * regular file.
	 */
	public void zipFile(String sfile, String zipFile) throws DasError {
		ArrayList<String> files = new ArrayList<String>();
		files.add(sfile);
		zip_sFiles(files, zipFile);
	}

	public void zip_sFiles(File[] files, String zipFile) throws DasError {
		zipFiles(Arrays.asList(files), zipFile);
	}

	public void zip_sFiles(List<String> pathFiles, String zipFile)
			throws DasError {
		ArrayList<File> files = new ArrayList<File>();
		for (String sfile : pathFiles)
			files.add(new File(sfile));
		zipFiles(files, zipFile);
	}

	public void zip_sFiles(String[] pathFiles, String zipFile) throws DasError {
		ArrayList<File> files = new ArrayList<File>();
		for (String sfile : pathFiles)
			files.add(new File(sfile));
		zipFiles(files, zipFile);
	}

	/**
	 * Every file is checked before the archive is opened, so a missing one raises FileNotFound
	 * without creating a zip; entries get the bare file name with no folder part.
	 */
	public void zipFiles(List<File> files, String zipFile) throws DasError {
		for (File file : files) {
			if (!file.exists() || !file.isFile())
				throw new DasError(ErrorsStd.FileNotFound, file.getAbsoluteFile());
		}

		ZipOutputStream zout = null;
		try {
			zout = createZipOutputStream(zipFile);
			for (File file : files) {
				putEntryFile(zout, file, "");
			}
		} catch (IOException e) {
			throw new DasError(e);
		} finally {
			closeZipOutputStream(zout);
		}
	}

	/**
	 * zipDir nests everything under a top folder named after the directory, while zipPath puts the
	 * contents at the archive root; e.g. for 'c/data' holding 'a.txt', zipDir writes 'data/' and
	 * 'data/a.txt', and zipPath writes 'a.txt'.
	 */
	public void zipDir(String path, String outputFileName, boolean incSubDir,
			FileFilter filter) throws DasError {
		zipPathInternal(true, path, outputFileName, incSubDir, filter);
	}

	public void zipDir(String path, String zipFile) throws DasError {
		zipDir(path, zipFile, true, null);
	}

	public void zipPath(String path, String zipFile) throws DasError {
		zipPath(path, zipFile, true, null);
	}

	public void zipPath(String path, String outputFileName, boolean incSubDir,
			FileFilter filter) throws DasError {
		zipPathInternal(false, path, outputFileName, incSubDir, filter);
	}

	private void zipPathInternal(boolean zipDirectory, String basicPath,
			String outputFileName, boolean incSubDir, FileFilter filterParam)
			throws DasError {
		File file = new File(basicPath);
		FileFilter filter;
		// Without subdirectories, the caller's filter is wrapped in FileFilterExcDir, so folders
		// are skipped at the top level.
		if (incSubDir)
			filter = filterParam;
		else
			filter = new FileFilterExcDir(filterParam);

		if (!file.exists() || !file.isDirectory()) {
			throw new DasError(ErrorsStd.PathNotFound, file.getAbsolutePath());
		} else {
			File[] fs = file.listFiles(filter);
			// A directory in which the filter accepts nothing raises FileNotFound before any
			// output file is created.
			if (fs.length == 0)
				throw new DasError(ErrorsStd.FileNotFound,
						file.getAbsoluteFile());
			else {
				ZipOutputStream zout = null;
				try {
					zout = createZipOutputStream(outputFileName);
					if (zipDirectory)
						putEntryDir(zout, file.getName(), file, filter);
					else
						putEntryDir(zout, "", file, filter);
				} catch (Exception e) {
					// Any failure while writing is wrapped in DasError, and the stream is still
					// closed by the finally block.
					throw new DasError(e);
				} finally {
					closeZipOutputStream(zout);
				}
			}
		}
	}

	/**
	 * Accepts null, because the finally blocks call it even when stream creation failed.
	 */
	private void closeZipOutputStream(ZipOutputStream zout) throws DasError {
		if (zout != null)
			try {
				zout.close();
			} catch (Exception e) {
				throw new DasError(e);
			}
	}

	/**
	 * An empty zipEntryPath stands for the archive root, which gets no folder entry and no prefix;
	 * e.g. 'data' containing 'x/f.txt' gives 'data/', 'data/x/' and 'data/x/f.txt'.
	 */
	private void putEntryDir(ZipOutputStream zout, String zipEntryPath,
			File filePath, FileFilter filter) throws IOException {
		//first put the entry of this directory
		if (!Str.empty(zipEntryPath)) {
			ZipEntry zipEntry = new ZipEntry(zipEntryPath + "/");
			zipEntry.setTime(filePath.lastModified());
			zout.putNextEntry(zipEntry);
			zout.closeEntry();
		}
		
		

		String zipEntryPathThis = Str.empty(zipEntryPath) ? "" : zipEntryPath
				+ "/";
		//second, put its files and subdirectories
		for (File file : filePath.listFiles(filter)) {
			if (file.isDirectory()) {
				putEntryDir(zout, zipEntryPathThis + file.getName(), file,
						filter);
			} else {
				putEntryFile(zout, file, zipEntryPathThis);
			}
		}
	}

	private void putEntryFile(ZipOutputStream zout, File file,
			String zipEntryPath) throws IOException {
		// The entry name is the prefix plus the bare file name; the prefix is either empty or ends
		// with '/'.
		ZipEntry zipEntry = new ZipEntry(zipEntryPath + file.getName());
		zipEntry.setTime(file.lastModified());
		
		//if file >1,000,000,000 bytes, switch to Zip64
		if(file.length()>1000L*1000L*1000L)
			zout.setUseZip64(Zip64Mode.Always);
		// The Zip64 mode is set on the stream, so once a large file switches it, every later entry
		// in the same archive is written with Zip64 as well.
		zout.putNextEntry(zipEntry);
		BufferedInputStream fin = null;
		try {
			fin = new BufferedInputStream(new FileInputStream(file.toString()),	_bufferSize);
			long crc =  write(zout, fin);
			zipEntry.setCrc(crc);
		} catch (IOException e) {
			throw e;
		} finally {
			// The input is closed and then the entry is closed even when reading fails, so the
			// stream is not left inside an open entry.
			if(fin!=null)
				fin.close();
			zout.closeEntry();
		}
	}

	/**
	 * Creates missing parent folders, then uses the File-based stream when zip10 is set and a
	 * FileOutputStream otherwise; the settings applied here govern the whole archive.
	 */
	private ZipOutputStream createZipOutputStream(String outputFile)
			throws IOException, DasError {
		FileUtilities.makeParentDirIfNotFound(outputFile);
		ZipOutputStream zout;
		if(_useZip10)
			zout = new ZipOutputStream(new File(outputFile));
		else
			zout = new ZipOutputStream(new FileOutputStream(outputFile));		
		zout.setLevel(_compressLevel);
		zout.setEncoding(_encoding);
		if (_comment != null)
			zout.setComment(_comment);
		return zout;
	}

	/**
	 * Copies in buffer-sized chunks and returns the CRC32 of all bytes copied, as in UnZipObj.
	 */
	private long write(OutputStream out, BufferedInputStream in) throws IOException {
		byte[] buffer = new byte[_bufferSize];

		CRC32 crc = new CRC32();
		crc.reset();

		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			crc.update(buffer, 0, count);
		}

		return crc.getValue();
	}

	public void setComment(String comment) {
		_comment = comment;
	}

	/**
	 * Affects the entry-name encoding only of archives created after this call.
	 */
	public void setEncoding(String encoding) {
		_encoding = encoding;
	}

	public void setPassword(String password) {
	}

	/**
	 * Each name is appended to path_ by plain concatenation, so path_ needs a trailing separator;
	 * e.g. 'dir/' plus 'a.txt' gives 'dir/a.txt'.
	 */
	public void zipFilesInPath(String path_, String[] fileNames, String zipFile)
			throws DasError {
		ArrayList<File> files = new ArrayList<File>();
		for (String sfile : fileNames)
			files.add(new File(path_ + sfile));
		zipFiles(files, zipFile);
	}

}
