/*
 * Fixed button look for the vertical scroll display settings sample. Only colors() returns an
 * object.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;

/**
 * Only colors() returns a value. Callers must accept null from border, disabled, preferredSize,
 * font and buttonUI.
 */
class ListViewVScrollSampleButtonDisplay implements IButtonDisplay {
	final ListViewVScrollDisplaySettingsSample sample;

	ListViewVScrollSampleButtonDisplay(ListViewVScrollDisplaySettingsSample sample)
	{
		this.sample = sample;
	}

	public Border border() {
		return null;
	}

	public Colors disabled() {
		return null;
	}

	public Colors colors() {
		// A new Colors is built on each call, so no two callers get the same instance.
		return new Colors(Color.white, Color.black);
	}

	public Dimension preferredSize() {
		return null;
	}

	public Font font() {
		return null;
	}

	public ButtonUI buttonUI() {
		return null;
	}

}
