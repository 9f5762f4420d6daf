/*
 * Carries an ArrayServerInterface as a child element named after the upper-cased Name attribute.
 * It is written in Base64 or plain form, depending on RPCEncoding at write time, and read back
 * through XMLTable.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.appLib.xml.RPCEncoding;
import dynamic.appLib.xml.XMLTable;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.servers.ServerUtilities0;

import org.jdom.Element;

public class RPCDataTypeArrayServer extends RPCDataType {

    @Override
    public Class<?> getDataClass() {
        return ArrayServerInterface.class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_ARRAYSERVER;
    }

    @Override
    public Object getValue(Element element, Class<?> returnType) {
        // Lookup uses the same upper-casing as addContent, e.g. Name "orders" reads child ORDERS;
        // a missing Name attribute makes getAttribute return null and this line throw
        // NullPointerException.
        String name = element.getAttribute("Name").getValue();
        return XMLTable.elementToArrayServer(element.getChild(name.toUpperCase()));
    }

    @Override
    void addContent(Element element, Object value) {
        String name = element.getAttribute("Name").getValue();
        element.addContent(arrayServerToElement(name.toUpperCase(), (ArrayServerInterface) value));
    }

    /**
     * The Base64 choice is read on each call, not fixed per instance.
     */
    private Element arrayServerToElement(String name, ArrayServerInterface value) {
        if (RPCEncoding.isEnableBase64()) {
            return XMLTable.arrayServerToElementBase64(name, value);
        }
        return XMLTable.arrayServerToElement(name, value);
    }

    // Serializes only the current record of the source server
    void addContentAsFieldsInterface(Element element, Object value) {
        String name = element.getAttribute("Name").getValue();
        ArrayServerInterface srcServer = (ArrayServerInterface) value;
        // The copy gets the source's structure, and append runs first so copyFieldsFrom has a row
        // to fill; every source field name is copied.
        ArrayServerInterface serverIO = ServerUtilities0.createArrayServer(srcServer.getStruct());
        serverIO.append();
        serverIO.copyFieldsFrom(srcServer, srcServer.fieldNames());
        element.addContent(arrayServerToElement(name.toUpperCase(), serverIO));
    }

}
