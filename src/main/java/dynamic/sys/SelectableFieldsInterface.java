/*
 * Contract for objects with an ID that offer field specs, optionally in a given order, and default
 * fields.
 */
package dynamic.sys;

import dynamic.sys.fieldsObjects.SpecsArray;

import java.util.List;

public interface SelectableFieldsInterface {

	String getID();
	
	SpecsArray getAvailableSpecs(String[] orderedFields);
	SpecsArray getAvailableSpecs();

	List<String> getDefaultFields();
	void setDefaultFields(String[] colName);
	
}
