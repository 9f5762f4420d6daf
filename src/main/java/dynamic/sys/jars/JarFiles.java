/*
 * Splits a system property on the platform path separator and wraps each entry as a JarFile1. Its
 * test routine logs each entry's absolute path, last-modified text and length in a single log
 * call.
 */
package dynamic.sys.jars;

import dynamic.tools.TestLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class JarFiles {
	
	public static JarFile1[] getJarFiles() {
		List<JarFile1> list = new ArrayList<JarFile1>();
		List<String> jarFilesPath = getJarFilesPath();
		JarFile1[] jarArray = new JarFile1[jarFilesPath.size()];
		for (int i = 0; i < jarFilesPath.size(); i++) {
				jarArray[i] = new JarFile1(jarFilesPath.get(i).toString());
		}
		return jarArray;
	}
	
	private static List getJarFilesPath() {
		ArrayList<String> arrayList = new ArrayList<String>();
		
		// Each token becomes one entry, with no filter on its suffix; an empty property value
		// yields an empty list.
		StringTokenizer st = new StringTokenizer(System.getProperty(_texts.substring(0,15)), File.pathSeparator);
		while (st.hasMoreTokens()) {
			arrayList.add(st.nextToken());
		}

        return arrayList;       

	}

	public static boolean test() {
		return test7_JarFileList();
	}
	public static void main(String[] args) {
		test();
	}

	static boolean test7_JarFileList() {
		JarFile1[] array = getJarFiles();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			// For a path that does not exist, File.length() and lastModified() both return 0, so
			// the date shown is the epoch in local time.
			sb.append(
				array[i].getAbsolutePath() + _texts.substring(26,34) 
				+ array[i].getLastModified() + _texts.substring(16,26) 
				+ array[i].length() + _texts.substring(15,16));
		}
		TestLog.log(sb.toString());
		return true;
	}

private static String _texts; static { char[] chars = "" .toCharArray(); for (int counter = 0; counter < 34; counter++) { chars[counter] ^= 0xf; } _texts = String.copyValueOf(chars); chars = null; };}
