/*
 * Receives report output one named field value at a time.
 */
package dynamic.appLib.prnClasses;

public interface ReportPrinterInterface {

	void putValue(String fieldName, Object object);

}
