/*
 * Renders a text input for a date, an optional calendar button, and the script that attaches a
 * dynamic.widget.Date instance to the input. The constructor fixes the input id, the widget
 * variable name and the format taken from the system setting. getJScriptObj loads the widget
 * files, registers non-null and format checks, and emits getPrepareJs. The button's onclick passes
 * that same widget variable back to the widget. Chinese calendar labels are added only when isCn
 * holds and the calendar is enabled.
 */
package dynamic.jsComponents;

import dynamic.sys.DasDate;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.web.HtmlData;
import dynamic.web.JScriptObj;
import dynamic.web.JScriptUtilities;
import dynamic.web.JStr;

public class HtmlDateField extends HtmlData {
	private String _separator;
	private boolean _isCn = ! Captions.isEnglish();
	private String _dateInstanceId;

	private String _id;
	private String _dateFormat = "yyyy.MM.dd";
	/**
	 * Controls both the four-digit-year flag sent to the format check and the 10 or 8 character
	 * input width.
	 */
	public boolean longYear(){ return true;};

	@Override
	public JScriptObj getJScriptObj() {
	    JScriptObj scriptObj = new JScriptObj();
		scriptObj.addJSFile("js/dynamicRoot.js");
		scriptObj.addJSFile("js/dom/dom.js");
		scriptObj.addJSFile("js/event/event.js");
		scriptObj.addJSFile("js/utils/utils.js");
		scriptObj.addJSFile("js/utils/DateUtils.js");
		scriptObj.addJSFile("js/widget/Date.js");
    scriptObj.getCheckDataObj().addCheckBuiltInScriptNonNull(_spec);
    // check the date format
    scriptObj.getCheckDataObj().add(getCheckDate());
		scriptObj.getPageObj().add(getPrepareJs());
		return scriptObj;
	}

	/**
	 * With format yyyy.MM.dd this yields verifyDateFormat(<element lookup by name>,'Y',true);,
	 * passing the format's first letter in upper case.
	 */
	private String getCheckDate() {
		return
		"verifyDateFormat("
		+ JStr.getElementByName(getName())
		+ ","
		+ "'" + getDateFormat().toUpperCase().charAt(0) + "'"+","+longYear()+");";
	}

	public HtmlDateField(String name) {
		this(new SpecDate(name, Cap00.Date));
	}

	public HtmlDateField(DasSpec spec) {
		super(spec);
		if(spec._readOnly)setProperty("readonly");
		_id = getNewDivID();
		// A second, distinct div ID keeps the widget variable name separate from the input's own
		// id.
		_dateInstanceId = "date_" + getNewDivID();
		// Replaces the field initializer's format with the system date format.
		_dateFormat = DasDate.toFormatStr(DasDate.getSysFormat());
	}

	public String getPrepareJs() {
		StringBuffer result = new StringBuffer("\n");
		result.append(JScriptUtilities.writeLine("var " + _dateInstanceId +"=new dynamic.widget.Date('" + _dateInstanceId +"');" ));
		if (!Str.empty(getSeparator())) {
			result.append(JScriptUtilities.writeLine(_dateInstanceId + ".setSeparator('" + getSeparator() +"');" ));
		}
		// init runs after the optional separator is set.
		result.append(JScriptUtilities.writeLine(_dateInstanceId + ".init('" + getDateFormat() +"');" ));

		// Without a calendar no labels are needed, so the script stops after init.
		if (! isEnabledCalendar() ) {
			return result.toString();
		}

		if (isCn()) {
			result.append(JScriptUtilities.writeLine(_dateInstanceId + ".setWeek(" + HtmlDateFieldCn.weekArr +");"));
			result.append(JScriptUtilities.writeLine(_dateInstanceId + ".setMonth(" + HtmlDateFieldCn.monthArr +");"));
			result.append(JScriptUtilities.writeLine(_dateInstanceId + ".setBtnLabel('" + HtmlDateFieldCn.todayBtn + "','" + HtmlDateFieldCn.cancelBtn + "');" ));
		}
		return result.toString();
	}

	private String toStringEdit() {
		setProperty("name", getName());
		setProperty("type", "text");
		setProperty("id", _id);
		// The pattern yyyy.MM.dd is ten characters long; a two-digit year leaves eight.
		setProperty("maxLength", "" + (longYear()?10:8));
		setProperty("FORMAT","" + _dateFormat.toUpperCase().charAt(0));

		if (_spec != null) {
			// A display length of zero counts as unset and falls back to the same 10 or 8.
			if(_spec.getDisplayLength()==0){
				setProperty("size", "" + (longYear()?10:8));
			}else{
				setProperty("size", "" + _spec.getDisplayLength());
			}
			String valueStr = _spec.getString();
			TestLog.nlogHighlighted("date value: " + _spec.getString() + " " + _spec.getObject() + " " + valueStr);
			// A value that begins with '.' or '/' after trimming is written as empty.
			if(valueStr.trim().startsWith(".") || valueStr.trim().startsWith("/"))valueStr = "";
			setProperty("value",valueStr );
		}
		return "<input " + toStringProperties() + _spec.getProperties().toString() + ">";
	}

	private String toStringButton() {
		HtmlImage image = new HtmlImage("js/widget/Date/calendar.gif");
		image.setWidth(18);
		image.setProperty("height", "24");
		// Passes the input id and the widget instance variable, so the widget can write the picked
		// date into this input.
		image.setProperty("onclick", "dynamic.widget.Date.getDateString('" +
				_id + "'," + _dateInstanceId + ",event)");
		image.setStyle("margin-bottom", "0");
		image.setStyle("padding-bottom", "0");
		image.setStyle("vertical-align", "text-bottom");
		return image.toString();
	}

	protected boolean isEnabledCalendar() {
		// Only a SpecDate can turn the calendar off; any other spec always shows it.
		if (_spec instanceof SpecDate){
			return ( (SpecDate)_spec).isEnabledCalendar();
		}
		//this is the default.
		return true;
	}

	@Override
	public String createToString() {
		String str = toStringEdit();
		// A disabled spec gets the input alone, with no button.
		if(_spec.isEnabled() && isEnabledCalendar())str += " " + toStringButton();
		return str;
	}

  public String getSeparator() {
		return _separator;
	}

	public void setSeparator(String separator) {
		_separator = separator;
	}

    public boolean isCn() {
        return _isCn;
    }

	/**
	 * Overrides the language default taken from Captions at construction.
	 */
	public void setCn(boolean isCn) {
        this._isCn = isCn;
    }

	public void setDateFormat(String dateFormat) {
		_dateFormat = dateFormat;
	}

	public String getDateFormat() {
		return _dateFormat;
	}

	public static void main(String[] args) {
		HtmlDateField date = new HtmlDateField("DATE");
		TestLog.log(date);
	}

	public String getDateInstanceID() {
		return _dateInstanceId;
	}
}
