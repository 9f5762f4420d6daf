package dynamic.guiLib.viewDialog;

import java.awt.print.Printable;

public interface FileGridPrintable extends Printable  {
	
	/**
	 * 
	 * @param prnFile
	 * @param printerName
	 * @param firstPage
	 * @param lastPage
	 */
	void printFile(PrnFile prnFile, String printerName,
			int firstPage, int lastPage);
}
