/*
 * Chooses an RPCDataType for a value or a PARAM element and drives encoding and decoding. The type
 * list is built once by RPCDataTypeFactory, and every lookup scans it in order, returning the
 * first match. createParamItem picks a type by instance test and lets it fill the element;
 * getDataValue reads the one-character DataType code and lets the type rebuild the value. The
 * list, map and array types call back into both methods for their elements.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.TraceLog;

import java.util.List;

import org.jdom.Element;

public class RPCDataTypeManager {
    /**
     * Shared by all lookups; order matters for value matching, where one value can be an instance
     * of several registered classes.
     */
    static List<RPCDataType> _dataTypes = RPCDataTypeFactory.createDataTypeList();

    public static Element createParamItem(String paramName, Object objVal) throws DasError {
        return createParamItem(paramName, objVal, null);
    }

    public static RPCDataType getRPCDataType(char dataType) {
        for (RPCDataType datType : _dataTypes) {
            if (datType.getDataType() == dataType) {
                return datType;
            }
        }
        return null;
    }

    public static RPCDataType getRPCDataTypeByClass(Class<?> cClass) {
        for (RPCDataType datType : _dataTypes) {
            // Exact class identity, not assignability: a subclass of a registered class finds no
            // entry here.
            if (datType.getDataClass() == cClass) {
                return datType;
            }
        }
        return null;
    }

    private static RPCDataType getRPCDataTypeByValue(Object objVal) {
        for (RPCDataType datType : _dataTypes) {
            // isInstance is false for null, so a null value always falls through to the untyped
            // path in createParamItem.
            if (datType.getDataClass().isInstance(objVal)) {
                return datType;
            }
        }
        return null;
    }

    public static RPCDataType getRPCDataTypeByElement(Element childElement) {
        // Requires a non-empty DataType attribute; only its first character is read.
        char dataType = childElement.getAttribute("DataType").getValue().charAt(0);
        return getRPCDataTypeByDataType(dataType);
    }

    private static RPCDataType getRPCDataTypeByDataType(char dataType) {
        for (RPCDataType datType : _dataTypes) {
            if (datType.getDataType() == dataType) {
                return datType;
            }
        }
        return null;
    }

    public static Class<?> getDataClass(Element childElement) {
        char dataType = childElement.getAttribute("DataType").getValue().charAt(0);
        for (RPCDataType datType : _dataTypes) {
            if (datType.getDataType() == dataType) {
                return datType.getDataClass(childElement);
            }
        }
        return null;
    }

    public static Object getDataValue(Element childElement, Class<?> returnType) throws DasError {
        RPCDataType dataType = getRPCDataTypeByElement(childElement);
        if (dataType == null) {
            return null;
        }
        // With no requested type, a bean element names its own class in Class_Name; every other
        // type falls back to its fixed data class.
        if (returnType == null) {
            if (dataType instanceof RPCDataTypeJavaBean) {
                returnType = ((RPCDataTypeJavaBean) dataType).getDataTypeFromElement(childElement);
            } else {
                returnType = dataType.getDataClass();
            }
        }
        Object dataObj = dataType.getValue(childElement, returnType);// ArrayServer
        // first() runs only when the caller asked for FieldsInterface and the decoded value is an
        // ArrayServerInterface.
        if (returnType.equals(FieldsInterface.class) && dataObj instanceof ArrayServerInterface) {
            ((ArrayServerInterface) dataObj).first();
        }
        return dataObj;
    }

    public static Element createParamItem(String paramName, Object objVal, Class<?> paramsType) throws DasError {
        RPCDataType dataType = getRPCDataTypeByValue(objVal);
        Element paramItem = new Element("PARAM");
        paramItem.setAttribute("Name", paramName);
        // Example: createParamItem("X", null) yields PARAM Name="X" DataType="0" with text "null"
        // and logs nothing, since only non-null values with no matching type are logged.
        if (dataType == null) {
            if (objVal != null) {
                TraceLog.log("RPCDataTypeManager: Data Type Not Found", paramName + " " + paramsType);
            }
            paramItem.setAttribute("DataType", "0");
            paramItem.setText("" + objVal);
        } else {
            paramItem.setAttribute("DataType", "" + dataType.getDataType());
            if (paramsType != null && paramsType == FieldsInterface.class && dataType instanceof RPCDataTypeArrayServer) {
                ((RPCDataTypeArrayServer) dataType).addContentAsFieldsInterface(paramItem, objVal);
            } else {
                dataType.addContent(paramItem, objVal);
            }
        }
        return paramItem;
    }
}
