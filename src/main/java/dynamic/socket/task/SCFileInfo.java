/*
 * Holds one file's details in a map keyed by the position strings 0 to 4: name, length, date, time
 * and attribute letters. read(File) fills the map from the file system, and toLineInfo writes the
 * values as one comma-separated line. read(String) and readFromFile parse such lines back, and
 * fileInfosToFile writes one line per file for a whole list.
 */
package dynamic.socket.task;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.TextReader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Stores a file or directory information
 */
public class SCFileInfo {
	public static final String INFO_TAG = ",";
	public static final String NAME = "0";
	public static final String LENGTH = "1";
	public static final String DATE = "2";
	public static final String TIME = "3";
	public static final String ATTRIBUTE = "4";

	HashMapUpper<String> _infos = new HashMapUpper<String>();

	public String getName() {
		return _infos.get(NAME);
	}

	public DasDate getDate() {
		return new DasDate(_infos.get(DATE));
	}

	public DasTime24 getTime() {
		try {
			return new DasTime24(_infos.get(TIME));
		} catch (DasError e) {
			e.printStackTrace();
		}
		return null;
	}

	public long getLength() {
		try {
			return Long.parseLong(_infos.get(LENGTH));
		} catch (Exception e) {
			// A missing or unparsable length reads as 0.
			return 0;
		}
	}

	public void read(File f) {
		DasDate date = new DasDate(new Date(f.lastModified()));
		DasTime24 time = new DasTime24(f.lastModified());
		_infos.put(NAME, f.getName());
		_infos.put(LENGTH, "" + f.length());
		_infos.put(DATE, date.toYYYYMMDD());
		_infos.put(TIME, time.toString());
		// The attribute is D or F, then R when the file is not writable and H when it is hidden; a
		// read-only hidden file gives FRH.
		_infos.put(ATTRIBUTE, (f.isDirectory() ? "D" : "F") + (f.canWrite() ? "" : "R") + (f.isHidden() ? "H" : ""));
	}

	public void read(String line) {
		String[] strs = line.split(INFO_TAG);
		// Names may contain commas, so surplus parts are joined back into the name: six parts a,
		// b.txt, length, date, time and attribute give extra 1 and the name a,b.txt.
		int extra = Math.max(0, strs.length - 5);
		for (int j = 1; j <= extra; j++)
			strs[0] += INFO_TAG + strs[j];
		for (int i = 0; i < strs.length - extra; i++) {
			_infos.put(Integer.toString(i), i == 0 ? strs[0] : strs[i + extra]);
		}
	}

	public String toLineInfo() {
		String result = "";
		// Walks keys from 0 up to size, so it expects the keys to be the consecutive position
		// strings that read sets.
		for (int i = 0; i < _infos.size(); i++) {
			if (result.length() > 0)
				result += INFO_TAG;
			result += _infos.get(Integer.toString(i));
		}
		return result;
	}

	public String getValue(String key) {
		return _infos.get(key);
	}

	public static ArrayList<SCFileInfo> readFromFile(String filename) throws Exception {
		ArrayList<SCFileInfo> infos = new ArrayList<SCFileInfo>();
		TextReader file = new TextReader(filename);
		while (true) {
			String line = file.readLine();
			// Reading stops at the first line that Str.empty reports as empty.
			if (Str.empty(line))
				break;
			SCFileInfo info = new SCFileInfo();
			info.read(line);
			infos.add(info);
		}
		file.close();
		return infos;
	}

	public boolean isFile() {
		return getValue(ATTRIBUTE).charAt(0) == 'F';
	}

	public boolean isDirectory() {
		return getValue(ATTRIBUTE).charAt(0) == 'D';
	}

	public static void fileInfosToFile(File[] fileList, String fullPath) throws IOException {
		FileWriter savefile = new FileWriter(fullPath);
		if (fileList != null && fileList.length > 0) {
			for (File f : fileList) {
				SCFileInfo info = new SCFileInfo();
				info.read(f);
				savefile.write(info.toLineInfo() + Constants.LINEFEED);
			}
		} else // even we do not have any file, we have to return something
			savefile.write("");
		savefile.close();
	}

}
