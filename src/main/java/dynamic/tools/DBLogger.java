/*
 * Formats records described by a DBStruct as fixed-width text columns. The constructor takes the
 * full struct, setFields can narrow it to a chosen subset, and setFieldWidth adjusts a column's
 * data length. toStringHeader then writes captions and a hyphen rule, and toStringRow formats the
 * server's current record. Text and date columns take their width from fieldWidth, numeric ones
 * from getColLength. main shows the order of calls: build, set widths, header, then one row per
 * server.next().
 */
package dynamic.tools;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

/**
 * - Set the length for the Columns by attaching it to the DBStruct.  
 */
public class DBLogger {
  
    public static void main(String[] args){
        ArrayServerInterface server = ServerUtilities0.sampleArrayServer();
        StringBufferEx sb = new StringBufferEx();        
        DBLogger logger = new DBLogger( server.getStruct() ) ;
        logger.setFieldWidth("PRODUCT" , 12);
        sb.appendLF(logger.toStringHeader());
        while (server.next()){
            sb.appendLF(logger.toStringRow(server));
        }
        System.out.print(sb.toString());
    }
    
    public void setFieldWidth(String field, int width){
        // Looks the field up in the struct currently being logged, so after setFields only the
        // fields kept there can be changed; the width is set on that FieldType object itself.
        FieldType fieldType = _toLogStruct.getField(field);
        fieldType.setDataLength(width);
    }
  
    private DBStruct _fullStruct;
    private DBStruct _toLogStruct;
  
    public DBLogger(DBStruct struct) {
        _fullStruct = struct;
        // Until setFields is called, every field of the given struct is logged.
        _toLogStruct = _fullStruct;
    }
    
    public void setFields(String[] fields ) {
        _toLogStruct = new DBStruct();
        // Names missing from the full struct are skipped, and the kept fields follow the order of
        // the given array.
        for (String field : fields) {
            FieldType fieldType = _fullStruct.getField(field);
            if (fieldType != null) {
                _toLogStruct.add(fieldType);
            }
        }        
    }
    
    protected int fieldWidth( FieldType field ) {
        // Wide enough for both the data and the caption, capped at 50: data length 12 with the
        // name "PRODUCT" gives 12, and data length 80 gives 50.
        int width = Math.max(field.getDataLength(), field.getName().length() );
        return Math.min(width, 50);
    }
    
    public String toStringRow( FieldsInterface server ){
        String str="";
        for (  FieldType fieldType : _toLogStruct ){
            if ( fieldType.isNumeric() ){
                str += Str.padLeft( "" + server.fieldget(fieldType) , fieldType.getColLength() ) + " ";
            }else if ( fieldType.isDate() ){
                DasDate date = server.fieldgetDate( fieldType.getName() );
                if (date==null){
                    // Date cells get width+1 characters from Str.exact in place of a separate
                    // trailing space, and a null date yields a blank cell of that size.
                    str += Str.exact("", fieldWidth(fieldType) + 1);
                }else{
                    str += Str.exact("" + date.toYY_MM_DD(), fieldWidth(fieldType) + 1);
                }
            }else{
                str += Str.printExact( "" + server.fieldget(fieldType) , fieldWidth(fieldType)  ) + " ";
            }
        }
        return str;
    }
    
  protected String toStringHyphens()
  {
    String str="";
    for (  FieldType fieldType : _toLogStruct ){
        str += Str.replicate( "-", fieldWidth(fieldType) ) + " ";
    }  
    return str;
  }
    
  public String toStringHeader()
  {
    String str="";
    for (  FieldType fieldType : _toLogStruct ){
        String caption;
        if ( fieldType.isNumeric() ){
            caption = Str.padLeft(  fieldType.getName(), fieldType.getColLength() ) ;
        }else{
            caption = Str.printExact(  fieldType.getName(), fieldWidth(fieldType) )  ;  
        }
        str += caption + " ";
    }
    // The hyphen rule follows the captions after the line delimiter, and no delimiter is added
    // after it.
    str += rowDelimiter() + toStringHyphens();
    return str;
  }
  
  protected String rowDelimiter(){
      return Constants.LINEFEED;
  }
    
    
}
