/*
 * Renders two linked HTML select boxes where choosing a master group refills the slave box with
 * that group's options, using data from a Fill2DInterface. On the server, setFill2D and
 * getSlaveCombo load the two specs' fills. getJScriptObj emits page globals holding the group list
 * and a per-group option table, plus browser functions that read them. The master box's onchange
 * calls mstchChange, which finds the slave entry whose optKey matches the chosen value, rebuilds
 * the slave options through renderOption and applies that group's default. The numeric suffix
 * keeps each instance's globals apart when several pairs share a page.
 */
package dynamic.jsComponents;

import dynamic.jsUtilities.JsJSon;
import dynamic.jsUtilities.JsJsonArray;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecFill2D;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2DInterface;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlCombo;
import dynamic.web.HtmlData;
import dynamic.web.JScriptObj;

import java.util.Iterator;

public class HtmlComboBoxPairEx extends HtmlData {
	private String _masterComboId;
	private String _slaveComboId;
	// js全局变量的名字后缀，在同一页中加入多个combo时需要
	private long _jsInstanceSuffix;
	private String MASTERCOMBOPREFIX = "mstcb_";
	private String SLAVECOMBOPREFIX = "slcb_";

	private DasSpec _specSlave;
	private DasSpec _specMaster;
	private Fill2DInterface _fill2D;

	/**
	 * Demo that fills a sample two-level spec with a chosen group and subgroup, builds the pair
	 * from it and logs both combos.
	 */
	public static void main(String[] args) {
		SpecFill2D specFill2D = SpecFill2D.createSample();
        String mainGroup = "FRIED";
        String subGroup = "FRIED3";
        specFill2D.getMasterSpec().putValue(mainGroup);
        specFill2D.getAttachedSpec().putValue(subGroup);
		HtmlComboBoxPairEx comboPair = specFill2D.createHtmlComponent();
		TestLog.log(comboPair.getMasterCombo());
		TestLog.log(comboPair.getSlaveCombo());
	}

	@Override
	public JScriptObj getJScriptObj() {
		JScriptObj scriptObj = new JScriptObj();
		// Page-level code declares the mstcb_ and slcb_ globals that the onchange handler later
		// refers to by name, so it must be on the page before any change event fires.
		scriptObj.getPageObj().add(script_exportScript());
		scriptObj.addFunctionLocal("initComboBox",script_InitComboBox());
		scriptObj.addFunctionLocal("renderOption",script_RenderOption());
		scriptObj.addFunctionLocal("mstchChange",script_MstchChange());
		return scriptObj;
	}

	public HtmlComboBoxPairEx(DasSpec specMaster, DasSpec specSlave, Fill2DInterface fill2D) {
		super(specMaster);
		// Each select element gets its own div ID, so the generated script can look both up with
		// getElementById.
		_masterComboId = getNewDivID();
		_slaveComboId = getNewDivID();
		// For example, a suffix of 3 yields the globals mstcb_3 and slcb_3.
		_jsInstanceSuffix = SequenceTemp.getSeq();
		// Both specs are assigned before setFill2D, because it reads _specMaster to pick the
		// slave's options.
		_specMaster = specMaster;
		_specSlave = specSlave;
		setFill2D(fill2D);
	}

	public void setFill2D(Fill2DInterface fill2D) {
		this._fill2D = fill2D;
		// The master lists the groups, while the slave gets only the options of the group
		// currently held by the master spec.
		_specMaster.setFill(_fill2D.getGroupsFill());
		_specSlave.setFill( _fill2D.getFill(_specMaster.getTrim()) );
	}

	/**
	 * Keys follow the group fill's order because the map is linked, and each key maps to that
	 * group's option fill.
	 */
	public static MapUpper<Fill> toSubgroupsMap(Fill2DInterface fill2D) {
		MapUpper<Fill> map = new LinkedHashMapUpper<Fill>();
		for (FillItem mainGroup : fill2D.getGroupsFill()) {
			map.put(mainGroup.getTrim(), fill2D.getFill(mainGroup.getTrim()));
		}
		return map;
	}

	private String script_exportScript() {
		StringBufferEx sb = new StringBufferEx();
		String mstJson = buildFillJson(_fill2D.getGroupsFill(),"").toString();
		String slvJson = buildSlvJson(toSubgroupsMap(_fill2D));
		sb.appendLF("\tvar " + MASTERCOMBOPREFIX + _jsInstanceSuffix + "="
				+ mstJson + ";");
		sb.appendLF("\tvar " + SLAVECOMBOPREFIX + _jsInstanceSuffix + "="
				+ slvJson + ";");
		return sb.toString();
	}

	/**
	 * The slave data is passed as a quoted variable name, because mstchChange evaluates the string
	 * to reach the global.
	 */
	private String script_onloadScript() {
		return "\tinitComboBox('" + _masterComboId + "','" + _slaveComboId
				+ "'," + MASTERCOMBOPREFIX + _jsInstanceSuffix + ",'"
				+ SLAVECOMBOPREFIX + _jsInstanceSuffix + "');";
	}

