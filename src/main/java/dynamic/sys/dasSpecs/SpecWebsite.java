/*
 * Defines a string spec for website addresses. Non-blank values are first checked against a URL
 * pattern, and then the usual string checks run. The pattern allows an optional http or https
 * scheme, one or more dot-ended host labels, a final label, and an optional port, path and
 * fragment. Blank values skip the pattern and are judged only by SpecString.verify.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SpecWebsite extends SpecString {

	public SpecWebsite(String name, CharSequence capID, int len)
	{
		super(name, capID, len);
	}
	
	public SpecWebsite(String name, CharSequence capID)
	{
		super(name, capID, 40);
	}

	@Override
	public void verify(Object value) throws DasError
	{
		if (!Str.empty(value))
		{ 
			String sValue = value.toString().trim();
			// Each host label is word characters or hyphens followed by a dot, so at least one dot
			// is needed: abc.c matches but localhost does not.
			String regUrl = "^(http(s)?://)?([\\w\\-]+\\.)+[\\w]+(:\\d+)?(/[\\w- ;,./?%&=:#+~]*)?(#[\\w\\-.%]*)?" ;

			// Case-insensitive with Unicode classes, so \w also matches letters such as 合縱 in
			// a.c合縱; the pattern is compiled anew on each call.
			Pattern pattern = Pattern.compile(regUrl, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
			// matches() requires the whole trimmed value to fit the pattern.
			if (!pattern.matcher(sValue).matches())
			{
				throw new DasError(ErrorsStd.InvalidFormat, Captions.getCaption(getCapID(), sValue));
			}

		}
		// Runs for blank and non-blank values alike, so the blank, length and fill rules still
		// apply.
		super.verify(value);
	}
	
	/**
	 * Every listed address is expected to pass; a rejection prints a stack trace.
	 */
	public static void main(String[] args)
	{
		SpecWebsite website = new SpecWebsite("", "_", 50);
		ArrayList<String> goodURLs = new ArrayList<>();
		goodURLs.add("https://www.abc.com/abd");
		goodURLs.add("http://www.abc.com/abd");
		goodURLs.add("http://www.abc.com/");
		goodURLs.add("http://www.abc.com");
		goodURLs.add("http://www.abc-abc.com");
		goodURLs.add("www.abc.com");
		goodURLs.add("abc.com");
		goodURLs.add("abc.c");
		goodURLs.add("a.c合縱");
		
		for (String url: goodURLs)
			try
			{
				website.verify(url);
				TraceLog.log("OK: " + url);
			}
			catch (DasError e)
			{
				e.printStackTrace();
			}
	}
}
