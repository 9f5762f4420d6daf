/*
 * Loads delimited text files into an array server and holds one record's values as a fields
 * object. CSVFileToArrayServer builds or takes a DBStruct, then for each line calls read, which
 * splits the line with CSVParserSimple, strips quotes and converts values to the struct's numeric
 * and boolean types; the server then appends a row and copies the fields in. toString goes the
 * other way, joining the values into one separator-delimited line, and FieldsToString uses it to
 * serialize any fields object against a struct. _values is indexed in the struct's field order
 * throughout.
 */
package dynamic.appLib.xml;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItem;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class CSVFieldsObj extends FieldsAbstract {
  public static final char SEPARATOR_TAB = '\t';
  public static final char SEPARATOR_COMMA = ',';
  
  private static void createTestFile (String file, String[] line) throws Exception {
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
    for (String L:line) {
      out.write (L+"\r\n");
    }
    out.close();
  }
  
  public static void main (String[] args) {
    TestLog.log("Test CSVFiledObj");

    // Demo: the quoted third field contains a comma, so the split yields three items with their
    // quotes removed.
    CSVParserSimple spliter = new CSVParserSimple (',');
    String[] arr = spliter.split("\"DBM- FOX-PR2\",100,\"abc,ef你好g\"");
    for (String str:arr) {
      TestLog.log(str);
    }
  }
  
  public static ArrayServerInterface CSVFileToArrayServer (String file, char separator) throws DasError {
    return CSVFileToArrayServer (file, separator, null);
  }
  
  public static ArrayServerInterface CSVFileToArrayServer (String file, char separator, 
      DBStruct structureDefine) throws DasError {
    // Files read through this overload are decoded as BIG5.
    return CSVFileToArrayServer (file, separator, structureDefine, "BIG5");
  }
  
  public static ArrayServerInterface CSVFileToArrayServer (String file, char separator, 
      DBStruct  structureDefine, String fileEncoding) 
      throws DasError {
    BufferedReader in = null;
    ArrayServerInterface result; // returnable result
    try {
      in = new BufferedReader (new InputStreamReader(new FileInputStream(file),fileEncoding));
      String line;
      DBStruct struct;
      // Without a struct, the header line defines the columns: the header ID,NAME yields two
      // string fields of width 50, and an empty file raises a format error.
      if (structureDefine == null) {
        // first line holds the field names
        line = in.readLine();
        if (line == null) throw new DasError(new ErrorItem(0, "Format Error", "Format Error"));
        String[] splits = line.split(""+separator);
        struct = new DBStruct();
        for (int i=0; i<splits.length; i++) {
          struct.add (new FieldType(splits[i], FieldType.FIELDTYPE_STRING, 50, 0)); // string field of width 50
        }
      } else {
        struct = structureDefine;
      }
      result = ServerUtilities0.createArrayServer(struct);
      // One fields object is reused for every line; read clears its values first, so a short line
      // leaves missing columns null instead of carrying over the previous row's values.
      CSVFieldsObj fieldsObj = new CSVFieldsObj (struct);
      fieldsObj.setSeparator(separator);
      while ((line=in.readLine())!=null) {
        fieldsObj.read(line);
        result.append();
        result.copyFieldsFrom(fieldsObj);
      }
    } catch (Exception e) {
      throw new DasError (e); 
    } finally {
      if (in != null) try {
        in.close();
      } catch (IOException e) {
        throw new DasError(e);
      }
    }
    result.first();
    return result;
  }
  
  private char _separator = SEPARATOR_TAB;
  
  public void setSeparator (char c) {
    _separator = c;
  }
  /**
   * Columns beyond the struct's size are ignored and columns the line lacks stay null; numeric and
   * boolean fields are then converted from their raw text.
   */
  public void read (String line) {
    this.resetValues();
    CSVParserSimple spliter = new CSVParserSimple (_separator);
    String[] splits = spliter.split(line);
    for (int i=0; i<splits.length; i++) {
      if (i<_values.length) {
        // If a value still starts with a quote after parsing, its first and last characters are
        // cut off; a lone quote is logged and kept as it is.
        if (splits[i].startsWith("\"")) {
          if (splits[i].length() <= 1) {
            LogObjs.errorsLog().log("field:"+i, "CSV Value start with \" but length<1", splits[i]);
            LogObjs.errorsLog().log("original Val", line);
            _values[i] = splits[i];
          } else {
            _values[i] = splits[i].substring(1, splits[i].length()-1); // remove preceding and tailing quota
          }
        } else {
          _values[i] = splits[i];
        }
      }
    }
    // convert the raw text values to the field types of the struct
    for (FieldType fieldType : _struct) {
      String name = fieldType.getName();
      // fieldgetDouble and fieldgetBoolean read the raw text just stored, and fieldput writes the
      // typed value back in its place.
      if (fieldType.isNumeric()) {
        this.fieldput(name, fieldgetDouble(name));
      } else if (fieldType.isBoolean()) {
        this.fieldput(name, fieldgetBoolean(name));
      } else if (fieldType.isDate()){
        TestLog.nlog("Date:"+fieldType.getName());
        fieldput (name, fieldget(name));
      }
    }
  }
  private DBStruct _struct;
  public CSVFieldsObj (DBStruct struct) {
    _struct = struct;
    // One slot per struct field, in struct order.
    _values = new Object[_struct.size()];
    resetValues();
  }
  private Object[] _values;
  private void resetValues() {
    for (int i=0; i<_values.length; i++) _values[i]=null;
  }
  
  /**
   * The temporary object keeps the default tab separator, so the line is tab-separated, with
   * strings quoted and right-trimmed.
   */
  public static String FieldsToString(FieldsInterface fields, DBStruct dbStruct) {
    
    CSVFieldsObj csvFields = new CSVFieldsObj (dbStruct);
    csvFields.copyFieldsFrom(fields);
    return csvFields.toString();
  }
  @Override
  public String toString () {
    StringBuffer sbuf = new StringBuffer();
    
    for (int i=0; i<_values.length; i++) {
      if (i>0) sbuf.append(_separator);
      Object obj = _values[i];
      if (obj==null) {
        obj = _struct.get(i).getBlankValue();
      }
      if (obj instanceof String) {
        sbuf.append ("\""+ Str.rightTrim((String)obj) + "\"");
      } else if (obj instanceof Boolean) {
        sbuf.append(((Boolean)obj).booleanValue() ? "Y" : "N");
      } else if (obj instanceof DasDateTime) {
        sbuf.append("" + ((DasDateTime)obj).toStringSQL());
      } else if (obj instanceof DasDate) {
        sbuf.append("" + ((DasDate)obj).toYYYYMMDD());
      } else {
        sbuf.append("" + obj );
      }
    }
    return sbuf.toString();
  }
  
  private static final boolean _trimStringValue = true;
  
  @Override
  public void fieldput(String fieldname, Object obj) {
    // Strings have every separator replaced by a space, so with the comma separator "a,b" is
    // stored as "a b", which keeps a written line from splitting inside a value.
    if (obj instanceof String) {
      obj = ((String)obj).replaceAll(_separator+"", " ");
    }
    _values[this.fieldIndex(fieldname)] = obj;
  }
  
  @Override
  protected String[] prepareFieldNames() {
    // Field names come from the struct, matching the positions of _values.
    return _struct.getFieldList();
  }
  @Override
  public Object fieldget(int index) {
    return _values[index];
  }
  @Override
  public Object fieldget(String fieldname) {
    return _values[this.fieldIndex(fieldname)];
  }
}
