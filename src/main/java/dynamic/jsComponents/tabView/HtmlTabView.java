/*
 * Renders a tab strip whose tabs are built in the browser by a TabView script object, while the
 * server emits only a container div with an empty table and one hidden span per tab's content.
 * onloadScript calls init, then adds each tab in order; a link tab loads its URL into an iframe
 * inside its span. It then renders, optionally turns on automatic height and selects the tab at
 * _selectIdx. Captions and contents come from the base class lists, read in parallel by index.
 */
package dynamic.jsComponents.tabView;

import dynamic.jsComponents.HtmlUnit;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlLink;
import dynamic.web.HtmlStr;
import dynamic.web.JScriptObj;

public class HtmlTabView extends HtmlTabViewBase
{
	/**
	 * Appended to a link tab's content id to name the iframe that shows its URL.
	 */
	public static final String IFRAME_SUFFIX = "_frm";
	private HtmlUnit _width;
	private HtmlUnit _height;
	private boolean _autoAdjustHeight = false;
	
	
	/**
	 * Defaults both sizes to HtmlUnit(100,2); the other constructors chain here and then overwrite
	 * the fields they take.
	 */
	public HtmlTabView()
	{
		this._width = new HtmlUnit(100,2);
		this._height = new HtmlUnit(100,2);
	}
	public HtmlTabView(String name)
	{
		this();
		this._name = name;
	}
	public HtmlTabView(String name,HtmlUnit width,HtmlUnit height)
	{
		this(width,height);
		this._name =name;
	}
	
	public HtmlTabView(HtmlUnit width,HtmlUnit height)
	{
		this();
		this._width = width;
		this._height = height;
	}
	
	/**
	 * Plain integers are wrapped with unit 1, unlike the default size.
	 */
	public HtmlTabView(String name,int width,int height)
	{
		this(name,new HtmlUnit(width,1),new HtmlUnit(height,1));
	}

	
	@Override
	public JScriptObj getJScriptObj()
	{
		_scriptObj.addJSFile("js/dynamicRoot.js");
		_scriptObj.addJSFile("js/dom/dom.js");
		_scriptObj.addJSFile("js/utils/ArrayList.js");
		_scriptObj.addJSFile("js/event/event.js");
		_scriptObj.addJSFile("js/widget/TabView.js");
		_scriptObj.addCSSFile("js/widget/TabView/tabView.css");
		
		_scriptObj.getPageObj().add(this.globalScript());
		_scriptObj.getOnloadObj().add(this.onloadScript());
		return _scriptObj;
	}
	/**
	 * The name argument to init is sent only when a name is set, matching the hidden input that
	 * createToString emits.
	 */
	public String onloadScript()
	{
		StringBufferEx sb = new StringBufferEx();
		if(Str.empty(_name))
		{
			sb.appendLF(_instance+".init('"+this.getComponentID()+"','"+_width+"','"+_height+"');");
		}
		else
		{
			sb.appendLF(_instance+".init('"+this.getComponentID()+"','"+_width+"','"+_height+"','"+_name+"');");
		}
		String afterFun = "";
		for(int tab_i=0;tab_i<_tabs.size();tab_i++)
		{
			
			// afterFun is reset for every tab so one tab's callback is not carried to the next;
			// when present it becomes an extra function argument.
			if(_contents.get(tab_i).getAfterFun() != null)
			{
				afterFun= ",function(){"+_contents.get(tab_i).getAfterFun()+"}";
			}
			else
			{
				afterFun = "";
			}
			// A link tab is registered with its URL through addLink, which needs the content to be
			// an HtmlLink; anything else is added with its caption trimmed and padded by one space
			// on each side.
			if(_contents.get(tab_i).getComponenttype() == HtmlTabViewContent.COMPONENTTYPE_LINK)
			{
				HtmlLink link = (HtmlLink) _contents.get(tab_i).getHtmlComponent();
				sb.appendLF(_instance+".addLink('"+_tabs.get(tab_i).getCaption()+"','" + _tabs.get(tab_i).getString()+"','"+_contents.get(tab_i).getId()+"','" + link.getURL()+"'"+afterFun+");");
			}
			else
			{
				sb.appendLF(_instance+".addTab('"+HtmlStr.space(1)+_tabs.get(tab_i).getCaption().trim()+HtmlStr.space(1)+"','" + _tabs.get(tab_i).getString()+"','" + _contents.get(tab_i).getId() + "'" + afterFun + ");");
			}
		}
		// render follows all addTab/addLink calls, and selection comes last so it acts on rendered
		// tabs.
		sb.appendLF(_instance+".render();");
		if(isAutoAdjustHeight())
		{
			sb.appendLF(_instance +".setAutoHeight();");
		}
		
		sb.appendLF("dynamic.widget.TabView.selecteTab('"+_instance +"'," + _selectIdx + ");");
		return sb.toString();
	}
	public String globalScript()
	{
		// The instance name is both the global variable and the constructor argument.
		return "var "+_instance+" = new dynamic.widget.TabView(\""+_instance+"\");";
	}
	@Override
	public String createToString()
	{	
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("<div id='"+this.getComponentID()+"'>");
		sb.appendLF("<table border=0 cellpadding='0' cellspacing='0' id='"+this.getComponentID()+"_tbl'><tr></tr></table>");
		sb.appendLF("</div>");
		for(HtmlTabViewContent content : this._contents)
		{
			sb.appendLF("<span id='"+ content.getId()+"' class='tab_hidden'>");
			// Link contents get an empty iframe instead of their markup; the URL arrives through
			// addLink at load time.
			if(content.getComponenttype() == HtmlTabViewContent.COMPONENTTYPE_LINK)
			{
				sb.appendLF("<iframe width='100%' height='100%' frameborder='0' id='"+content.getId()+HtmlTabView.IFRAME_SUFFIX+"' name='"+content.getId()+HtmlTabView.IFRAME_SUFFIX+"'  scrolling='auto' src='#'></iframe>");
			}
			else
			{
				sb.appendLF(content.getHtmlComponent());
			}
			sb.appendLF("</span>");
		}
		if( !Str.empty(_name) )
		{
			sb.appendLF("<input type='hidden' name='"+_name+"'>");
		}
		
		return sb.toString();
	}
	public HtmlUnit getWidth()
	{
		return _width;
	}
	public void setWidth(HtmlUnit width)
	{
		this._width = width;
	}
	public HtmlUnit getHeight()
	{
		return _height;
	}
	
	public boolean isAutoAdjustHeight()
	{
		return _autoAdjustHeight;
	}
	public void setAutoAdjustHeight(boolean autoAdjustHeight)
	{
		this._autoAdjustHeight = autoAdjustHeight;
	}
	
	
}
