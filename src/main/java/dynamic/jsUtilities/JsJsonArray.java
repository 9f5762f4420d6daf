/*
 * Keeps an ordered list of JsJSon objects and prints them as a bracketed, comma-separated array.
 * fillToJSonArray turns each Fill item into {CAP:'caption',VALUE:'trim'}, and parseJsJsonArray
 * reads that text back into a Fill. main checks the printed form and logs a round trip.
 */
package dynamic.jsUtilities;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.MapUpper;

import java.util.ArrayList;
import java.util.List;

public class JsJsonArray extends JsJsonObj
{
	private List<JsJSon> _jsons = new ArrayList<JsJSon>();
	
	public void addItem(JsJSon json)
	{
		_jsons.add(json);
	}

	public static void main (String[] args)
	{
		JsJsonArray jsArray = new JsJsonArray();	
		JsJSon json = new JsJSon();
		json.addItem("name", "n1");
		json.addItem("val", "v1");
		jsArray.addItem(json);
		json = new JsJSon();
		json.addItem("name", "n2");
		json.addItem("val", "v2");
		jsArray.addItem(json);
		
		TestLog.assertEquals("JSJsonArray","[{name:'n1',val:'v1'},{name:'n2',val:'v2'}]" , jsArray.toString());	

		
		TestLog.log(sampleFill());
		
		Fill parsedArray = parseJsJsonArray(sampleFill().toString());
		TestLog.logArray("parsedArray", parsedArray);
		
		
	}
	
	public static JsJsonArray sampleFill()
	{
		Fill fill = new Fill();
		fill.addFillItem("_Mr Chan","CHAN");
		fill.addFillItem("_Ms Wong","WONG");

		return fillToJSonArray(fill);
	}
	
	public static JsJsonArray fillToJSonArray(Fill fill)
	{
		JsJsonArray array = new JsJsonArray();	
		
		for (FillItem item:fill)
		{
			JsJSon json = new JsJSon();
			json.addItem("CAP", item.getCaption());
			json.addItem("VALUE", item.getTrim());
			array.addItem(json);
		}
		return array;
	}
	
	//[{CAP:'VV1',VALUE:'VV2'},{CAP:'G1Cap',VALUE:'G1Value'}],
	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer("[");
		String split = ""; 
		for(JsJSon json:_jsons)
		{
			result.append(split);
			result.append(json.toString());
			split=",";
		}
		result.append("]");
		return result.toString();
	
	}
	
	public static Fill parseJsJsonArray(String arrayStr)
	{
		// A length of 2 is the empty array "[]".
		if (arrayStr.length() == 2) return new Fill();
		// Removing "[" and the closing "}]" and then splitting on "}," leaves each object without
		// its closing brace, which the loop adds back. "[{CAP:'a',VALUE:'1'},{CAP:'b',VALUE:'2'}]"
		// gives "{CAP:'a',VALUE:'1'}" and "{CAP:'b',VALUE:'2'}". No value may contain "},".
		String strBody = arrayStr.substring(1,arrayStr.length()-2);
	
		String[] splits = strBody.split("\\},") ;
		Fill fill = new Fill();

		String jsonStr = "";
		for (String str:splits)
		{
			jsonStr = str+"}";
			TestLog.log("jsonStr: "+jsonStr);
			
			
			MapUpper<String> item = JsJSon.parseStr(jsonStr);
			TestLog.logFurther(item.get("CAP")+" || "+item.get("VALUE")+"||");
			// The caption regains its leading underscore as the first argument, mirroring
			// fillToJSonArray.
			fill.addFillItem("_"+item.get("CAP"), item.get("VALUE"));
		}

		for (FillItem item:fill)
			TestLog.log(item.getCaption()+"=> "+item.getTrim());
		
		return fill;
	}
	
}
