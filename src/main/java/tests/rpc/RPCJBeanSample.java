/*
 * A one-property JavaBean that is sent through two XML round trips: to text and back with
 * XMLUtilities, and to a JDOM Element and back with XMLJavaBean. main runs both checks in order
 * and prints the stack trace of any exception. Each check logs the value read from the rebuilt
 * bean.
 */
package tests.rpc;

import dynamic.appLib.xml.XMLJavaBean;
import dynamic.appLib.xml.XMLUtilities;
import dynamic.tools.TraceLog;

import java.io.StringReader;

import javax.xml.bind.annotation.XmlRootElement;

import org.jdom.Element;

@XmlRootElement(namespace="RPCJBeanSample")
public class RPCJBeanSample {
	/**
	 * This is the bean's only state, exposed through the getString/setString pair that both
	 * converters read and write.
	 */
	private String _sValue;

	public String getString() {
		return _sValue;
	}
	public void setString(String sValue) {
		_sValue = sValue;
	}
	public static void main(String[] args){
		try {
			beanToXMLTest();
			beanToXMLTest2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void beanToXMLTest() throws Exception{
		RPCJBeanSample obj = new RPCJBeanSample();
		obj.setString("Sample Bean");
		String sXML = XMLUtilities.javabinToXMLStr(obj);
		TraceLog.log(sXML);
		RPCJBeanSample objFromBean = (RPCJBeanSample)XMLUtilities.xmlToJavabin(new StringReader(sXML), RPCJBeanSample.class);
		TraceLog.log(objFromBean.getString());
	}	
	private static void beanToXMLTest2() throws Exception{
		RPCJBeanSample obj = new RPCJBeanSample();
		obj.setString("Sample Bean2");
		
		Element element = XMLJavaBean.javaBeanToElement(obj);
		TraceLog.log(element);

		RPCJBeanSample objFromBean = (RPCJBeanSample)XMLJavaBean.elementToJavaBean(element, RPCJBeanSample.class);
		TraceLog.log(objFromBean.getString());
		
		// The second half checks that conversion also works on an element that is not a document
		// root.
		Element eWrapper = new Element("Test");
		// The element is detached first because JDOM refuses to add content that still has a
		// parent.
		element.detach();
		eWrapper.addContent(element);
		Element e1 = (Element)eWrapper.getChildren().get(0);
		TraceLog.log(e1==null);

		objFromBean = (RPCJBeanSample)XMLJavaBean.elementToJavaBean(e1, RPCJBeanSample.class);
		TraceLog.log("2:",objFromBean.getString());
	}	
}
