/*
 * Adds a getter for a containing component to the caption and data pair.
 */
package dynamic.guiLib.components.capData;

import javax.swing.JComponent;

public interface ICapDataPanel extends ICapDataPair
{
	public JComponent getContainer();

}
