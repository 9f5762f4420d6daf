/*
 * Generates a linked pair of HTML select elements and the JavaScript that fills them. The master
 * list holds one option per key, and the slave list is rebuilt from the option set stored under
 * the master's current value. Option data comes in through the constructor or through
 * addFill/setFill. exportScript writes it as JSON into two page-level variables, initComboBox
 * renders it into the empty selects on load, and each master change calls mstchChange again.
 */
package dynamic.jsComponents;

import dynamic.jsUtilities.JsJSon;
import dynamic.jsUtilities.JsJsonArray;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2DInterface;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlData;
import dynamic.web.JScriptObj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
   功能: 实现主从两个下拉框间的互动，从下拉框只显示主下拉框所选项对应的选项。
 */
public class W_HtmlComboBoxPair extends HtmlData
{
	private String _masterComboId;
	private String _slaveComboId;
	private Fill _masterFill;
	private Map<Object,Fill> _slaveFill;
	/**
	 * Sequence number appended to both global JavaScript variable names, so several pairs on one
	 * page each get their own data arrays.
	 */
	private long _jsInstanceSuffix;
	private String MASTERCOMBOPREFIX = "mstcb_";
	private String SLAVECOMBOPREFIX = "slcb_";
	private String _masterName;
	private String _slaveName;
	/**
	 * Markup cached by createToString; stays null until that method has run, so the getters only
	 * return markup after it.
	 */
	private String _masterComboStr;
	private String _slaveComboStr;
	
	/**
	 * Takes two fresh element ids for the selects and starts with empty master and slave fills,
	 * which addFill appends to.
	 */
	private W_HtmlComboBoxPair(DasSpec dasSpecInterface)
	{
		super(dasSpecInterface);
		_masterComboId = getNewDivID();
		_slaveComboId = getNewDivID();
		_jsInstanceSuffix = SequenceTemp.getSeq();
		_slaveFill = new HashMap<Object, Fill>(); 
		_masterFill = new Fill();
	}
	@Override
	public JScriptObj getJScriptObj()
	{
		JScriptObj jsO = new JScriptObj();
		jsO.getPageObj().add(this.exportScript());
		jsO.getOnloadObj().add(this.onloadScript());
		jsO.addFunctionLocal("initComboBox",this.funInitComboBox());
		jsO.addFunctionLocal("renderOption",this.funRenderOption());
		jsO.addFunctionLocal("mstchChange",this.funMstchChange());
		return jsO;
	}
	
	public W_HtmlComboBoxPair(String dasName,String dasNameSlave,Fill2DInterface dasSpecField)
	{
		this(new SpecString(dasName,"_ComboBox",25));
		_masterName = dasName;
		_slaveName = dasNameSlave;
		this.setFill2D(dasSpecField);
	}
	
	/**
	 * Each group item becomes a master option keyed by the group's string, and the slave options
	 * are fill2D's fill for that same string, so the keys match in the browser.
	 */
	public void setFill2D(Fill2DInterface fill2D)
	{
		for(FillItem leftItem : fill2D.getGroupsFill())
		{
			this.addFill(leftItem.getCapID(), leftItem.getString(), fill2D.getFill(leftItem.getString()));
		}
	}
	
	/**
	 * Replaces both fills wholesale; later addFill calls append to these objects.
	 */
	public void setFill(Fill fill,Map<Object,Fill> slaveFill)
	{
		this._masterFill = fill;
		this._slaveFill = slaveFill;
	}
	
	/**
	 * In the browser the slave fill is found by comparing masterKey.toString() with the master
	 * option's value, so the master item must carry the same string. Adding a key twice gives two
	 * master options but keeps only the last slave fill.
	 */
	public void addFill(String masterCapID,Object masterKey,Fill slaveFill)
	{
		this._masterFill.add(new FillItem(masterCapID,masterKey));
		this._slaveFill.put(masterKey, slaveFill);
	}
	
	//代码输出区域
	public String exportScript()
	{
		StringBufferEx sb = new StringBufferEx();
		String mstJson = buildFillJson(_masterFill).toString();
		
		String slvJson = buildSlvJson(_slaveFill);
		sb.appendLF("	var "+MASTERCOMBOPREFIX+_jsInstanceSuffix+"="+mstJson+";");
		sb.appendLF("	var "+SLAVECOMBOPREFIX+_jsInstanceSuffix+"="+slvJson+";");
		return sb.toString();
	}
	
	/**
	 * The master data is passed as the variable itself, but the slave data only as its quoted
	 * name, which mstchChange resolves by eval.
	 */
	public String onloadScript()
	{
		return "	initComboBox('"+_masterComboId+"','"+_slaveComboId+"',"+MASTERCOMBOPREFIX+_jsInstanceSuffix+",'"+SLAVECOMBOPREFIX+_jsInstanceSuffix+"');";
	}
	
