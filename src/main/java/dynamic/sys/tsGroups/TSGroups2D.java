/*
 * Two-level group store: an ordered list of main groups plus a map from each main group's value to
 * its subgroup list. fill2DToGroups builds main groups from the group fill items and subgroups
 * from the Fill found under each item's trimmed value. groups2DToFill2D walks the structure back,
 * prefixing every caption with "_". createSample builds sample product groups and colors the main
 * groups cyclically. getMainGroup and getMaxGroupSize scan the main groups and look up each one's
 * subgroups by value.
 */
package dynamic.sys.tsGroups;

import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.ItemChooserColors;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2D;
import dynamic.sys.fill.Fill2DInterface;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>
   Generic 2D (Main/Sub) Groups handling for TSXXX Interface
 */
public class TSGroups2D implements ITSGroups2D {
	private List<ITSGroupObj> _mainGroups = new ArrayList<>();
	/**
	 * Keyed by main group value. Lists are created only when the first subgroup is added, so a
	 * main group without subgroups has no entry.
	 */
	private MapUpper<List<ITSGroupObj>> _subGroupsMap = new HashMapUpper<List<ITSGroupObj>>();
	

	/* (non-Javadoc)
	 * @see dynamic.sys.tsGroups.ITSGroups2D#getMainGroups()
	 */
	@Override
	public List<ITSGroupObj> getMainGroups() {
		return _mainGroups;
	}

	/* (non-Javadoc)
	 * @see dynamic.sys.tsGroups.ITSGroups2D#getSubGroups(java.lang.String)
	 */
	@Override
	public List<ITSGroupObj> getSubGroups(String mainGroup) {
		// Callers treat a main group with no subgroups as returning null and check for it.
		return _subGroupsMap.get(mainGroup);
	}

	public void addMainGroup(ITSGroupObj groupObj) {
		_mainGroups.add(groupObj);
	}

	/**
	 * Creates the list on the first subgroup for a key. The main group does not need to be in
	 * _mainGroups, but log and getMainGroup only reach keys that match listed main groups.
	 */
	public void addSubGroup(String mainGroup, ITSGroupObj groupObj) {
		List<ITSGroupObj> subGroups = _subGroupsMap.get(mainGroup);
		if (subGroups == null) {
			subGroups = new ArrayList<>();
			_subGroupsMap.put(mainGroup, subGroups);
		}
		subGroups.add(groupObj);
	}

	/* (non-Javadoc)
	 * @see dynamic.sys.tsGroups.ITSGroups2D#log()
	 */
	@Override
	public void log() {
		for (ITSGroupObj mainGroupObj : getMainGroups()) {
			// The value is trimmed before lookup here, while the other lookups in this class use
			// it untrimmed.
			String mainGroup = mainGroupObj.getValue().trim();
			List<ITSGroupObj> subgroups = getSubGroups(mainGroup);
			if (subgroups == null) {
				TraceLog.log("Subgroup not found for: " + mainGroup + "//");
			} else {
				TraceLog.logArray(mainGroupObj.toString(), subgroups);
			}
		}
		TraceLog.log("Main Groups: " + getMainGroups().size() + ", maxSubgroups: " + getMaxGroupSize(this));
	}

	// ----------------------------------------------------------------------------------------------------

	public static ITSGroups2D createSample() {
		return createSample(7, 8);
	}

	public static ITSGroups2D createSample(int mainGroups, int subgroups) {
		Fill2DInterface fill2DSource = Fill2D.sample_ProductGroups(mainGroups, subgroups);
		Colors[] colorsList = ItemChooserColors.listColorsB();
		ITSGroups2D groups2D = fill2DToGroups(fill2DSource);
		// assign colors to groups2D mainGroups
		for (int group_i = 0; group_i < groups2D.getMainGroups().size(); group_i++) {
			ITSGroupObj groupObj = groups2D.getMainGroups().get(group_i);

			// Colors are reused cyclically, e.g. with 13 main groups and 10 colors, groups 10 to
			// 12 get colors 0 to 2. An empty color list would make the modulo throw
			// ArithmeticException.
			groupObj.setColors(colorsList[group_i % colorsList.length]);
		}
		return groups2D;
	}

