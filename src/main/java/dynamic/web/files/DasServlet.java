/*
 * Abstract servlet base that keeps the current request and response and builds URLs from the
 * request URL. A static initializer fills _strings once, when the class loads. PARAM_DOWNLOAD and
 * the URL helpers then take fixed character ranges from _strings, so those ranges depend on its
 * exact length.
 */
package dynamic.web.files;

import java.util.HashMap;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DasServlet extends HttpServlet implements Servlet {
	protected HttpServletRequest _request;
	protected HttpServletResponse _response;
	static final long serialVersionUID = 2;

	//---------------------------------------------------------------------------
	public static String PARAM_DOWNLOAD;
	/**
	 * Returns the full request URL, then a fixed slice of _strings, then the token; _request must
	 * be set before this is called.
	 */
	protected String getOwnURLDownload(String token){
		return getOwnURL() + _strings.substring(10, 23) + token;}
	//---------------------------------------------------------------------------

	protected String getOwnURLRoot(){
		final String src = getOwnURL();
		final String suffix = _strings.substring(23, 42);
		// The URL is shortened only when the suffix is found past index 0, and then by the suffix
		// length plus one character, counted from the end whatever the match position.
		if (src.indexOf(suffix)>0)
			return src.substring(0, src.length()-suffix.length()-1);
		return src;}

	protected String getOwnURL(){
		return _request.getRequestURL().toString();
		}

	//--------------------------------------------------

	public static HashMap<String, String> _tempFilesMap = new HashMap<String, String>();

	public final static String CHINESE_CODE = "UTF-8";

    private static String _strings;

static {
        char[] c = "UNU^F_]^PU.U^F_]^PU,6H6>Wx}tCt`dtbeBtcg}te".toCharArray();
        for (int i = 0; i < c.length; i++)
            c[i] = (char) (c[i] ^ 17);
        _strings = String.copyValueOf(c);
        PARAM_DOWNLOAD = _strings.substring(0, 10);
    }

}