	public String funMstchChange()
	{
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("	function mstchChange(mstId,slvId,slvcbJsonStr){");
		sb.appendLF("		var mstOptVal = document.getElementById(mstId).value;");
		sb.appendLF("		var slvOpt = document.getElementById(slvId);");
		sb.appendLF("		var slvoptJson = null;");
		sb.appendLF("		var slvcbJson = null;");
		// Turns the variable name, such as 'slcb_7', into the array it refers to.
		sb.appendLF("		eval('slvcbJson = '+slvcbJsonStr);"); //String to json eval
		// Every entry whose optKey equals the master value re-renders the slave, so with
		// duplicates the last one wins; with no match the slave keeps its current options, which
		// are empty on first load.
		sb.appendLF("		for(optVal in slvcbJson){");
		sb.appendLF("			if(slvcbJson[optVal].optKey == mstOptVal){");
		sb.appendLF("				slvoptJson = slvcbJson[optVal].val;");
		sb.appendLF("				renderOption(slvOpt,slvoptJson);");
		sb.appendLF("			}");
		sb.appendLF("		}");
		sb.appendLF("	}");
		return sb.toString();
	}
	
	/**
	 * Rendering the master first makes its first option the selected value before the slave is
	 * filled to match it.
	 */
	public String funInitComboBox()
	{
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("	function initComboBox(mstId,slvId,mstJson,slvJson){");
		sb.appendLF("		var mstOpt = document.getElementById(mstId);");
		sb.appendLF("		renderOption(mstOpt,mstJson);");
		//set the linked slave combo options when initComboBox runs
		sb.appendLF("		mstchChange(mstId,slvId,slvJson);");
		sb.appendLF("	}");
		sb.appendLF("	");
		return sb.toString();
	}
	
	
	
	public String funRenderOption()
	{
		StringBufferEx sb = new StringBufferEx();
		// Empties the list, then appends one Option per JSON entry, with text as the label and val
		// as the value.
		sb.appendLF("	function renderOption(mstOpt,mstcbJson){");
		sb.appendLF("		while(mstOpt.length>0)");  // Remove options 
		sb.appendLF("			mstOpt.options.remove(0);");
		sb.appendLF("		for(optVal in mstcbJson){");
		sb.append("			var newOpt = new Option(mstcbJson[optVal].text,mstcbJson[optVal].val); ");
		sb.appendLF("			mstOpt.options[mstOpt.length] = newOpt;");
		sb.appendLF("		}");
		sb.appendLF("	}");
		sb.appendLF("	");
		return sb.toString();
	}
	
	public String getMasterComboStr()
	{
		return this._masterComboStr;
	}
	
	public String getSlaveComboStr()
	{
		return this._slaveComboStr;
	}
	
	@Override
	public String createToString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<select id='" + _masterComboId + "' onchange=mstchChange('"+_masterComboId+"','"+_slaveComboId+"','"+SLAVECOMBOPREFIX+_jsInstanceSuffix+"'); ");
		if(!Str.empty(_masterName))
		{
			strBuf.append("name='"+_masterName+"' ");
		}
		strBuf.append(" ></select>");
		_masterComboStr = strBuf.toString();
		
		StringBufferEx strBuf2 = new StringBufferEx();
		strBuf2.append("<select id='" + _slaveComboId + "' ");
		if(!Str.empty(_slaveName))
		{
			strBuf2.append("name='"+_slaveName+"' ");
		}
		strBuf2.append(" ></select>");
		_slaveComboStr = strBuf2.toString();
		return strBuf.toString()+strBuf2.toString();
	}
	
	/**
	 * Produces one object per map key in the map's iteration order, holding the key's string as
	 * optKey and its slave fill as the val array.
	 */
	private String buildSlvJson(Map<Object,Fill> fill)
	{
		JsJsonArray json = new JsJsonArray(); //json string
		JsJSon json2 = null;
		Iterator<Object> iter = fill.keySet().iterator();
		while(iter.hasNext())
		{
			Object name = iter.next();
			json2 = new JsJSon(); 
			json2.addItem("optKey", name.toString());
			json2.addItem("val",  this.buildFillJson(fill.get(name)));
			json.addItem(json2);
		}
		return json.toString();
	}
	
	/**
	 * Each fill item becomes {text: caption, val: object as string}; an empty fill gives an empty
	 * array.
	 */
	private JsJsonArray buildFillJson(Fill fill)
	{
		JsJsonArray json = new JsJsonArray(); //json string
		JsJSon json2 = null;
		for(FillItem fillItem : fill)
		{
			json2 = new JsJSon(); 
			json2.addItem("text", fillItem.getCaption());
			json2.addItem("val",  fillItem.getObject().toString());
			json.addItem(json2);
		}
		return json;
	}
	
}
