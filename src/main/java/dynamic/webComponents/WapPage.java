/*
 * Renders an XHTML Mobile 1.2 page as text. toString writes the XML declaration and DOCTYPE from
 * getDeclare, then wraps the title, header and body strings kept by WapPageAbstract in html and
 * head elements. Nothing is cached, so each toString call rebuilds the whole page from the current
 * values. main builds a small page and logs it.
 */
package dynamic.webComponents;

import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.WebPageInterface;

/**
 * 產生 XHTML Mobile (WAP) 網頁
 */
public class WapPage extends WapPageAbstract implements WebPageInterface
{

    /**
     * Null until setEncoding is called; getDeclare reads it through getEncoding, and the
     * superclass's _chineseCode is not consulted.
     */
    private String _encoding = null;


	/**
	 * @param arg
	 */
	public static void main(String[] arg)
	{
		WapPage page = new WapPage();
		page.setTitle("Wap");
		page.setHeader("<style>.TD {}</style>");
		page.setBody("hello wap".toString());
		TestLog.log(page);
	}

	/**
	 * @return 標準標頭
	 */
	private String getDeclare() {
		StringBufferEx sbDeclare = new StringBufferEx();
		// When Str.empty judges the encoding empty, the declaration has no encoding attribute;
		// setEncoding("UTF-8") instead gives <?xml version="1.0" encoding="UTF-8"?>.
		if (Str.empty(this.getEncoding()))
			sbDeclare.appendLF("<?xml version=\"1.0\"?>");
		else
			sbDeclare.appendLF("<?xml version=\"1.0\" encoding=\"" + this.getEncoding() + "\"?>");
		sbDeclare.appendLF("<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.2//EN\"");
		sbDeclare.appendLF("\"http://www.openmobilealliance.org/tech/DTD/xhtml-mobile12.dtd\">");
		return sbDeclare.toString();
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		sb.append(getDeclare());
		sb.appendLF("<html xmlns=\"http://www.w3.org/1999/xhtml\" >");
		sb.appendLF("<head>");
		sb.append("<title>");
		sb.append(titleStr());
		sb.appendLF("</title>");
		// The header text follows the title inside head, so callers pass head markup such as the
		// style element in main.
		sb.appendLF(headerStr());
		sb.appendLF("</head>");
		// No body tag is written here, so the body string must carry its own body element if one
		// is wanted.
		sb.appendLF(bodyStr());
		sb.appendLF("</html>");
		return sb.toString();
	}

	/**
	 * @return the _encoding
	 */
	public String getEncoding()
	{
		return _encoding;
	}

	/**
	 * @param encoding the _encoding to set
	 */
	public void setEncoding(String encoding)
	{
		this._encoding = encoding;
	}
}
