package dynamic.sys.fieldsObjects;

import dynamic.appLib.LookupInterface;
import dynamic.guiInternal.WindowFields;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.LookupConfigsSetter;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTextArea;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.temp.TempUtils;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;
import dynamic.web.HtmlTime5;
import dynamic.web.TextFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Specs of an input form. Each append method sets the spec's edit type (one of the DasSpec.EDIT_
 * codes), adds the spec and returns it. An edit pair holds its two bounds in _results and is read
 * from the fields NAME1 and NAME2; an ordered edit is its first spec, whose fill lists all of them.
 */
public class EditSpecs extends SpecsArray {

	public static EditSpecs testSpecsWithValues() {
		return TempUtils.testSpecsWithValues();
	}

	/** Name of the page-break check box shown beside an edit pair. */
	public static String pageBreakPer(DasSpec spec) {
		return spec.getName() + "_PAGEBREAK";
	}

	/** Name of the hidden field that holds the values picked for a multi-value edit. */
	public static String editMultiName(String name) {
		return name + "_MULTI";
	}

	/** Name of the ascending/descending combo shown beside an edit. */
	public static String orderByCompName(String name) {
		return name + "_ORDERBY";
	}

	private DasSpec append(DasSpec spec, int editType) {
		spec._editType = editType;
		add(spec);
		return spec;
	}

	public DasSpec appendEdit(DasSpec spec) {
		return append(spec, DasSpec.EDIT_EDIT);
	}

	public DasSpec appendEditFile(DasSpec spec) {
		return append(spec, DasSpec.EDIT_FILE);
	}

	public DasSpec appendEditCloseDate() {
		return appendEdit(new SpecDate("CLOSEDATE", Cap00.Close_Date));
	}

	public LookupConfigsSetter appendEditLookupEx(DasSpec spec, LookupInterface lookupObj, boolean checkExists, boolean allowBlank) {
		appendEdit(spec);
		spec.setLookupObj(lookupObj);
		spec._checkExists = checkExists;
		spec.setAllowBlank(allowBlank);
		return new LookupConfigsSetter(spec);
	}

	/** Both bounds may be blank. */
	public DasSpec appendEditPair(DasSpec spec) {
		spec._allowBlank = true;
		return append(spec, DasSpec.EDIT_EDITPAIR);
	}

	public DasSpec appendDatePair(String name, CharSequence capID) {
		return appendEditPair(new SpecDate(name, capID));
	}

	public void optPutEditPair(String name, Object from, Object to) {
		DasSpec spec = getSpec(name);
		if (spec != null) {
			spec._results = toList(from, to);
		}
	}

	public DasSpec appendCheckBox(DasSpec spec) {
		return append(spec, DasSpec.EDIT_CHECKBOX);
	}

	public DasSpec appendCheckBox(DasSpec spec, boolean value) {
		if (spec.isBoolean()) {
			spec.putValue(value);
		} else {
			spec.putValue(value ? 'Y' : 'N');
		}
		return appendCheckBox(spec);
	}

	public DasSpec appendCheckBox(String name, CharSequence capID, boolean value) {
		return appendCheckBox(new SpecBoolean(name, capID), value);
	}

	public DasSpec appendComboBox(DasSpec spec) {
		return append(spec, DasSpec.EDIT_COMBO);
	}

	public DasSpec appendComboBox(DasSpec spec, Fill fill) {
		spec.setFill(fill);
		return appendComboBox(spec);
	}

	public DasSpec appendComboBox(String name, CharSequence capID, Fill fill, char value) {
		DasSpec spec = new SpecChar(name, capID);
		spec.putValue(value);
		return appendComboBox(spec, fill);
	}

	public DasSpec appendListBox(String name, CharSequence capID, Fill fill, String value) {
		DasSpec spec = new SpecString(name, capID, Math.max(Str.printLength(value), fill.getItemsMaxPrintLen()));
		spec.setFill(fill);
		spec.putValue(value);
		return append(spec, DasSpec.EDIT_LIST);
	}

	public DasSpec appendHidden(DasSpec spec) {
		return append(spec, DasSpec.EDIT_HIDDEN);
	}

	public DasSpec appendText(DasSpec spec) {
		return appendTextArea(spec);
	}

	public DasSpec appendTextArea(String field, CharSequence caption, int rows, int cols) {
		SpecTextArea spec = new SpecTextArea(field, caption, cols);
		spec.setDisplayRows(rows);
		return appendTextArea(spec);
	}

	public DasSpec appendTextPair(DasSpec spec) {
		return append(spec, DasSpec.EDIT_TEXTPAIR);
	}

	/** An edit of the caption capID in both languages. */
	public DasSpec appendEditCaption(CharSequence capID) {
		return append(new SpecString(capID.toString(), capID, 40), DasSpec.EDIT_CAPTION_EDIT);
	}

