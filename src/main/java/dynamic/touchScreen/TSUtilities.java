/*
 * Static helpers for touch-screen screens: a dialog that picks one value from a Fill and returns a
 * GetResult, a right-aligned string draw that is handed to W_DrawUtilities, and a size setter that
 * can pin a component to one size.
 */
package dynamic.touchScreen;

import dynamic.sys.fill.Fill;
import dynamic.sys.getResults.GetResult;
import dynamic.touchScreen.dialogs.fillDialog.FillPageDialog;
import dynamic.util.W_DrawUtilities;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class TSUtilities {

	/**
	 * Shows a FillPageDialog for the fill and reads it once setVisible returns. If it was not
	 * cancelled, the GetResult holds the default value and the chosen item; otherwise the
	 * no-argument GetResult is returned.
	 */
	public static GetResult getListValue(JDialog window, String capID, Fill fill, Object defaultValue){
		FillPageDialog dialog = new FillPageDialog(window, capID);
		dialog.setFill(fill, 5, true);
		dialog.setVisible(true);
		if (!dialog.wasCancelled()){
			return new GetResult(defaultValue, dialog.getItemSelected());
		}
		else{
			return new GetResult();
		}
	}

	public static void wpaintDrawStringRight(Graphics g, String s, int x, int y){
		W_DrawUtilities.drawStringRight(g, s, x, y);
	}

	/**
	 * Sets the preferred size and, when the current maximum size is larger,
	 * fixes the minimum and maximum sizes to it as well.
	 */
	public static void setPreferredSize(JComponent comp, Dimension size){
		// For example, with size 100x50 and a maximum of 32767x32767, the minimum and maximum both
		// become 100x50. With a maximum of 80x40, neither dimension is larger, so only the
		// preferred size changes.
		comp.setPreferredSize(size);
		if (comp.getMaximumSize().width > size.width 
				|| comp.getMaximumSize().height > size.height  
		){
			comp.setMinimumSize(size);
			comp.setMaximumSize(size);
		}
	}
}
