/*
 * Wraps one tab's content together with its container's element id, an optional JavaScript snippet
 * run after the tab is added, and a type code. The type code tells HtmlTabView whether to load a
 * URL in an iframe or emit the object's markup.
 */
package dynamic.jsComponents.tabView;

import dynamic.web.HtmlComponent;
import dynamic.web.HtmlLink;

public class HtmlTabViewContent extends HtmlComponent
{
	private String _id;
	private Object _obj;
	private String _afterFun;
	
	/**
	 * Overwritten by the public constructors; only the protected no-argument constructor keeps
	 * this default.
	 */
	private int _componenttype = COMPONENTTYPE_COMPONENT;
	public static final int COMPONENTTYPE_COMPONENT =1;
	public static final int COMPONENTTYPE_LINK = 2; //链接
	public static final int COMPONENTTYPE_STRING = 3; //字符串
	
	protected HtmlTabViewContent()
	{
		
	}
	
	public HtmlTabViewContent(String id,Object htmlComponent,String afterFun)
	{
		this._id = id;
		this._obj = htmlComponent;
		this._afterFun = afterFun;
		// HtmlLink is tested first, so an object that is both counts as a link; null and plain
		// strings fall to COMPONENTTYPE_STRING.
		if(htmlComponent instanceof HtmlLink)
		{
			this._componenttype =  COMPONENTTYPE_LINK ;
		}
		else if(htmlComponent instanceof HtmlComponent)
		{
			this._componenttype =  HtmlTabViewContent.COMPONENTTYPE_COMPONENT ;
		}
		else
		{
			this._componenttype =  HtmlTabViewContent.COMPONENTTYPE_STRING ;
		}
		
	}
	
	public HtmlTabViewContent(String id,Object htmlComponent)
	{
		this(id,htmlComponent,null);
	}
	
	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		this._id = id;
	}

	public Object getHtmlComponent()
	{
		return _obj;
	}

	public void setHtmlComponent(Object htmlComponent)
	{
		this._obj = htmlComponent;
	}

	public int getComponenttype()
	{
		return _componenttype;
	}

	/**
	 * HtmlTabView casts the content to HtmlLink when the type is COMPONENTTYPE_LINK, so that type
	 * must only be set for an HtmlLink.
	 */
	public void setComponenttype(int componenttype)
	{
		this._componenttype = componenttype;
	}

	@Override
	protected String createToString()
	{
		return "";
	}

	public String getAfterFun()
	{
		return _afterFun;
	}

	public void setAfterFun(String afterFun)
	{
		this._afterFun = afterFun;
	}
	
}
