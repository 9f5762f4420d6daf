/*
 * Contract for a fingerprint reader: open and close, read the employee ID matching a presented
 * finger, capture a sample with a progress dialog, and register, check or remove employees.
 */
package dynamic.fingerPrint;

import dynamic.apps.attendance.HRTraitInfo;
import dynamic.gui.utilities.IJobProgressDialog;
import dynamic.sys.DasError;

public interface IFingerPrint  {
	public static final String UNKNOW_EMPLOYEE = "UNKNOW_EMPLOYEE";
	public static final char DEVICE_DIGITAL_1000 = '1';
	/**
	 * Polled by FingerPrintTimer; null or empty means no match.
	 */
	String readEmployeeMatched() throws DasError;

	void removeEmployee(String employeeID) throws DasError;

	void open() throws  DasError;

	void close();

	public byte[] getPreRegistrationFingerPrint(IJobProgressDialog dialog) throws DasError;
		
	void registerFingerPrint(HRTraitInfo userInfo) throws DasError;

	boolean isEmployeeRegistered(String employeeID);

	boolean selfTest();
}
