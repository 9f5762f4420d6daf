/*
 * Maps XML-annotated JavaBeans to and from a PARAM element under type code '9'. Writing records
 * the bean's class name in the Class_Name attribute and nests the element built by XMLJavaBean.
 * Reading loads that class by name, checks it carries @XmlRootElement, and rebuilds the bean from
 * the first child element.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.appLib.xml.XMLJavaBean;
import dynamic.sys.DasError;

import javax.xml.bind.annotation.XmlRootElement;

import org.jdom.Element;

class RPCDataTypeJavaBean extends RPCDataType {
    private static final String ATTRIBUTE_CLASS = "Class_Name";

    /**
     * Returns Object.class, so any non-null value passes an isInstance test against this type;
     * where the manager matches values by instance, this entry's position in its list decides
     * which values it captures.
     */
    @Override
    protected Class<?> getDataClass() {
        return Object.class;
    }

    @Override
    public Class<?> getDataClass(Element paramItemElement) {
        String className = paramItemElement.getAttributeValue(ATTRIBUTE_CLASS);
        try {
            Class<?> beanClass = loadClass(className);
            if (!isBeanClass(beanClass)) {
                DasError.throwRuntimeException("_Not a javabean class", className);
                return null;
            }
            return beanClass;
        } catch (ClassNotFoundException e) {
            DasError.throwRuntimeException("Class Not found", paramItemElement.getAttributeValue(ATTRIBUTE_CLASS));
            return null;
        }
    }

    private static Class<?> loadClass(String className) throws ClassNotFoundException {
        // Loads without initializing (second argument false), so the class's static initializers
        // do not run just to check the annotation.
        return Class.forName(className, false, RPCDataTypeJavaBean.class.getClassLoader());
    }

    @Override
    public char getDataType() {
        return '9';
    }

    @Override
    public Object getValue(Element paramItemElement, Class<?> returnType) throws DasError {
        return XMLJavaBean.elementToJavaBean((Element) paramItemElement.getChildren().get(0), returnType);
    }

    /**
     * Unlike getDataClass(Element), failures here surface as a checked DasError, either wrapping
     * the ClassNotFoundException or naming the rejected class.
     */
    public Class<?> getDataTypeFromElement(Element childElement) throws DasError {
        String className = childElement.getAttributeValue(ATTRIBUTE_CLASS);
        Class<?> beanClass;
        try {
            beanClass = loadClass(className);
        } catch (ClassNotFoundException e) {
            throw new DasError(e);
        }
        if (!isBeanClass(beanClass)) {
            throw new DasError("_Not a javabean class", className);
        }
        return beanClass;
    }

    @Override
    void addContent(Element paramItem, Object objVal) throws DasError {
        if (!isBeanObject(objVal)) {
            throw new DasError("_Not a javabean class", objVal.getClass().getName());
        }
        // Class_Name is what readers load to pick the target class; the bean element added next
        // becomes the first child that getValue converts.
        paramItem.setAttribute(ATTRIBUTE_CLASS, "" + objVal.getClass().getName());
        paramItem.addContent(XMLJavaBean.javaBeanToElement(objVal));
    }

    private boolean isBeanObject(Object objVal) {
        return isBeanClass(objVal.getClass());
    }

    private static boolean isBeanClass(Class<?> beanClass) {
        return beanClass.getAnnotation(XmlRootElement.class) != null;
    }

}
