/*
 * Drives LeftRightList through its Swing components by walking the component tree to the left and
 * right JLists. Each test selects left rows, clicks the move button, then checks both Fill lists
 * and the list models. The paths fix the layout the tests expect: left panel at index 0, button
 * panel at 1, right panel at 2, each list's scroll pane second in its panel.
 */
package dynamic.touchScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.sys.fill.Fill;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Test;

public class LeftRightListTest
{
	@Test
	public void selectedItemsMoveToTheOtherSideInOrder()
	{
		Fill all = new Fill();
		all.addFillItem("_first", "first");
		all.addFillItem("_second", "second");
		all.addFillItem("_third", "third");
		Fill selected = new Fill();
		selected.addFillItem("_4", "4");
		LeftRightList lists = new LeftRightList("_all", "_selected", all, selected);
		JList left = (JList) ((JScrollPane) ((Container) lists.getComponent(0)).getComponent(1)).getViewport().getView();
		left.setSelectedIndices(new int[] { 0, 2 });
		((JButton) ((Container) ((Container) lists.getComponent(1)).getComponent(0)).getComponent(2)).doClick();
		assertEquals(1, all.size());
		assertEquals("second", all.get(0).getObject());
		assertEquals(3, selected.size());
		// Moved items are appended after the item already on the right, in their left-side order.
		assertEquals("first", selected.get(1).getObject());
		assertEquals("third", selected.get(2).getObject());
		assertEquals(1, left.getModel().getSize());
	}

	@Test
	public void aRightListGrownByMovesReachesItsLastRow()
	{
		Fill all = new Fill();
		all.addFillItem("_first", "first");
		all.addFillItem("_second", "second");
		Fill selected = new Fill();
		selected.addFillItem("_4", "4");
		LeftRightList lists = new LeftRightList("_all", "_selected", all, selected);
		JList left = (JList) ((JScrollPane) ((Container) lists.getComponent(0)).getComponent(1)).getViewport().getView();
		JList right = (JList) ((JScrollPane) ((Container) lists.getComponent(2)).getComponent(1)).getViewport().getView();
		left.setSelectedIndices(new int[] { 0, 1 });
		((JButton) ((Container) ((Container) lists.getComponent(1)).getComponent(0)).getComponent(2)).doClick();
		assertEquals(3, right.getModel().getSize());
		Rectangle last = right.getCellBounds(2, 2);
		// The right list's preferred height must reach the bottom of its last cell, or a scroll
		// pane could not show that row.
		assertTrue(right.getPreferredSize().height >= last.y + last.height);
	}
}