	private String script_MstchChange() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("\tfunction mstchChange(mstId,slvId,slvcbJsonStr){");
		sb
				.appendLF("\t\tvar mstOptVal = document.getElementById(mstId).value;");
		sb.appendLF("\t\tvar slvOpt = document.getElementById(slvId);");
		sb.appendLF("\t\tvar slvoptJson = null;");
		sb.appendLF("\t\tvar slvcbJson = null;");
		// Turns the passed name, such as 'slcb_3', into the global array it names.
		sb.appendLF("\t\teval('slvcbJson = '+slvcbJsonStr);");
		sb.appendLF("\t\tfor(optVal in slvcbJson){");
		sb.appendLF("\t\t\tif(slvcbJson[optVal].optKey == mstOptVal){");
		sb.appendLF("\t\t\t\tslvoptJson = slvcbJson[optVal].val;");
		sb.appendLF("\t\t\t\trenderOption(slvOpt,slvoptJson);");
        // Emits one check per group inside the matching branch, after the options are rebuilt. For
        // example, a group "A" with default "A1" becomes if (mstOptVal=='A'){ slvOpt.value='A1';
        // }.
        for(FillItem masterGroup: _fill2D.getGroupsFill()) {
            String masterGroupValue = masterGroup.getTrim();
            Object defaultValue = _fill2D.getDefaultValue(masterGroupValue);
            sb.appendLF("  if (mstOptVal=='" + masterGroupValue +"'){");
            sb.appendLF("    slvOpt.value='" + defaultValue + "';");
            sb.appendLF("  }" );
        }
		sb.appendLF("\t\t\t}");
		sb.appendLF("\t\t}");
		sb.appendLF("\t}");
		return sb.toString();
	}

	public String script_InitComboBox() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("\tfunction initComboBox(mstId,slvId,mstJson,slvJson){");
		sb.appendLF("\t\tvar mstOpt = document.getElementById(mstId);");
		sb.appendLF("\t\trenderOption(mstOpt,mstJson);");
		// Runs the change handler once, so the slave box matches the master's initial selection.
		sb.appendLF("\t\tmstchChange(mstId,slvId,slvJson);");
		sb.appendLF("\t}");
		sb.appendLF("\t");
		return sb.toString();
	}

	public String script_RenderOption() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("\tfunction renderOption(mstOpt,mstcbJson){");
		// Empties the select before appending, so repeated calls replace the options rather than
		// add to them.
		sb.appendLF("\t\twhile(mstOpt.length>0)");
		sb.appendLF("\t\t\tmstOpt.options.remove(0);");
		sb.appendLF("\t\tfor(optVal in mstcbJson){");
		sb
				.appendLF("\t\t\tvar newOpt = new Option(mstcbJson[optVal].text,mstcbJson[optVal].val); ");
		sb.appendLF("\t\t\tmstOpt.options[mstOpt.length] = newOpt;");
		sb.appendLF("\t\t}");
		sb.appendLF("\t}");
		sb.appendLF("\t");
		return sb.toString();
	}


	public HtmlCombo getMasterCombo() {
		HtmlCombo combo = new HtmlCombo(_specMaster);
		combo.setProperty("onchange", "mstchChange('" + _masterComboId + "','"
				+ _slaveComboId + "','" + SLAVECOMBOPREFIX + _jsInstanceSuffix
				+ "'); ");
		combo.setID(_masterComboId);
		return combo;
	}

	public HtmlCombo getSlaveCombo() {
		// With no master value, the first group stands in. This mutates _specSlave, so its fill
		// follows the master value at render time.
		String masterKey = _specMaster.getTrim();
		if (Str.empty(masterKey)) {
			masterKey = _fill2D.getGroupsFill().get(0).getTrim();
		}
		Fill fill = _fill2D.getFill(masterKey);
		_specSlave.setFill(fill);
		// A slave value that is already present is kept; only an empty one takes the group
		// default.
		if (Str.empty(_specSlave.getTrim())) {
			_specSlave.putValue(_fill2D.getDefaultValue(masterKey));
		}
		HtmlCombo combo = new HtmlCombo(_specSlave);
		combo.setID(_slaveComboId);
		return combo;
	}

	@Override
	public String createToString() {
		// The master is rendered first, then the slave, whose fill depends on the master value.
		return getMasterCombo() + "" + getSlaveCombo();
	}

	public static String buildSlvJson(MapUpper<Fill> fill) {
		JsJsonArray jsJsonArray = new JsJsonArray();
		JsJSon jsjSon = null;
		// Produces an array of {optKey: group key, val: [options]} objects, which mstchChange
		// searches by optKey.
		for (Iterator<String> iter = fill.keySet().iterator(); iter.hasNext();) {
		    final Object name = iter.next();
			jsjSon = new JsJSon();
			jsjSon.addItem("optKey", name.toString());
			jsjSon.addItem("val",buildFillJson( fill.get(name),
					"FRIED2"));
			jsJsonArray.addItem(jsjSon);
		}
		return jsJsonArray.toString();
	}

	private static JsJsonArray buildFillJson(Fill fill, String defaultValue) {
		JsJsonArray jsJsonArray = new JsJsonArray();
		JsJSon json = null;
		// Each item becomes {text: caption, val: object.toString()}, so every item needs a
		// non-null object.
		for (FillItem fillItem: fill) {
			json = new JsJSon();
			json.addItem("text", fillItem.getCaption());
			json.addItem("val", fillItem.getObject().toString());
			jsJsonArray.addItem(json);
		}
		return jsJsonArray;
	}
}
