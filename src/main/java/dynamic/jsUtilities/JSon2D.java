/*
 * Converts a two-level group structure to a JSON string and back. The text is one object whose
 * "MainGroup" array holds each group's capid and value, plus a "SubGroups" array of capid/value
 * pairs. toJSonStr walks the groups fill and fetches each group's sub-fill by its trimmed value.
 * parseFill2D reads the arrays in order and rebuilds a Fill2D with one addFill per group. main
 * round-trips a sample and compares the group and item counts.
 */
package dynamic.jsUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import dynamic.sys.DasError;
import dynamic.sys.DeveloperVerifier;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2D;
import dynamic.sys.fill.Fill2DInterface;
import dynamic.sys.fill.FillItem;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.StringBufferEx;

public class JSon2D
{
/**
 * The writer and the parser share these four keys, so changing one changes the format in both
 * directions.
 */
public static final String MAIN_GROUP_KEY = "MainGroup";
public static final String SUB_GROUPS_KEY = "SubGroups";
public static final String CAP_ID_KEY = "capid";
public static final String VALUE_KEY="value";
	public static void main(String[] args) throws DasError
	{
		LogObjs.setLogLevel_Trace();
		Fill2DInterface sample = Fill2D.sample_ProductGroups();
		String str = toJSonStr(sample);

		Fill2DInterface parsed = parseFill2D(str);
		TraceLog.log(parsed);
		
		DeveloperVerifier.verifyEquals("group size",sample.getGroupsFill().size(), parsed.getGroupsFill().size());
		DeveloperVerifier.verifyEquals("items count",sample.getAllFillItems().size(), parsed.getAllFillItems().size());
	}

	public static Fill2DInterface parseFill2D(String jsonStr)
	{
		Fill2D fill2d = new Fill2D();
		
		JSONObject json=new JSONObject(jsonStr);
		TraceLog.log(json.toString());
		JSONArray mainGroups = json.getJSONArray(MAIN_GROUP_KEY);
		
		for (int idx=0;idx<mainGroups.length();idx++)
		{
			JSONObject mainJson = mainGroups.getJSONObject(idx);
			// get throws JSONException when a key is absent, and toString turns a numeric capid or
			// value into its text form.
			String mainCapID = mainJson.get(CAP_ID_KEY).toString();
			String mainValue = mainJson.get(VALUE_KEY).toString();
			
			JSONArray subGroups = mainJson.getJSONArray(SUB_GROUPS_KEY);
			// A fresh Fill for each group keeps sub-items from leaking across groups.
			Fill subFill = new Fill();
			
			for (int sub_idx=0;sub_idx<subGroups.length();sub_idx++)
			{
				JSONObject subJson = subGroups.getJSONObject(sub_idx);
				String subCapID = subJson.get(CAP_ID_KEY).toString();
				String subValue =subJson.get(VALUE_KEY).toString();
				subFill.addFillItem(subCapID, subValue);
			}
			
			fill2d.addFill(mainCapID,mainValue, subFill);
		}
		
		return fill2d;
		
	}
	
	public static String toJSonStr(Fill2DInterface fill2D)
	{
		JSONObject json=new JSONObject();
		Fill mainFill = fill2D.getGroupsFill();
		JSONArray mainArray = new JSONArray();
		for (FillItem mainItem:mainFill)
		{
			JSONObject mainJson = new JSONObject();
			mainJson.put(CAP_ID_KEY, mainItem.getCapID());
			mainJson.put(VALUE_KEY, mainItem.getTrim());
			
			// The sub-fill is looked up by the same trimmed value written under "value", and the
			// inner loop expects a Fill back for every group.
			Fill subFill = fill2D.getFill(mainItem.getTrim());
			JSONArray subArray = new JSONArray();
			for (FillItem subItem:subFill)
			{
				JSONObject subJson = new JSONObject();
				subJson.put(CAP_ID_KEY, subItem.getCapID());
				subJson.put(VALUE_KEY, subItem.getTrim());
				subArray.put(subJson);
			}
			mainJson.put(SUB_GROUPS_KEY, subArray);
			mainArray.put(mainJson);
		}
		
		json.put(MAIN_GROUP_KEY, mainArray);
		return json.toString();
	}
	
	private static String sampleFill2dJsonStr()
	{
	
		StringBufferEx buff = new StringBufferEx();
		buff.appendLF("{");
		buff.appendLF("  'MainGroup':[");
		
		// Builds two main groups (idx 1 and 2), each with four sub-groups (1 to 4). A comma is
		// written before every element after the first, and the org.json parser accepts the single
		// quotes.
		for (int idx = 1;idx<3;idx++)
		{
			//Main Group part
			if (idx > 1) buff.append(",");
			buff.appendLF("  {");
			buff.appendLF("  \t'capid':'_cap_"+idx+"',");
			buff.appendLF("  \t'value':'value_"+idx+"',");

			//Sub Group part
			buff.appendLF("  \t'SubGroups':[");
			for ( int sub_idx = 1 ; sub_idx<5;sub_idx++)
			{
				if (sub_idx > 1) buff.append(",");
				buff.appendLF("\t\t\t{");
				buff.appendLF("\t\t\t  \t'capid':'_sub_cap_"+sub_idx+"',");
				buff.appendLF("\t\t\t  \t'value':'sub_value_"+sub_idx+"'");
				buff.appendLF("\t\t\t}"); //sub cap group 		
			}
			buff.appendLF("  \t]"); //sub groups
			buff.appendLF("  }"); //main group

		}
		
		buff.appendLF("\t]");
		buff.appendLF("}");
		return buff.toString();
	}
}
