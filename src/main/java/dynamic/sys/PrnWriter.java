/*
 * Appends text to one named file, opening it in append mode, writing and closing it on every call,
 * so nothing stays open between calls. create() removes any earlier file, so the usual order is
 * create() and then any mix of write, writeLine and writeBatch. The encoding depends on a
 * SystemParameters flag.
 */
package dynamic.sys;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

public class PrnWriter {

	String _fileName;
	private static String strings;

	// XOR-decoded string table
	static {
		char[] chars = "".toCharArray();
		for (int index = 0; index < 5; index++) {
			chars[index] ^= 0x23;
		}
		strings = String.copyValueOf(chars);
	}
	
	public PrnWriter(String fileName){
		this._fileName = fileName;
	}

	/**
	 * Returns true when no file existed or it was deleted, and false only when an existing file
	 * could not be removed.
	 */
	public boolean create(){
		File file = new File(_fileName);
		if (!file.exists()){
			return true;
		}
		return file.delete();
	}

	public boolean write(String str){
		Writer fp = null;
		try {
			// With the flag set, the stream uses a charset name taken from the string table;
			// otherwise FileWriter uses the platform default encoding.
			if (SystemParameters.useUniCodeForFileGrid())
				fp = new BufferedWriter ( new OutputStreamWriter(new FileOutputStream(_fileName, true), strings.substring(0, 5)))  ;
			else
				fp = new FileWriter(_fileName, true);
			
			fp.write(str);
			fp.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	
	public boolean write_Back100706(String str){
		FileWriter fp = null;
		try {
			fp = new FileWriter(_fileName, true);
			fp.write(str);
			fp.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public boolean writeLine(String str) {
		return write(str + Constants.LINEFEED);
	}

	/**
	 * Builds one string so the file is opened only once, and each entry gets a trailing LINEFEED:
	 * ["a","b"] writes a, LF, b, LF. An empty list writes an empty string.
	 */
	public void writeBatch(List<String> array) {
		String r = "";
		for (String string : array) {
			r+= string + Constants.LINEFEED;
		}
		write(r);
	}

}
