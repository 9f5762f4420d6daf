/*
 * Defines a report source that gives its column specs and builds a data server from a where
 * string.
 */
package dynamic.sys.reportObj;

import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

public interface IReportObj {
	ArrayServerInterface createServer(String whereStr) throws DasError;
	SpecsArray getColumns();
}
