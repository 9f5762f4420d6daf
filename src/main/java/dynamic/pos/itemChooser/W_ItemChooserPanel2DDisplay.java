/*
 * Supplies layout and styling for an item chooser: grid sizes for the main-group and subgroup
 * panels, built lazily from the constructor counts and then cached, plus display settings for
 * buttons and a text input. subGroupPanel and zsubGroupPanel_Back fill the same cached field, so
 * whichever runs first fixes the subgroup grid. The keypad, view-mode and special-group buttons
 * reuse productGo's style.
 */
package dynamic.pos.itemChooser;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.guiLib.components.functionButton.FunctionButtonSettings;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.MathUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;

public class W_ItemChooserPanel2DDisplay
{
	private IFillControlDisplay _mainGroupPanel;
	private IFillControlDisplay _subGroupPanel;
	private int _mainGroups;
	private int _maxSubGroups;
	private int _maxColsSubgroup;

	public W_ItemChooserPanel2DDisplay(int mainGroups, int maxSubGroups, int maxColsSubgroup)
	{
		_mainGroups = mainGroups;
		_maxSubGroups = maxSubGroups;
		_maxColsSubgroup = maxColsSubgroup;
	}

	public IFillControlDisplay mainGroupPanel()
	{
		if (_mainGroupPanel == null)
			_mainGroupPanel = new FillControlDisplayStd(1, Math.max(5, _mainGroups));
		return _mainGroupPanel;
	}

	public IFillControlDisplay subGroupPanel()
	{
		if (_subGroupPanel == null)
		{
			int rows;
			int cols;

			// If every subgroup fits within the column limit, one row holds them all.
			if (_maxSubGroups <= _maxColsSubgroup)
			{
				cols = _maxSubGroups;
				rows = 1;
			}
			else
			{
				cols = _maxColsSubgroup;
				// Example with roundUp as a ceiling: 10 subgroups and at most 8 columns give 2
				// rows, then 5 columns, a 2x5 grid instead of 8 plus 2.
				rows = MathUtilities.roundUp((double)_maxSubGroups / cols);
				// spread the subgroups evenly over the rows
				cols = MathUtilities.roundUp((double)_maxSubGroups / rows);
				LogObjs.debugLog().log("ItemChooser  maxSubGroups:" + _maxSubGroups + ", maxColsPerRowSubgroup:" + _maxColsSubgroup + ", rows:" + rows + ", cols:" + cols);
			}

			_subGroupPanel = new FillControlDisplayStd(rows, cols);
		}

		return _subGroupPanel;
	}


	public IFillControlDisplay zsubGroupPanel_Back()
	{
		if (_subGroupPanel == null)
		{
			// Rows hold at most 8 cells and the grid keeps at least 3 columns: 10 subgroups give 2
			// rows of 5, while 2 subgroups give 1 row of 3.
			int MAX_SUBGROUPS = 8;
			int MIN_SUBGROUPS = 3;
			int rows = 1;
			int cols = Math.max(MIN_SUBGROUPS, _maxSubGroups);

			rows = MathUtilities.roundUp((double) _maxSubGroups / MAX_SUBGROUPS);
			cols = Math.max(MIN_SUBGROUPS, MathUtilities.roundUp((double) _maxSubGroups / rows));

			_subGroupPanel = new FillControlDisplayStd(rows, cols);
			TraceLog.nlog("rows: " + rows + ", cols: " + cols + ", maxSubgroups: " + _maxSubGroups);
		}

		return _subGroupPanel;
	}

	/**
	 * Prints the row count for 6 subgroups at 5 per row.
	 */
	public static void main(String args[])
	{
		// SubGroupPanel testing
		int subgroups = 6;
		int MAX_SUBGROUPS = 5;
		TestLog.log("" + MathUtilities.roundUp((double) subgroups / MAX_SUBGROUPS));
	}

	protected int zgetSubGroupRows()
	{
		// Rows needed at 5 per row; for example, 6 subgroups give 2.
		int MAX_SUBGROUPS = 5;
		int rows = 1;

		rows = MathUtilities.roundUp((double) _maxSubGroups / MAX_SUBGROUPS);
		return rows;
	}


	public int zproductSearchHeight()
	{
		return 60;
	}

	public IButtonDisplay productGo()
	{
		// Builds a new 65 by 40 style on each call, with a zero-width gray line border and the
		// function-button colors.
		return new ButtonDisplayStd(65,40)
		{
			@Override
			public Border border() {
				return GUIUtilities3.createLineBorder(Color.gray, 0,0,0,0);
			}

			@Override
			public Colors colors() {
				return new FunctionButtonSettings().colors();
			}
		};
	}

	public IComponentDisplay zproductInput()
	{
		// White and black colors with a bold 16-point system font; no preferred size is given.
		return new IComponentDisplay()
		{
			@Override
			public Border border() {
				return GUIUtilities3.createLineBorder(Color.lightGray, 0,0,0,0);
			}

			@Override
			public Colors colors() {
				return new Colors(Color.white, Color.black);
			}

			@Override
			public Dimension preferredSize() {
				return null;
			}


			public Font font() {
				return new Font(SystemParameters.getSystemFont(), Font.BOLD, 16);
			}
		};
	}

	/**
	 * Shares the go button's style.
	 */
	public IButtonDisplay zproductKeypad()
	{
		return productGo();
	}

	public IButtonDisplay zproductViewMode()
	{
		return productGo();
	}

	public IButtonDisplay zspecialGroupButton()
	{
		return productGo();
	}


}
