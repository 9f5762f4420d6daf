/*
 * Sends a FieldsInterface as a FIELDS element of ENTRY pairs. Each pair has a KEY item holding the
 * field name and a VAL item holding its value. Decoding turns them back into a LinkedHashMapUpper
 * wrapped in MapFields.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.utilities.LinkedHashMapUpper;

import java.util.HashMap;

import org.jdom.Element;

public class RPCDataTypeFieldsInterface extends RPCDataType {

    @Override
    public Class<?> getDataClass() {
        return FieldsInterface.class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_FIELDSINTERFACE;
    }

    @Override
    public Object getValue(Element element, Class<?> returnType) throws DasError {
        LinkedHashMapUpper map = new LinkedHashMapUpper();
        // Decoding relies on child order: FIELDS is the first child, and within each ENTRY the key
        // comes before the value, as addContent writes them.
        Element entriesElement = (Element) element.getChildren().get(0);
        for (Object child : entriesElement.getChildren()) {
            Element entryElement = (Element) child;
            Element entryKey = (Element) entryElement.getChildren().get(0);
            Element entryVal = (Element) entryElement.getChildren().get(1);
            ((HashMap) map).put(RPCDataTypeManager.getDataValue(entryKey, null), RPCDataTypeManager.getDataValue(entryVal, null));
        }
        return new MapFields<>(map);
    }

    @Override
    void addContent(Element element, Object value) throws DasError {
        FieldsInterface fields = (FieldsInterface) value;
        // FCOUNT records the field count, e.g. "3", but decoding walks the ENTRY children instead.
        element.setAttribute("FCOUNT", "" + fields.fieldNames().length);
        Element child = new Element("FIELDS");
        for (String field : fields.fieldNames()) {
            Element entry = new Element("ENTRY");
            entry.addContent(RPCDataTypeManager.createParamItem("KEY", field));
            entry.addContent(RPCDataTypeManager.createParamItem("VAL", fields.fieldget(field)));
            child.addContent(entry);
        }
        element.addContent(child);
    }

}
