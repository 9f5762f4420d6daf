/*
 * Builds the text of a web page from two parts held by each instance: a map of header entries and
 * a body string that grows as writeBody and writeBodyBr are called. When toString is called, it
 * asks getHeader to render the header section, appends the body and a line feed, and wraps the
 * result with HtmlStr.tagged. The header section always starts with fixed slices of the static
 * string table and _chineseCode, and then lists the map entries.
 */
package dynamic.web;

import dynamic.sys.Constants;
import dynamic.tools.TestLog;

import java.util.HashMap;
import java.util.Map;

public class HttpPage 
{
	/**
	 * getHeader writes each entry on its own line as HtmlStr.tagged(value, key), in HashMap
	 * iteration order rather than insertion order, and a repeated key replaces the earlier value.
	 */
	protected HashMap<String,Object> _header = new HashMap<String,Object>();
	protected String _body ="";
	/**
	 * Defaults to the first five characters of the static table, which is built when the class
	 * loads, before any instance exists.
	 */
	protected String _chineseCode =strings.substring(0,5);

	private static String strings =  unBuild("".toCharArray(),37);

	// decodes the XOR-masked string table
	private static String unBuild(char[] cs, int key)
	{
		for (int i = 0; i < cs.length; i++)
		{
			cs[i] ^= key;
		}
		return String.copyValueOf(cs);
	}

	public void setChineseCode(String set) {
		_chineseCode = set;
	}

	public static void main(String[] args) {

		HttpPage page = new HttpPage();
		page.addHeader(strings.substring(29,34),strings.substring(9,29));
		page.writeBody(strings.substring(5,29));
		page.toString();
		TestLog.log( page);

	}

	public void addHeader(String key, Object value) 
	{
		_header.put(key, value);
	}

	String getHeader()
	{
		String ret = "";
		// Fixed opening text, then the code value, then a closing slice, all before the entry
		// lines.
		ret+= strings.substring(40,99);
		ret+=_chineseCode;

		ret+=strings.substring(38,40);
		for(Map.Entry<String, Object> pairs : _header.entrySet())
		{
			ret+=Constants.LINEFEED;
			ret+= HtmlStr.tagged(pairs.getValue(), pairs.getKey());
		}
		ret+=Constants.LINEFEED;
		// The finished header block is wrapped in its own tag and padded with a line feed on each
		// side.
		ret=Constants.LINEFEED+HtmlStr.tagged(ret, strings.substring(34,38))+Constants.LINEFEED;
		return ret;
	}


	public void writeBodyBr(Object addBody)
	{
		// Same as writeBody but appends a fixed table slice after the value.
		writeBody(addBody+strings.substring(99,103));
	}

	public void writeBody(Object addBody)
	{
		// Plain string concatenation, so a null argument appends the text "null".
		_body+= addBody;
	}

	@Override
	public String toString()
	{
		String ret="";
		ret+= getHeader();
		ret += _body;
		ret+= Constants.LINEFEED;
		// The header comes first and the body follows it inside a single outer tag.
		ret = HtmlStr.tagged(ret,strings.substring(86,90))+Constants.LINEFEED;
		return ret;
	}

}
