/*
 * Supplies the shell's common button size: 100 pixels wide, with the height taken from
 * `TSGUISettings`.
 */
package dynamic.shell.dialog;

import dynamic.util.TSGUISettings;

import java.awt.Dimension;

public class ShellGuiSetting {
	public static Dimension buttonSize(){
		return new Dimension(100,TSGUISettings.getHeightButton());
	}
}
