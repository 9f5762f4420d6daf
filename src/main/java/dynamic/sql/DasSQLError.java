/*
 * Error type for SQL failures; its constructors forward to the DasError forms, and it can also
 * carry the SQL text involved.
 */
package dynamic.sql;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.ErrorItemInterface;

/**
 * DasSQLError is used for SQL Exception or DB logical errors
 *
 */
public class DasSQLError extends DasError {

   /**
    * Null until a caller sets it through setSQLString; no constructor fills it.
    */
   protected String _sqlStr;
   
   public DasSQLError(ErrorItemInterface item){
      super(item);
   }
   
   public DasSQLError(ErrorItemInterface item, Object attachedInfo){
      super(item,attachedInfo);
   }

   public DasSQLError(int engineID, int errorCode, String message){
      super(new ErrorItemID(errorCode,message));
   }
   
   /**
    * Only the error item of err is passed on to the new error.
    */
   public DasSQLError(DasError err){
      super(err.getErrorItem());
   }
   
   public DasSQLError(Exception ex){
      super(ex);
   }

   public void setSQLString(String sqlStr){
      _sqlStr = sqlStr;
   }
   
   public String getSQLString(){
      return _sqlStr;
   }
}
