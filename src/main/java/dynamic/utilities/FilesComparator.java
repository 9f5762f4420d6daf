package dynamic.utilities;

import dynamic.sys.DasDate;
import dynamic.tools.TestLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts files by date, name or size. Any key other than KEY_DATE or KEY_NAME sorts by size.
 */
public class FilesComparator implements Comparator<File> {

	public static final char KEY_DATE = 'D';
	public static final char KEY_SIZE = 'S';
	public static final char KEY_NAME = 'N';

	/**
	 * Control the ordering of comparison
	 */
	char _compareKey;

	boolean _desc;

	public static void main(String[] args) {
		File folder = new File("C:/dynamic/");
		File[] files = folder.listFiles();

		List<File> listFiles = new ArrayList<File>();
		for (File file : files) {
			listFiles.add(file);
		}

		for (char compareKey : new char[]{KEY_DATE, KEY_SIZE, KEY_NAME}) {
			for (boolean topFirst : new boolean[]{false, true}) {
				Collections.sort(listFiles, new FilesComparator(compareKey, topFirst));
				TestLog.log("Order: " + compareKey);
				for (File file : listFiles) {
					TestLog.logFurther(DasDate.getFileDate(file) + " "  + Str.str((int) file.length(), 8, 0) + " " + file.getName());
				}
			}
		}
	}

	/**
	 * @param compareKey  could be KEY_DATE, KEY_SIZE, KEY_NAME
	 * @param desc  if desc is true, bigger approach the top
	 */
	public FilesComparator(char compareKey, boolean desc) {
		_compareKey = compareKey;
		_desc = desc;
	}

	/**
	 * Descending order swaps the operands rather than negating the result. Name order is
	 * case-sensitive String order, so "B" sorts before "a".
	 */
	@Override
	public int compare(File o1, File o2) {

		if (_compareKey == KEY_DATE) {
			if (_desc)
				return DasDate.getFileDate(o2).compareTo(DasDate.getFileDate(o1)); // bigger to the top
			else
				return DasDate.getFileDate(o1).compareTo(DasDate.getFileDate(o2)); // earlier to the top
		}
		else if (_compareKey == KEY_NAME) {
			if (_desc)
				return o2.getName().compareTo(o1.getName()); // bigger to the top
			else
				return o1.getName().compareTo(o2.getName());
		}
		else { // SIZE
			if (_desc)
				return new Long(o2.length()).compareTo(o1.length()); // bigger to the top
			else
				return new Long(o1.length()).compareTo(o2.length()); // smaller to the top
		}
	}
}
