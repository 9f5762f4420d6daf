package dynamic.guiLib.optionsDialog;

import dynamic.sys.DasError;
import dynamic.sys.RightItemInterface;
import dynamic.sys.captions.Captions;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;

import java.util.ArrayList;

/** An edit model contains a group of tabs that contain the edit fields for a set of options variables.
 */
public class OptVarsEditModel 

{
	private ArrayList<OptVarsEditTab> _array = new ArrayList<OptVarsEditTab>();
	protected CharSequence _capID;
	protected RightItemInterface _rightItem;
	protected void setRight(RightItemInterface item)  {_rightItem = item;}

	// does nothing here; subclasses may override to check rights
	public void verifyRight() throws DasError
		{
		}

	public OptVarsEditModel(CharSequence capID)
		{
		_capID = capID;
		}

	public String getCaption()
		{
		return Captions.getCaption(_capID.toString());
		}

	public void addTab(OptVarsEditTab tab)
		{
		EditSpecs specs = tab.getEditSpecs();
		if (specs.size() > 0)
			_array.add(tab);
		}

	public EditSpecs getAllSpecs()
		{
		EditSpecs editSpecs = new EditSpecs();
		for (OptVarsEditTab ta1 : getArray())
			editSpecs.addAll(ta1.getEditSpecs());
		return editSpecs;
		}

	public void dataSave(FieldsInterface fields) throws DasError
		{
		for (OptVarsEditTab optVarsEditTab : _array)
			optVarsEditTab.dataSave(fields);
		}

	public ArrayList<OptVarsEditTab> getArray()
		{
		return _array;
		}
	}
