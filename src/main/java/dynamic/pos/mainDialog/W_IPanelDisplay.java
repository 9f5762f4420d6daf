/*
 * Declares the same five panel display settings as W2_IPanelDisplay, under a separate type.
 */
package dynamic.pos.mainDialog;

import dynamic.gui.systemObjs.Colors;

import java.awt.Dimension;

import javax.swing.border.Border;

public interface W_IPanelDisplay
{
	Colors data();
	Colors caption();
	Border border();
	Dimension preferredSize();

	int hgap();
}
