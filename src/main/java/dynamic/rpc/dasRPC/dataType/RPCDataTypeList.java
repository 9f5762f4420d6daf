/*
 * Encodes a List as a PARAM with a LIST_SIZE attribute and one LIST_ITEM per element, each
 * wrapping a PARAM named ITEM built by the manager; decoding rebuilds an ArrayList in the same
 * order.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

class RPCDataTypeList extends RPCDataType {

    @Override
    public Class<?> getDataClass() {
        return List.class;
    }

    @Override
    public char getDataType() {
        return '1';
    }

    @Override
    public Object getValue(Element paramItemElement, Class<?> returnType) throws DasError {
        List listValue = new ArrayList();
        for (Object child : paramItemElement.getChildren()) {
            // Each LIST_ITEM holds its ITEM PARAM as first child; decoding it with a null return
            // type lets that element's own DataType choose its class, so mixed and nested lists
            // work. LIST_SIZE is not consulted.
            Element childElement =  (Element) ((Element) child).getChildren().get(0);
            listValue.add(RPCDataTypeManager.getDataValue(childElement, null));
        }
        return listValue;
    }

    @Override
    void addContent(Element paramItem, Object objVal) throws DasError {
        addContentList(paramItem, (List<?>) objVal);
    }

    void addContentList(Element paramItem, List<?> listValue) throws DasError {
        paramItem.setAttribute("LIST_SIZE", "" + listValue.size());
        for (int listIndex = 0; listIndex < listValue.size(); listIndex++) {
            Element elementChild = new Element("LIST_ITEM");//LIST_ITEM
            elementChild.addContent(RPCDataTypeManager.createParamItem("ITEM", listValue.get(listIndex)));
            paramItem.addContent(elementChild);
        }
    }
}
