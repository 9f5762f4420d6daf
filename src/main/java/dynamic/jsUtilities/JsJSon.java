/*
 * Builds JavaScript-style object text in the JsJsonObj form, with bare keys and single-quoted
 * escaped values, from specs, maps, Fill lists and table settings, and reads such text back.
 * parseStr hands the text to org.json, whose parser accepts bare keys and single quotes, while
 * w_parseStr cuts the text apart by hand. createFromFill and parseJSonToFill form a pair that main
 * round-trips.
 */
package dynamic.jsUtilities;

import org.json.JSONObject;
import dynamic.sys.DasError;
import dynamic.sys.DeveloperVerifier;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class JsJSon extends JsJsonObj
{
	/**
	 * Adds one property per spec, mapping name to trimmed value. A repeated name overwrites the
	 * earlier value but keeps the earlier position in the LinkedHashMap.
	 */
	public static JsJSon fromSpecs(ArrayList<DasSpec> specs)
	{
		JsJSon json = new JsJSon();
		for (DasSpec spec:specs)
			json.addItem(spec.getName(), spec.getTrim());
		return json;
	}
	
	/**
	 * For example, a map {A=x} becomes [{lookupName:'A',fieldName:'x'}].
	 */
	public static JsJsonArray fromMapLookup(Map<String, String> map)
	{
		return fromMap(map, "lookupName", "fieldName");
	}

	
	public static JsJsonArray fromMap(Map<String, String> map, String fieldName1,String fieldName2)
	{
		JsJsonArray jsonObj = new JsJsonArray();
		JsJSon json = null;
		// Creates one object per entry, in the map's own iteration order, so a HashMap gives no
		// fixed element order.
		for (Map.Entry<String,String> entry:map.entrySet())
		{
			json = new JsJSon();
			json.addItem(fieldName1, entry.getKey());
			json.addItem(fieldName2, entry.getValue());
			jsonObj.addItem(json);
		}
		
		return jsonObj;
	}
	
	/**
	 * Values in _map already carry their quotes or nested text from addItem, so only bare keys,
	 * colons and commas are added, in insertion order. Items ("a","x") and ("b","it's") print as
	 * {a:'x',b:'it\'s'}, and an empty map prints {}.
	 */
	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer("{");
		String name = ""; 
		String split = ""; 
		for (Iterator key = _map.keySet().iterator();key.hasNext();)
		{
			name = (String)key.next();
			result.append(split);
			result.append(name);
			result.append(":");
			result.append(_map.get(name));
			split = ",";
		}
		result.append("}");
		return result.toString();
		
	}
	
	/**
	 * The table settings go in under fixed keys. "head" then holds an array with one
	 * {field:'name'} object per spec, in list order. Each setting is escaped through addItem, so
	 * none of the seven getters may return null here.
	 */
	public static JsJSon loopupSpecs(ArrayList<DasSpec> specs, HtmlTableConfig tabConfig)
	{
		JsJSon htmlJSon = new JsJSon();
		htmlJSon.addItem("tblClass", tabConfig.getTblClass());
		htmlJSon.addItem("width", tabConfig.getTblWidth());
		htmlJSon.addItem("border", tabConfig.getTblBorder());
		htmlJSon.addItem("cellpadding", tabConfig.getTblCellpadding());
		htmlJSon.addItem("cellspacing", tabConfig.getTblCellspacing());
		htmlJSon.addItem("headClass", tabConfig.getHeadClass());
		htmlJSon.addItem("headHeight", tabConfig.getHeadHeight());

		JsJsonArray arr = new JsJsonArray();
		
		JsJSon json = null;
		for (DasSpec spec:specs)
		{
			json = new JsJSon();
			json.addItem("field", spec.getName());
			arr.addItem(json);
		}
		htmlJSon.addItem("head", arr);
		return htmlJSon;
	}
	
	static String fillJsonEncoded()
	{
return "%7B1-POS%3A%27%E9%9B%B6%E5%94%AE%27%2C1-PROD%3A%27%E7%94%9F%E7%94%A2%27%2C1-REST%3A%27%E9%A4%90%E9%A3%B2%E6%A5%AD%27%2C1-SERV%3A%27%E6%9C%8D%E5%8B%99%27%2C1-TRAD%3A%27%E8%B2%BF%E6%98%93%27%2C1-WHOL%3A%27%E6%89%B9%E7%99%BC%27%2CAU%3A%27Association%2FUnions%27%2CAUU1%3A%27%E6%95%99%E6%9C%83%27%2CAUU2%3A%27%E5%90%8C%E9%84%89%E6%9C%83%27%2CBABY%3A%27Baby+Product%27%2CBABY1%3A%27%E5%85%92%E7%AB%A5%E6%99%82%E8%A3%9D%E9%A3%BE%E7%89%A9%27%2CBABY2%3A%27%E5%85%92%E7%AB%A5%E9%9E%8B%27%2CBABY3%3A%27%E5%85%92%E7%AB%A5%E7%8E%A9%E6%A8%82%E8%A8%AD%E6%96%BD%27%2CBEAUTY%3A%27Beauty+Products%27%2CBEAY1%3A%27%E7%BE%8E%E9%AB%AE%E7%94%A2%E5%93%81%27%2CBEAY2%3A%27%E7%BE%8E%E7%94%B2%E7%94%A2%E5%93%81%27%2CBOOK%3A%27Book%27%2CCOMPUT%3A%27Computer+%26+Communica%27%2CCPA%3A%27CPA%2FAccounting+Firms%27%2CCPA1%3A%27%E4%BF%9D%E9%9A%AA%2F%E6%8A%95%E8%B3%87%27%2CCPA2%3A%27%E7%89%A9%E6%A5%AD%E7%AE%A1%E7%90%86%27%2CCPA3%3A%27%E6%97%85%E8%A1%8C%E7%A4%BE%27%2CELECT1%3A%27%E9%9B%BB%E8%85%A6+%E5%8F%8A+%E5%91%A8%E9%82%8A%E7%94%A2%E5%93%81%27%2CELECT2%3A%27%E6%89%8B%E6%A9%9F+%E5%8F%8A+%E5%91%A8%E9%82%8A%E7%94%A2%E5%93%81%27%2CELECTR%3A%27Electric+Appliances%27%2CEO%3A%27Education+Organizati%27%2CFASHIO%3A%27Fashion+%26+Accessorie%27%2CFASHIP%3A%27%E5%85%A7%E8%A1%A3%27%2CFASHIQ%3A%27Party+%E7%94%A8%E5%93%81%27%2CFASHIS%3A%27%E6%88%90%E4%BA%BA%E7%94%A8%E5%93%81%27%2CFOOD%3A%27Food+%26+Drink%27%2CFOOD1%3A%27%E5%AE%B6%E7%A6%BD%27%2CFOOD2%3A%27%E5%87%8D%E8%82%89%27%2CFOOD3%3A%27%E9%A3%9F%E5%93%81%E5%8E%9F%E6%9D%90%E6%96%99+%28%E5%A6%82%E9%9D%A2%E7%B2%89%29%27%2CFOOD4%3A%27%E9%A3%9F%E5%93%81-%E6%BF%95%E8%B2%A8+%28%E5%A6%82%E6%B5%B7%E9%AE%AE%2C%E8%8F%9C%E6%AA%94%29%27%2CFOOTWE%3A%27Footwear%27%2CFURNIT%3A%27Furniture%27%2CGOV%3A%27Government%27%2CHANDBA%3A%27Handbag%27%2CHARDWA%3A%27Hardware+%26+Building%27%2CHARDWB%3A%27%E5%B7%A5%E7%A8%8B%27%2CHARDWC%3A%27%E5%99%A8%E6%9D%90+%2F+%E6%A9%9F%E6%A2%B0%27%2CHEALTH%3A%27Health+Product%27%2CITSP%3A%27IT+Solution+Provider%27%2CKITCHE%3A%27Kitchenware%27%2CKITCHF%3A%27%E5%AE%B6%E5%BA%AD%E7%94%A8%E5%93%81%27%2CMANUFA%3A%27Manufacture%27%2CMEDICA%3A%27Medical%27%2COPTICA%3A%27Optical%27%2COTHER%3A%27Other+Industries%27%2COTHER1%3A%27%E5%AE%97%E6%95%99%E9%A3%BE%E5%93%81%27%2CPETS_P%3A%27Pets+Product%27%2CPRI_PA%3A%27Printing+%26+Packaging%27%2CPRI_PB%3A%27%E5%8C%85%E8%A3%9D%27%2CREST%3A%27Restaruant%27%2CSEA_PR%3A%27Sea+Product%27%2CSPORTS%3A%27Sports+Product%27%2CSUPERM%3A%27Supermarket%2FC.+Store%27%2CTOYS%3A%27Toys%27%2CWATCH%3A%27Watch+%26+Jewelry%27%2CWATCI%3A%27%E7%8F%A0%E5%AF%B6%27%2CWATCJ%3A%27%E5%85%B6%E4%BB%96%E5%A5%A2%E4%BE%88%E5%93%81%27%2CWHOLES%3A%27Wholesale%27%2CWINE_C%3A%27Wine+%26+Cigar%27%2CWINE_T%3A%27%E9%A6%99%E7%85%99%27%2CZ-OTH%3A%27%E6%9C%83%E8%A8%88%E5%B8%B3-%E5%A4%A7%E9%99%B8%E7%94%A8-%E5%85%A5%E5%BB%A3%E5%B7%9E%E5%B8%B3%27%2CZ-POS%3A%27%E9%9B%B6%E5%94%AE-%E5%A4%A7%E9%99%B8%E7%94%A8-%E5%85%A5%E5%BB%A3%E5%B7%9E%E5%B8%B3%27%2CZ-REST%3A%27%E9%A4%90%E9%A3%B2-%E5%A4%A7%E9%99%B8%E7%94%A8-%E5%85%A5%E5%BB%A3%E5%B7%9E%E5%B8%B3%27%7D";
	}

	public static void main(String[] args) throws DasError
	{
		LogObjs.setLogLevel_Trace();
		Fill orgFill = new Fill();
		// The non-ASCII text and the comma inside the third first argument exercise escaping and
		// parsing in the round trip.
		orgFill.addFillItem("_A-\u4e2d\u6587","A");
		orgFill.addFillItem("_B-eeee","B");
		orgFill.addFillItem("_B-eeee,fff","C");
		
		String jsonStr = createFromFill(orgFill).toString();
			Fill reverted = parseJSonToFill(jsonStr);
			
			DeveloperVerifier.verifyEquals("reverted", orgFill.size(), reverted.size());
			
			for (int item_i =0;item_i<orgFill.size();item_i++)
				DeveloperVerifier.verifyEquals("reverted", orgFill.getFillItem(item_i).toString(), reverted.getFillItem(item_i).toString());
				
	}
	
	public static MapUpper parseStr(String jsonStr)
	{

		// org.json accepts bare keys and single-quoted strings, so toString output parses
		// directly. Each value goes into the map as the object org.json produced, not necessarily
		// a String.
		JSONObject jsonObj = new JSONObject(jsonStr);
	
		Iterator<String> keys = jsonObj.keys();
		MapUpper map = new HashMapUpper();
		while (keys.hasNext())
		{
			String key = keys.next();
			map.put(key, jsonObj.get(key));
		}
		return map;
	}	
	
	public static MapUpper w_parseStr(String jsonStr)
	{
		MapUpper map = new HashMapUpper();
		if (jsonStr.equals("{}"))
			return map;

		// Drops the opening brace and the last two characters, which are the final closing quote
		// and the brace. "{a:'1',b:'2'}" becomes "a:'1',b:'2", which splits into "a:'1'" and
		// "b:'2". The split is on every comma, so no value may contain one.
		String[] splits = jsonStr.substring(1,jsonStr.length()-2).split(",");
		for (String split:splits)
		{
			int indexColon = split.indexOf(":");
			// Starting two past the colon skips ":'". The key is everything before the first
			// colon, so "a:'1'" yields a -> 1 once the trailing quote is removed.
			String value = split.substring(indexColon + 2,split.length());
			if (value.endsWith("'"))
				value = value.substring(0, value.length()-1);
			
			TraceLog.logFurther(split);
			map.put(split.substring(0,indexColon), value);
		}
		
		return map;
	}	
	
	public static JsJSon createFromFill(Fill fill)
	{
		JsJSon json = new JsJSon();
		// The trim becomes the key and the caption becomes the quoted value. A repeated trim keeps
		// only the last caption.
		for (FillItem item:fill)
			json.addItem(item.getTrim(), item.getCaption());
			
		return json;
	}
	
	/**
	 * Key is the value, value is the caption
	 */
	public static Fill parseJSonToFill(String jsonStr)
	{
		MapUpper<String> map =parseStr(jsonStr);
		
		Fill fill = new Fill();
		for (Map.Entry<String, String> entry:map.entrySet() )
		{
			String value = entry.getValue();
			// Turns any backslash-quote pair left in the caption into a plain quote.
			value = value.replace("\\'","'");
			// The caption gets back its leading underscore, the same first-argument form that main
			// passes to addFillItem. The key becomes the second argument.
			fill.addFillItem("_"+value,entry.getKey());
		}
			
			return fill;
	}
	
	
}
