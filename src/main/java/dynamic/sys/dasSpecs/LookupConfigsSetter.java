/*
 * A fluent helper that configures the lookup behaviour of one DasSpec. Each method writes to the
 * wrapped spec, mostly as named client properties or directly to its fields, and returns the
 * setter so calls can be chained. The where clause is stored as a client property. It is also
 * pushed by reflection into the spec's lookup object when one exists, and reflection failures are
 * logged, not thrown. Several methods write the check-exists flag, so its value is set by
 * whichever of them ran last.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.utilities.Str;
import dynamic.web.SystemHtmlStr;

import java.lang.reflect.Method;

public class LookupConfigsSetter {
	
	public static final String PARAM_BLOCKS_PERPAGE = "BLOCKS_PERPAGE";
	public static final String TYPE_MULTI_SELECT = "TYPE_MULTISELECT";
	public static final String PARAM_EDIT_WHERE_SQL = "EDIT_WHERE_SQL";
	public static final String LOOKUP_AFTERFUNCTION = "LOOKUPFUNC";
	public static final String EDIT_AFTERFUNCTION = "AFTERLOOKUP_FUNCTION";
	public static final String HTML_SEARCH_URL = "SEARCHURL";
	public static final String DASSPEC_ADDMASTER_CHECKBOX = "ADDCHECKBOX";
	public static final String LOOKUP_FILL = "SPECFILL";
	private DasSpec _spec;
	public LookupConfigsSetter setWhereStr(String whereStr) {
		return setWhereStr(whereStr, null);
	}
	
	public LookupConfigsSetter setWhereStrCheckExists(String whereStr,
			CharSequence notFoundErrorCapID) {
		return setWhereStr(whereStr, notFoundErrorCapID);
	}
	
	/**
	 * A null whereStr changes nothing, and an empty one becomes "1=1". The check-exists flag is
	 * set before the reflective calls, so it stays true even when addWhereStr cannot be found or
	 * fails. The not-found caption ID is passed on only when it is not empty.
	 */
	private LookupConfigsSetter setWhereStr(String whereStr, CharSequence errorNotFound) {
		if (whereStr != null) {
			if (Str.empty(whereStr)) {
				whereStr = "1=1";
			}
			getSpec().putClientProperty(PARAM_EDIT_WHERE_SQL, whereStr);
			Object tmp = getSpec().getLookupObj();
			if (tmp != null) {
				try {
					getSpec()._checkExists = true;
					Method method = tmp.getClass().getMethod("addWhereStr", String.class);
					method.invoke(tmp, whereStr);
				} catch (Throwable t) { 
					LogObjs.errorsLog().log("Cannot addWhereStr to lookupObj: " + t.getMessage());
				}
				if (!Str.empty(errorNotFound)) {
					try {
						Method method = tmp.getClass().getMethod("setWhereStrNotFoundError", CharSequence.class);
						method.invoke(tmp, errorNotFound);
					} catch (Throwable t) { 
						LogObjs.errorsLog().log("Cannot add notFoundErrorCapID to lookupObj: " + t.getMessage());
					}

				}
			}
		}
		return this;
	}

	public LookupConfigsSetter setMultiSelect() {
		setMultiSelect(true);
		return this;
	}

	public LookupConfigsSetter setMultiSelect(boolean set) {
		getSpec().putClientProperty(TYPE_MULTI_SELECT, set ? "Y" : "N");
		return this;
	}
	
	public LookupConfigsSetter(DasSpec spec) {
		_spec = spec;
	}
	
	/**
	 * This lasts only until a later setWhereStr on a spec that has a lookup object, or a later
	 * setAddMasterCheckBox, sets the flag back to true.
	 */
	public LookupConfigsSetter disableCheckExists() {
		getSpec()._checkExists = false;
		return this;
	}

	public DasSpec getSpec() {
		return _spec;
	}
	
	public LookupConfigsSetter disAllowBlank() {
		getSpec().setAllowBlank(false);
		return this;
	}

	/** Convenient for set both field name and caption ID.
	 * 	Calls setName and sets the caption ID of the spec.
	 * @param name
	 * @param capID
	 */
	public LookupConfigsSetter setName(String name, CharSequence capID) {
		setName(name);
		// capID must not be null, because its toString result is stored.
		getSpec()._capID = capID.toString();
		return this;
	}
	
	public LookupConfigsSetter setName(String name) {
		getSpec().setName(name);
		return this;
	}

	public LookupConfigsSetter setEditPairDefaultPagebreakPer() {
		setEditPair(true);		
		getSpec().setDefaultPageBreakON(true);
		return this;
	}

	/** Set this spec as Edit Pair (2 fields methods)
	 * 
	 * @param yesBreakPagePerRow
	 */
	public LookupConfigsSetter setEditPair(boolean yesBreakPagePerRow) {
		getSpec()._allowBlank = true;
		getSpec()._pageBreakPer = yesBreakPagePerRow;
		getSpec()._editType = DasSpec.EDIT_EDITPAIR;
		// On this branch the display length is read before setMultiSelect and written back after
		// it, so any change that path makes to the length is undone. Both branches store "Y" for
		// multi-select.
		if (SystemParameters.isChan()) {
			int orgWidth = getSpec().getDisplayLength();
			setMultiSelect();
			getSpec().setDisplayLength(orgWidth);
		} else {
			getSpec().putClientProperty(TYPE_MULTI_SELECT, "Y");
		}
		return this;
	}
	/** Set the dialog width of the LookUp
	 * 
	 * @param width
	 */
	public LookupConfigsSetter setDialogWidth(int width) {
		getSpec().getProperties().setProperty("DIALOGWIDTH", width);
		return this;
	}
	/** Set look up URL
	 * 
	 * @param lookupClass
	 * @param initParamterString
	 */
	public LookupConfigsSetter setURL(Class lookupClass, String initParamterString) {
		// Example: class a.B with "&X=1" gives the base followed by "?APP=a.B&MET=doGet&X=1". The
		// init string is appended as is, so it should start with "&". A null init string appends
		// the text "null".
		String url = CurrentSession.getURLBase() + "?APP="
		+ lookupClass.getName() + "&MET=doGet";
		url += initParamterString;
		if (SystemParameters.isEnabledMultiData()) {
			url += SystemHtmlStr.paramDataID();
		}
		getSpec().putClientProperty(HTML_SEARCH_URL, url);
		return this;
	}
	
	/** Set the field to receive the value after look up.
	 *  This method is caller of DasSpec.addAfterLookup().
	 * @param fieldInView
	 * @param fieldInServer
	 */
	public LookupConfigsSetter addAfterLookupField(String fieldInView, String fieldInServer) {
		getSpec().addAfterLookup(fieldInView, fieldInServer);
		return this;
	}
	
	/**
	 * Joins the function name and each server field with semicolons: "fill" with {"A","B"} gives
	 * "fill;A;B". A null array stores just the name.
	 */
	public LookupConfigsSetter setAfterLookupFunction(String functionName, String[] fieldsInServer) {
		String tmp = functionName;
		if (fieldsInServer != null) {
			for (String i : fieldsInServer) {
				tmp += ";" + i;
			}
		}
		getSpec().putClientProperty(LOOKUP_AFTERFUNCTION, tmp);
		return this;
	}
	
	public LookupConfigsSetter setBlocksPerPage(int blocks) {
		getSpec().putClientProperty(PARAM_BLOCKS_PERPAGE, blocks);
		return this;
	}
	
	public LookupConfigsSetter setAllowBlank(boolean allow) {
		getSpec().setAllowBlank(allow);
		return this;
	}
	
	public LookupConfigsSetter setLookupField1(String nameDB) {
		return this;
	}
	
	public LookupConfigsSetter setLookupField2(String nameDB) {
		return this;
	}
	
	/**
	 * Returns void, unlike the other setters, so it ends a chain. It also forces the check-exists
	 * flag on.
	 */
	public void setAddMasterCheckBox(boolean defaultCreate) {
		getSpec()._checkExists = true;
		getSpec().putClientProperty(DASSPEC_ADDMASTER_CHECKBOX, defaultCreate ? "Y" : "N");
	}

	@Override
	public String toString() {
    	return "LookupConfigSetter: " + getSpec().getName() + 
    	" WhereStr: " + getSpec().getClientProperty(PARAM_EDIT_WHERE_SQL);
    }

}