	/** Edits shown in one row; the first spec stands for all of them. */
	public DasSpec appendEditsOrdered(ArrayList specs) {
		DasSpec first = (DasSpec) specs.get(0);
		first.setOrderedList(specs);
		return append(first, DasSpec.EDIT_ORDERED);
	}

	public DasSpec appendEditsOrderedOptVars(ArrayList<OptVarInternal> vars) {
		ArrayList<DasSpec> specs = new ArrayList<DasSpec>();
		for (OptVarInternal var : vars) {
			specs.add(var.getSpec());
		}
		return appendEditsOrdered(specs);
	}

	/** Splits into sets of at most rows specs each, in order. */
	public EditSpecs[] split(int rows) {
		EditSpecs[] sets = new EditSpecs[(size() + rows - 1) / rows];
		for (int i = 0; i < size(); i++) {
			if (i % rows == 0) {
				sets[i / rows] = new EditSpecs();
			}
			sets[i / rows].add(get(i));
		}
		return sets;
	}

	/** The formatted value of each spec under its upper-cased name. */
	public TextFields toTextFields() {
		Map<String, String> map = new HashMap<String, String>();
		for (DasSpec spec : this) {
			map.put(spec.getName().toUpperCase(), spec.formattedValue());
		}
		return new TextFields(map);
	}

	/**
	 * Puts each value found in fields into its spec; text is parsed by the spec. Specs without a
	 * field keep their value.
	 */
	public void updateFromTextFieldsEx(FieldsInterface fields) throws DasError {
		for (DasSpec spec : this) {
			String name = spec.getName();
			if (spec.isEditPairType()) {
				if (fields.fieldExists(name + "1") || fields.fieldExists(name + "2")) {
					spec._results = toList(toValue(spec, fields.fieldget(name + "1")),
							toValue(spec, fields.fieldget(name + "2")));
				}
			} else if (spec.isEditsOrdered()) {
				for (DasSpec specOrdered : spec.getOrderedList()) {
					updateSpec(specOrdered, fields);
				}
			} else {
				updateSpec(spec, fields);
			}
		}
	}

	private static void updateSpec(DasSpec spec, FieldsInterface fields) throws DasError {
		if (!fields.fieldExists(spec.getName())) {
			return;
		}
		Object value = fields.fieldget(spec.getName());
		if (spec instanceof SpecChar) {
			spec.putValue(((SpecChar) spec).convertToChar(value));
		} else if (value instanceof String) {
			spec.updateFromText((String) value);
		} else {
			spec.putValue(value);
		}
	}

	private static Object toValue(DasSpec spec, Object value) {
		if (value instanceof String) {
			return spec.strToObject((String) value);
		}
		return value;
	}

	private static ArrayList<Object> toList(Object from, Object to) {
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(from);
		list.add(to);
		return list;
	}

	/**
	 * Reads what only a window holds: the page-break check box of an edit pair (client property
	 * DasSpec.FILTER_DEFAULT_PAGEBREAK, "Y" or "N") and the picks of a multi-select list (_results).
	 */
	public void updateFromWindowFields(WindowFields fields) {
		for (DasSpec spec : this) {
			if (spec.isEditPairType() && spec._pageBreakPer && fields.fieldExists(pageBreakPer(spec))) {
				spec.setDefaultPageBreakON(FieldUtilities.getBoolean(fields.fieldget(pageBreakPer(spec))));
			} else if (spec.isListMultiSelect() && fields.fieldget(spec.getName()) instanceof Object[]) {
				ArrayList<Object> results = new ArrayList<Object>();
				for (Object item : (Object[]) fields.fieldget(spec.getName())) {
					results.add(item instanceof FillItem ? ((FillItem) item).getObject() : item);
				}
				spec._results = results;
			}
		}
	}

	/** Verifies each value found in values by its spec, the specs of an ordered edit one by one. */
	public void verify(FieldsInterface values) throws DasError {
		for (DasSpec spec : this) {
			if (spec.isEditsOrdered()) {
				for (DasSpec specOrdered : spec.getOrderedList()) {
					verifySpec(specOrdered, values);
				}
			} else {
				verifySpec(spec, values);
			}
		}
	}

	private static void verifySpec(DasSpec spec, FieldsInterface values) throws DasError {
		if (values.fieldExists(spec.getName())) {
			spec.verify(values.fieldget(spec.getName()));
		}
	}

	/**
	 * Sets a time shown as two combos (hours, minutes) from the posted values; either one blank
	 * gives a blank time.
	 */
	public static void updateSpecTime5(SpecTime5 spec, Map<String, String> values) {
		String name = spec.getName().toUpperCase();
		String hours = values.get(name + HtmlTime5.POSTFIX_HH);
		String minutes = values.get(name + HtmlTime5.POSTFIX_MM);
		if (Str.empty(hours) || Str.empty(minutes)) {
			spec.putValue("");
		} else {
			spec.putValue(hours + ":" + minutes);
		}
	}
}
