/*
 * Checks FillControlFromFill with five sample items. Each button shows its item's caption, and a
 * cell past the items is hidden. A click reaches itemSelectedInternal with its item, and an item's
 * value maps back to its cell index.
 */
package dynamic.guiLib.components.fillPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FillControlFromFillTest
{
	@Test
	public void clickedCellGivesItsItemAndPaintsItsCaption()
	{
		Fill fill = Fill.sampleString(5);
		final List<FillItem> picked = new ArrayList<FillItem>();
		// An anonymous subclass overrides itemSelectedInternal to record each item that is
		// clicked.
		FillControlFromFill control = new FillControlFromFill(2, 3, true)
		{
			@Override
			protected void itemSelectedInternal(int index, FillItem item)
			{
				picked.add(item);
			}
		};
		control.setCells(fill);
		assertEquals(fill.get(3).getCaption(), control.getButtons()[3].getText());
		// Only indices 0 to 4 have items, so button 5 is hidden.
		assertFalse(control.getButtons()[5].isVisible());
		control.getButtons()[3].doClick();
		assertEquals(fill.get(3), picked.get(0));
		assertEquals(3, control.getCellIndexByValue(fill.get(3).getObject()));
	}
}
