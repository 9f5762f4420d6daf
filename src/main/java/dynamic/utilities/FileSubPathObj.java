/*
 * Manages files in one directory, naming each as a code, a delimiter and a file name, so the files
 * for a code can be listed together. The directory is created when the object is built.
 */
package dynamic.utilities;

import java.io.File;
import java.io.FileFilter;

/**
* add file manager in this object
*/

public class FileSubPathObj {
	
	private String _rootPath_;
	private String _subPath_;

	private String _delimiter = "___";
	
	public static void main(String[] args) {
	}
	
	public FileSubPathObj(String rootPath, String subPath) {			
		_rootPath_ = rootPath;
		_subPath_ = subPath;
		File mini = new File(getPath_());
		mini.mkdirs();
	}
	
	public String getPath_() {
		// Root and sub path are joined with no separator, so one of them must carry it.
		return _rootPath_ + _subPath_;
	}

	public File getAbsolutePath(String code, String fileName) {		
		return new File(getPath_() + code + _delimiter + fileName);
	}
	
	public File[] getFiles(final String code) {
		File[] files = new File(getPath_()).listFiles(new FileFilter() {			
			@Override
			public boolean accept(File pathname) {				
				// The delimiter is read when listing, so setDelimiter changes which names match
				// later calls.
				return pathname.getName().startsWith(code + _delimiter);
			}
		});
		return files;
	}
	
	/**
	set the delimiter between the extension
	 * @param delimiter any string
	 */
	public void setDelimiter(String delimiter) {
		_delimiter = delimiter;
	}

}
