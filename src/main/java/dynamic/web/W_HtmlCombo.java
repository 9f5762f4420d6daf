/*
 * Renders a spec that has a fill list as an HTML select element. Options are marked selected from
 * the spec's current value, or from its results when _multiple is set. The name/caption/fill
 * constructor builds a SpecString through toSpec. setValue keeps the spec in step with the
 * component, and createToString walks the fill items to build the option tags. When blanks are not
 * allowed, getJScriptObj adds a non-null check to the client check-data script.
 */
package dynamic.web;

import dynamic.sys.Constants;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;

public class W_HtmlCombo extends HtmlData {
	public W_HtmlCombo(String name, CharSequence capID, Fill fill,	Object initialValue) {
		this(toSpec(name, capID, fill));
		setValue(initialValue);
	}
	public static boolean FIX_WEBSTRING_120204=true;
	public boolean _multiple=false;
	public boolean _asListBox=false;
	public void setAsListBox(boolean asListBox){
		_asListBox=asListBox;
	}
	
	
	public JScriptObj getJScriptObj(){
		JScriptObj scriptObj=super.getJScriptObj();
		if (!_spec._allowBlank)
			scriptObj.getCheckDataObj().addCheckBuiltInScriptNonNull(_spec);
		return scriptObj;
	}

	static DasSpec toSpec(  String name, CharSequence capID, Fill fill) {
		int maxLength = 0;
		// The spec is always a SpecString of length 20 with the fill attached.
		DasSpec spec = new SpecString(name, capID, 20);
		for (FillItem item : fill)
			maxLength = Math.max(maxLength, item.getTrim().length());
		spec.setFill(fill);
		return spec;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		// The spec is updated too, because createToString reads the selection from _spec.
		_spec.putValue( value);
	}

	public W_HtmlCombo(DasSpec spec) {
		super(spec);
	}
	public String createToString(){
		String options="";		
		boolean isDisabled=false;
		setProperty("onkeypress", "onKeyPressedCombo(event,this);");
		if (_spec.getClientProperty("LOOKUP_FIELD")!=null){
			setProperty("LOOKUP_FIELD", ""+_spec.getClientProperty("LOOKUP_FIELD"));
		}
		// Read-only and disabled specs are both rendered disabled, which also triggers the hidden
		// field added at the end.
		if (_spec._readOnly || !_spec._enabled){
			isDisabled=true;			
			setProperty("disabled");
		}
		if (_spec._fill!=null){
			if (_asListBox){
				// The list height is the fill size capped at 5; eight items give size=5.
				setProperty("size", ""+Math.min(5, _spec._fill.getSize()));
			}
			TestLog.nlog("HtmlCombo " + _spec.getObject() );
			for(final FillItem item:_spec._fill){
				final Object itemValue=item.getObject();								
				options+="<option";
				// The option value is the item's char for SpecChar specs, the spec name for
				// DasSpec items, and otherwise the item's text, escaped through toWebString while
				// FIX_WEBSTRING_120204 is true.
				if (_spec instanceof SpecChar){
					options+=" value='"+item.getChar()+"'";
				}else if (itemValue instanceof DasSpec) {
					options+=" "+HtmlStr.set("value",((DasSpec)itemValue).getName());
				}else{
					if (FIX_WEBSTRING_120204)
						options+=" value='"+HtmlStr.toWebString(""+itemValue, false)+"'";
					else
						options+=" value='"+itemValue+"'";
				}
				
				if (_multiple){
					if (_spec._results!=null){
						for(Object initialValue:_spec._results){
							if (initialValue!=null){
								TestLog.nlog("initial: "+initialValue+"/"+item.getObject());
								// In multiple mode an item is selected when its trimmed text
								// equals any trimmed non-null result.
								if (item.getTrim().equals((""+initialValue).trim())){
									options+=" selected";
									continue;
								}
							}
						}
					}
				}else{					
					if (_spec.getObject()!=null){
						boolean selected=false;
						// In single mode integer specs compare ints, String items compare trimmed
						// text, and DasSpec items compare their name with the spec's object. Other
						// items use equals, and a null spec object selects nothing.
						if (_spec.isInteger()){
							selected=(_spec.getInt()==item.getInt());
						}else if (itemValue instanceof String){
							selected=item.getTrim().equals(_spec.getTrim());
						}else if (itemValue instanceof DasSpec) {
							selected=((DasSpec)itemValue).getName().equals(_spec.getObject());
						}
						else
							selected=item.getObject().equals(_spec.getObject());						
						if (selected)
							options+=(" selected");
					}
				}
				options+=">";				
				if (FIX_WEBSTRING_120204)
					options+=HtmlStr.toWebString(item.getCaption(),false);
				else
					options+=item.getCaption();
				options+="</option>\n";				
			}//for
		}
		String str="<select";
		str+=(" name="+_spec.getName());
		str+=toStringProperties();
		if (_multiple)
			str+=" multiple ";
		if (_spec!=null){
			str+=_spec.getProperties().toString();
		}
		str+=">" + Constants.LINEFEED+	options+ "</select>" + Constants.LINEFEED;
		if (isDisabled)
			 str+=new HtmlHidden(_spec.getName(), _spec.getTrim()); //a disabled select is not submitted, so its value goes in a hidden field
		
		return str;		
	}
	public static void main(String[] args){
		DasSpec spec=new SpecString("GROUP","_GROUP",10);
		spec.setFill(Fill.sampleString(2));
		spec=new SpecChar("TYPE","_Type");
		spec.setFill(Fill.sampleCharType());

		TestLog.log(new W_HtmlCombo(spec));
	}
}
