/*
 * Extends ServerInterface with what a record server tied to one master table needs. That covers a
 * data ID that can qualify the table name, the prefix and key specs and current key value, and
 * reads by key or by where clause. It also covers updates of all or chosen fields, an insert
 * returning an int, and the DetailTable entries belonging to the master.
 */
package dynamic.appLib.data;

import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldValue;
import dynamic.sys.fields.ServerInterface;

import java.util.List;

public interface MasterServerInterface extends ServerInterface {
	
	void setDataID(String dataID);
	String getDataID();
	String getTableNameWithDataID();
	
	String getTableName();
	DasSpec prefixSpec();
	String prefixField();
	DasSpec keySpec();
	String keyField();
	Object keyValue();

	boolean readIO(String keyName, String keyValue) throws DasSQLError;
	boolean readIO(String keyValue) throws DasSQLError;
	void readIOAndVerify(String keyValue) throws DasSQLError;
	boolean readIOWhere(String whereStr) throws DasError;

	void writeIOUpdateAllFields(String[] exceptFields) throws DasSQLError;
	void writeIOUpdateBySet(FieldValue... fieldValues) throws DasError;

	int insertIO() throws DasSQLError;

	void writeIOUpdate(String[] copyFields) throws DasSQLError;

	List<DetailTable> getDetailTables();
	boolean isSmallTable();
}
