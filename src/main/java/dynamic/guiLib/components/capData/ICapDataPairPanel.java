/*
 * Adds a JPanel getter to the caption and data label pair.
 */
package dynamic.guiLib.components.capData;

import javax.swing.JPanel;

public interface ICapDataPairPanel extends ICapDataPair
{
	public JPanel getPanel();
}
