/*
 * Opens one zip archive through Apache's ZipFile with a chosen name encoding and extracts its
 * entries to disk. Name lookups go through getZipEntry, which also tries the name with a trailing
 * slash, so a directory can be named either way. Extraction runs from unZip to unZipEntryToPath,
 * which confines the target to the extraction directory and creates folders, and then to
 * unZipEntryToFile, which copies the bytes while computing a CRC32 and compares it with the
 * entry's. The archive stays open from construction until close is called.
 */
package dynamic.utilities.zip;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * UnZip 將org.apache.tools.zip.ZipFile包裝一層
 * 
 *
 */
public class UnZipObj {
	/**
	 * Used both as the input stream's buffer size and as the copy buffer size.
	 */
	private static final int _bufferSize = 16 * 1024;
	String _encoding = "UTF-8";
	String _zipFile = null;
	/**
	 * Opened by the constructor and shared by every reading method until close.
	 */
	ZipFile _pack = null;

	/**
	 * Entry names are decoded as UTF-8 by default.
	 */
	public UnZipObj(String zipFile) throws DasError {
		this(zipFile, "UTF-8");
	}

	public UnZipObj(String zipFile, String encoding) throws DasError {
		_zipFile = zipFile;
		_encoding = encoding;

		try {
			// An open failure is wrapped in DasError, so a constructed object always holds an open
			// archive.
			_pack = new ZipFile(_zipFile, _encoding);
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	/**
	 * Tries the exact name first, then the name with a trailing '/', so 'docs' finds the entry
	 * 'docs/'; returns null when neither exists.
	 */
	public ZipEntry getZipEntry(String entryName) {
		ZipEntry entry = _pack.getEntry(entryName);
		if (entry==null && !entryName.endsWith("/")) {
			entry = _pack.getEntry(entryName + "/");
		}
		return entry;
	}

	public boolean isZipEntry(String entryName) {
		return getZipEntry(entryName) != null;
	}

	/**
	 * Collects the entry itself and every entry under the prefix 'dirName/', in archive order;
	 * e.g. 'a' matches 'a', 'a/' and 'a/b.txt', but not 'ab.txt'.
	 */
	public List<ZipEntry> getZipEntries(String dirName) throws DasError {
		List<ZipEntry> entries = new ArrayList<ZipEntry>();

		String tempDir = dirName.endsWith("/") ? dirName : dirName + "/";

		for (Enumeration<ZipEntry> enu = getZipEntries(); enu
				.hasMoreElements();) {
			ZipEntry entry = enu.nextElement();
			String entryName = entry.getName();
			if (entryName.equals(dirName) || entryName.equals(tempDir)||entryName.startsWith(tempDir)) {
				entries.add(entry);
			}
		}

		return entries;
	}

	public Enumeration<ZipEntry> getZipEntries() {
		return _pack.getEntries();
	}

	/**
	 * A directory entry expands to all entries under its prefix, and each one is written under
	 * unZipPath by its full archive name; an unknown name, or a directory with no matches, raises
	 * Zip_Entry_Not_Found.
	 */
	public void unZip(String entryName, String unZipPath) throws DasError {
		ZipEntry zipEntry = getZipEntry(entryName);
		if (zipEntry == null)
			throw new DasError(ErrorsStd.Zip_Entry_Not_Found, entryName);

		if (zipEntry.isDirectory()) {
			List<ZipEntry> entries = getZipEntries(entryName);
			if (entries != null&&entries.size()>0) {
				for (ZipEntry entry : entries) {
					unZipEntryToPath(entry, unZipPath);
				}
			}else{
				throw new DasError(ErrorsStd.Zip_Entry_Not_Found, entryName);
			}
		} else {
			unZipEntryToPath(zipEntry, unZipPath);
		}
	}

	public void close() throws DasError {
		try {
			_pack.close();
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	/**
	 * Extracts every entry in archive order; a failure stops the loop and leaves the files already
	 * written in place.
	 */
	public void unZip(String unZipPath) throws DasError {

		Enumeration<ZipEntry> entries = _pack.getEntries();
		while (entries.hasMoreElements()) {
			unZipEntryToPath(entries.nextElement(), unZipPath);
		}

	}

	/**
	 * With an empty subDir, returns the entries that have no directory part, plus
	 * FileUtilities.filePathRoot of the first entry that has one, added once at the end.
	 * Otherwise, returns the file-name part of each entry whose full name starts with subDir,
	 * which includes deeper levels, and skips entries whose file name is empty.
	 */
	public String[] list(String subDir) {
		Enumeration enu = _pack.getEntries();
		ArrayList<String> entryNames = new ArrayList<String>();
		if (Str.empty(subDir)) {
			String firstFile = null;
			while (enu.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enu.nextElement();
				if (Str.empty(FileUtilities.filePath(entry.getName()))) {
					entryNames.add(entry.getName());
				} else {
					if (firstFile == null)
						firstFile = entry.getName();
				}
			}
			if (firstFile != null)
				entryNames.add(FileUtilities.filePathRoot(firstFile));
		} else {
			while (enu.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enu.nextElement();
				if (entry.getName().startsWith(subDir)) {
					String fileName = FileUtilities.fileName(entry.getName());
					if (!Str.empty(fileName))
						entryNames.add(fileName);
				}
			}
		}

		String[] result = new String[entryNames.size()];
		return entryNames.toArray(result);
	}

	/**
	 * Returns the full names of all entries, directory entries included, in archive order.
	 */
	public String[] listAll() {
		Enumeration enu = _pack.getEntries();
		ArrayList<String> entryNames = new ArrayList<String>();
		while (enu.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) enu.nextElement();
			entryNames.add(entry.getName());
		}

		String[] result = new String[entryNames.size()];
		return entryNames.toArray(result);
	}

	/**
	 * Resolves the entry name against expath and refuses it when its canonical path leaves expath,
	 * e.g. '../x'; a directory entry only creates folders, while a file entry gets its parent
	 * folders made before it is written.
	 */
	public void unZipEntryToPath(ZipEntry entry, String expath)
			throws DasError {
		File outFile = new File(expath, entry.getName());
		checkInsidePath(new File(expath, "."), outFile, entry.getName());
		if (entry.isDirectory()) {
			outFile.mkdirs();
			return;
		} else {
			outFile.getParentFile().mkdirs();// parent maybe not the one in
			// zip
		}
		unZipEntryToFile(entry, outFile);
	}

	/**
	 * UnZip 某個Entry 到outFile，已存在的File會被覆蓋
	 * 
	 * @param entry
	 * @param outFile
	 * @throws DasError
	 */
	public void unZipEntryToFile(ZipEntry entry, File outFile)
			throws DasError {

		FileOutputStream out = null;
		BufferedInputStream in = null;
		try {
			TestLog.nlog("Unzip:" + outFile);
			out = new FileOutputStream(outFile, false);
			in = new BufferedInputStream(_pack.getInputStream(entry),	_bufferSize);
			long crc = write(out, in);

			// A CRC of -1 means the archive does not record one, so the check is skipped; on a
			// mismatch the error is raised after the file has already been written.
			if (entry.getCrc() != -1 && entry.getCrc() != crc)
				throw new DasError(ErrorsStd.Unzip_CRC_Error);

			// The stream is closed before the modification time is set, so every byte is flushed
			// first; nulling it keeps the finally block from closing it a second time.
			out.close();
			out = null;
			outFile.setLastModified(entry.getTime());

		} catch (Exception e) {
			// A DasError passes through unchanged, and any other exception is wrapped.
			if (e instanceof DasError)
				throw (DasError) e;
			else
				throw new DasError(e);

		} finally {
			// A close failure also surfaces as DasError, and one thrown here replaces any
			// exception from the try block.
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Exception e1) {
				throw new DasError(e1);
			}
		}
	}

	/**
	 * Compares canonical paths, which resolve '..' and links; the target must equal base or start
	 * with base plus the separator, so a sibling such as '/out2' does not count as inside '/out'.
	 */
	private void checkInsidePath(File base, File target, String entryName)
			throws DasError {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath
					: basePath + File.separator;
			if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
				throw new DasError(new IOException(
						"Zip entry is outside of the target path: " + entryName));
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	/**
	 * Copies in to out in buffer-sized chunks and returns the CRC32 of exactly the bytes copied;
	 * neither stream is closed here.
	 */
	private long write(OutputStream out, BufferedInputStream in)
			throws IOException {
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

}
