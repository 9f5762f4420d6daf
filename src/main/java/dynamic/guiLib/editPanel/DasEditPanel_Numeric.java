/*
 * Edit panel contract that also reads and sets a negative flag.
 */
package dynamic.guiLib.editPanel;

public interface DasEditPanel_Numeric extends DasEditPanel {

	public boolean isNegative();
	
	public void setNegative(boolean negative);
	
}
