/*
 * Renders a select element from a spec's fill list and marks the option or options that match the
 * spec's current value or results. setValue stores the value in the spec so that rendering can
 * read it, and the multiple and list-box flags change how options are selected and sized. A
 * read-only or disabled spec renders a disabled select followed by a hidden input that carries its
 * value. createComboItem separately renders a single radio input.
 */
package dynamic.web;

import dynamic.sys.Constants;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Str;

public class HtmlCombo extends HtmlData {

    /**
     * Read once when the class loads; when true, string option values are trimmed and converted by
     * HtmlStr.toWebString, and every caption is converted as well.
     */
    public static boolean FIX_WEBSTRING= SystemParameters.isChan();

    /**
     * When set, the select gets the multiple attribute and options are matched against the spec's
     * results list instead of its single value.
     */
    public boolean _multiple=false;
    public boolean _asListBox=false;
    /**
     * When true, createToString attaches an onkeypress handler that calls onKeyPressedCombo.
     */
    private boolean _isEnabledKey=true;

    public void setEnableKey(boolean enable) {
        _isEnabledKey=enable;
    }
    
    protected boolean isEnabledKey() {
        return _isEnabledKey;
    }

    public JScriptObj getJScriptObj() {
        JScriptObj scriptObj=super.getJScriptObj();
        // A spec that does not allow blanks gets a client-side non-null check registered.
        if (!_spec._allowBlank) scriptObj.getCheckDataObj().addCheckBuiltInScriptNonNull(_spec);
        return scriptObj;
    }
    
    static DasSpec toSpec(String name, CharSequence capID, Fill fill) {
             
        // Builds a string spec of length 20 whose options come from the fill.
        DasSpec spec=new SpecString(name,capID,20);	

        int maxLength=0;
        for (FillItem item : fill) {
            maxLength=Math.max(maxLength,item.getTrim().length());
        }

        spec.setFill(fill);
        return spec;
    }

    public void setValue(Object value) {
        super.setValue(value);
        // Also puts the value into the spec, because createToString compares each option against
        // the spec to pick the selected one.
        _spec.putValue(value);
    }

    public HtmlCombo(String name, CharSequence capID, Fill fill, Object initialValue) {
        this(toSpec(name,capID,fill));
        // The value is set after the spec exists, so the initial selection is recorded on the
        // spec.
        setValue(initialValue);
    }
    
    public HtmlCombo(DasSpec spec) {
        super(spec);
    }


