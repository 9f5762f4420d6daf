/*
 * Base bean holding the val1 string property that TestBin inherits.
 */
package dynamic.appLib.xml;

class TestBinParent {
		private String _val1;

		public String getVal1() {
			return _val1;
		}

		public void setVal1(String val1) {
			this._val1 = val1;
		} 
	}
