/*
 * Defines a view that gives its field specs and a field set loaded for a where string.
 */
package dynamic.sys.reportObj;

import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

public interface IViewIOObj {
	SpecsArray getSpecsArray();
	FieldsInterface getDataIO(String whereStr);
}
