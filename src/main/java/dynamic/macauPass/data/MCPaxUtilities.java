/*
 * Helpers for the payment module: a per-day log file under the data path that receives timestamped
 * lines, two-decimal amount formatting, and builders for wait and message dialogs. The main method
 * shows a sample message dialog.
 */
package dynamic.macauPass.data;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiLib.ShowLogDialog;
import dynamic.guiLib.WaitDialog;
import dynamic.sys.DasDate;
import dynamic.sys.DasTime;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObj;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Font;
import java.io.File;

import javax.swing.JDialog;

public class MCPaxUtilities {
	public static File getLogFile(DasDate trandate) {
		TraceLog.log("Logfile address:" + SystemParameters.dataPath_() + "paxlogs/" + "pax" + trandate.toYYYYMMDD() + ".log");
		// The file name is "pax" followed by the date as YYYYMMDD, so each day gets its own file.
		// The path is traced before the File is built.
		return new File(new File(SystemParameters.dataPath_(), "paxlogs"), "pax" + trandate.toYYYYMMDD() + ".log");
	}

	public static void paxLog(String message) {
		// Every call builds a new LogObj for today's file, so messages written after midnight go
		// to the next day's file.
		LogObj logObj = new LogObj(getLogFile(new DasDate()).getAbsolutePath(), true);
		logObj.log(new DasTime() + " " + message);
	}

	public static void paxLogFurther(String message) {
		paxLog("  >> " + message);
	}

	public static String exchangeString(double number) {
		return Str.str(number, 6, 2, false).trim();
	}

	public static String getDoubleAdd(double number, double add) {
		// Adding in cents and then rounding removes binary drift: 10.10 + 0.20 becomes 1010 + 20 =
		// 1030, which rounds to 1030 and divides back to 10.3 before formatting.
		double tempnum = Math.round(number*100.0 + add*100.0);
		return Str.str(tempnum/100.0, 6, 2, false).trim();
	}

	public static TSDialogMaster createWaitProgress_UserOperation(
			JDialog dialogOwner, CharSequence titles,
			CharSequence caption) {
		return WaitDialog.createWaitProgress(dialogOwner, titles, caption);
	}

	public static ShowLogDialog createMessageDialog(JDialog dialogOwner, String message, boolean confirm, CharSequence title) {
		ShowLogDialog dialog = new ShowLogDialog(dialogOwner, title);
		dialog.setConfirmMode(confirm);
		dialog.setEnablePrint(false);
		// If this font is not installed, AWT substitutes a default one.
		dialog.setLogTextFont(new Font("細明體",Font.BOLD, 30));
		dialog.setLogText(message);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setSize(500, 400);
		// pack() resizes the dialog to its preferred size, so it replaces the 500 by 400 set just
		// above.
		dialog.pack();
		return dialog;
	}

	public static void main(String[] args) {
		JDialog dialogOwner = null;
		ShowLogDialog dialog = createMessageDialog(dialogOwner,"balance：MOP 683", true, "Info");
		dialog.setVisible(true);
		TraceLog.log(!dialog._cancelled);
	}
}
