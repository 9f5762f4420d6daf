/*
 * Helpers that derive Fills and specs from a Fill: range items built from neighbouring entries,
 * and a string view spec whose length comes from the longest caption.
 */
package dynamic.sys.fill;

import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.utilities.StrPrn;

import java.util.ArrayList;
import java.util.List;

public class FillUtilities {

	/**
	 * n items give n-1 ranges, each captioned "first-second" and valued with the later item's
	 * object; fewer than two items give an empty Fill. main turns four DasDate values into three
	 * ranges.
	 */
	public static Fill getRange(Fill singleCellFill) {
		Fill fill = new Fill();
		for (int item_i = 0; item_i < singleCellFill.size() - 1; item_i++) {
			FillItem thisItem = singleCellFill.get(item_i);
			FillItem nextItem = singleCellFill.get(item_i + 1);
			fill.addFillItem("_" + thisItem.getCaption() + "-" + nextItem.getCaption(), nextItem.getObject());
		}
		return fill;
	}

	/**
	 * The length passed to SpecString is the longest caption as measured by StrPrn.length, 0 for
	 * an empty fill; the fill is also attached to the spec.
	 */
	public static DasSpec createViewSpec(String name, CharSequence capID, Fill fill) {
		DasSpec spec = new SpecString(name, capID, getFillCaptionMaxLen(fill));
		spec._fill = fill;
		return spec;
	}

	/**
	 * Reuses the original spec's name and caption ID with a new fill.
	 */
	public static DasSpec createViewSpec(DasSpec originalSpec, Fill fill) {
		return createViewSpec(originalSpec.getName(), originalSpec.getCapID(), fill);
	}

	private static int getFillCaptionMaxLen(Fill fill) {
		int result = 0;
		for (FillItem item : fill) {
			result = Math.max(StrPrn.length(item.getCaption()), result);
		}
		return result;
	}

	public static void main(String[] args) {
		List list = new ArrayList();
		list.add(new DasDate(2011, 1, 1));
		list.add(new DasDate(2011, 2, 1));
		list.add(new DasDate(2011, 3, 1));
		list.add(new DasDate(2011, 4, 1));
		Fill fill = new Fill();
		for (Object item : list) {
			fill.addFillItem(item);
		}
		TestLog.logArray("result", FillUtilities.getRange(fill));
	}

	public static Fill listToRange(List list) {
		return null;
	}

}
