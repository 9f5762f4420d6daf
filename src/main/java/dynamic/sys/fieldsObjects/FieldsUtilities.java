/*
 * Compares field values between two FieldsInterface records and checks a record against its specs'
 * defaults. isFieldsEqual applies the null, numeric and string rules of fieldValIsEqual to each
 * named field. getNotEqualValuesFields takes names with an optional ":N" type suffix, compares
 * each through equalValues1Field and collects the names that differ. The main method exercises
 * isFieldsEqual on two one-row ArrayServer records.
 */
package dynamic.sys.fieldsObjects;

import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.HashSetUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.SetUpper;
import dynamic.utilities.Str;

public final class FieldsUtilities {

    /**
     * Builds two one-row records from the same specs and changes one field at a time, so each
     * group of asserts checks one value type. The asserts expect field names to match regardless
     * of case, such as "product" against "Product".
     */
    public static void main(String[] args) {
        SpecsArray specs = new SpecsArray();
        specs.add(new SpecString("Product", "_", 14));
        specs.add(new SpecInteger("Quantity", "_", 10));
        specs.add(new SpecNumeric("Amount", "_", 13, 2));
        specs.add(new SpecDate("trandate", "_"));
        specs.add(new SpecBoolean("posted", "_Test"));

        ArrayServer server1 = new ArrayServer(specs.toDBStruct());
        ArrayServer server2 = new ArrayServer(specs.toDBStruct());
        server1.append();
        server2.append();
        TestLog.assertTrue("1", isFieldsEqual(server1, server2, specs.fieldNames()));
        server1.fieldput("product", "1");
        TestLog.assertTrue("11", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("product", "2");
        TestLog.assertTrue("11", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("product", "1");
        TestLog.assertTrue("12", isFieldsEqual(server1, server2, specs.fieldNames()));
        server1.fieldput("Quantity", 1.0);
        TestLog.assertTrue("21", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Quantity", 2.0);
        TestLog.assertTrue("21", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Quantity", 1.0);
        TestLog.assertTrue("22", isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Quantity", 1.0);
        TestLog.assertTrue("22", isFieldsEqual(server1, server2, specs.fieldNames()));
        server1.fieldput("Amount", 1.0);
        TestLog.assertTrue("31", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Amount", 2.0);
        TestLog.assertTrue("31", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Amount", 1.0);
        TestLog.assertTrue("32", isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Amount", 1.0);
        TestLog.assertTrue("32", isFieldsEqual(server1, server2, specs.fieldNames()));
        server1.fieldput("Trandate", new DasDate());
        TestLog.assertTrue("51", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("Trandate", new DasDate().addDays(1));
        TestLog.assertTrue("51", !isFieldsEqual(server1, server2, specs.fieldNames()));
        server2.fieldput("trandate", new DasDate());
        TestLog.assertTrue("52", isFieldsEqual(server1, server2, specs.fieldNames()));
    }

    public static FieldsInterface mapToFields(MapUpper<Object> map) {
        return new MapFields(map);
    }

    /**
     * Stops at the first field that differs; an empty name array returns true.
     */
    public static boolean isFieldsEqual(FieldsInterface fields1, FieldsInterface fields2, String[] fieldNames) {
        for (String field : fieldNames) {
            Object val1 = fields1.fieldget(field);
            Object val2 = fields2.fieldget(field);
            if (!fieldValIsEqual(val1, val2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Values of any two Number types are compared as doubles through DoubleComparator, so an
     * Integer 1 and a Double 1.0 can match. Strings ignore trailing blanks only, so "AB " equals
     * "AB" but " AB" does not. Other values must share a class and be equal by equals.
     */
    public static boolean fieldValIsEqual(Object val1, Object val2) {
        if (val1 == null || val2 == null) {
            // With a null on either side, the result is false only when Str.empty judges exactly
            // one side empty; otherwise the pair counts as equal.
            if (!Str.empty(val1) || !Str.empty(val2)) {
                if (Str.empty(val1) || Str.empty(val2)) {
                    return false;
                }
            }
        } else if (val1 instanceof Number && val2 instanceof Number || val1.getClass().equals(val2.getClass())) {
            if (val1 instanceof Number) {
                if (!DoubleComparator.general().isEqual(((Number) val1).doubleValue(), ((Number) val2).doubleValue())) {
                    return false;
                }
            } else if (val1 instanceof String) {
                if (Str.rightTrim((String) val1).equals(Str.rightTrim((String) val2))) {
                } else {
                    return false;
                }
            } else if (!val1.equals(val2)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The name may carry ":N" to ask for a numeric compare through DoubleComparator; any other
     * suffix, or none, compares trimmed text. So "BONUS" with 8.000000001 and 8 differs, while
     * "BONUS:N" is expected to match.
     */
    public static boolean equalValues1Field(String fieldWithType, FieldsInterface values1, FieldsInterface values2) {
        String[] splits = fieldWithType.split(":");
        String field = splits[0];
        final boolean isNumeric;
        if (splits.length > 1) {
            isNumeric = splits[1].equals("N");
        } else {
            isNumeric = false;
        }

        // A field present on only one side counts as equal, so it never appears in
        // getNotEqualValuesFields' result. A field missing on both sides falls through to the
        // comparison.
        if (values1.fieldExists(field) && !values2.fieldExists(field)) {
            return true;
        } else if (!values1.fieldExists(field) && values2.fieldExists(field)) {
            return true;
        }
        TraceLog.log(field + " isNumeric: " + isNumeric + " " + values1.fieldgetTrim(field) + "//"
                + values2.fieldgetTrim(field));
        if (isNumeric) {
            return DoubleComparator.general().equals(values1.fieldgetDouble(field), values2.fieldgetDouble(field));
        } else {
            return values1.fieldgetTrim(field).equals(values2.fieldgetTrim(field));
        }
    }

    public static SetUpper getNotEqualValuesFields(FieldsInterface values1, FieldsInterface values2,
            String[] fieldsWithType) {
        // return fields whose values compare as different
        SetUpper ret = new HashSetUpper();
        for (String fieldWithType : fieldsWithType) {
            if (!equalValues1Field(fieldWithType, values1, values2)) {
                // Records the name with its type suffix removed, so "QTY:N" goes in as QTY.
                ret.add(fieldWithType.split(":")[0]);
            }
        }
        return ret;
    }

    /**
     * A record is empty when every spec's field equals that spec's default value. Strings are
     * compared trimmed, dates through fieldgetDate, and other types by their raw value; the first
     * mismatch returns false.
     */
    public static boolean isEmptyRecord(EditSpecs specs, FieldsInterface db) {
        for (DasSpec spec : specs) {
            if (spec.isString()) {
                if (!db.fieldgetTrim(spec.getName()).equals(spec.getDefaultValue())) {
                    return false;
                }
            } else if (spec.isDate()) {
                if (!db.fieldgetDate(spec.getName()).equals(spec.getDefaultValue())) {
                    return false;
                }
            } else {
                if (!db.fieldget(spec.getName()).equals(spec.getDefaultValue())) {
                    return false;
                }
            }
        }
        return true;
    }
}
