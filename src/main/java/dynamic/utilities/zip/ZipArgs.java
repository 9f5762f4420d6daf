/*
 * Parses command-line words of the form key=value for the keys datafile, zipfile and action,
 * matched case-insensitively; words without '=' and unknown keys are ignored.
 */
package dynamic.utilities.zip;

public class ZipArgs {
	public String getDataFile() {
		return _DataFile;
	}

	public boolean isZip()
	{
		return _IsZip;
	}
	public String getZipFile()
	{
		return _ZipFile;
	}
	public ZipArgs(String[] args) {
		for (String arg : args)
		{
			if (arg.contains("="))
			{
				// Splitting on every '=' means only the text between the first and second '='
				// becomes the trimmed value; e.g. 'zipfile= x.zip ' gives 'x.zip'.
				String[] argPair = arg.split("=", -1);
				if(argPair[0].equalsIgnoreCase("datafile"))
					_DataFile = argPair[1].trim();
				else if(argPair[0].equalsIgnoreCase("zipfile"))
					_ZipFile = argPair[1].trim();
				else if(argPair[0].equalsIgnoreCase("action"))
					_IsZip = argPair[1].trim().equalsIgnoreCase("zip");
			}
		}

	}

	private boolean _IsZip = false;
	/**
	 * An empty string marks a missing path, which JZipper checks for.
	 */
	private String _DataFile = "";
	private String _ZipFile = "";
}
