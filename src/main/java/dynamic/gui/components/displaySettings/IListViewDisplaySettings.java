/*
 * Supplies list view display settings: header and cell heights, plus colors for the header, odd
 * and even cells, and highlighted rows.
 */
package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;

public interface IListViewDisplaySettings
{
	/**
	 * Height of the header row
	 */
   
	public int heightHeader() ;

	public int heightCell() ;
	
	public Colors oddCell() ;

	public Colors evenCell() ;
	
	public Colors header() ;

	public Colors highlighted();
}
