/*
 * Declares a panel's display settings: data and caption colors, border, preferred size and
 * horizontal gap.
 */
package dynamic.pos.mainDialog;

import dynamic.gui.systemObjs.Colors;

import java.awt.Dimension;

import javax.swing.border.Border;

public interface W2_IPanelDisplay
{
	Colors data();
	Colors caption();
	Border border();
	Dimension preferredSize();

	int hgap();
}
