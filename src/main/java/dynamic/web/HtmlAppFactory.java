package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecMonth;
import dynamic.sys.dasSpecs.SpecMonthDay;
import dynamic.sys.dasSpecs.SpecTime5;

import java.util.ArrayList;

/**
 * Creates the HTML component that edits a spec, by its edit type, in the forms that
 * DasHttp.updateSpecs reads back; and the lookup buttons of a field.
 */
public class HtmlAppFactory {

	public static HtmlData createComponentData(DasSpec spec) {
		if (spec.isHiddenType())
			return new HtmlHidden(spec);
		if (spec.isComboType())
			return new HtmlCombo(spec);
		if (spec.isCheckBoxType())
			return new HtmlCheckBox(spec);
		if (spec.isCheckBoxMultiSelect())
			return new HtmlCheckBoxes(spec);
		if (spec.isRadioType())
			return new HtmlRadio(spec);
		if (!spec.isEditType() && !spec.isEditPairType())
			return new HtmlText(spec);
		if (spec instanceof SpecMonthDay)
			return new HtmlMonthDay((SpecMonthDay) spec);
		if (spec instanceof SpecMonth && ((SpecMonth) spec).isComboPairStyle())
			return new HtmlYYMM((SpecMonth) spec);
		if (spec instanceof SpecTime5)
			return new HtmlTime5((SpecTime5) spec);
		if (spec.isDate())
			return new HtmlDateFieldEx(spec);
		if (spec.isEditPairType())
			return new HtmlEditPair(spec);
		return new HtmlInputBox(spec);
	}

	/** The lookup buttons (and the hidden multi-value field) of a spec that has a lookup. */
	public static ArrayList<HtmlComponent> attachLookup(DasSpec spec, boolean inListing) {
		return CopyOfHtmlEditPair.wattachLookup(spec, inListing);
	}
}
