/*
 * Renders a date field whose layout depends on its spec: one date input, a pair of date inputs
 * with a range selector, a birthday input holding only month and day, or a date plus that birthday
 * input. The constructor adds one HtmlDateField child, or two cloned children for a pair spec, and
 * adds none in input mode 'M'. createToString picks a renderer from the enabled state and the
 * input mode. The date-only renderer places step buttons next to the children and, for pairs, a
 * selector filled by listDateRanges. The rendering methods index the children added in the
 * constructor, so the two must agree on what was added.
 */
package dynamic.web;

import dynamic.jsComponents.HtmlDateField;
import dynamic.sys.DasDate;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBirthDate;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

/**
 * contains HtmlDateField for editing as well for reading
 * and related building blocks for birthday fields.
 */
public class HtmlDateFieldEx extends HtmlPanel {

	/**
	 * Spec behind every part of the field; its name prefixes each generated element name, and its
	 * type and input mode select the layout.
	 */
	protected DasSpec		_specMain;

	/**
	 * Table of markup and script pieces set once in the static block; every literal below is cut
	 * from it by substring ranges, the highest ending at 251, so changing the table shifts every
	 * range.
	 */
	private static String	text;

	// decodes the string table
	static {
		char[] cs = "".toCharArray();
		for(int i = 0; i < 251; i++)
			cs[i] ^= 6;
		text = String.copyValueOf(cs);
	}

	/**
	 * Mode 'D' gets only the date check, mode 'M' only the birthday check, and mode 'B' gets both.
	 */
	public JScriptObj getJScriptObj() {
		JScriptObj jso = super.getJScriptObj();
		if(inputMode() != 'M') {
			StringBufferEx buf = new StringBufferEx();
			jso.getCheckDataObj().add(buf.toString());
		}
		if(inputMode() != 'D') {
			// Looks up the element named like the month-day input that createBirthDateInput
			// builds, the spec name plus the same suffix.
			jso.getCheckDataObj().add(new StringBuilder(text.substring(7, 18)).append(JStr.getElementByName(_specMain.getName() + text.substring(2, 7))).append(text.substring(0, 2)).toString());
		}
		return jso;
	}

	/**
	 * Any spec that is not a SpecBirthDate counts as 'D'; elsewhere in this class, birthday mode
	 * 'M' means month and day only and 'B' means both inputs.
	 */
	protected char inputMode() {
		if(!(_specMain instanceof SpecBirthDate))
			return 'D';
		return ((SpecBirthDate) _specMain).getInputMode();
	}

	/**
	 * Builds a pair child's name by appending the index, so spec "from" gives "from1" and "from2".
	 */
	private String fieldName(int i) {
		String[] editNames = (String[]) _specMain.getClientProperty(text.substring(18, 28));
		return _specMain.getName() + i;
	}

	/**
	 * In mode 'M' no child is added, which leaves getList() empty for the read-only renderer to
	 * handle.
	 */
	public HtmlDateFieldEx(DasSpec specMain) {
		_specMain = specMain;
		if(inputMode() != 'M') {
			if(_specMain.isEditPairType()) {
				for(int i = 1; i <= 2; i++) {
					DasSpec clone = _specMain.cloneExt(fieldName(i), _specMain._capID);
					// A result is copied only if it exists, so a pair with one result leaves the
					// second clone empty.
					if(_specMain._results != null && _specMain._results.size() >= i) {
						clone.putValue(_specMain._results.get(i - 1));
					}
					// In monthly mode both pair inputs are read-only and change only through the
					// scripted buttons and the range selector.
					if(isMonthlyMode())
						clone.setReadOnly(true);
					addComponent(new HtmlDateField(clone));
				}
			} else {
				addComponent(new HtmlDateField(specMain));
			}
		}
	}

	public String getName() {
		return _specMain.getName();
	}

	/**
	 * A disabled spec always renders read-only, whatever its mode; mode 'D' and non-birthday specs
	 * fall through to the date-only layout.
	 */
	public String createToString() {
		if(!_specMain.isEnabled())
			return createToStringReadOnly();
		else if(_specMain instanceof SpecBirthDate) {
			if(((SpecBirthDate) _specMain).getInputMode() == 'M')
				return createToStringWithNoDate();
			else if(((SpecBirthDate) _specMain).getInputMode() == 'B')
				return createToStringBoth();
		}
		return createToStringDateOnly();
	}

