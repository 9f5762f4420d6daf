/*
 * Contract for one wire type: a one-character code, a Java class, and writing a value into, and
 * reading it back from, an XML element.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.sys.DasError;

import org.jdom.Element;

public abstract class RPCDataType {

    protected abstract Class<?> getDataClass();

    /**
     * Defaults to the fixed class; the array type overrides this to read the element.
     */
    public Class<?> getDataClass(Element element) {
        return getDataClass();
    }

    public abstract char getDataType();

    abstract void addContent(Element element, Object value) throws DasError;

    public abstract Object getValue(Element element, Class<?> returnType) throws DasError;

}
