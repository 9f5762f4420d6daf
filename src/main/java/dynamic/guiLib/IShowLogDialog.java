/*
 * Contract with two switches for a text viewer dialog: print enabling and confirmation mode.
 */
package dynamic.guiLib;

public interface IShowLogDialog
	{
	void enablePrint(boolean yes);
	void setConfirmMode(boolean confirmMode);
	}
