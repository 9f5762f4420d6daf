/*
 * Renders two linked HTML select elements where choosing a master option refills the slave list.
 * The master list is a Fill of display/key items, and each key maps to the Fill shown in the
 * slave. exportScript serializes both into JavaScript variables whose names end with a
 * per-instance sequence number. getJScriptObj bundles those variables with an onload call to
 * initComboBox and the helper functions, while createToString emits the empty select tags. The
 * fills must be set before the scripts are generated, because exportScript reads them at call
 * time.
 */
package dynamic.jsComponents;

import dynamic.jsUtilities.JsJSon;
import dynamic.jsUtilities.JsJsonArray;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecFill2D;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2D;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlData;
import dynamic.web.JScriptObj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HtmlComboBoxPair extends HtmlData {

	private String _masterComboId;
	
	private String _slaveComboId;
	
	private Fill _masterFill;
	
	private Map<Object,Fill> _slaveFill;
	
	/**
	 * Taken from SequenceTemp.getSeq so that several pairs on one page get distinct variable
	 * names; with 42 the variables are mstcb_42 and slcb_42.
	 */
	private long _jsInstanceSuffix;
	
	private String MASTERCOMBOPREFIX = "mstcb_";
	
	private String SLAVECOMBOPREFIX = "slcb_";
	
	/**
	 * The name attribute is written only when this is non-empty; the deprecated constructor leaves
	 * it null.
	 */
	private String _masterName;
	
	private String _slaveName;
	

	@Deprecated
	/**
	 * @deprecated The Spec is not yet supported, 
	 * 			   use {@see #HtmlComboBoxPair(String,String,Fill2D)} instead. 
	 */
	public HtmlComboBoxPair(DasSpec spec) {
		super(spec);
		this._masterComboId = this.getNewDivID();
		this._slaveComboId = this.getNewDivID();
		this._jsInstanceSuffix = SequenceTemp.getSeq();
		// Starts with an empty map and Fill so that addFill can append before any setFill call
		// replaces them.
		this._slaveFill = new HashMap<Object,Fill>();
		this._masterFill = new Fill();
	}


	@Override
	public JScriptObj getJScriptObj() {
		JScriptObj scriptObj = new JScriptObj();
		scriptObj.getPageObj().add(this.exportScript());
		scriptObj.getOnloadObj().add(this.onloadScript());
		scriptObj.addFunctionLocal("initComboBox", this.funInitComboBox());
		scriptObj.addFunctionLocal("renderOption", this.funRenderOption());
		scriptObj.addFunctionLocal("mstchChange", this.funMstchChange());
		return scriptObj;
	}
	
	/**
	 * Builds a separate component through SpecFill2D and neither reads nor changes this object's
	 * fields.
	 */
	public HtmlComponent createComboBoxPair(String masterName, String slaveName, Fill2D fill2D) {
		DasSpec specMaster = new SpecString(masterName, "_Master", 30);
		DasSpec specSlave = new SpecString(slaveName, "_Slave", 30);
		SpecFill2D specFill2D = new SpecFill2D(specMaster, specSlave);
		specFill2D.setFill2D(fill2D);
		return specFill2D.createHtmlComponent();
	}
	
	public HtmlComboBoxPair(String masterName, String slaveName, Fill2D fill2D) {
		this(new SpecString(masterName, "_ComboBox", 25));
		_masterName = masterName;
		_slaveName = slaveName;
		this.setFill2D(fill2D);
	}
	
	public void setFill2D(Fill2D fill2D) {
		// Each left item supplies its caption id as display text, its string as option key, and
		// fill2D.getFill(key) as the slave list; a repeated key adds a second master item but
		// overwrites the map entry.
		for (FillItem leftItem : fill2D) {
			this.addFill(leftItem.getCapID(), leftItem.getString(), fill2D.getFill(leftItem.getString()));
		}
	}
	
	/**
	 * Sets the master fill and the slave fills keyed by master option key.
	 * It is recommended to use {@see #setFill2D(Fill2D)} instead. 
	 * @param fill
	 * @param slaveFill
	 */
	public void setFill(Fill fill, Map<Object,Fill> slaveFill) {
		_masterFill = fill;
		// The map is stored as given, so later addFill calls put entries into the caller's map.
		_slaveFill = slaveFill;
	}
	
	public void addFill(String display, Object optKey, Fill fill) {
		_masterFill.add(new FillItem(display, optKey));
		_slaveFill.put(optKey, fill);
	}
	
	public String exportScript() {
		StringBufferEx sb = new StringBufferEx();
		String mstJson = this.buildFillJson(_masterFill).toString();
		String slvJson = this.buildSlvJson(_slaveFill);
		sb.appendLF("\tvar "+MASTERCOMBOPREFIX+""+_jsInstanceSuffix+"="+mstJson+";");
		sb.appendLF("\tvar "+SLAVECOMBOPREFIX+""+_jsInstanceSuffix+"="+slvJson+";");
		return sb.toString();
	}
	
	public String onloadScript() {
		// The master data is passed as a variable reference, but the slave data only as a quoted
		// variable name, e.g. initComboBox('d1','d2',mstcb_42,'slcb_42'), because mstchChange
		// looks that name up with eval.
		return "\tinitComboBox('"+_masterComboId+"','"+_slaveComboId+"',"
				+MASTERCOMBOPREFIX+""+_jsInstanceSuffix+",'"+SLAVECOMBOPREFIX+""+_jsInstanceSuffix+"');";
	}

	public String funMstchChange() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("\tfunction mstchChange(mstId,slvId,slvcbJsonStr){");
		sb.appendLF("\t\tvar mstOptVal = document.getElementById(mstId).value;");
		sb.appendLF("\t\tvar slvOpt = document.getElementById(slvId);");
		sb.appendLF("\t\tvar slvoptJson = null;");
		sb.appendLF("\t\tvar slvcbJson = null;");
		sb.appendLF("\t\teval('slvcbJson = '+slvcbJsonStr);");
		// Scans every slave entry and renders each one whose optKey equals the selected master
		// value; if none matches, the slave keeps its previous options.
		sb.appendLF("\t\tfor(optVal in slvcbJson){");
		sb.appendLF("\t\t\tif(slvcbJson[optVal].optKey == mstOptVal){");
		sb.appendLF("\t\t\t\tslvoptJson = slvcbJson[optVal].val;");
		sb.appendLF("\t\t\t\trenderOption(slvOpt,slvoptJson);");
		sb.appendLF("\t\t\t}");
		sb.appendLF("\t\t}");
		sb.appendLF("\t}");
		return sb.toString();
	}
	
	public String funInitComboBox() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("\tfunction initComboBox(mstId,slvId,mstJson,slvJson){");
		sb.appendLF("\t\tvar mstOpt = document.getElementById(mstId);");
		sb.appendLF("\t\trenderOption(mstOpt,mstJson);");
		// Calling mstchChange right after filling the master list makes the slave show the options
		// for the initially selected master entry.
		sb.appendLF("\t\tmstchChange(mstId,slvId,slvJson);");
		sb.appendLF("\t}");
		sb.appendLF("\t");
		return sb.toString();
	}
	
	public String funRenderOption() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("\tfunction renderOption(mstOpt,mstcbJson){");
		// Clears all existing options first, so repeated calls replace the list instead of
		// appending to it.
		sb.appendLF("\t\twhile(mstOpt.length>0)");
		sb.appendLF("\t\t\tmstOpt.options.remove(0);");
		sb.appendLF("\t\tfor(optVal in mstcbJson){");
		sb.append("\t\t\tvar newOpt = new Option(mstcbJson[optVal].text,mstcbJson[optVal].val); ");
		sb.appendLF("\t\t\tmstOpt.options[mstOpt.length] = newOpt;");
		sb.appendLF("\t\t}");
		sb.appendLF("\t}");
		sb.appendLF("\t");
		return sb.toString();
	}
	

	@Override
	public String createToString() {
		StringBuffer sb = new StringBuffer();
		// The onchange handler passes the slave variable's name as a string, matching the lookup
		// that mstchChange performs.
		sb.append("<select id='"+_masterComboId+"' onchange=mstchChange('"+_masterComboId+"','"+_slaveComboId+"','"+SLAVECOMBOPREFIX+""+_jsInstanceSuffix+"'); ");
		if (!Str.empty(_masterName))
			sb.append("name='"+_masterName+"' ");
		sb.append(" ></select>");
		sb.append("<select id='"+_slaveComboId+"' ");
		if (!Str.empty(_slaveName))
			sb.append("name='"+_slaveName+"' ");
		sb.append(" ></select>");
		return sb.toString();
	}
	
	/**
	 * Each map entry becomes an object {optKey, val}, with the key stringified so that mstchChange
	 * can compare it with the select's string value. Map iteration order does not matter because
	 * entries are matched by key.
	 */
	private String buildSlvJson(Map<Object,Fill> fill) {
		JsJsonArray jsJsonArray = new JsJsonArray();
		JsJSon jsjSon = null;
		Iterator<Object> iter = fill.keySet().iterator();
		while (iter.hasNext()) {
			Object name = iter.next();
			jsjSon = new JsJSon();
			jsjSon.addItem("optKey", name.toString());
			jsjSon.addItem("val",buildFillJson(fill.get(name)));
			jsJsonArray.addItem(jsjSon);
		}
		
		return jsJsonArray.toString();
	}
	
	/**
	 * Each item becomes {text: caption, val: object.toString()}; that val becomes the option value
	 * that mstchChange compares against optKey.
	 */
	private JsJsonArray buildFillJson(Fill fill) {
		JsJsonArray jsJsonArray = new JsJsonArray();
		JsJSon json = null;
		for (FillItem fillItem : fill) {
			json = new JsJSon();
			json.addItem("text", fillItem.getCaption());
			json.addItem("val",fillItem.getObject().toString());
			jsJsonArray.addItem(json);
		}
		
		return jsJsonArray;
	}


}
