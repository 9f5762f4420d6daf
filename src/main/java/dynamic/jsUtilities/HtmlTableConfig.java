/*
 * Carries the presentation attributes of an HTML table and its header row as plain strings, and
 * the setters do no checks. JsJSon.loopupSpecs copies every getter into a JSON object. Width
 * defaults to "100%", border to "1", and padding and spacing to "0".
 */
package dynamic.jsUtilities;

public class HtmlTableConfig
{
	/**
	 * The class and the two head fields start null. loopupSpecs passes them to addItem, which
	 * calls replaceAll on the value, so set them before that call.
	 */
	private String _tblClass = null;
	private String _tblWidth = "100%";
	private String _tblBorder = "1";
	private String _tblCellpadding =  "0";
	private String _tblCellspacing = "0";
	private String _headClass = null;
	private String _headHeight = null;
	
	
	
	public String getTblClass()
	{
		return _tblClass;
	}
	public void setTblClass(String tblClass)
	{
		_tblClass = tblClass;
	}
	public String getTblWidth()
	{
		return _tblWidth;
	}
	public void setTblWidth(String tblWidth)
	{
		_tblWidth = tblWidth;
	}
	public String getTblBorder()
	{
		return _tblBorder;
	}
	public void setTblBorder(String tblBorder)
	{
		_tblBorder = tblBorder;
	}
	public String getTblCellpadding()
	{
		return _tblCellpadding;
	}
	public void setTblCellpadding(String tblCellpadding)
	{
		_tblCellpadding = tblCellpadding;
	}
	public String getTblCellspacing()
	{
		return _tblCellspacing;
	}
	public void setTblCellspacing(String tblCellspacing)
	{
		_tblCellspacing = tblCellspacing;
	}
	public String getHeadClass()
	{
		return _headClass;
	}
	public void setHeadClass(String headClass)
	{
		_headClass = headClass;
	}
	public String getHeadHeight()
	{
		return _headHeight;
	}
	public void setHeadHeight(String headHeight)
	{
		_headHeight = headHeight;
	}
}
