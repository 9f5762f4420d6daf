/*
 * Builds a two-level chooser over sample main groups and subgroups, and clicks a main-group
 * button. The subpage must then list exactly that group's subgroups, and a subpage click must
 * reach detailGroupSelected.
 */
package dynamic.pos.itemChooser;

import static org.junit.Assert.assertEquals;

import dynamic.sys.tsGroups.ITSGroupObj;
import dynamic.sys.tsGroups.ITSGroups2D;
import dynamic.sys.tsGroups.TSGroups2D;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ItemChooserPanel2DTest
{
	@Test
	public void mainGroupShowsItsSubGroupsAndPicksOne()
	{
		ITSGroups2D groups = TSGroups2D.createSample(3, 4);
		final List<String> picked = new ArrayList<String>();
		// The anonymous subclass records each value passed to detailGroupSelected, so the test can
		// see which subgroup a click picked.
		ItemChooserPanel2D chooser = new ItemChooserPanel2D(new ItemChooserPanel2DDisplay(4, TSGroups2D.getMaxGroupSize(groups), 3), true)
		{
			@Override
			protected void detailGroupSelected(int itemIndex, ITSGroupObj itemSelected)
			{
				picked.add(itemSelected.getValue());
			}
		};
		chooser.initComponents(groups);
		chooser.getMainPage().getButtons()[1].doClick();
		List<ITSGroupObj> subGroups = groups.getSubGroups(groups.getMainGroups().get(1).getValue());
		assertEquals(subGroups, chooser.getSubPage().getCellValues());
		chooser.getSubPage().getButtons()[2].doClick();
		assertEquals(subGroups.get(2).getValue(), picked.get(picked.size() - 1));
	}
}
