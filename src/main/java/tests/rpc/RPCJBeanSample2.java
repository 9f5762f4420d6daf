/*
 * A JavaBean that mixes an int, framework date and date-time values and a nested RPCJBeanSample,
 * used to check that XMLJavaBean turns such a bean into a JDOM Element and back. main fills an
 * instance, converts it both ways and logs every property of the rebuilt copy. logXMLElement then
 * prints the element as a whole document, and RPCJBeanSample3 reuses it.
 */
package tests.rpc;

import dynamic.appLib.xml.XMLJavaBean;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime24;
import dynamic.tools.TraceLog;
import dynamic.xml.XML;

import javax.xml.bind.annotation.XmlRootElement;

import org.jdom.Element;

@XmlRootElement(namespace="RPCJBeanSample2")
public class RPCJBeanSample2 {
	private int _iVal;
	private DasDate _date;
	private DasDateTime _time;
	private RPCJBeanSample _beanSample;

	public DasDateTime getTime() {
		return _time;
	}
	public void setTime(DasDateTime time) {
		_time = time;
	}
	public DasDate getDate() {
		return _date;
	}
	public void setDate(DasDate date) {
		_date = date;
	}
	
	public int getiVal() {
		return _iVal;
	}
	public void setiVal(int iVal) {
		_iVal = iVal;
	}

	public RPCJBeanSample getBeanSample() {
		return _beanSample;
	}
	public void setBeanSample(RPCJBeanSample beanSample) {
		_beanSample = beanSample;
	}
	public static void main(String[] args) throws Exception{
		beanToXMLTest2();
	}
	private static void beanToXMLTest2() throws Exception{
		RPCJBeanSample2 obj = new RPCJBeanSample2();
		obj.setiVal(3);
		// Both values are offsets from the current date, two days for the date and one day for the
		// date-time, so the logged output changes from run to run.
		obj.setDate(new DasDate().addDays(2));
		obj.setTime(new DasDateTime(new DasDate().addDays(1), new DasTime24(11, 12, 13)));
		TraceLog.log(obj.getTime());
		
		RPCJBeanSample bean = new RPCJBeanSample();
		bean.setString("Sample 2 contain sample");
		obj.setBeanSample(bean);
		
		Element element = XMLJavaBean.javaBeanToElement(obj);
		TraceLog.log(element);
		RPCJBeanSample2 objFromBean = (RPCJBeanSample2)XMLJavaBean.elementToJavaBean(element, RPCJBeanSample2.class);

		TraceLog.log(objFromBean.getiVal());
		TraceLog.log(objFromBean.getDate());
		TraceLog.log(objFromBean.getTime());
		// This relies on the nested bean surviving the round trip; a missing nested bean makes
		// getBeanSample return null here.
		TraceLog.log(objFromBean.getBeanSample().getString());
		
		logXMLElement(element);
	}
	/**
	 * Detaches the element so it can become the root of a new XML document, so the caller's
	 * element loses any parent it had.
	 */
	public static void logXMLElement(Element element){
		XML xml = new XML();
		element.detach();
		xml.setRoot(element);
		TraceLog.log(xml.toString());
	}
}
