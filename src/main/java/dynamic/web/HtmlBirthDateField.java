package dynamic.web;

import dynamic.jsComponents.HtmlDateField;
import dynamic.sys.DasDate;
import dynamic.sys.captions.CapItem;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBirthDate;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

/**
 
	All are expected to display correctly even when not enabled.
 
 */
public class HtmlBirthDateField extends HtmlPanel {
	@Override public JScriptObj getJScriptObj() {
		JScriptObj jo = super.getJScriptObj();
		if (! _specMain.acceptsMMDDOrMMOnly())  {
			StringBufferEx b = new StringBufferEx();
			jo.getCheckDataObj().add(b.toString())
				;
		}
		if (_specMain.getInputMode() == 'D') {
			// nothing
		} else if (_specMain.getInputMode() == 'M') {
			jo.getCheckDataObj().add(strs.substring(7,18)
									 + JStr.getElementByName(_specMain.getName()+strs.substring(2,7))	
									 + strs.substring(0,2))
				;
		}

		return jo;
	}
	protected SpecBirthDate _specMain;
	public HtmlBirthDateField(SpecBirthDate spec) {
		_specMain = spec;
		if (_specMain.acceptsMMDDOrMMOnly())
			;
		else
			addComponent(new HtmlDateField(_specMain));
	}
	/**
	 @return name of the birth date spec.
	 */
	@Override public String getName() {
		return _specMain.getName();
	}
	
	public String createToString() {
		String ret = strs.substring(0,0)
			;
		if (! _specMain.isEnabled())
			ret +=			createToStringReadOnly()
			;
		else if (_specMain.acceptsMMDDOrMMOnly())
			ret +=			createToStringWithNoDate()
			;
		else if (_specMain.getInputMode() == 'B'
				 ||  _specMain.getInputMode() == '2')
			ret +=			createToStringBoth()
			;
		else	// 'D' date only or 'm' monthly: the date field alone
			ret +=			super.createToString()
			;

		return  ret;
	}
	private String createToStringWithNoDate() {
		String ret = strs.substring(0,0)
			;
		ret +=
			createBirthDateInput(_specMain, false).toString()
			;
		return  ret;
	}
	private String createToStringBoth() {
		String ret = strs.substring(0,0)
			;
		HtmlData di = createBirthDateInput(_specMain, true);
		if (_specMain.getDate().year() != 1904	// holds MM_DD
				&&	_specMain.getDate().year() != 1905)	// placeholder for MM only
			;

		ret +=
			super.createToString()
			+	strs.substring(18,19)
			+		 di
			;
		
		return  ret;
	}
	private String createToStringReadOnly() {
		String ret = strs.substring(0,0)
			;
		if (_specMain.isEditPairType()) {
			ret += getList().get(0) + strs.substring(19,23)
				+	getList().get(1)
			;
		} else if (getList().isEmpty())	// month-day or month only: no date field was added
			ret += _specMain.formattedValue();
		else
			ret += getList().get(0).toString();
		return  ret;
	}
	/**
		@param addSpan whether the caption span is added before the input.
	 */
	@SuppressWarnings("deprecation")
	private static HtmlData createBirthDateInput(DasSpec sa, boolean addSpan) {
		HtmlPanel ret = new HtmlPanel();
		DasSpec spec =
			new SpecCapital(sa.getName()+strs.substring(2,7)
							, new CapItem(strs.substring(60,72), strs.substring(55,60))
							, 5)
			;
		HtmlSpan dspan = new HtmlSpan(spec.getCaption()+strs.substring(54,55));
		dspan.setStyle(strs.substring(43,54) , strs.substring(39,43));
		dspan.setStyle(strs.substring(27,39) , strs.substring(23,27));
		HtmlInputBox dateBirth = new HtmlInputBox(spec);
		// fill out birth date MMDD
		if (! Str.empty(sa.getDate())
				&& (sa.getDate().year() == 1904
						|| sa.getDate().year() == 1905)) {
			if (sa.getDate().year() == 1905)
				// month only
				dateBirth.putValue(strs.substring(0,0) + sa.getDate().month());
			else	// MMDD
				dateBirth.putValue(sa.getDate().toMM_DD());
			// make this null to indicate again year must be filled.
			sa.putValue(DasDate.nullDate());
		} // year accompanies month or date
		if (addSpan)
			ret.addComponent(dspan);
		ret.addComponent(dateBirth);

		return  ret;
	}
	private static String strs;
	static {char[] strsc = "".toCharArray();for (int strsi = 0; strsi < 72; strsi++) {strsc[strsi] = (char)(((int)strsc[strsi]) ^ 0x16);}strs = String.copyValueOf(strsc);}
}
