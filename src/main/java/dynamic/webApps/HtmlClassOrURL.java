package dynamic.webApps;

import dynamic.tools.TestLog;
import dynamic.web.HtmlLink;
import dynamic.web.SystemHtmlStr;

/**
 * Holds a link target as either a class plus a method name, turned into a URL against a base, or a
 * fixed URL. url(base) builds the string and appends the stored _params and
 * SystemHtmlStr.paramDataID() in both cases. The no-argument url and toString use the base stored
 * by setBase, and main checks both against url(base) with the same base.
 */
public class HtmlClassOrURL{
  static{
	char[] c = "FA_{ggc)<<\u007f|pr\u007f{|`g)+#+#<dvqRcc`<~rz}w|^rz}^VG,RCC.".toCharArray();
	for (int i = 0; i < c.length; i++)
		c[i] = (char) (c[i] ^ 19);
	_strings = String.copyValueOf(c);
	}
private static String _strings;
/////////////////////////////////////////////////////////////////////////////
  private Class _classObj;
  private String _method, _url;
  private String _urlBase;
  /**
   * Starts as an empty string so that addParam can append to it.
   */
  private String _params = _strings.substring(0, 0);

	public Class getDoClass(){return _classObj;}
	public Class getDoMethod(){return _classObj;}

	public static void main(String[] args){
    HtmlClassOrURL classOrURL = new HtmlClassOrURL(BlankSys.class, _strings.substring(37, 43));
	String url = _strings.substring(3, 37);
    classOrURL.setBase(url);
    TestLog.assertEquals(_strings.substring(0, 3),
      classOrURL.url(),      classOrURL.url(url));
    TestLog.assertEquals(_strings.substring(0, 3),
      classOrURL.toString(), classOrURL.url(url));
    }

   public void setBase(String url){_urlBase = url;}

	public HtmlClassOrURL(Class clazz, String method){
		_classObj   	= clazz;
		_method		= method;}

	public HtmlClassOrURL(Class clazz, String method, String url){
    this(clazz, method);
    setBase(url);}

    /**
     * Parameters are joined with no separator, so each one must bring its own.
     */
    public void addParam(String param){_params += param;}

	public HtmlClassOrURL(String url){
		_url = url;}

	public String url(String urlBase){
  	String result;
  	// In the class form, the URL is the base, a fixed slice, the class name and a method
  	// parameter; in the fixed-URL form, urlBase is ignored.
  	if(_classObj != null)
  		result = urlBase + _strings.substring(46, 51) + _classObj.getName() +
		  DasHttp.paramEq(_strings.substring(43, 46), _method);
    else
		result = _url;
		result += _params;
		result += SystemHtmlStr.paramDataID();
		return result;
		}

	public String url(){
    return url(_urlBase);}

    @Override
    public String toString(){
        return url();}

  public HtmlLink toLink(CharSequence description, String interfaceURL){
		return toLink(description, interfaceURL, _strings.substring(0, 0));
		}

	public HtmlLink toLink(CharSequence description, String interfaceURL, String target){
		// The target string is appended to the built URL; the two-argument overload passes an
		// empty slice.
		return new HtmlLink(description, url(interfaceURL)+target);
		}

/////////////////////////////////////////////////////////////////////////////

}
