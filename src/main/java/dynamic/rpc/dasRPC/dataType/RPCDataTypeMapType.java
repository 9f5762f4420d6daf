/*
 * Encodes maps as a PARAM holding one LIST_ENTRY element whose ENTRY children each carry a KEY and
 * a VAL PARAM, and decodes them back into the same kind of map. One class serves four map kinds,
 * chosen by the two constructor flags, each with its own type code and data class.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

class RPCDataTypeMapType extends RPCDataType {
    /**
     * Fixed at construction; together they pick class and code: both false gives HashMap and '3',
     * linked only '4', uppered only '5', both '6'.
     */
    private boolean _isLinked;
    private boolean _isUppered;

    public RPCDataTypeMapType(boolean isLinked, boolean isUppered) {
        this._isLinked = isLinked;
        this._isUppered = isUppered;
    }

    @Override
    public Class<?> getDataClass() {
        if (_isLinked) {
            return (_isUppered)? LinkedHashMapUpper.class : LinkedHashMap.class;
        }
        return (_isUppered)? HashMapUpper.class : HashMap.class;
    }

    @Override
    public char getDataType() {
        if (_isLinked) {
            return (_isUppered)? '6' : '4';
        }
        return (_isUppered)? '5' : '3';
    }

    @Override
    public Object getValue(Element paramItemElement, Class<?> returnType) throws DasError {
        Map<Object, Object> mapValue = createMap();
        // LIST_ENTRY
        Element entriesElement =  (Element) paramItemElement.getChildren().get(0);
        for (Object child : entriesElement.getChildren()) {
            Element entryElement = (Element)child;
            // The key must be the first child and the value the second, matching the order
            // addContent adds them; both decode with a null type so each describes itself. A
            // repeated key keeps the last value, and MAP_SIZE is not read.
            Element entryKey =  (Element) entryElement.getChildren().get(0);
            Element entryVal =  (Element) entryElement.getChildren().get(1);
            mapValue.put(RPCDataTypeManager.getDataValue(entryKey, null), RPCDataTypeManager.getDataValue(entryVal, null));
        }
        return mapValue;
    }

    private Map<Object, Object> createMap() {
        if (_isLinked) {
            return (_isUppered)? new LinkedHashMapUpper(): new LinkedHashMap();
        }
        return (_isUppered)? new HashMapUpper(): new HashMap();
    }

    @Override
    void addContent(Element paramItem, Object objVal) throws DasError {
        Map<?, ?> mapValue = (Map<?, ?>) objVal;
        paramItem.setAttribute("MAP_SIZE", "" + mapValue.size());
        Element listEntriesParent = new Element("LIST_ENTRY");
        for (Object keyNo : mapValue.keySet()) {
            Element entry = new Element("ENTRY");
            entry.addContent(RPCDataTypeManager.createParamItem("KEY", keyNo));
            entry.addContent(RPCDataTypeManager.createParamItem("VAL", mapValue.get(keyNo)));
            listEntriesParent.addContent(entry);
        }
        paramItem.addContent(listEntriesParent);
    }

}
