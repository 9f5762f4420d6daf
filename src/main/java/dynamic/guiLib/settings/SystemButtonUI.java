package dynamic.guiLib.settings;

import dynamic.gui.tsDialog.FillControlButtonUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/** The buttons' UI of the touch GUI (installed by TSGUISettings.initDynamicGUI): the gradient fill of FillControlButtonUI. */
public class SystemButtonUI extends FillControlButtonUI {

	public static ComponentUI createUI(JComponent c) {
		return new SystemButtonUI();
	}
}
