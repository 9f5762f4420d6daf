/*
 * JAXB binds the date and val2 getter/setter pairs, plus val1 from TestBinParent, as properties of
 * a root element in the TestBin namespace.
 */
package dynamic.appLib.xml;

import dynamic.sys.DasDate;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace="TestBin")
class TestBin extends TestBinParent {
		private String _val2;
		private DasDate _date;
		public DasDate getDate() {
			return _date;
		}
		public void setDate(DasDate date) {
			this._date = date;
		}
		public String getVal2() {
			return _val2;
		}
		public void setVal2(String val2) {
			_val2 = val2;
		}
	}
