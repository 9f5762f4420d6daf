/*
 * Checks the grid FillControl and the JToggleButtonsGroup. A FillControl on a 2x3 display has six
 * toggle buttons, fills them from a value list and hides any cell beyond it. Each click that
 * selects a cell calls itemSelectedInternal, which this subclass records in a list as index=value.
 * Tests cover single and multi selection, deselect mode, disabled cells, a shorter list, and a
 * group that lets its selected button be clicked off.
 */
package dynamic.gui.tsDialog;

import static org.junit.Assert.*;

import dynamic.gui.tsDialog.components.toggleButtons.JToggleButtonsGroup;
import dynamic.gui.tsDialog.sampleDisplay.Chan_FillControlDisplayStd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.Test;

public class FillControlTest {

	/**
	 * A fresh list per test, since JUnit makes a new instance for each test method.
	 */
	private final List<String> _picked = new ArrayList<String>();

	private FillControl<String> grid(boolean single) {
		return new FillControl<String>(new Chan_FillControlDisplayStd(2, 3), single) {
			@Override
			protected void itemSelectedInternal(int cellIdx, String value) {
				_picked.add(cellIdx + "=" + value);
			}
		};
	}

	@Test
	public void clickingACellPicksItsValueAndSingleSelectionKeepsOne() {
		FillControl<String> fill = grid(true);
		assertEquals(6, fill.getButtons().length);
		assertTrue(fill.getButtons()[0] instanceof DasToggleButton);
		fill.setCells(Arrays.asList("tea", "coffee", "milk"));
		// Three values fill cells 0 to 2; cell 3 onward is hidden.
		assertFalse(fill.getButtons()[3].isVisible());
		assertEquals("coffee", fill.getButtons()[1].getText());

		fill.getButtons()[1].doClick();
		fill.getButtons()[2].doClick();
		assertEquals(Arrays.asList("1=coffee", "2=milk"), _picked);
		// Single selection keeps only the last clicked cell.
		assertEquals(Arrays.asList("milk"), fill.getSelectedItems());
		assertSame(fill.getButtons()[2], fill.getSelectedButton());
		assertEquals(2, fill.getCellIndexByValue("milk"));

		fill.getButtons()[2].doClick(); // the current cell again stays selected
		assertTrue(fill.getButtons()[2].isSelected());
		fill.setDeselectMode(true);
		fill.getButtons()[2].doClick(); // now it is deselected, with no new pick
		// Three picks: the two first clicks plus the repeated click on milk; the deselecting click
		// added none.
		assertEquals(3, _picked.size());
		assertTrue(fill.getSelectedItems().isEmpty());
	}

	@Test
	public void multiSelectionKeepsEveryClickedCell() {
		FillControl<String> fill = grid(false);
		fill.setCells(Arrays.asList("a", "b", "c"));
		fill.getButtons()[0].doClick();
		fill.getButtons()[2].doClick();
		assertEquals(Arrays.asList("a", "c"), fill.getSelectedItems());
		fill.setCellEnabled(false, 2);
		// Disabling a selected cell takes it out of the selection.
		assertEquals(Arrays.asList("a"), fill.getSelectedItems());
	}

	@Test
	public void shorterCellListDropsTheHiddenCellsAndTheirSelection() {
		FillControl<String> fill = grid(true);
		fill.setCells(Arrays.asList("tea", "coffee", "milk"));
		fill.getButtons()[2].doClick();
		// Cell 2 is hidden by the shorter list, so its selection goes with it.
		fill.setCells(Arrays.asList("tea"));
		assertTrue(fill.getSelectedItems().isEmpty());
		assertNull(fill.getSelectedButton());
		assertEquals(1, fill.getItemsCount());
	}

	@Test
	public void toggleGroupKeepsAtMostOneSelected() {
		JToggleButtonsGroup group = new JToggleButtonsGroup();
		JToggleButton first = group.add(new JToggleButton("1"), "one");
		JToggleButton second = group.add(new JToggleButton("2"), "two");
		// The first button added starts selected.
		assertEquals("one", group.getSelectedValue());
		second.doClick();
		assertFalse(first.isSelected());
		assertSame(second, group.getSelectedButton());
		assertEquals("two", group.getSelectedValue());
		second.doClick();
		// Unlike FillControl outside deselect mode, clicking the selected button clears the group.
		assertNull(group.getSelectedValue());
	}
}
