/*
 * Base for arrays of a primitive type whose boxed form is T: subclasses convert to and from boxed
 * arrays, and this class writes and reads the boxed elements as a sequence of ITEM PARAMs.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

abstract class RPCDataTypePrimitiveArray<T> extends RPCDataType {
	@Override
	void addContent(Element paramItem, Object arrayValue) throws DasError {
		addContentArray(paramItem, toBoxedArray(arrayValue));
	}

	@Override
	public Object getValue(Element paramItemElement, Class<?> returnType) throws DasError {
		// Gives null when no return type is supplied; otherwise decodes every item in order and
		// leaves unboxing to the subclass.
		if (returnType == null) return null;
		return toUnboxedArray(getListValueFromElement(paramItemElement));
	}

	protected abstract Object toUnboxedArray(List<T> listValue);

	protected abstract T[] toBoxedArray(Object arrayValue);

	protected List<T> getListValueFromElement(Element paramItemElement) throws DasError {
        List<T> listValue = new  ArrayList<T>();
        for (Object child : paramItemElement.getChildren()) {
            Element childElement =  (Element) ((Element) child).getChildren().get(0);
            listValue.add((T) RPCDataTypeManager.getDataValue(childElement, null));
        }
        return listValue;
	}

    protected void addContentArray(Element paramItem, T[] arrayValue) throws DasError {
        paramItem.setAttribute("ARRAY_SIZE", "" + arrayValue.length);
        // The component class must exactly equal some registered data class, for example
        // Integer.class for a boxed int array; otherwise the problem goes to
        // DasError.throwRuntimeException and no items are added.
        RPCDataType componentDataType = RPCDataTypeManager.getRPCDataTypeByClass(arrayValue.getClass().getComponentType());
        if (componentDataType == null) {
        	DasError.throwRuntimeException("Component Data Type not support:", arrayValue.getClass().getComponentType());
        	return;
        }
        // ComponentType is written here, but getListValueFromElement decodes each item from its
        // own DataType instead.
        paramItem.setAttribute("ComponentType", ""+ componentDataType.getDataType());
        for (int arrayIndex = 0; arrayIndex < arrayValue.length; arrayIndex++) {
            Element elementChild = new Element("LIST_ITEM");//LIST_ITEM
            elementChild.addContent(RPCDataTypeManager.createParamItem("ITEM", arrayValue[arrayIndex]));
            paramItem.addContent(elementChild);
        }
    }
}
