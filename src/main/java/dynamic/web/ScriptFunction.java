/*
 * Collects lines of script text in insertion order and renders them as one string. toString places
 * a one-character separator after each line. The static test method builds a function from slices
 * of the string table and checks the rendered text against another slice through TestLog.
 */
package dynamic.web;

import dynamic.tools.TestLog;

import java.util.ArrayList;

public class ScriptFunction 
{

	ArrayList<String> _lines = new ArrayList<String>();


	private static String strings =  unBuild("".toCharArray(),57);

	// decodes the XOR-masked string table
	private static String unBuild(char[] cs, int key)
	{
		for (int i = 0; i < cs.length; i++)
		{
			cs[i] ^= key;
		}
		return String.copyValueOf(cs);
	}


	public void conCat(String nxtLine)
	{
		_lines.add(nxtLine);
	}

	@Override
	public String toString()
	{
		String ret = "";
		for(String str:	_lines	)
		{
			// The separator also follows the last line, and an empty list gives "".
			ret+= str + strings.substring(0,1);
		}
		return ret;
	}
	
	static String testString()
	{
		return strings.substring(1,345);					
	}

	public static boolean test()
	{
		ScriptFunction func = new ScriptFunction();
		// An empty first line adds nothing but its separator.
		func.conCat(strings.substring(0,0));
		func.conCat(strings.substring(2,46));
		func.conCat(strings.substring(47,64));
		func.conCat(strings.substring(65,111));
		func.conCat(strings.substring(112,143));
		func.conCat(strings.substring(144,175));
		func.conCat(strings.substring(176,198));
		func.conCat(strings.substring(199,231));
		func.conCat(strings.substring(232,244));
		func.conCat(strings.substring(245,289));
		func.conCat(strings.substring(232,239));
		func.conCat(strings.substring(298,317));
		func.conCat(strings.substring(234,239));
		func.conCat(strings.substring(236,239));
		func.conCat(strings.substring(328,342));
		func.conCat(strings.substring(238,239));

		// The rendered lines must equal testString exactly, separators included.
		TestLog.assertEquals(strings.substring(345,351), func.toString(), testString());
		return true;
	}


}
