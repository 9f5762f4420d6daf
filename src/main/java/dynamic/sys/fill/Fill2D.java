/*
 * Two-level choice list. The object is itself a Fill holding one item per group. Beside it sit a
 * map from each group's name to that group's own Fill of sub-items, and a map of explicit
 * per-group defaults. addFill keeps all three in step, and lookups go from a group item's
 * getTrim() text to its sub-fill. Static helpers build, convert, rename and re-bucket these
 * structures, passing sub-fill objects along rather than building new ones. fillTo2DAlpha groups a
 * flat list by first character and hands oversized groups to split.
 */
package dynamic.sys.fill;

import dynamic.tools.TestLog;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class Fill2D extends Fill implements Fill2DInterface {

	/**
	 * Holds only defaults given explicitly; a null entry or missing key makes getDefaultValue fall
	 * back to the group's item at index 0.
	 */
	private Map<String, Object> _defaultValues = new LinkedHashMap<String, Object>();
	/**
	 * Insertion-ordered, so getAllFillItems lists sub-items in the order groups were added.
	 */
	private Map<String, Fill> _fills = new LinkedHashMap<String, Fill>();

	/**
	 * Counts group items only, since the groups live in this Fill itself; getAllFillItems gives
	 * the sub-items.
	 */
	@Override
	public int size() {
		return super.size();
	}

	@Override
	public Fill getFill(String leftValue) {
		// Returns null for a name no group was added under.
		return _fills.get(leftValue);
	}

	/**
	 * Adds the group item to this list and stores the fill and default under name; reusing a name
	 * replaces the stored fill and default.
	 */
	public void addFill(CharSequence capID, String name, Fill fill, Object defaultValue) {
		addFillItem(capID, name);
		_defaultValues.put(name, defaultValue);
		_fills.put(name, fill);
	}

	public static void main(String[] args) {
		Fill2D.sampleFill2D().log();
		Fill2D.toABCFill(sample_ProductGroups()).log();
	}

	public static Fill2D sampleFill2D() {
		Fill2D fill2D = new Fill2D();
		Fill fillDeptA = new Fill();
		fillDeptA.addFillItem("_Mr John Chan", "JOHN");
		fillDeptA.addFillItem("_Ms Mary Wong", "MARY");
		fillDeptA.addFillItem("_Ms Amy Cheng", "AMY");
		fillDeptA.addFillItem("_Ms Jane LAM", "JANE");
		fillDeptA.addFillItem("_Ms Michelle Ho", "MICHELLE");
		fillDeptA.addFillItem("_Ms Janet Cheung", "JANET");
		fillDeptA.addFillItem("_Mr Larry Chow", "LARRY");
		Fill fillDeptB = new Fill();
		fillDeptB.addFillItem("_Mr Patrick Li", "PATRICK");
		fillDeptB.addFillItem("_Ms June LAM", "JUNE");
		fillDeptB.addFillItem("_Mr Christ TAM", "CHRIST");
		fill2D.addFill("_Group A", "A", fillDeptA);
		fill2D.addFill("_Group B", "B", fillDeptB, "JUNE");
		return fill2D;
	}

	/**
	 * An explicit default wins; otherwise the object of item 0 of the group's fill is returned, so
	 * the group must exist and hold at least one item.
	 */
	@Override
	public Object getDefaultValue(String leftValue) {
		Object value = _defaultValues.get(leftValue);
		if (value == null) {
			return getFill(leftValue).get(0).getObject();
		}
		return value;
	}

	@Override
	public Fill getGroupsFill() {
		return this;
	}

	@Override
	public void log() {
		TestLog.logArray("Main Groups", getGroupsFill());
		for (FillItem groupItem : getGroupsFill()) {
			TestLog.logArray(groupItem.getCaption(), getFill(groupItem.getTrim()));
		}
		TestLog.log("Max group size: " + getMaxGroupSize());
	}

	@Override
	public void nlog() {
	}

	@Override
	public Fill getAllFillItems() {
		// Concatenates every group's sub-items, in group insertion order, into a new Fill.
		Fill fill = new Fill();
		for (Fill groupFill : _fills.values()) {
			fill.addAll(groupFill);
		}
		return fill;
	}

	@Override
	public void addAnotherFill2D(Fill2DInterface another) {
		// Copies each group's caption and name and passes the same Fill object; only an explicit
		// default is carried over, so fallbacks stay computed from the sub-fill.
		for (FillItem groupItem : another.getGroupsFill()) {
			addFill(groupItem.getCapID(), groupItem.getTrim(), another.getFill(groupItem.getTrim()),
					explicitDefault(another, groupItem.getTrim()));
		}
	}

	/**
	 * Only a Fill2D exposes stored defaults; any other implementation yields null, which leaves
	 * the fallback in getDefaultValue.
	 */
	private static Object explicitDefault(Fill2DInterface fill2D, String name) {
		if (fill2D instanceof Fill2D) {
			return ((Fill2D) fill2D)._defaultValues.get(name);
		}
		return null;
	}

	@Override
	public void addFill(CharSequence capID, String name, Fill fill) {
		addFill(capID, name, fill, null);
	}

	/**
	 * Keeps names and sub-item sets only; captions and explicit defaults are dropped, so
	 * mapToFill2D rebuilds each caption as "_" plus the name.
	 */
	public static LinkedHashMap<String, LinkedHashSet<String>> fill2DToMap(Fill2DInterface fill2D) {
		LinkedHashMap<String, LinkedHashSet<String>> map = new LinkedHashMap<String, LinkedHashSet<String>>();
		for (FillItem groupItem : fill2D.getGroupsFill()) {
			map.put(groupItem.getTrim(), Fill.toSet(fill2D.getFill(groupItem.getTrim())));
		}
		return map;
	}

	public static Fill2D mapToFill2D(LinkedHashMap<String, LinkedHashSet<String>> map) {
		Fill2D fill2D = new Fill2D();
		for (Map.Entry<String, LinkedHashSet<String>> entry : map.entrySet()) {
			Fill fill = new Fill();
			fill.addAll(entry.getValue());
			fill2D.addFill("_" + entry.getKey(), entry.getKey(), fill);
		}
		return fill2D;
	}

	public static Fill2DInterface sample_ProductGroups() {
		return sample_ProductGroups(7, 6);
	}

	public static Fill2DInterface zsample_ProductGroups(int subGroups) {
		return sample_ProductGroups(7, subGroups);
	}

	/**
	 * The first seven main groups take fixed names and later ones "Main n"; each gets subGroups
	 * items named group plus number, e.g. DRINK1..DRINK6 for the (7, 6) sample. The default is the
	 * item at index 1 (DRINK2 there), so subGroups must be at least 2.
	 */
	public static Fill2DInterface sample_ProductGroups(int mainGroups, int subGroups) {
		Fill2D fill2D = new Fill2D();
		String[] basics = new String[] { "DRINK", "FRIED", "BOILED", "HOT", "ROASTED", "STEAK", "SOUP" };
		List<String> listMainGroups = new ArrayList<String>();
		for (int mainGroup_i = 1; mainGroup_i <= mainGroups; mainGroup_i++) {
			if (mainGroup_i <= basics.length)
				listMainGroups.add(basics[mainGroup_i - 1]);
			else
				listMainGroups.add("Main " + mainGroup_i);
		}
		for (String mainGroup : listMainGroups) {
			Fill fill = new Fill();
			for (int subgroup_i = 1; subgroup_i <= subGroups; subgroup_i++) {
				fill.addFillItem("_" + mainGroup + subgroup_i + " 名稱", mainGroup + subgroup_i);
			}
			final String defaultSubgroupValue = fill.get(1).getTrim();
			fill2D.addFill("_" + mainGroup, mainGroup, fill, defaultSubgroupValue);
		}
		return fill2D;
	}

	@Override
	public int getMaxGroupSize() {
		// Stays 0 for a Fill2D with no groups.
		int maxSize = 0;
		for (FillItem item : getGroupsFill()) {
			Fill subgroupItems = getFill(item.getTrim());
			maxSize = Math.max(maxSize, subgroupItems.size());
		}
		return maxSize;
	}

	/**
	 * Replaces each caption with one letter counting up from 'A' in group order, so the first
	 * group gets "_A" and the second "_B"; names, sub-fills and explicit defaults are kept.
	 */
	public static Fill2DInterface toABCFill(Fill2DInterface orgFill2D) {
		Fill2D result = new Fill2D();
		char chr = 'A';
		for (FillItem groupItem : orgFill2D.getGroupsFill()) {
			result.addFill("_" + chr, groupItem.getTrim(), orgFill2D.getFill(groupItem.getTrim()),
					explicitDefault(orgFill2D, groupItem.getTrim()));
			chr++;
		}
		return result;
	}

	/**
	 * Skips items with empty getTrim() text and buckets the rest by its first character, creating
	 * groups in first-seen order. If any bucket exceeds maxItemsPerAlpha the whole result is
	 * re-chunked by split; a bucket of exactly the maximum stays whole.
	 */
	public static Fill2DInterface fillTo2DAlpha(Fill fullList, int maxItemsPerAlpha) {
		Fill2D fill2D = new Fill2D();
		for (FillItem item : fullList) {
			if (item.getTrim().equals(""))
				continue;
			final String alpha = item.getTrim().substring(0, 1);
			Fill alphaFill = fill2D.getFill(alpha);
			if (alphaFill == null) {
				alphaFill = new Fill();
				fill2D.addFill("_" + alpha, alpha, alphaFill);
			}
			alphaFill.add(item);
		}
		if (fill2D.getMaxGroupSize() > maxItemsPerAlpha) {
			return split(fill2D, maxItemsPerAlpha);
		}
		return fill2D;
	}

	/**
	 * Groups larger than maxPerGroup are cut into consecutive chunks named name plus a serial from
	 * 1; e.g. 20 items with max 19 give A1 (19 items) and A2 (1 item). Smaller groups are carried
	 * over unchanged under their own caption and name.
	 */
	private static Fill2DInterface split(Fill2DInterface orgFill2D, int maxPerGroup) {
		Fill2DInterface result = new Fill2D();
		for (FillItem mainGroup : orgFill2D.getGroupsFill()) {
			Fill group = orgFill2D.getFill(mainGroup.getTrim());
			if (group.size() > maxPerGroup) {
				Fill fill = new Fill();
				int serial = 1;
				for (int item_i = 0; item_i < group.size(); item_i++) {
					FillItem item = group.get(item_i);
					fill.addFillItem(item);
					// The second test flushes the last, possibly short, chunk at the final index.
					if ((fill.size() == maxPerGroup) || (item_i == group.size() - 1)) {
						String name = mainGroup.getTrim();
						result.addFill("_" + name + serial, (name + serial), fill);
						fill = new Fill();
						serial++;
					}
				}
			} else {
				result.addFill(mainGroup.getCapID(), mainGroup.getTrim(), group);
			}
		}
		return result;
	}

	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		for (FillItem item : getGroupsFill()) {
			sb.appendLF("Main group: " + item);
			sb.appendLF("  >> " + getFill(item.getTrim()));
		}
		return sb.toString();
	}

}