	private String createToStringWithNoDate() {
		return createBirthDateInput(_specMain, false).toString();
	}

	private String createToStringBoth() {
		HtmlData bday = createBirthDateInput(_specMain, true);
		// Year 1904 is treated as a date with month and day only; the full date input's child is
		// then blanked.
		if(_specMain.getDate().year() == 1904)
			((HtmlDateField) getList().get(0)).putValue(text.substring(0, 0));
		return createToStringDateOnly() + bday;
	}

	/**
	 * A pair shows both children with a separator between them.
	 */
	private String createToStringReadOnly() {
		if(_specMain.isEditPairType()) {
			return getList().get(0) + text.substring(28, 32) + getList().get(1);
		} else if(getList().isEmpty()) {	// month-only input adds no date field
			return _specMain.formattedValue();
		} else {
			return getList().get(0).toString();
		}
	}

	/**
	 * Emits the first child, then its step buttons, then a second pair of buttons, then for pairs
	 * the second child and the range selector; each button's script starts with the first child's
	 * date instance ID and ends with the field name.
	 */
	private String createToStringDateOnly() {
		boolean monthlyMode = isMonthlyMode();
		String name;
		// For a pair the name joins both field names, so the button scripts act on both inputs.
		if(_specMain.isEditPairType())
			name = fieldName(1) + text.substring(181, 182) + fieldName(2);
		else
			name = getName();

		HtmlComponent dateComp = getList().get(0);
		String dateInstanceID = ((HtmlDateField) getList().get(0)).getDateInstanceID();

		HtmlButton buttonUp = new HtmlButton(text.substring(100, 103), text.substring(167, 181), 
				"" + dateInstanceID + text.substring(86, 96) + name + text.substring(0, 2));
		HtmlButton buttonDown = new HtmlButton(text.substring(83, 86), text.substring(153, 167), 
				"" + dateInstanceID + text.substring(71, 79) + name + text.substring(0, 2));

		String aggreg = dateComp.toString();
		// Monthly mode leaves out the single-step buttons.
		if(!isMonthlyMode()) {
			aggreg = aggreg + text.substring(32, 33) + buttonUp +
			text.substring(32, 33) + buttonDown;
		}
		if(enableMonthly()) {
			HtmlButton buttonUp2 = new HtmlButton(text.substring(149, 153), text.substring(144, 149), 
					"" + dateInstanceID + text.substring(132, 144) + name + text.substring(0, 2));
			HtmlButton buttonDown2 = new HtmlButton(text.substring(128, 132), text.substring(124, 128), 
					"" + dateInstanceID + text.substring(114, 124) + name + text.substring(0, 2));
			aggreg += text.substring(32, 33) + buttonUp2 +
			text.substring(32, 33) + buttonDown2;
		}

		if(_specMain.isEditPairType()) {
			aggreg += text.substring(28, 32) + getList().get(1);
			String mode = (String) _specMain.getClientProperty(text.substring(57, 66));
			DasSpec s;
			// One particular mode value gets a three-character string selector; any other value,
			// including null, gets a single-character selector.
			if(text.substring(113, 114).equals(mode)) {
				s = new SpecString(fieldName(1) + text.substring(103, 113), text.substring(2, 3), 3);
			} else {
				s = new SpecChar(fieldName(1) + text.substring(103, 113), text.substring(2, 3));
			}
			s._editType = 2;
			// isMonthlyMode only holds when mode is non-empty, so charAt(0) always has a character
			// to read; the choices are then narrowed to that scale and preselected.
			if(monthlyMode) {
				s.setFill(listDateRanges(mode.charAt(0)));
				s.putValue(mode);
			} else {
				// Outside monthly mode the full list is offered, '1' is preselected, and the
				// second child gets its own step buttons using its own instance ID.
				s.setFill(listDateRanges());
				s.putValue('1');
				String name2 = fieldName(2);
				String dateInstanceID2 = ((HtmlDateField) getList().get(1)).getDateInstanceID();
				String up = new HtmlButton(text.substring(100, 103), text.substring(96, 100), 
						"" + dateInstanceID2 + text.substring(86, 96) + name2 + text.substring(0, 2)).toString();
				String down = new HtmlButton(text.substring(83, 86), text.substring(79, 83), 
						"" + dateInstanceID2 + text.substring(71, 79) + name2 + text.substring(0, 2)).toString();
				aggreg += text.substring(32, 33) + up +
				text.substring(32, 33) + down;
			}
			HtmlComponent hd = HtmlAppFactory.createComponentData(s);
			// The mode property is set only when the spec carries one.
			if(mode != null)
				hd.setProperty(text.substring(57, 71), mode);
			hd.setProperty(text.substring(33, 41), dateInstanceID + text.substring(41, 57) + name + text.substring(0, 2));
			aggreg += text.substring(32, 33) + hd;
		}
		return aggreg;
	}

