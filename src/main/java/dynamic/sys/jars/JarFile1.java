/*
 * A File that also reports its last-modified time as Date text.
 */
package dynamic.sys.jars;

import java.io.File;
import java.util.Date;

public class JarFile1 extends java.io.File {

	public JarFile1 (String pathname) {
		super(pathname);	
	}

	public String getLastModified() {
		return new Date(lastModified()).toString();
	}
}
