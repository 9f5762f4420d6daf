/*
 * Contract for a search: criteria specs, their validation, running the search into result rows,
 * and the columns that show them.
 */
package dynamic.guiTemp;

import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.EditSpecs;

public interface DataSearchModelInterface {
	public EditSpecs getSearchSpecs(); 
	public void verifySearchSpecs() throws DasError;
	public ArrayServerInterface createSearchResult() throws DasError;
	public EditSpecs getSearchResultColSpecs();
}
