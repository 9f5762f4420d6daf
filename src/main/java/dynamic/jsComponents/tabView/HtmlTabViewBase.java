/*
 * Holds the state shared by the tab-style views: tab captions and ids in _tabs, each tab's content
 * in _contents at the same index, the selected index and the JavaScript instance name.
 */
package dynamic.jsComponents.tabView;

import dynamic.sys.fill.Fill;
import dynamic.web.HtmlComponent;

import java.util.ArrayList;
import java.util.List;

public class HtmlTabViewBase extends HtmlComponent
{
	protected String _instance="";
	protected String _name;
	protected int _selectIdx=0;
	protected Fill _tabs;
	protected List<HtmlTabViewContent> _contents;
	
	public HtmlTabViewBase()
	{
		this._tabs = new Fill();
		this._contents = new ArrayList<HtmlTabViewContent>();
		// The instance name doubles as a global JavaScript variable, made unique per component by
		// prefixing a new div id.
		_instance = "tab" + getNewDivID();
		requestID();
	}
	
	public HtmlTabViewContent addTab(String text,CharSequence tabID,Object obj)
	{
		return this.addTab(text, tabID, obj, null);
	}
	
	/**
	 * Appends to _tabs and _contents together, so index i in each always refers to the same tab.
	 * Component contents also contribute their web files, and each content gets a fresh id used as
	 * its container's element id.
	 */
	public HtmlTabViewContent addTab(String text,CharSequence tabID,Object obj, String afterFun)
	{
		_tabs.addFillItem(tabID, text);
		if(obj instanceof HtmlComponent)
		{
			this.addWebFiles((HtmlComponent)obj);
		}
		
		HtmlTabViewContent tabViewContent = new HtmlTabViewContent(getNewDivID(),obj,afterFun);
		_contents.add(tabViewContent);
		return tabViewContent;
	}
	
	public int getSelectIdx()
	{
		return _selectIdx;
	}

	/**
	 * Not checked against the tab count.
	 */
	public void setSelectIdx(int selectIdx)
	{
		this._selectIdx = selectIdx;
	}

	@Override
	protected String createToString()
	{
		return "";
	}
	public String temp_getInstance()
	{
		return _instance;
	}
}
