package dynamic.gui.components.displaySettings;

import javax.swing.border.Border;

/**
 * Buttons per page are getColsPerRow × getRowsPerPage, for example 4 × 3 = 12.
 */
public interface IFillControlDisplay
{
	/**
	 * Display settings for the buttons
	 */
   
	public IButtonDisplay buttonSettings() ;
	
	/**
	 * no of button per row 
	 */
	public int getColsPerRow() ;
	
	/**
	 * no of row per page 
	 */
	public int getRowsPerPage() ;
	
	/**
	 * preferred height of the panel 
	 */
	public int getPreferredHeight() ;
	
	public Border border();
	
}
