/*
 * Exposes the caption label and the data label of a pair.
 */
package dynamic.guiLib.components.capData;

import javax.swing.JLabel;

public interface ICapDataPair
{
	public JLabel getCapLabel();

	public JLabel getDataLabel();
}
