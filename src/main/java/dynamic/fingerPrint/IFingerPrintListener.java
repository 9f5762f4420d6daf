/*
 * Called with the employee ID each time a fingerprint matches.
 */
package dynamic.fingerPrint;

public interface IFingerPrintListener {
	void employeeSelected(String employeeID);
}
