/*
 * A JavaBean holding a list of strings and a LinkedHashMapUpper of integers, used to check that
 * XMLJavaBean rebuilds both collection properties from a JDOM Element. main runs the single check
 * and prints any exception. The check fills both properties, converts there and back, logs the
 * restored contents and the map's runtime class, then prints the element with
 * RPCJBeanSample2.logXMLElement.
 */
package tests.rpc;

import dynamic.appLib.xml.XMLJavaBean;
import dynamic.tools.TraceLog;
import dynamic.utilities.LinkedHashMapUpper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.jdom.Element;

@XmlRootElement(namespace="RPCJBeanSample3")
public class RPCJBeanSample3 {
	private List<String> _listVals;
	private LinkedHashMapUpper<Integer> _malVals;
	
	public LinkedHashMapUpper<Integer> getMalVals() {
		return _malVals;
	}
	public void setMalVals(LinkedHashMapUpper<Integer> malVals) {
		_malVals = malVals;
	}
	public List<String> getListVals() {
		return _listVals;
	}
	public void setListVals(List<String> values) {
		_listVals = values;
	}
	
	public static void main(String[] args){
		try {
			beanToXMLTest();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void beanToXMLTest() throws Exception{
		RPCJBeanSample3 obj = new RPCJBeanSample3();
		
		ArrayList list = new ArrayList();
		list.add("Item 1");
		list.add("Item 2");
		obj.setListVals(list);
		
		// The map must be set before the put calls because getMalVals returns the stored field,
		// and that field is null until set.
		obj.setMalVals(new LinkedHashMapUpper());
		obj.getMalVals().put("Map1", 2);
		obj.getMalVals().put("Map2", 3);
		
		Element element = XMLJavaBean.javaBeanToElement(obj);
		TraceLog.log(element);
		RPCJBeanSample3 objFromBean = (RPCJBeanSample3)XMLJavaBean.elementToJavaBean(element, RPCJBeanSample3.class);
		TraceLog.logArray("Bean3", objFromBean.getListVals());
		TraceLog.logArray("Bean3", objFromBean.getMalVals());
		// Logging the class shows whether the rebuilt map keeps the LinkedHashMapUpper type or
		// comes back as another map type.
		TraceLog.log(objFromBean.getMalVals().getClass());
		RPCJBeanSample2.logXMLElement(element);
	}	
}
