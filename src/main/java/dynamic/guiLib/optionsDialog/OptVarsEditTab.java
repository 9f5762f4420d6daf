/*
 * Collects option variables into an EditSpecs list for one dialog tab and records which variable
 * owns each spec, so typed values can be written back. Each append method registers its variable
 * through addInternal, which loads the variable's current value into its spec, and adds the
 * matching field to _specs. The dialog builds its pages from getEditSpecs. dataSave copies the
 * window fields into the specs, then walks them in order and writes each value to its owning
 * variable, treating ordered groups, caption edits and check boxes separately. testBug3 updates a
 * caption row in the system database and the in-memory user captions.
 */
package dynamic.guiLib.optionsDialog;

import dynamic.Versions;
import dynamic.appLib.LookupInterface;
import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.LookupConfigsSetter;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecFile;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.Logable;
import dynamic.utilities.SQL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Edit fields for a set of varaibles that go together in one tab or tabs (in case of vertical overflow).
 * @see OptVarsEditDialog
 *
 */
public class OptVarsEditTab implements Logable

	{
	/**
	 * Fields in display order; the dialog reads them through getEditSpecs and may split them over
	 * several pages.
	 */
	protected EditSpecs _specs = new EditSpecs();
	/**
	 * Keyed by spec, so a variable's spec must be final before addInternal runs; appendTextBlock
	 * and appendTextPair replace it first for this reason. The LinkedHashMap keeps insertion
	 * order, so getVars returns variables in the order they were added.
	 */
	protected HashMap<DasSpec, OptVarInternal> _editVars = new LinkedHashMap<DasSpec, OptVarInternal>();
	private CharSequence _capID;
	/**
	 * Stays null unless a setter runs; the dialog shows it only for a tab that fits on one page.
	 */
	private String _descrip; 
	
	public void nlog() {}

	public void setDescrip(String descrip)
		{
		_descrip = descrip;
		}

	public static OptVarsEditTab testBug2()
		{
		return null;
		}

	public void testBug()
		{
		}

	/**
	 * Selects and logs the current row for name, then updates that row with the two values through
	 * a WHERE that matches name. It also stores both values in the in-memory user captions under
	 * name.
	 */
	public void testBug3(String name, String one, String two)
		throws DasSQLError
		{
		String [] [] sets = { { _strings.substring(0, 2), name }, { _strings.substring(66, 74), one}, { _strings.substring(58, 66), two } };
		ArrayServerInterface res = SystemDatabase.selectIO(_strings.substring(29, 58) + SQL.equal(_strings.substring(0, 2), name));
		TestLog.nlog(sets);
		TestLog.nlog(res);

		SQL.insert(_strings.substring(16, 24), sets);
		SystemDatabase.execute(_strings.substring(9, 29) + SQL.sets(sets) + _strings.substring(2, 9) + SQL.equal(_strings.substring(0, 2), name));
		Captions.getUserCaps().put(name, new String [] {one, two} );
		}
		
		public void setDescripID(CharSequence capID)
		{
		_descrip = Captions.getCaption(capID);
		}
		/**
		 * @return Description for this VarEdit tab. Returns null, if not set.
		 */
		public String getDescrip()
		{
		return _descrip;
		}
	
		/**
		 * Returns a new list on each call, so changing it does not change this tab.
		 */
		public List<OptVarInternal> getVars()
		{
		List<OptVarInternal> vars = new ArrayList<OptVarInternal>();
		for (Map.Entry<DasSpec, OptVarInternal> entry : _editVars.entrySet())
			vars.add(entry.getValue());
		return vars;
		}

	public OptVarsEditTab(CharSequence capID)
		{
		_capID = capID;
		}

	/**
	 * Only a SpecBoolean or SpecChar spec gets a check box; any other spec is still registered but
	 * no field is added. A null variable returns null with nothing registered.
	 */
	public DasSpec appendCheckBox(OptVarInternal var)
		{
		if (var == null)
			return null;
		if (var.getSpec() instanceof SpecBoolean)
			_specs.appendCheckBox(((SpecBoolean)var.getSpec()),false);
		else if (var.getSpec() instanceof SpecChar)
			_specs.appendCheckBox(((SpecChar)var.getSpec()),false);
		addInternal(var);
		return var.getSpec();
		}
	
	public DasSpec appendTextBlock(OptVarInternal var) 
		{
		return appendTextBlock(var, 4, 40);
		}
	
	/**
	 * The text area spec replaces the variable's spec before registration so the map key matches
	 * the field in _specs. The trimmed value put here is then replaced by getObject() inside
	 * addInternal.
	 */
	public DasSpec appendTextBlock(OptVarInternal var, int rows, int cols)
		{
		DasSpec spec =  _specs.appendTextArea(var.getName(), _strings.substring(62, 63) + var.getCaption(), rows, cols);
		var.setSpec(spec);
		spec.putValue(var.getTrim()); 
		addInternal(var);
		return spec;
		}

	public DasSpec appendCombo(OptVarInternal var,Fill fill)
		{
		if (var == null)
			return null;
		addInternal(var);
		// addInternal has already put getObject() into the spec, so this repeats that load under
		// ver0708.
		if (Versions.ver0708())
			var.getSpec().putValue(var.getObject());
		_specs.appendComboBox(var.getSpec(), fill);
		return var.getSpec();
		}

	public DasSpec appendEdit(OptVarInternal var)
		{
		if (var == null)
			return null;
		addInternal(var);
		_specs.appendEdit(var.getSpec());
		return var.getSpec();
		}

	public DasSpec appendEditFile(OptVarInternal var)
		{
		if (var == null)
			return null;
		addInternal(var);
		if (var.getSpec() instanceof SpecFile)	
			_specs.appendEditFile(((SpecFile)var.getSpec()));
		return var.getSpec();
		}

	public DasSpec appendEdit(OptVarInternal var,DasDataServer datas) 
		{return appendEdit(var,datas.lookupObj());}
	
	/**
	 * Sets _checkExists and attaches lookupObj to the spec that appendEdit registered; a null
	 * variable returns null.
	 */
	public DasSpec appendEdit(OptVarInternal var,LookupInterface lookupObj) 
		{
		if (var == null)
			return null;
		DasSpec specEdit = appendEdit(var);
		specEdit._checkExists = true;
		specEdit.setLookupObj(lookupObj);
		return var.getSpec();
		}
	
	/** Call appendEdit(var), set the lookup object on the returned spec, then return a configs setter for chaining.
	 */
	public LookupConfigsSetter appendEditLookupEx(OptVarInternal var,LookupInterface lookupObj) 
	{
	if (var == null)
		return null;
	DasSpec specEdit = appendEdit(var);
	specEdit._checkExists = true;
	specEdit.setLookupObj(lookupObj);
	return new LookupConfigsSetter(specEdit);
	}
	
	public DasSpec appendTextPair(OptVarInternal var)
		{
		// The spec returned by appendTextPair becomes the variable's spec before registration, so
		// dataSave finds the variable by the field in _specs.
		DasSpec spec =  _specs.appendTextPair(var.getSpec());
		var.setSpec(spec);
		addInternal(var);
		return spec;
		}
	
	/** Add a list of variables, in order.
	 * @param vars
	 * @return Spec for the first variable.
	 */
	public DasSpec appendEditsOrdered(ArrayList<OptVarInternal> vars)
		{
		// Every variable is registered before the ordered group is appended; vars must be
		// non-empty or get(0) throws.
		for (OptVarInternal var : vars)
			addInternal(var);
		_specs.appendEditsOrderedOptVars(vars);
		return vars.get(0).getSpec();
		}
	
	private void addInternal(OptVarInternal var)
		{
		// Binds spec to variable and loads the stored value, so each field opens showing it. A
		// second variable with an equal spec replaces the first in the map.
		_editVars.put(var.getSpec(), var);
		var.getSpec().putValue(var.getObject()); 
		}
	
	public DasSpec appendEditCaption(CharSequence capID)
		{
		return _specs.appendEditCaption(capID);
		}

	/**
	 * @return The caption ID for this tab.
	 */
	public CharSequence capID()
		{
		return _capID;
		}

	public Object zdataSaveVerify(FieldsInterface fields) throws DasError
		{
		return null;
		}

	/** Hook for subclasses to verify the user entered data before it is saved.
	 * @param fields
	 * @throws DasError
	 */
	protected void verifyDataSave(FieldsInterface fields) throws DasError
		{}

	public void dataSave(FieldsInterface fields) throws DasError
		{
		// Typed values go into the specs first, so the loop below reads the current entries.
		_specs.copyFieldsFrom(fields);
		for (Object object:_specs)	
			{
			DasSpec spec = (DasSpec) object;
			// Each member of an ordered group is written from the field of the same name. Caption
			// edits are skipped, and a spec with no registered variable is logged and skipped.
			if (spec.isEditsOrdered())
				for (DasSpec specOrdered : spec.getOrderedList())
					_editVars.get(specOrdered).write(fields.fieldget(specOrdered.getName()));
			else if (spec.isCaptionEdit()) 
				;
			else
				{
				OptVarInternal var = _editVars.get(spec);
				if (var == null)
					{
					LogObjs.errorsLog().log(new Object[] {_strings.substring(85, 115) + spec});
					continue;
					}
				if (spec.isCheckBoxType())	
					{
					TestLog.nlog(_strings.substring(75, 85) + spec.getName() + _strings.substring(2, 3) + var.getBoolean() + _strings.substring(74, 75) + fields.fieldgetBoolean(spec.getName()));
					// A checked box writes the field's value, while an unchecked one writes a
					// fixed one-character value from the shared string.
					if (fields.fieldgetBoolean(spec.getName()))
						var.write(fields.fieldget(spec));
					else
						var.write(_strings.substring(72, 73));
					}
				else	
					var.write(fields.fieldget(spec));
				}
			}
		}

	/** Public access to verifyDataSave.
	 * @param fields
	 * @throws DasError
	 */
	public void temp_verifyDataSave(FieldsInterface fields) throws DasError
		{
		verifyDataSave(fields);
		}

	public EditSpecs getEditSpecs()
		{
		return _specs;
		}
	
	public boolean isCaptionTab()
		{
		// The result depends on how the caption ID's CharSequence class defines equals against
		// Cap00.Captions.
		return _capID.equals(Cap00.Captions);
		}

	public void log()
		{
		TestLog.logArray(_strings.substring(88, 92), this._editVars);
		this._specs.log();
		}

/**
 * Shared text that this class's fixed strings are cut from by substring ranges; it is built once
 * when the class loads.
 */
private static String _strings;
static
	{
String INPUT =
"";
char KEY = 0x26;
int NN = 115;
char[] chars = INPUT.toCharArray();
for (int i = 0; i < NN; i++)
	chars[i] ^= KEY;
_strings = String.copyValueOf(chars);
		}
}
