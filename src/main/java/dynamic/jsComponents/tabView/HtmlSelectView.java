/*
 * Renders a select list that switches between content panes and reuses the RadioView script
 * object, with one option and one hidden div per tab. The onload script registers the pane ids in
 * order and shows the pane at _selectIdx. Changing the selection passes the select element itself
 * to changeTab.
 */
package dynamic.jsComponents.tabView;

import dynamic.sys.fill.FillItem;
import dynamic.utilities.StringBufferEx;
import dynamic.web.JScriptObj;

public class HtmlSelectView extends HtmlTabViewBase
{
	public HtmlSelectView(String name)
	{
		this._name = name;
	}
	
	@Override
	public JScriptObj getJScriptObj()
	{
		_scriptObj.addJSFile("js/dynamicRoot.js");
		_scriptObj.addJSFile("js/dom/dom.js");
		_scriptObj.addJSFile("js/utils/ArrayList.js");
		_scriptObj.addJSFile("js/event/event.js");
		_scriptObj.addJSFile("js/widget/RadioView.js");
		
		_scriptObj.getPageObj().add(globalScript());
		_scriptObj.getOnloadObj().add(onloadScript());
		return _scriptObj;
	}
	
	
	private String onloadScript()
	{
		StringBufferEx sb = new StringBufferEx();
		for(HtmlTabViewContent content : this._contents)
		{
			sb.appendLF(_instance+".addTab('"+content.getId()+"');");
		}
		sb.appendLF("dynamic.widget.RadioView.selecteTab("+_instance +"," + _selectIdx + ");");
		return sb.toString();
	}
	
	private String globalScript()
	{
		return "var " + _instance + " = new dynamic.widget.RadioView('" + _name + "');";
	}
	
	@Override
	public String toString()
	{
		StringBufferEx sb = new StringBufferEx();
		sb.append("<select onchange='dynamic.widget.RadioView.changeTab(" + _instance + ",this)' name='" + _name + "'>");
		for(int idx = 0; idx < _tabs.size(); idx++)
		{
			FillItem item = _tabs.get(idx);
			sb.append("<option  value='" + item.getObject() + "' ");
			// Pre-selects the option at _selectIdx so the list matches the pane shown on load; an
			// index out of range selects none.
			if(this._selectIdx == idx)
			{
				sb.append(" selected='selected'");
			}
			sb.append(">");
			sb.appendLF(item.getCaption());
		}
		sb.append("</select>");
		
		// Panes start hidden in the same order as the options, so option index and pane index
		// agree.
		for(HtmlTabViewContent content : this._contents)
		{
			sb.appendLF("<div id='"+content.getId() +"' style='display: none'>");
			sb.appendLF(content.getHtmlComponent());
			sb.appendLF("</div>");
		}
		return sb.toString();
	}
	
}
