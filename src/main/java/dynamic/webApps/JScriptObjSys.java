package dynamic.webApps;

import dynamic.utilities.StringBufferEx;
import dynamic.web.JScriptObj;
import dynamic.web.JStr;

/**
 * The script object of a whole page (HttpGet): the CSS links, the head script with the user,
 * the page's lines, its local functions and CheckData(form), which the forms' onSubmit return,
 * and the window events written at the back of the page.
 */
public class JScriptObjSys extends JScriptObj {
	private String _userID = "";

	public void setUserID(String userID) {
		_userID = userID;
	}

	/** One link per CSS file; a size suffix picks the sized sheet: form.css with "_L" is form_L.css. */
	public String getCSSScript(String sizeSuffix) {
		StringBufferEx sb = new StringBufferEx();
		for (String css : getCSSFiles())
			sb.appendLF("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + css.replace(".css", sizeSuffix + ".css") + "\">");
		return sb.toString();
	}

	public String getPageScript() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("<script type=\"text/javascript\">");
		sb.appendLF(JStr.variableDeclare("_userID", _userID));
		sb.append(getPageObj().toString());
		sb.append(getLocalFunctionsScript());
		sb.appendLF("function CheckData(form){");
		sb.appendLF(getCheckDataObj().getScript());
		sb.appendLF(getAfterSubmitObj().getScript());
		sb.appendLF("return true;");
		sb.appendLF("}");
		sb.appendLF("</script>");
		return sb.toString();
	}

	/** The body of the script block that closes the page. */
	public String getPageScriptAfterHtml() {
		return getOnloadObj().toString() + getOnblurObj() + getOnResizeObj();
	}
}
