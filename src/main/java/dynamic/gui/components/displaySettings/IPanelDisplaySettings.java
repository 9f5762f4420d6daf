/*
 * Supplies a panel's colors, border, preferred size and layout, along with display settings for
 * the components placed on it.
 */
package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.border.Border;

public interface IPanelDisplaySettings
{
	IComponentDisplay standardComponent ();

	Colors colors();
	
	Border border() ;
	
	Dimension preferredSize() ;

	public LayoutManager layout() ;
}
