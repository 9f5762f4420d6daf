/*
 * Maps a fixed-width text record onto the fields of a DBStruct and back. putString cuts the string
 * into consecutive slices, one per field at that field's data length, then parses each slice and
 * stores it as the field's default value. toString formats each field's default value in struct
 * order and joins the results. The values are kept on the FieldType objects the struct yields, not
 * in this class.
 */
package dynamic.utilities;

import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsAbstract;

public class StrPackage extends FieldsAbstract {
    protected DBStruct _struct;

    public StrPackage(DBStruct struct) {
        _struct = struct;
    }

    public DBStruct getStruct() {
        return _struct;
    }

    public void putString(String str) {
        // The string holds the fields back to back, each at its fixed data length
        str = Str.exact(str, _struct.getTotalDataLength());
        int srcIndex = 0;
        // Offsets count characters, the same unit used for the padding above.
        for (FieldType fType : getStruct()) {
            int dataLen = fType.getDataLength();
            // For two fields of lengths 3 and 5, "ABC12345" yields the slice "ABC" from 0 to 3 and
            // "12345" from 3 to 8.
            String strValue = str.substring(srcIndex, srcIndex + dataLen);
            fType.setDefaultValue(fType.strToObject(strValue));
            srcIndex += dataLen;
        }
    }

    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        for (FieldType fType : getStruct()) {
            strBuffer.append(valToString(fType, fType.getDefaultValue()));
        }
        return strBuffer.toString();
    }

    /**
     * Checks run by value type: numbers use the field's integer length and decimals, dates use
     * toYYYYMMDD, and booleans become a single Y or N. Anything else is fitted to the field's data
     * length, and a null value fails at toString.
     */
    protected String valToString(FieldType type, Object value) {
        if (value instanceof Integer) {
            return Str.str(((Integer) value).intValue(), type.getIntegersLength(), type._decimals);
        } else if (value instanceof Float) {
            return Str.str(((Float) value).floatValue(), type.getIntegersLength(), type._decimals);
        } else if (value instanceof Double) {
            return Str.str(((Double) value).doubleValue(), type.getIntegersLength(), type._decimals);
        } else if (value instanceof DasDate) {
            return ((DasDate) value).toYYYYMMDD();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "Y" : "N";
        } else {
            return Str.exact(value.toString(), type.getDataLength());
        }
    }

    /**
     * Sets the value by field name on the struct's field, so a later toString includes it.
     */
    public void fieldput(String fieldName, Object value) {
        FieldType field = getStruct().getField(fieldName);
        field.setDefaultValue(value);
    }

    @Override
    protected String[] prepareFieldNames() {
        return _struct.getFieldList();
    }

    public Object fieldget(int index) {
        FieldType type = _struct.getField(index);
        return type.getDefaultValue();
    }
}
