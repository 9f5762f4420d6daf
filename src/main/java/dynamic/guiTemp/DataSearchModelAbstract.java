/*
 * Base for search models: it builds the criteria specs once, on first request, through the
 * subclass's createSearchSpecs and caches them. It rejects a search with a DasError when every
 * criteria field is blank.
 */
package dynamic.guiTemp;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.utilities.Str;

abstract public class DataSearchModelAbstract implements DataSearchModelInterface{

	private EditSpecs _editSpecs;

	protected abstract EditSpecs createSearchSpecs();

	@Override
	public EditSpecs getSearchSpecs() {
		if (_editSpecs == null)
			_editSpecs = createSearchSpecs();

		return _editSpecs;
	}

	@Override
	public void verifySearchSpecs() throws DasError {
		if (!isSearchCriteriaEntered()) 
			throw new DasError(new ErrorItemID(0, Cap00.Must_enter_some_criteria));
	}

	protected boolean isSearchCriteriaEntered() {
		// Returns true at the first field whose trimmed value is not empty.
		for( String  field : getSearchSpecs().fieldNames())
			if (!Str.empty(getSearchSpecs().fieldgetTrim(field)))
				return true;
		
		return false;
	}
}
