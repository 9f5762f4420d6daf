/*
 * Panel that turns each entry of a spec's fill list into an HtmlInputBox, in fill order, and
 * renders them by joining their markup. main builds five integer specs holding 10 to 50, gives
 * them to a parent spec as an ordered list, then builds and logs the panel. While rendering,
 * createToString logs each data component's name and new-line flag.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;

import java.util.ArrayList;
import java.util.Iterator;

public class HtmlInputsOrdered extends HtmlPanel {
	
	private static String _0;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 10; i++) {
			cs[i] ^= 0x25;
		}
		_0 = String.copyValueOf(cs);
	}
	
	/**
	 * Each fill item's object must be a DasSpec, or the cast throws a ClassCastException.
	 */
	public HtmlInputsOrdered(DasSpec DasgetSpec) {
		super();
		Iterator itera = DasgetSpec._fill.iterator();
		while (itera.hasNext()) {
			DasSpec dasitr = (DasSpec) ((FillItem) itera.next()).getObject();
			HtmlInputBox html = new HtmlInputBox(dasitr);
			addComponent(html);
		}
		return;
	}
  
	public static void main(String[] args) {
		ArrayList<DasSpec> vtorCorrection = new ArrayList<DasSpec>();
		for (int i = 1; i <= 5; i++) {
			// Names are a fixed slice plus i, with length 3 and value i*10, so i=1 gives 10 and
			// i=5 gives 50.
			SpecInteger specText = new SpecInteger(_0.substring(5, 8) + i, _0.substring(0, 5), 3);
			specText.putValue(i*10);
			vtorCorrection.add(specText);
		}
		SpecInteger spec = new SpecInteger(_0.substring(5, 9), _0.substring(0, 5), 3);
		spec.setOrderedList(vtorCorrection);
		TestLog.log(new HtmlInputsOrdered(spec));
	}
	
	@Override
	public String createToString() {
		String build = _0.substring(0, 0);
		// _list holds the components added through addComponent, in the order they were added.
		for (Object htmlcomp: _list) {
			if (htmlcomp instanceof HtmlData) {
				HtmlData component = (HtmlData)htmlcomp;
				// Only HtmlData components are logged; any other component is appended without a
				// log entry.
				TestLog.nlog(component.getName() + _0.substring(9, 10) + component.isNewLineAfterLastComponent());
				component.isNewLineAfterLastComponent();
			}
			
			// Concatenation uses each component's toString, so output order follows insertion
			// order.
			build += htmlcomp; 
		}
		return build;
	}
	
}
