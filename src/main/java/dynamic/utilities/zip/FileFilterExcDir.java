/*
 * Rejects directories, and also any file the wrapped filter rejects; with a null wrapped filter,
 * only directories are excluded.
 */
package dynamic.utilities.zip;

import java.io.File;
import java.io.FileFilter;

public class FileFilterExcDir implements FileFilter
{
	FileFilter _otherFilter;
	public FileFilterExcDir(FileFilter otherFilter)
	{
		_otherFilter = otherFilter;
	}
	@Override
	public boolean accept(File pathname)
	{
		if(_otherFilter!=null)
		{
			if(!_otherFilter.accept(pathname))
				return false;
		}
		return !pathname.isDirectory();
	}
}
