/*
 * Builds a tab view of reports, numbering tabs 1, 2, 3 in call order and prefixing each report
 * with a heading taken from its caption id.
 */
package dynamic.jsComponents.tabView;

import dynamic.sys.captions.Captions;
import dynamic.web.HtmlStr;

import java.util.LinkedHashMap;
import java.util.Map;

public class HtmlTabViewPrn extends HtmlTabView
{
	protected int _serial = 0;
	protected Map<String,Object> _capIDTabs;
	
	public HtmlTabViewPrn()
	{
		super();
		_capIDTabs = new LinkedHashMap<String,Object>();
	}
	
	/**
	 * The third call, for example, adds tab text "3" with id "_3". A repeated capID replaces its
	 * map entry but still adds a tab, so size() can exceed getTabs().size().
	 */
	public void addTab(String capID,Object report)
	{
		String rpt = HtmlStr.h2(Captions.getCaption(capID))  ;
		
		_serial++;
		this.addTab(_serial+"", "_"+_serial+"", rpt+report);
		_capIDTabs.put(capID, report);
	}
	
	public Map<String,Object> getTabs()
	{
		return _capIDTabs;
	}
	
	public int size()
	{
		return _serial;
	}
	
}
