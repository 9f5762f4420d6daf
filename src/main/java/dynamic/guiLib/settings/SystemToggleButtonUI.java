package dynamic.guiLib.settings;

import dynamic.gui.tsDialog.FillControlButtonUI;
import dynamic.gui.tsDialog.dialog.DrawTools;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.ComponentUI;

/** The toggle buttons' UI of the touch GUI (installed by TSGUISettings.initDynamicGUI): the gradient fill of FillControlButtonUI over the rings of DrawTools.paintToggleBorder, blue when selected. */
public class SystemToggleButtonUI extends FillControlButtonUI {

	public static ComponentUI createUI(JComponent c) {
		return new SystemToggleButtonUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		DrawTools.paintToggleBorder(g, (JToggleButton) c);
		super.paint(g, c);
	}
}
