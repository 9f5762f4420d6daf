/*
 * Master server for transaction records, adding a voided flag, extra transaction fields and a
 * boolean read by transaction number.
 */
package dynamic.appLib.data;

import dynamic.sys.DasError;
import dynamic.sys.fields.DBStruct;

public interface TranServerInterface extends MasterServerInterface {

	boolean isVoided();

	DBStruct tranMoreFields();

	boolean readDataLast(String tranNum) throws DasError;
}
