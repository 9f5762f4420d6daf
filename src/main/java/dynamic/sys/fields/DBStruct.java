/*
 * Holds a table's column layout as an ordered list of FieldType entries, where the list position
 * is the field index. Fields are added through typed helpers that choose the type letter and
 * length, or are built from JDBC metadata by zmetaToDBStruct. Name lookups scan the list and
 * ignore case. Overriding add clears the cached name array, and getFieldNames rebuilds it on
 * demand. Once setIsFixed is called, addField refuses further fields. Static helpers build unions,
 * intersections and subsets, and those results share the same FieldType objects as their sources.
 */
package dynamic.sys.fields;

import dynamic.sys.field.FieldType;
import dynamic.tools.LogInterface;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.StrArrayUtilities;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DBStruct extends ArrayList<FieldType> implements Serializable
{
    /**
     * Cache of the field names in list order, filled lazily by getFieldNames and cleared by add.
     * Callers get this array itself, not a copy.
     */
    public String[] _fieldStrs = null;


    /**
     * Adds 200 string fields and then looks up an absent name 100 times, so every lookup scans all
     * 200 entries. It logs the elapsed milliseconds.
     */
    static void testSpeed(){
        DBStruct struct = new DBStruct();


        for (int run_i=1; run_i<=200; run_i++){
            struct.addFieldString("FIELD"+run_i, 20);
        }

        long start = System.currentTimeMillis();

        for (int fld_i=1; fld_i<=100; fld_i++) {

            struct.getFieldIndex("FIELDXX");
        }

        TraceLog.log(System.currentTimeMillis()-start+" ms");




    }

    public static void main(String[] args) {

        testSpeed();

    }



    /**
     * Compares names only, in both directions and ignoring case, so types and lengths may differ
     * between two structs reported as the same. Every missing name is logged before the result is
     * returned.
     */
    public static boolean compareStruct(DBStruct struct1, DBStruct struct2) {
        boolean same = true;
        TestLog.log("Comparing structs..... Length: "+struct1.size()+"/"+struct2.size());

        for (FieldType field1 : struct1) {
            FieldType field2 = struct2.getField(field1.getName());
            if (field2 == null) {
                TestLog.log("Field of Struct1 not found in Struct2: "+field1.getName());
                same = false;
            }
        }
        for (FieldType field2 : struct2) {
            FieldType field1 = struct1.getField(field2.getName());
            if (field1 == null) {
                TestLog.log("Field of Struct2 not found in Struct1: "+field2.getName());
                same = false;
            }
        }
        if (same) {
            TestLog.log("..... Structs are the same");
        }
        return same;
    }


    /**
     * Memo fields use type 'M' with a fixed length of 512.
     */
    public FieldType addFieldMemo(String fieldName) {
        return addField(new FieldType(fieldName, 'M',512, 0));
    }


    public FieldType addFieldBlock(String fieldName) {
        return addField(new FieldType(fieldName, 'C',512, 0));
    }


    /**
     * Boolean fields use type 'L' with length 1.
     */
    public FieldType addFieldBoolean(String fieldName) {
        FieldType field = new FieldType(fieldName, 'L',1, 0);
        addField(field);
        return field;
    }

    @Override
    public boolean add(FieldType fieldType) {
        _fieldStrs = null;
        return super.add(fieldType);
    }

    public FieldType addField(FieldType fieldType) {
        // Once setIsFixed has been called, this throws for every later field added through the
        // typed helpers.
        if (isFixed()) {
            throw new RuntimeException("DBStruct is fixed and may not be modified");
        }
        add(fieldType);
        return fieldType;
    }


    public FieldType addFieldString(String fieldName, int length) {
        return addField(new FieldType(fieldName, 'C',length, 0));
    }

    public FieldType addFieldChar(String fieldName) {
        return addFieldString(fieldName, 1);
    }


    public FieldType addFieldDate(String fieldName) {
        return addField(new FieldType(fieldName, 'D',8, 0));
    }


    public FieldType addFieldNumeric(String fieldName, int digitsInt, int digitsDec) {
        // For example, 7 integer digits and 2 decimals give a length of 7+1+2=10, while 5 digits
        // and 0 decimals give 5 because there is no decimal point.
        int dataLength = digitsInt + (digitsDec == 0 ? 0 : 1) + digitsDec; // plus one for decimal point
        return addField(new FieldType(fieldName, 'N',dataLength, digitsDec));
    }




    public FieldType getField(int index) {
        return get(index);
    }

    /**
     * Returns null when no field matches the name, ignoring case.
     */
    public FieldType getField(String fieldName) {
        int fieldIndex = getFieldIndex(fieldName);
        if (fieldIndex >= 0) {
            return get(fieldIndex);
        }
        return null;

    }

    /**
     * Returns -1 for an unknown name, so callers must check for it before using the result as a
     * length.
     */
    public int getFieldLength(String fieldName) {
        FieldType field = getField(fieldName);
        if (field == null) {
            return -1;
        }
        return field.getDataLength();
    }

    public void toLog(LogInterface log){
        log.log("Structure. Size="+this.size());
        for (FieldType field : this){
            log.logFurther(field);
        }
    }



    /**
     * Keeps the struct's field order; the F_RECNO test ignores case.
     */
    public Set<String> getFieldListExcludeF_Recno() {
        Set<String> fields = new LinkedHashSet<>();
        for (FieldType field : this) {
            if (!field.getName().equalsIgnoreCase("F_RECNO")) {
                fields.add(field.getName());
            }
        }
        return fields;
    }

    public String[] getFieldNames() {
        if (_fieldStrs == null) {
            int i = 0;
            _fieldStrs = new String[size()];
            for (FieldType field : this) {
                _fieldStrs[i] = field.getName();
                i++;
            }
        }
        return _fieldStrs;
    }

    public String[] getFieldList() {
        return getFieldNames();
    }



    public ArrayList<String> getFieldArrayList() {
        ArrayList<String> list = new ArrayList<>();
        for (String fld : getFieldList()) {
            list.add(fld);
        }
        return list;
    }

    /**
     * A linear scan that returns the position of the first name equal to fieldName when case is
     * ignored, or -1 if there is none.
     */
    public int getFieldIndex(String fieldName) {
        int i = 0;
        for (FieldType field : this) {
            if (field.getName().compareToIgnoreCase(fieldName) == 0) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public boolean fieldExists(String fieldName) {
        return getFieldIndex(fieldName) >= 0;
    }


    /**
     * Compares two structures and returns an array of FieldType items that are in the thisStruct parameters
     * that are not in this DBStruct.  Skips F_RECNO field.
     */
    public ArrayList<FieldType> fieldsNotFoundInThis(DBStruct thisStruct) {
        // fieldExists ignores case, so a field named "Name" in thisStruct counts as present when
        // this struct holds "NAME".
        ArrayList<FieldType> arrayList = new ArrayList<>();
        for (FieldType fld : thisStruct) {
            if (fld.getName().equalsIgnoreCase("F_RECNO")) {
                continue;
            }
            if (!fieldExists(fld.getName())) {
                arrayList.add(fld);
            }
        }
        return arrayList;
    }

    /**
     * Maps each JDBC column, using indexes from 1 to getColumnCount, to a field. Lengths come from
     * getPrecision. BIT/BOOLEAN become 'L', INTEGER becomes 'N' with no decimals, BLOB/CLOB become
     * memo, and DATE/TIMESTAMP become 'D'. CHAR, VARCHAR and every other type become strings.
     */
    public static DBStruct zmetaToDBStruct(ResultSetMetaData meta) throws Exception {
        int i;
        DBStruct struct = new DBStruct();
        boolean _enableLogMeta = false;

        for (i = 1; i <= meta.getColumnCount(); i++) {
            String columnName = meta.getColumnName(i);
            int columnType = meta.getColumnType(i);
            int precision = meta.getPrecision(i);

            if (columnType == Types.BIT || columnType == Types.BOOLEAN) {
                struct.addFieldBoolean(columnName);

            } else if (ArrayUtilities.contains(new int[] {Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE}, columnType)) {
                int scale = meta.getScale(i);
                // A reported scale of 0 is stored as 5 decimals for NUMERIC, DECIMAL, FLOAT and DOUBLE
                // columns. Integers keep 0 through the INTEGER branch.
                if (scale == 0) {
                    scale =5;
                }
                // Uses precision directly as the length, without the extra decimal-point slot that
                // addFieldNumeric adds, and calls add, so the fixed check is skipped.
                struct.add(new FieldType(columnName, 'N', precision, scale));

            } else if (columnType == Types.INTEGER) {
                // With 0 decimals, addFieldNumeric keeps precision as the length; an INTEGER
                // column of precision 10 becomes 'N' with length 10.
                struct.addFieldNumeric(columnName, precision, 0);

            } else if (columnType == Types.BLOB || columnType == Types.CLOB) {
                struct.addFieldMemo(columnName);

            } else if (ArrayUtilities.contains(new int[] {Types.DATE, Types.TIMESTAMP}, columnType)) {
                struct.addFieldDate(columnName);

            } else if (ArrayUtilities.contains(new int[] {Types.CHAR, Types.VARCHAR}, columnType)) {
                struct.addFieldString(columnName, precision);

            } else {
                struct.addFieldString(columnName, precision);

            }
        }
        return struct;
    }

    /**
     * Sums the data lengths of all fields, for example 20 + 8 + 1 = 29 for a string(20), a date
     * and a boolean.
     */
    public int getTotalDataLength() {
        int total = 0;
        for (FieldType field : this) {
            total += field.getDataLength();
        }
        return total;
    }

    /**
     * Takes every field of struct1 in order, then appends each struct2 field whose name is not
     * already present, ignoring case. A name repeated within struct1 is kept twice.
     */
    public static DBStruct getUnionFields(DBStruct struct1, DBStruct struct2) {
        DBStruct struct = new DBStruct();
        struct.addAll(struct1);
        for (FieldType field : struct2) {
            if (struct.getFieldIndex(field.getName()) < 0) {
                struct.add(field);
            }
        }
        return struct;
    }

    /**
     * Result order follows fields1; the match test is left to ArrayUtilities.containFields.
     */
    public static List<String> getCommonFields(String[] fields1, String[] fields2) {

        List<String> commonFlds = new ArrayList<>();
        for (String fld1 : fields1) {
            if (ArrayUtilities.containFields(fields2, fld1)) {
                commonFlds.add(fld1);
            }
        }
        return commonFlds;
    }

    /**
     * Keeps struct1's order and FieldType objects, and includes only the names found in struct2's
     * name set.
     */
    public static DBStruct getCommonFieldsStruct(DBStruct struct1, DBStruct struct2) {
        DBStruct thisStruct = new DBStruct();
        Set<String> fields2 = struct2.toFieldsSet();
        for (FieldType fld : struct1) {
            if (fields2.contains(fld.getName())) {
                thisStruct.add(fld);
            }
        }
        return thisStruct;
    }

    public MapUpper<FieldType> toFieldsMap() {
        MapUpper<FieldType> fieldMap = new HashMapUpper<>();
        for (FieldType fld : this) {
            fieldMap.put(fld.getName(), fld);
        }
        return fieldMap;
    }

    public Set<String> toFieldsSet() {
        return StrArrayUtilities.arrayToSet(getFieldList());
    }

    public DBStruct getSubset(String... fields) {
        return getSubset(Arrays.asList(fields));
    }

    /**
     * Builds the result in the order of the requested names, silently skips unknown names, and
     * reuses this struct's FieldType instances.
     */
    public DBStruct getSubset(List<String> fields) {
        DBStruct struct = new DBStruct();
        for (String fld : fields) {
            FieldType fieldType = getField(fld);
            if (fieldType != null) {
                struct.add(fieldType);
            }
        }
        return struct;
    }
    /**
     * Once set, this flag is never cleared, and only addField consults it.
     */
    private boolean _fixed = false;
    public boolean isFixed(){
        return _fixed;
    }
    public void setIsFixed(){
        _fixed = true;
    }

    /**
     * The clone is a new list holding the same FieldType objects; it starts unfixed, with an empty
     * name cache.
     */
    public DBStruct createClone() {
        DBStruct clone = new DBStruct();
        for (FieldType dataField : this) {
            clone.add(dataField);
        }
        return clone;


    }
}
