/*
 * Command-line entry point that parses key=value arguments with ZipArgs, then calls Zipper.zip on
 * the data file when the action is zip and Zipper.unZip otherwise.
 */
package dynamic.utilities.zip;

public class JZipper
{

	public static void main(String[] args)
	{
		// With no arguments, built-in paths are used and the action is set to unzip.
		if(args.length==0)
		{
			args = new String[3];
			args[0] = "datafile=c:/eclipse/unzip/";
			args[1] = "zipfile=c:/eclipse/test.zip";
			args[2] = "action=unzip";

			args[0] = "datafile=c:\\dynamic\\temp\\";
			args[1] = "zipfile=c:\\dynamic\\logs\\back\\IBKL.000-031293.zip ";
		}
		
		ZipArgs zipArgs = new ZipArgs(args);
		// Both paths are required; if either is missing, usage is printed and nothing is read or
		// written.
		if(zipArgs.getDataFile().equals("")||zipArgs.getZipFile().equals(""))
		{
			System.out.println("Usage: java dynamic.zip.jzipper datafile=c:/data.dat zipfile=c:/zipped.zip action=zip|unzip");
			return;
		}
		try
		{
			if(zipArgs.isZip())
			{
				Zipper.zip(zipArgs.getDataFile(), zipArgs.getZipFile());
			}
			else
				Zipper.unZip(zipArgs.getZipFile(),zipArgs.getDataFile());

		} catch (Exception e)
		{
			// A failure is reported by its message only, and the program simply returns.
			System.out.println(e.getMessage());
		}
	}
}
