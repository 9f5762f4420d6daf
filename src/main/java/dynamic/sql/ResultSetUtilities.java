/*
 * Turns JDBC results into framework structures. createQuery runs raw SQL and leaves its statement
 * open. getValue and getDouble read column 1 of the first row and then close that statement.
 * metaToDBStruct maps column metadata to DBStruct field types. resultSetToArrayServer uses that
 * struct to build an array server, copies every row into it, and rewinds it.
 */
package dynamic.sql;

import dynamic.sys.DasError;
import dynamic.sys.field.FieldObject;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class ResultSetUtilities {
	/**
	 * Static switch for logging column metadata during conversion.
	 */
	public static boolean _enableLogMeta = false;
    public ResultSetUtilities() {
    }   
    
	public static void main(String[] args) throws Exception {
		Connection conn = Connect.createConnection("localhost", "dynamic_demo3","sa","<password>");
		ResultSetTests.testQuery(conn);
	}
	
    /**
     * The statement is not closed here; callers close it through result.getStatement().
     */
    public static ResultSet createQuery(String sqlStr,Connection con )throws SQLException {
        Statement stat = con.createStatement();
        return stat.executeQuery(sqlStr);
    }
    
    public static FieldObject getValue(String sqlStr,Connection con) throws SQLException{
        ResultSet result = ResultSetUtilities.createQuery(sqlStr,con);
        try {
            result.next();
            return new FieldObject(result.getObject(1));
        } finally {
            // Closing the statement also closes its result set.
            result.getStatement().close();
        }
    }
    
    public static double getDouble(String sqlStr,Connection con) throws SQLException{
        ResultSet result = ResultSetUtilities.createQuery(sqlStr,con);
        try {
            result.next();
            return result.getDouble(1);
        } finally {
            result.getStatement().close();
        }
    }
    
    public static DBStruct metaToDBStruct(ResultSetMetaData meta) throws Exception {
        DBStruct dbStruct = new DBStruct();
        
        int length;
        int decimals;
        String field;
        int type;
        
        if (_enableLogMeta) TraceLog.log("Meta information: " +  meta.getColumnCount());
		// JDBC columns are 1-based, so the loop runs from 1 to the column count.
		for(int col_i=1;col_i <= meta.getColumnCount(); col_i++){
            field = meta.getColumnName(col_i);
            type=meta.getColumnType(col_i);
            // Precision is used as the field width for every type.
            length=meta.getPrecision(col_i);
            if (_enableLogMeta) TraceLog.logFurther(field + "  type: " + type +"  width: " + length + "  scale: " + meta.getScale(col_i) ); 

            //BIT: -7  BOOLEAN:16
            if (type == Types.BIT || type == Types.BOOLEAN) {
            	dbStruct.addFieldBoolean(field);
            }else if (ArrayUtilities.contains(new int[]{Types.NUMERIC,Types.DECIMAL,Types.FLOAT,Types.DOUBLE},type)) { //treat as decimals
               decimals = meta.getScale(col_i); //decimals
               // A scale of 0 is given 5 decimals, e.g. NUMERIC(10,0) becomes a numeric field of
               // width 10 with 5 decimals. FLOAT and DOUBLE columns that report scale 0 get the
               // same treatment.
               if (decimals==0) decimals = 5;
               dbStruct.add(new FieldType(field,FieldType.FIELDTYPE_NUMERIC,length,decimals));
            }else if (type == Types.INTEGER){
            	// Only Types.INTEGER maps to a whole-number field; other integer types fall
            	// through to the string default.
            	dbStruct.addFieldNumeric(field, length, 0);
            }else if (type == Types.BLOB || type == Types.CLOB) {
            	dbStruct.addFieldMemo(field);
            }else if (ArrayUtilities.contains(new int[]{Types.DATE, Types.TIMESTAMP}, type)) {
            	// DATE and TIMESTAMP both become date fields; TIME falls through to string.
            	dbStruct.addFieldDate(field);
            }else if (ArrayUtilities.contains(new int[]{Types.VARCHAR, Types.CHAR}, type)) { 
            	dbStruct.addFieldString(field,length);
            }
            else{
            	// Any unmatched type becomes a string of the reported precision.
            	dbStruct.addFieldString(field, length);
            	if (_enableLogMeta) TraceLog.log("Field type not clear: " + field + " " + type);
            }
        }
         
        return dbStruct;
    }
    
    public static ArrayServerInterface resultSetToArrayServer(ResultSet rs) throws DasError{
        DBStruct struct;
		try {
			// Any metadata failure is printed and wrapped in a DasError.
			struct = metaToDBStruct(rs.getMetaData());
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new DasError(e1);
		};
        ArrayServerInterface _as = ServerUtilities0.createArrayServer(struct);
            
        try{
            while(rs.next()){
            	_as.append();
                for(FieldType item:struct){
                	// Each value is read by column name, in the struct's field order.
                	_as.fieldput(item.getName(), rs.getObject(item.getName()));
                }
            }
            // Rewinds so the caller can iterate from the first row.
            _as.beforeFirst();
			return _as;
        }catch(SQLException ex){
        	ex.printStackTrace();
            throw new DasError(ex);
        }
    }
}
