/*
 * Renders one data-bound input field as HTML text and builds its client-side script, both driven
 * by the field's DasSpec. The constructor copies the read-only flag and selected client properties
 * from the spec. createToString then sets value, sizing, numeric and state properties,
 * concatenates the markup, and appends any attached buttons and an optional bracketed
 * minimum-width caption. getJScriptObj adds validation and onload script to the inherited script
 * object, and setMask requests a component ID so that the onload script can address the element.
 */
package dynamic.web;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.tools.TestLog;
import dynamic.utilities.DasRange;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.awt.Color;
import java.util.ArrayList;



public   class HtmlInputBox extends HtmlData {
  public  int    _maxLength    ;
  public  boolean _readOnly      ;
  public  ArrayList<HtmlComponent> _attached;
  boolean        _passwordField = false;
  protected String _inputMask;
  /**
   * Every literal tag, property name and script fragment in this class is a fixed substring range
   * of this shared text, so the ranges and the text must stay in step.
   */
  private static String _texts;
// decodes the XOR-masked string table
static
{char[] chars="".toCharArray();
 for(int idx=0; idx<669; idx++) chars[idx]^=9;
 _texts=String.copyValueOf(chars);
}
public void setMask(String mask)
{_inputMask=mask;
 // Requesting an ID here lets the mask setup registered in getJScriptObj find the element through
 // getComponentID.
 requestID();
}
public String getMask()
{return(_inputMask);
}
/**
 * Specs are checked in order: time spec first, then numeric (which uses its picture), then date.
 * Any other spec leaves the current mask unchanged.
 */
public void releaseMask()
{if(_spec instanceof SpecTime5)
   {setMask(_texts.substring(10, 15));
    return;
   }
 if(_spec.isNumeric())
   {setMask(_spec.getPicture(false));
    return;
   }
 if(_spec.isDate())setMask(_texts.substring(0, 10));
}
/**
 * Builds a try-wrapped fragment that references the spec's name component and moves focus to it.
 * getJScriptObj uses it for SpecCapital fields.
 */
public String checkNotChinese(DasSpec das)
{StringBufferEx sb=new StringBufferEx();
 sb.appendLF(_texts.substring(95, 114) + das.getNameComponent() + _texts.substring(86, 95));
 sb.appendLF(_texts.substring(54, 86));
 sb.appendLF(JStr.setFocusByObj(das.getNameComponent()));
 sb.appendLF(_texts.substring(45, 54));
 sb.appendLF(_texts.substring(44, 45));
 return(JScriptUtilities.encloseWithTry(sb.toString(), _texts.substring(15, 44)));
  }
public JScriptObj getJScriptObj()
  {
  String      t           ;
  StringBufferEx t1          =new StringBufferEx();
  StringBufferEx t2          ;

  // Validation script is added only for enabled specs. A disabled field skips this block but can
  // still get the mask and time-spec script below.
  if (_spec.isEnabled())
    {
    // For a required numeric field, t2 holds a check naming the field and its caption, then
    // focuses it. For a required non-numeric field t2 stays empty, and only the built-in non-null
    // check added below applies.
    if (!_spec.allowBlank())
         {
         t=JStr.setFocusByObj(getName());
         t2=new StringBufferEx();
         if (_spec.isNumeric())
           {
           t2.appendLF(_texts.substring(236, 246)    + this.getName() + _texts.substring(115, 117)
                                  + _spec.getCaption() + _texts.substring(232, 236));
           t2.appendLF(t);
           t2.appendLF(_texts.substring(45, 54));
           t2.appendLF(_texts.substring(44, 45));
           }
         t1.append(t2);
         }
    // SpecNumeric is tested before SpecCapital, so a spec matching both only gets the numeric
    // fragment.
    if(_spec instanceof SpecNumeric)
      t1.appendLF(_texts.substring(220, 232)+script_GetObj()+_texts.substring(84, 86));
    else
      if (_spec instanceof SpecCapital)   t1.appendLF(checkNotChinese(_spec));
    _scriptObj.getCheckDataObj().addCheckBuiltInScriptNonNull(_spec);
    _scriptObj.getCheckDataObj().add(JScriptUtilities.encloseWithTry(t1.toString(), _texts.substring(47, 54)));
    }
  // A mask loads four script files and registers an onload call carrying the component ID and the
  // mask. An ID is requested first if none exists, because the call embeds it.
  if(!Str.empty(_inputMask))
    {
    _scriptObj.addJSFile(_texts.substring(203, 220));
    _scriptObj.addJSFile(_texts.substring(190, 203));
    _scriptObj.addJSFile(_texts.substring(173, 190));
    _scriptObj.addJSFile(_texts.substring(153, 173));
    if(Str.empty(getComponentID())) requestID();
    _scriptObj.getOnloadObj().add(_texts.substring(117, 153)+getComponentID()+_texts.substring(114, 117)+_inputMask+_texts.substring(83, 86));
    }
  // This sits outside the enabled block, so time specs get the built-in check even when disabled.
  if(_spec instanceof SpecTime5)
    {_scriptObj.getCheckDataObj().addCheckBuiltInScript(_spec);
    }
  return (_scriptObj);
  }
/**
 * The first client property is forwarded when non-null and the second only when non-empty. The
 * third is stringified by concatenation and skipped by the early return when absent.
 */
public HtmlInputBox(DasSpec das)
  {
  super(das);
  String par;
  _readOnly=das._readOnly;
  if(das  instanceof SpecPassword)setStylePassword();
  par=(String)das.getClientProperty(_texts.substring(268, 282));
  if(par!=null)setProperty(_texts.substring(268, 282),par);
  par=(String)das.getClientProperty(_texts.substring(260, 268));
  if(!Str.empty(par))setProperty(_texts.substring(260, 268),par);
  Object pobj=das.getClientProperty(_texts.substring(246, 260));
  if(pobj==null)return;
  setProperty(_texts.substring(246, 260),""+pobj);
  }
/**
 * The list is created on first use. Buttons keep insertion order and are appended after the field
 * markup in createToString.
 */
public void addAttached(HtmlButton button)
  {
    if(_attached==null)
      {_attached=new ArrayList<HtmlComponent>();}
    _attached.add(button);
  }
public  void setStylePassword()
   {_passwordField=true;}
public  String createToString (  )
  {
   String HtmlIns;
   String HtmlInsData;
   String a,AppS=_texts.substring(0, 0);
   double dwork;
   int    inn;
   String au;
   DasRange    range      ;
   if(_spec instanceof SpecCapital)setStyle(_texts.substring(655, 669),_texts.substring(646, 655));
   if(_spec.getClientProperty(_texts.substring(634, 646))!=null)setProperty(_texts.substring(634, 646),""+_spec.getClientProperty(_texts.substring(634, 646)));
   if(_spec.getClientProperty(_texts.substring(604, 614))!=null)setProperty(_texts.substring(614, 634),""+_spec.getClientProperty(_texts.substring(604, 614)));

 // The labelled block lets the password branch set its own type value and class, then break past
 // the default type assignment.
 Label:
 {

    HtmlIns=_texts.substring(592, 604)+HtmlStr.quote(getName());
    if(_passwordField)
        {setProperty(_texts.substring(568, 572),_texts.substring(584, 592));
         addHtmlClass(_texts.substring(572, 584));
          break Label;
        }
    setProperty(_texts.substring(568, 572),_texts.substring(369, 373));
  }
 if (_spec.isNumeric())
   { dwork = _spec.getDouble ( );
     // A zero value renders empty unless the trimmed text is numeric and the SpecNumeric asks to
     // keep zero while editing; in that case its formatted value is shown.
     if (dwork==0d)
       {AppS=_texts.substring(0, 0);
        if(Str.isNumeric(_spec.getTrim()) && _spec instanceof SpecNumeric && ((SpecNumeric)_spec).editing0If0())
          AppS=_spec.formattedValue();
       }
     else
         AppS =Str.str (_spec.getDouble (), _spec.getIntegersLength(), _spec._decimals,_spec._useCommas).trim();

   range=_spec.getRange();
   if(range!=null)
     {setProperty(_texts.substring(559, 568),""+ range.getFromValue());
      setProperty(_texts.substring(550, 559),""+range.getToValue());
     }
 }
 else
   {AppS=_spec.getTrim ( );
    if (AppS.equalsIgnoreCase (_texts.substring(546, 550)))  AppS=_texts.substring(0, 0);
    AppS =HtmlStr.toWebString(AppS,true);
    TestLog.nlog(_texts.substring(536, 546)+AppS+_texts.substring(15, 17));
    }
 setValue(AppS);
  // Read-only or disabled fields get an extra attribute and a property set to -1. Disabled fields
  // also get a light grey background.
  if((_readOnly || !_spec._enabled))
    {HtmlIns+=_texts.substring(527, 536);
     setProperty(_texts.substring(519, 527), -1);
    }
  if(!_spec._enabled)
   setBgColor(new Color(236,236,236));
 if (!_spec.allowBlank ( ) ) setProperty(_texts.substring(511, 519) );
 if(_spec.isDate()) HtmlIns+=_texts.substring(498, 511);
 else if(_spec.isNumeric())
   { if(_spec.getDouble()==0)
     { AppS=_texts.substring(0, 0);
     }
     setProperty(_texts.substring(490, 498),_spec.getIntegersLength ( ));
     setProperty(_texts.substring(482, 490),_spec._decimals);
     if (_spec._allowNegative) setProperty(_texts.substring(468, 482));
   if (_spec._useCommas)
    {setProperty(_texts.substring(458, 468));
     au=_texts.substring(426, 458);
     if (!Str.empty(getProperty(_texts.substring(420, 426))))  au+=getProperty(_texts.substring(420, 426));
     if (!Str.empty(_spec.getProperties().getProperty(_texts.substring(420, 426))))
     {au+=_spec.getProperties().getProperty(_texts.substring(420, 426));
      _spec.getProperties().removeProperty(_texts.substring(420, 426));
      }
     setProperty(_texts.substring(414, 420), au);
     }
   setProperty(_texts.substring(404, 414), _texts.substring(379, 404));
   setStyle(_texts.substring(369, 379),_texts.substring(364, 369));
   // Example: 5 integer digits with 2 decimals takes the length of the picture string. With no
   // decimals the width is 5, and it becomes 6 when negatives are allowed.
   if (_spec._decimals>0)
         inn=Str.picture (_spec.getIntegersLength(), _spec._decimals,true).length();
   else
         inn=_spec.getIntegersLength();
   if(_spec._allowNegative)inn++;
   setProperty(_texts.substring(355, 364), inn);
   }
 else
   {
   setProperty(_texts.substring(355, 364), _spec.getDataLength ( ));
   }
 // Without a display length, the size is 90% of the data length in integer math: data length 20
 // gives 18, and length 1 gives 0, which is then raised to 1.
 inn=(_spec.getDisplayLength()==0) ? _spec.getDataLength()*9/10 : _spec.getDisplayLength();
 if(inn==0)inn=1;
 setProperty(_texts.substring(351, 355), inn);
 // An existing property is forced to 1 when its value starts with either of two fixed prefixes.
 a=getProperty(_texts.substring(343, 348));
 if(a!=null)
   {if(a.startsWith(_texts.substring(348, 349))||a.startsWith(_texts.substring(348, 351))) setProperty(_texts.substring(343, 348), 1);
   }

 if(!Str.empty(_buttonEvent))
     setProperty(_texts.substring(336, 343),_buttonEvent);

 boolean isChk=_spec._allowBlank;
 HtmlIns+=toStringProperties();
 HtmlIns+=_spec.getProperties().toString();
 HtmlIns+=_texts.substring(335, 336);
 if(_spec.isInteger() && _spec.getIntegersLength()<=3 && enablePlusMinus())
   {a=_texts.substring(326, 335)
            +_spec.getName()
            +_texts.substring(115, 116)
            + (_spec.allowBlank() ? _texts.substring(322, 326) : _texts.substring(317, 322))
            +_texts.substring(84, 86);
   HtmlInsData=new HtmlButton(_texts.substring(313, 317),a).toString();
   HtmlIns+=_texts.substring(23, 24)+HtmlInsData;
   a=_texts.substring(301, 309)+_spec.getName()+_texts.substring(84, 86);
   HtmlInsData=new HtmlButton(_texts.substring(309, 313),a).toString();
   HtmlIns+=_texts.substring(23, 24)+HtmlInsData;
   }
 if(_attached!=null)
      for(HtmlComponent btn:_attached)
          HtmlIns+=btn;
 // With a minimum width of 1 or less, the markup ends here without the bracketed caption that
 // shows the width.
 if (_spec.getMinWidth()<=1)
   return(HtmlIns);
 HtmlIns+= _texts.substring(23, 24)+ Str.brack(Captions.getCaption(new CapItem(_texts.substring(286, 301), _texts.substring(282, 286)),""+_spec.getMinWidth()));
 return(HtmlIns);
}
private boolean enablePlusMinus() {

	return false;
}
}
