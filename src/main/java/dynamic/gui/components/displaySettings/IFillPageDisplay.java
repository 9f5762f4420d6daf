package dynamic.gui.components.displaySettings;

/**
 * Groups the settings for a paged fill control: an outer panel, the item grid, and a page
 * navigator that has its own panel.
 */
public interface IFillPageDisplay
{
	/**
	 * Display settings for the outer panel of the entire fill page control
	 */
	public IPanelDisplaySettings outer() ;
	
	/**
	 * The fill control for the page navigator e.g. page 1 2 3 4 5 in case of JButton panels
	 * 
	 */
	public IFillControlDisplay navigator() ;
	
	/**
	 * The panel settings for the navigator panel.
	 */
	 
	public IPanelDisplaySettings navigatorPanel() ;
	
	/**
	 * The fill control for the items.
	 * 
	 */
	
	public IFillControlDisplay items() ;
	
}