	public static void main(String[] args) {
		ITSGroups2D groups2D = createSample(13, 8);
		groups2D.log();
		// The check relies on the sample data placing subgroup value FRIED5 under the main group
		// whose value is FRIED.
		TraceLog.assertEquals("Main of subgroup FRIED5", "FRIED", groups2D.getMainGroup("FRIED5").getValue());
	}

	// ----------------------------------------------------------------------------------------------------

	public static Fill2DInterface groups2DToFill2D(ITSGroups2D groups2D) {
		Fill2D fill2D = new Fill2D();
		for (ITSGroupObj mainGroup : groups2D.getMainGroups()) {
			List<ITSGroupObj> subgroups = groups2D.getSubGroups(mainGroup.getValue());

			Fill subgroupsFill = new Fill();
			// A main group without subgroups still gets an empty Fill, so every main group appears
			// in the result.
			if (subgroups != null) {
				for (ITSGroupObj groupObj : subgroups) {
					// Captions gain a leading "_" while values are copied unchanged.
					subgroupsFill.addFillItem("_" + groupObj.getCaption(), groupObj.getValue());
				}
			}
			fill2D.addFill("_" + mainGroup.getCaption(), mainGroup.getValue(), subgroupsFill);
		}
		return fill2D;
	}

	public static ITSGroups2D fill2DToGroups(Fill2DInterface fill2DSource) {

		TSGroups2D sample2D = new TSGroups2D();

		for (int mainGroup_i = 0; mainGroup_i < fill2DSource.getGroupsFill().size(); mainGroup_i++) {
			FillItem mainGroupItem = fill2DSource.getGroupsFill().get(mainGroup_i);

			// The fill caption is used for both English and Chinese, so getCaption returns it in
			// either language. The trimmed value serves both as the group value and as the key for
			// finding its subgroups.
			TSGroupObj mainGroupObj = new TSGroupObj(mainGroupItem.getCaption(), mainGroupItem.getCaption(), mainGroupItem.getTrim());
			sample2D.addMainGroup(mainGroupObj);

			// Each group fill item is expected to have a Fill stored under its trimmed value,
			// since the loop iterates it directly.
			Fill subGroups = fill2DSource.getFill(mainGroupItem.getTrim());
			for (FillItem subGroupItem : subGroups) {
				ITSGroupObj subGroupObj = new TSGroupObj(subGroupItem.getCaption(), subGroupItem.getCaption(), subGroupItem.getTrim());
				sample2D.addSubGroup(mainGroupItem.getTrim(), subGroupObj);
			}
		}

		return sample2D;
	}

	/**	 
	 * <p><b>
	 * Largest number of subgroups under any main group.
	 */
	public static int getMaxGroupSize(ITSGroups2D groups2D) {
		// Returns 0 when there are no main groups or none has subgroups.
		int maxSize = 0;
		for (ITSGroupObj item : groups2D.getMainGroups()) {
			List<ITSGroupObj> list = groups2D.getSubGroups(item.getValue());
			if (list != null) {
				maxSize = Math.max(maxSize, list.size());
			}
		}
		return maxSize;
	}

	@Override
	public ITSGroupObj getMainGroup(String subGroup) {
		// Linear scan in main-group order: the first main group holding a subgroup with an equal
		// value wins, and null is returned if none matches.
		for (ITSGroupObj mainGroup : getMainGroups()) {
			List<ITSGroupObj> subGroups = getSubGroups(mainGroup.getValue());
			if (subGroups == null) {
				continue;
			}
			for (ITSGroupObj subGroup1 : subGroups) {
				if (subGroup.equals(subGroup1.getValue())) {
					return mainGroup;
				}
			}
		}
		return null;
	}

}