    public String createToString() {
        String str="";
        String options="";
        boolean isDisabled=false;
        // These setProperty calls change the component's properties during rendering;
        // HtmlComponent.toString caches the result, so they normally run once per instance.
        if (isEnabledKey()) setProperty("onkeypress","onKeyPressedCombo(event,this);");
        if (_spec.getClientProperty("LOOKUP_FIELD")!=null) setProperty("LOOKUP_FIELD",_spec.getClientProperty("LOOKUP_FIELD").toString());

        if (_spec._readOnly || !_spec._enabled) {
            isDisabled=true;
            setProperty("disabled");// a hidden field keeps the value of the disabled combo
        }

        if (_spec._fill!=null) {
            if (_asListBox) {
                String size=_spec.getProperties().getProperty("SIZE");
                // A list box with no SIZE property shows at most five rows: 3 items give size 3,
                // and 12 items give size 5.
                if (Str.empty(size)) setProperty("size",""+Math.min(5,_spec._fill.getSize()));
            }
            TestLog.nlog("HtmlCombo createToString "+_spec);
            for (FillItem item : _spec._fill) {
                Object itemValue=item.getObject();
                TestLog.nlogFurther(item.getObject()+" "+(_spec.getObject()!=null && _spec.getObject().equals(itemValue)));
                options+="<option";
                // The value attribute depends on the type: the item's char for a SpecChar spec,
                // the spec name for a DasSpec item, a trimmed web string when FIX_WEBSTRING is on,
                // and otherwise the item's plain string form.
                if (_spec instanceof SpecChar) {
                    options+=" value='"+item.getChar()+"'";
                }
                else if (itemValue instanceof DasSpec) {
                    options+=" "+HtmlStr.set("value",((DasSpec)itemValue).getName());
                }
                else if (itemValue instanceof String && FIX_WEBSTRING) {
                    String itemStr=(""+itemValue).trim();
                    options += " value='" + HtmlStr.toWebString(itemStr,false) + "'";
                }
                else {
                    options+=" value='"+itemValue+"'";
                }

                if (_multiple) {
                    if (_spec._results!=null) {
                        // Each non-null result is compared with the item by trimmed string form,
                        // so an item 5 matches a result " 5 ".
                        for( Object initialValue : _spec._results) {
                            if (initialValue!=null) {
                                TestLog.nlog("initial: "+initialValue+"/"+item.getObject());
                                if (item.getTrim().equals((""+initialValue).trim())) options+=" selected";
                            }
                        }
                    }
                }
                else {
                    // No option is marked when there is no current value. Otherwise the comparison
                    // depends on the type: integer specs compare ints, other numeric specs compare
                    // doubles through DoubleComparator.general(), string items compare trimmed
                    // text, DasSpec items compare their name with the value, and anything else
                    // uses equals.
                    if (_spec.getObject()!=null) {
                        boolean selected=false;
                        if (_spec.isInteger()) {
                            selected=(_spec.getInt()==item.getInt());
                        }
                        else if (_spec.isNumeric()) {
                            selected=(DoubleComparator.general().equals(_spec.getDouble(),item.getDouble()));
                        }
                        else if (itemValue instanceof String) { // compare trimmed strings
                            selected=(item.getTrim().equals(_spec.getTrim()));
                        }
                        else if (itemValue instanceof DasSpec) {
                            selected=(((DasSpec)itemValue).getName().equals(_spec.getObject()));
                        }
                        else {
                            selected=(item.getObject().equals(_spec.getObject()));
                        }
                        if (selected) options+=" selected";
                    }
                }

                options+=">";
                if (FIX_WEBSTRING) options+=HtmlStr.toWebString(item.getCaption(),false);
                else
                options+=item.getCaption();
                options+="</option>\n";
            }
        }

        str+="<select";
        str+=" name="+_spec.getName();
        str+=toStringProperties();
        if (_multiple) str+=" multiple ";
        if (_spec!=null) str+=_spec.getProperties().toString();
        str+=">"+Constants.LINEFEED+options+"</select>"+Constants.LINEFEED;
        if (isDisabled) str+=new HtmlHidden(_spec.getName(),_spec.getTrim());
        return str;
    }

    public void setAsListBox(boolean asListBox) {
        _asListBox=asListBox;
    }

    /**
     * Builds an integer spec with items 0, 1 and 2 and value 1.0, then logs the spec and its
     * rendered combo for inspection.
     */
    static void testBirthdayObj() {
        //1. Birthdate
        DasSpec spec=new SpecInteger("BIRTHDATE_MONTH","_Month",2);
        spec._editType=2;
        spec._dataAware=false;
        Fill fill=new Fill();
        fill.addFillItem(0);
        fill.addFillItem(1);
        fill.addFillItem(2);
        spec.putValue(1.0);
        spec.setFill(fill);
        TraceLog.log(spec);
        TraceLog.log(new HtmlCombo(spec));
    }

    public static void main(String[] args) {
       testBirthdayObj();
    }

    /**
     * Renders a single radio input with the given name and value, checked when isInitiallyChecked
     * is true; it is not tied to any spec.
     */
    public static HtmlComponent createComboItem(final String name, final String value, final boolean isInitiallyChecked) {
        HtmlComponent comboItem= new HtmlComponent() {
            protected String createToString() {
                String str="<input type='radio' name="+name+HtmlStr.set("value",value);
                if (isInitiallyChecked) str+=" checked";
                str+=">";
                return str;
            }
        };
        return comboItem;
    }

}
