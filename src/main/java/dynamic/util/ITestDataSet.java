/*
 * Pairs a data server with its base specs and an extended spec list.
 */
package dynamic.util;

import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

public interface ITestDataSet {
	
	public SpecsArray getSpecs();
	
	public ArrayServerInterface getData(); 
	
	public SpecsArray getMoreSpecs(); 
}