	/**
	 * Specs other than SpecDate always show the second button pair.
	 */
	private boolean enableMonthly() {
		if(!(_specMain instanceof SpecDate))
			return true;
		return ((SpecDate) _specMain).enableMonthlyButtons();
	}

	/**
	 * Builds a panel holding a five-character input named after the spec with a fixed suffix,
	 * preceded by a styled caption span only when both is true.
	 */
	private static HtmlData createBirthDateInput(DasSpec specMain, boolean both) {
		DasSpec specDate = new SpecCapital(specMain.getName() + text.substring(2, 7), 
				new CapItem(text.substring(219, 231), text.substring(214, 219)), 5);
		HtmlPanel hd = new HtmlPanel();
		HtmlSpan info = new HtmlSpan(specDate.getCaption() + text.substring(213, 214));
		info.setStyle(text.substring(202, 213), text.substring(198, 202));
		info.setStyle(text.substring(186, 198), text.substring(182, 186));
		HtmlInputBox hidd = new HtmlInputBox(specDate);
		DasDate yyDate = specMain.getDate();
		// A non-empty year-1904 date is moved into the box as month and day, and the spec's own
		// value is replaced with the null date, changing the caller's spec.
		if(!Str.empty(yyDate) && specMain.getDate().year() == 1904) {
			hidd.putValue(specMain.getDate().toMM_DD());
			specMain.putValue(DasDate.nullDate());
		}
		if(both) {
			hd.addComponent(info);
		}
		hd.addComponent(hidd);
		return hd;
	}

	// builds the range choices offered for the given scale
	private Fill listDateRanges(char scale) {
		Fill fill = new Fill();
		if(scale == 'W') {
			if(SystemParameters.isDeveloperMode()) {
				for(int w = 1; w <= 10; w++) {
					fill.addFillItem(text.substring(2, 3) + Str.str(w, 2, 0) + text.substring(32, 33) + Captions.getCaption(Cap00.Week), text.substring(113, 114) + w);
				}
				for(int i : new int[]{}) {
					fill.addFillItem(text.substring(2, 3) + Str.str(i, 2, 0) + text.substring(32, 33) + Captions.getCaption(Cap00.Week), text.substring(113, 114) + i);
				}
			} else {
				fill.addFillItem(Cap00.Week, 'W');
			}
			return fill;
		}
		String value = text.substring(0, 0);
		if(scale == '1')
			value = text.substring(244, 249);
		else if(scale == '3')
			value = text.substring(245, 249);
		else if(scale == '6')
			value = text.substring(249, 251);
		else if(scale == '9')
			value = text.substring(247, 248);
		else if(scale == 'Y')
			value = text.substring(248, 249);
		else
			value = text.substring(243, 249);
		fill = new Fill();
		fill.addFillItem(Cap00.Week, 'W');
		fill.addFillItem(Cap00.Monthly, '1');
		fill.addFillItem(Cap00._3_Months, '3');
		fill.addFillItem(new CapItem(text.substring(234, 243), text.substring(231, 234)), '6');
		fill.addFillItem(Cap00._9_Months, '9');
		fill.addFillItem(Cap00.Year, 'Y');
		Fill fill2 = new Fill();
		for(char c : value.toCharArray())
			fill2.add(fill.getItemByValue(c));
		return fill2;
	}

	/**
	 * Holds only for a pair spec whose client property under the mode key is non-empty;
	 * createToStringDateOnly reads the same key as its mode.
	 */
	protected boolean isMonthlyMode() {
		if(!_specMain.isEditPairType()) {
			return false;
		}
		String val = (String) _specMain.getClientProperty(text.substring(57, 66));
		if(!Str.empty(val))
			return true;
		return false;
	}

	/**
	 * A blank scale reaches the final branch, whose substring is six characters long, the longest
	 * of the choices.
	 */
	private Fill listDateRanges() {
		return listDateRanges(' ');
	}
}
