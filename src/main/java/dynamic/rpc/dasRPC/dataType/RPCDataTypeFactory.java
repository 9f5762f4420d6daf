/*
 * Builds the wire types the RPC layer can encode and decode, each identified by a one-character
 * code written into the XML. Simple scalar types are anonymous subclasses that keep their value as
 * element text. Structured types are separate classes created here. createDataTypeList returns
 * fresh instances on each call, while NullType is built separately and is not in that list.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.appLib.xml.RPCEncoding;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime24;
import dynamic.tools.TraceLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.IllegalDataException;

public final class RPCDataTypeFactory {
    /**
     * Each code must stay distinct, because a type is looked up by this single character, as the
     * array type does for its ComponentType attribute.
     */
    public static final char TYPE_STRING = 'S';
    public static final char TYPE_BOOLEAN = 'B';
    public static final char TYPE_INTEGER = 'I';
    public static final char TYPE_LONG_INT = 'L';
    public static final char TYPE_DOUBLE = 'N';
    public static final char TYPE_FLOAT = 'F';
    public static final char TYPE_DATE = 'D';
    public static final char TYPE_CHAR = 'C';
    public static final char TYPE_ARRAYSERVER = 'A';
    public static final char TYPE_FIELDSINTERFACE = 'E';
    public static final char TYPE_DATE_TIME = 'G';


    public static final char TYPE_LIST = '1';
    public static final char TYPE_ARRAY = '2';
    public static final char TYPE_HASHMAP = '3';
    public static final char TYPE_LINKED_HASHMAP = '4';
    public static final char TYPE_HASHMAP_UPPER = '5';
    public static final char TYPE_LINKED_HASHMAP_UPPER = '6';
    public static final char TYPE_DASRPCFILE = '8';
    public static final char TYPE_JAVA_BEAN = '9';
    /**
     * The primitive-array codes are separate from TYPE_ARRAY, whose class only handles Object
     * arrays.
     */
    public static final char TYPE_INT_ARRAY = 'M';
    public static final char TYPE_CHAR_ARRAY = 'P';
    public static final char TYPE_DOUBLE_ARRAY = 'Q';
    public static final char TYPE_FLOAT_ARRAY = 'R';
    /**
     * Used only by NullType, which createDataTypeList does not include.
     */
    public static final char TYPE_NULL = '0';

    /**
     * Returns a new list of 23 new instances on each call, so callers never share type objects
     * through it; HashMapType is added once for each of the four flag combinations.
     */
    public static List<RPCDataType> createDataTypeList() {
        List<RPCDataType> dataTypes;
        dataTypes = new ArrayList<>();
        dataTypes.add(RPCDataTypeFactory.StringType());
        dataTypes.add(RPCDataTypeFactory.BooleanType());
        dataTypes.add(RPCDataTypeFactory.CharacterType());
        dataTypes.add(RPCDataTypeFactory.IntegerType());
        dataTypes.add(RPCDataTypeFactory.LongIntType());
        dataTypes.add(RPCDataTypeFactory.FloatType());
        dataTypes.add(RPCDataTypeFactory.DoubleType());
        dataTypes.add(RPCDataTypeFactory.DateType());
        dataTypes.add(RPCDataTypeFactory.DateTimeType());
        dataTypes.add(RPCDataTypeFactory.ArrayServerType());
        dataTypes.add(RPCDataTypeFactory.FieldsInterfaceType());
        dataTypes.add(RPCDataTypeFactory.ListType());
        dataTypes.add(RPCDataTypeFactory.CharArrayType());
        dataTypes.add(RPCDataTypeFactory.IntArrayType());
        dataTypes.add(RPCDataTypeFactory.FloatArrayType());
        dataTypes.add(RPCDataTypeFactory.DoubleArrayType());
        dataTypes.add(RPCDataTypeFactory.ArrayType());
        dataTypes.add(RPCDataTypeFactory.HashMapType(true, true));
        dataTypes.add(RPCDataTypeFactory.HashMapType(true, false));
        dataTypes.add(RPCDataTypeFactory.HashMapType(false, true));
        dataTypes.add(RPCDataTypeFactory.HashMapType(false, false));
        dataTypes.add(RPCDataTypeFactory.DasRPCFileType());
        dataTypes.add(RPCDataTypeFactory.javaBeanType());
        return dataTypes;
    }

    /**
     * Writes empty text and decodes any element to null, whatever its content; its data class is
     * null, so no Java class maps to it.
     */
    public static RPCDataType NullType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return null;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_NULL;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                return null;
            }

            @Override
            void addContent(Element element, Object value) {
                element.setText("");
            }
        };
    }

    /**
     * Each call returns a new anonymous instance that keeps its value only in the element's text.
     */
    public static RPCDataType StringType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return String.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_STRING;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                // Only the text "Y" in the BASE64 attribute triggers decoding; a missing attribute
                // or any other value returns the raw text. The encoder below never sets BASE64.
                boolean isBase64 = "Y".equals(element.getAttributeValue("BASE64"));
                if (isBase64) {
                    return RPCEncoding.decode(element.getText(), true);
                }
                return element.getText();
            }

            @Override
            void addContent(Element element, Object value) {
                try {
                    // String concatenation turns a null value into the text "null" rather than
                    // failing.
                    String sValue = "" + value;
                    // A lone NUL character is written as empty text
                    if (sValue.length() == 1 && sValue.charAt(0) == '\000') {
                        sValue = "";
                    }
                    element.setText(sValue);
                } catch (IllegalDataException e) {
                    TraceLog.log("IllegalDataException:" + value + ":" + (0 + ("" + value).charAt(0)));
                    throw e;
                }
            }
        };
    }

    public static RPCDataType BooleanType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return Boolean.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_BOOLEAN;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                return FieldUtilities.getBoolean(element.getText());
            }

            @Override
            void addContent(Element element, Object value) {
                // Written as "Y" or "N"; unboxing means a null value fails with
                // NullPointerException.
                element.setText(((Boolean) value).booleanValue() ? "Y" : "N");
            }
        };
    }

    public static RPCDataType CharacterType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return Character.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_CHAR;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                // Reads the decimal code back and narrows it to char, so "65" becomes 'A'.
                return (char) FieldUtilities.getInt(element.getText());
            }

            @Override
            void addContent(Element element, Object value) {
                // The char widens to its numeric code, e.g. 'A' is written as "65", so the text is
                // always digits, even for characters XML text cannot hold.
                int iVal = ((Character) value).charValue();
                element.setText("" + iVal);
            }
        };
    }

    public static RPCDataType IntegerType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return Integer.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_INTEGER;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                return FieldUtilities.getInt(element.getText());
            }

            @Override
            void addContent(Element element, Object value) {
                // Written with the value's toString, e.g. 42 as "42"; a null value would be
                // written as "null".
                element.setText("" + value);
            }
        };
    }

    public static RPCDataType LongIntType() {
        return new RPCDataType() {

            @Override
            public Class<?> getDataClass() {
                return Long.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_LONG_INT;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                // Text is trimmed first, so surrounding whitespace is accepted; empty or
                // non-numeric text throws NumberFormatException.
                return Long.parseLong(element.getText().trim());
            }

            @Override
            void addContent(Element element, Object value) {
                element.setText("" + value);
            }
        };
    }

    public static RPCDataType FloatType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return Float.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_FLOAT;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                // Parsed as a double and then narrowed to float; the text comes from
                // Float.toString on write, so 1.5 is written as "1.5" and read back as 1.5.
                return (float) FieldUtilities.getDouble(element.getText());
            }

            @Override
            void addContent(Element element, Object value) {
                element.setText("" + value);
            }
        };
    }

    public static RPCDataType DoubleType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return Double.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_DOUBLE;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                return FieldUtilities.getDouble(element.getText());
            }

            @Override
            void addContent(Element element, Object value) {
                element.setText("" + value);
            }
        };
    }

    public static RPCDataType DateType() {
        return new RPCDataType() {
            @Override
            public Class<?> getDataClass() {
                return DasDate.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_DATE;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                // Empty text maps to DasDate.nullDate(), matching the empty text written for a
                // null value, so a null date comes back as the null-date object, not as null.
                if (Str.empty(element.getText())) {
                    return DasDate.nullDate();
                }
                return FieldUtilities.getDate(element.getText());
            }

            @Override
            void addContent(Element element, Object value) {
                // A null date is written as empty text instead of failing on the cast.
                if (value == null) {
                    element.setText("");
                } else {
                    element.setText(((DasDate) value).toYYYYMMDD());
                }
            }
        };
    }

    public static RPCDataType DateTimeType() {
        return new RPCDataType() {

            @Override
            public Class<?> getDataClass() {
                return DasDateTime.class;
            }

            @Override
            public char getDataType() {
                return RPCDataTypeFactory.TYPE_DATE_TIME;
            }

            @Override
            public Object getValue(Element element, Class<?> returnType) {
                String yyyymmdd_hhmmss = element.getText();
                // Empty text becomes the null date at midnight, mirroring the empty text written
                // for a null value.
                if (Str.empty(yyyymmdd_hhmmss)) {
                    return new DasDateTime(DasDate.nullDate(), new DasTime24(0, 0, 0));
                }
                // Text with a dash is taken as the SQL form that addContent writes. Otherwise the
                // first eight characters are the date, index 8 is skipped as a separator and the
                // time starts at index 9; text shorter than nine characters throws
                // StringIndexOutOfBoundsException.
                if (yyyymmdd_hhmmss.contains("-")) {
                    return DasDateTime.parseFrom_SQL(yyyymmdd_hhmmss);
                }
                return new DasDateTime(new DasDate(yyyymmdd_hhmmss.substring(0, 8)), DasTime24.createDasTime(yyyymmdd_hhmmss.substring(9)));
            }

            @Override
            void addContent(Element element, Object value) {
                // A null value is written as empty text, which getValue turns into the null date
                // at midnight.
                if (value == null) {
                    element.setText("");
                } else {
                    element.setText(((DasDateTime) value).toStringSQL());
                }
            }
        };
    }

    /**
     * From here on, each factory method returns a new instance of a dedicated class instead of an
     * anonymous one.
     */
    public static RPCDataType ArrayServerType() {
        return new RPCDataTypeArrayServer();
    }

    public static RPCDataType FieldsInterfaceType() {
        return new RPCDataTypeFieldsInterface();
    }

    public static RPCDataType DasRPCFileType() {
        return new RPCDataTypeFile();
    }

    public static RPCDataType ListType() {
        return new RPCDataTypeList();
    }

    public static RPCDataType ArrayType() {
        return new RPCDataTypeArray();
    }

    public static RPCDataType IntArrayType() {
        return new RPCDataTypeIntArray();
    }

    public static RPCDataType CharArrayType() {
        return new RPCDataTypeCharArray();
    }

    public static RPCDataType DoubleArrayType() {
        return new RPCDataTypeDoubleArray();
    }

    public static RPCDataType FloatArrayType() {
        return new RPCDataTypeFloatArray();
    }

    /**
     * Both flags are passed straight to the constructor; createDataTypeList registers all four
     * combinations.
     */
    public static RPCDataType HashMapType(boolean isLinked, boolean isUpper) {
        return new RPCDataTypeMapType(isLinked, isUpper);
    }

    public static RPCDataType javaBeanType() {
        return new RPCDataTypeJavaBean();
    }

}
