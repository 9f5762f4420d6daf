/*
 * Encodes an Object array as one LIST_ITEM child per element plus a ComponentType code taken from
 * the array's runtime component class. Decoding reads each item back without a target class and
 * converts the list to an array of the requested type's component class. getDataClass(Element)
 * maps the stored code back to an array class.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;
import dynamic.tools.LogObjs;
import dynamic.utilities.ArrayUtilities;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

class RPCDataTypeArray extends RPCDataType {

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_ARRAY;
    }

    @Override
    public Object getValue(Element element, Class<?> returnType)
            throws DasError {
        List listValue = new ArrayList();
        for (Object child : element.getChildren()) {
            Element childElement = (Element) child;
            // Each LIST_ITEM holds exactly the one ITEM element added by addContentArray, so only
            // its first child is read.
            Element childData = (Element) childElement.getChildren().get(0);
            listValue.add(RPCDataTypeManager.getDataValue(childData, null));
        }
        // Items are decoded before this check, so with no return type decoding still runs but the
        // result is null.
        if (returnType == null) {
            return null;
        }
        return ArrayUtilities.listToArray(listValue, returnType.getComponentType());
    }

    @Override
    void addContent(Element element, Object value) throws DasError {
        addContentArray(element, (Object[]) value);
    }


    @Override
    public Class<?> getDataClass() {
        return Object[].class;
    }


    // Resolves the concrete array class from the element's component type attribute
    @Override
    public Class<?> getDataClass(Element element) {
        char componentDataTypeChar = element.getAttribute("ComponentType").getValue().charAt(0);
        RPCDataType componentDataType = RPCDataTypeManager.getRPCDataType(componentDataTypeChar);
        if (componentDataType == null) {
            LogObjs.errorsLog().log("Component Data Type not found", componentDataTypeChar);
            return getDataClass();
        }
        // A zero-length array is built only to obtain its class, e.g. component class String gives
        // String[].class.
        return Array.newInstance(componentDataType.getDataClass(), 0).getClass();
    }

    private void addContentArray(Element element, Object[] value)
            throws DasError {
        // ARRAY_SIZE records the length, e.g. "3" for three elements, but getValue counts
        // LIST_ITEM children instead.
        element.setAttribute("ARRAY_SIZE", "" + value.length);
        RPCDataType componentDataType = RPCDataTypeManager.getRPCDataTypeByClass(value.getClass().getComponentType());
        if (componentDataType == null) {
            DasError.throwRuntimeException("Component Data Type not support:", value.getClass().getComponentType().getName());
            return;
        }
        element.setAttribute("ComponentType", "" + componentDataType.getDataType());
        for (int index_i = 0; index_i < value.length; index_i++) {
            Element child = new Element("LIST_ITEM");
            child.addContent(RPCDataTypeManager.createParamItem("ITEM", value[index_i]));
            element.addContent(child);
        }
    }

}
