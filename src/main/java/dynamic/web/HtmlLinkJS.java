/*
 * A link whose action is a javascript snippet stored as the onclick property. getURL and
 * getEventScript both read that property. Rendering uses href="#", or puts the script into the
 * href when useHRefEvent is overridden; a disabled link shows only its caption. Static factories
 * build close, back, confirm, submit and goto-tag links.
 */
package dynamic.web;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

/** for just JS */
public class HtmlLinkJS extends HtmlLink {
	protected String _id; 
	public static HtmlLinkJS closeLink() {
		return new HtmlLinkJS(Cap00.Close, "javascript:window.close();");
	}
	public static HtmlLinkJS backLink() {
		return new HtmlLinkJS(Cap00.Backward, "javascript:history.back();");
	}
	/**
	 * 
	 * @param capID for alt
	 * @param id for id
	 * @param fun
	 */
	public HtmlLinkJS(CharSequence capID, String id, String fun) {
		
		this(capID, fun);
		setId(id);
	}
	/**
	 * Passes a null URL and target, stores the script as onclick and marks the link as a script
	 * link. Setting the sleep to 0 keeps the base gotoURL handler from being installed.
	 */
	public HtmlLinkJS(CharSequence capID, String fun) {
		super(capID, (String) null, null);
		setEventScript(fun);
		this.setIsScriptLink();
		this.setSecondsToSleep(0);
	}
	/**
	 * Reports the onclick script as the URL.
	 */
	public String getURL() {
		return getProperty("onclick");
	}
	/** override where the script is required in the href */
	protected boolean useHRefEvent() {
		return false;
	}
	public String createToString() {
		if (!Str.empty(this.getTarget()))
			setProperty("target", getTarget());
		String str;
		// When the script goes into the href, onclick is removed so it is not written twice, then
		// restored after the properties are rendered. The id is written without quotes.
		if(_enabled) {
			String script = getEventScript();
			if (useHRefEvent()) {
				str  = "<a href=\"javascript:" + script + "\"";
				this.removeProperty("onclick");
			}else
				str = "<a href=\"#\"";
			if (!Str.empty(getId()))
				str += " id=" + getId();
			str += toStringProperties();
			if (useHRefEvent())
				setEventScript(script);
			str += ">" + getCaption() + "</a>";
		} else {
			str = getCaption();
		}
		if (_attachedLinks != null)
			str += ": " + _attachedLinks;
		return str;
	}
	public String getId() {
		return _id;
	}
	public void setId(String id) {
		this._id = id;
	}
	
	public String getEventScript() {
		return getProperty("onclick");
	}
	
	/**
	 * Appends to the current onclick script.
	 */
	public void addEventScript(String script) {
		setEventScript(getEventScript() + script);
	}
	/**
	 * Demo entry point that logs sample renderings.
	 */
	public static void main(String[] args) {
		HtmlLinkJS link = new HtmlLinkJS("_Good", "xxxxxxxxxxxxx");
		ConsoleOnlyLog.log(link.getProperty("onclick"));
		ConsoleOnlyLog.log(link.toString());
		ConsoleOnlyLog.log(closeLink().toString());
		ConsoleOnlyLog.log(createSubmitLink("_Delete", "editForm", "doDelete"));
		ConsoleOnlyLog.log(createConfirmSubmitLink("_Delete", "editForm", "doDelete"));
	}
	public void setEventScript(String fun) {
		setProperty("onclick", fun);
	}
	/** HtmlLink.setIsButtonStyle */
	public String toStringButton() {
		return new HtmlButton(_capID, getProperty("onclick")).toString();
	}
	
	/** runs ifYesBlock after the user confirms the caption */
	public static HtmlLinkJS confirmLinkJS(CharSequence capID, String ifYesBlock) {
		// Wraps ifYesBlock in a confirm() whose prompt is the escaped caption followed by "?".
		StringBufferEx sb = new StringBufferEx();
		sb.lf();
		sb.appendLF("if (confirm('" + HtmlStr.toJSFunctionParamValueNew(Captions.getCaption(capID.toString())) + "?')){");
		sb.appendLF("  " + ifYesBlock);
		sb.appendLF("}");
		return new HtmlLinkJS(capID, sb.toString());
	}
	
	/** to submit form */
	public static HtmlLinkJS createSubmitLink(CharSequence capID, String formName, String method) {
		// The script submits formName with the given method name via submitFormObjEx2.
		return new HtmlLinkJS(capID, "submitFormObjEx2(" + JStr.componentObj(formName) + ",'" + method + "',true);");
	}

	public static HtmlLinkJS createConfirmSubmitLink(CharSequence capID, String formName, String method) {
		return confirmLinkJS(capID, "submitFormObjEx2(" + JStr.componentObj(formName) + ",'" + method + "',true);");
	}

	public static HtmlLink createLinkGotoTag(CharSequence capID, String id) {
		// The override puts the goto-tag script into the href instead of onclick.
		return new HtmlLinkJS(capID, "gotoTagThisPageByID('"+id+"');") {
			@Override
			protected boolean useHRefEvent() {
				return true;
			}
		};
		
	}

}
