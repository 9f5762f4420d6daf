/*
 * Supplies lazily built layout settings for ItemChooserPanel2D: a one-row main group grid and a
 * sub group grid. The sub grid's rows and columns follow from the largest sub group count and the
 * column limit. Both grids share outerBorder. Sub group button height is derived from the main
 * group button settings, so overriding createMainGroupPanel also changes the sub buttons.
 */
package dynamic.pos.itemChooser;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.fillPage.DasToggleButtonDisplaySettings;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.MathUtilities;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.Border;

public class ItemChooserPanel2DDisplay
{
    /**
     * Logs the row count the sub group formula gives for 6 groups at 5 columns, then runs the
     * chooser demo.
     */
    public static void main(String[] args)
    {
        final int subgroups = 6;

        final int MAX_SUBGROUPS = 5;

        TestLog.log("" + MathUtilities.roundUp(((double) subgroups) / (double) MAX_SUBGROUPS));

        ItemChooserPanel2D.main(args);
    }

    private IFillControlDisplay _mainGroupPanel;

    private IFillControlDisplay _subGroupPanel;

    private int _mainGroups;

    private int _maxSubGroups;

    private int _maxColsSubgroup;

    public ItemChooserPanel2DDisplay(int mainGroups, int maxSubGroups, int maxColsSubgroup)
    {

        _mainGroups = mainGroups;
        _maxSubGroups = maxSubGroups;

        // if there are more sub-groups then this split and continue in new row

        _maxColsSubgroup = maxColsSubgroup;
    }

    protected Border outerBorder()
    {
        return TSComponentFactory.createBorderPanelSandwich(5, new Color(128, 128, 255), 5);
    }

    /**
     * Built on first call and cached. The grid has at least 5 columns, so 3 main groups still get
     * 5 columns while 8 get 8.
     */
    public IFillControlDisplay mainGroupPanel()
    {
        if (_mainGroupPanel == null)
        {
            _mainGroupPanel = createMainGroupPanel(1, Math.max(5, _mainGroups));
        }
        return _mainGroupPanel;
    }

    protected IFillControlDisplay createMainGroupPanel(int rows, int cols)
    {
        return new FillControlDisplayStd(rows, cols)
        {
            // Each call returns a new settings object with a fixed button height of 90 and width
            // 0.
            @Override
            public IButtonDisplay buttonSettings()
            {
                return new DasToggleButtonDisplaySettings()
                {
                    @Override
                    public Dimension preferredSize()
                    {
                        return new Dimension(0, 90);
                    }
                };
            }

            @Override
            public Border border()
            {
                return outerBorder();
            }

        };
    }

    protected IFillControlDisplay createSubgroupPanel(int rows, int cols)
    {
        return new FillControlDisplayStd(rows, cols)
        {
            @Override
            public Border border()
            {
                return outerBorder();
            }

            @Override
            public IButtonDisplay buttonSettings()
            {
                return new DasToggleButtonDisplaySettings()
                {
                    @Override
                    public Dimension preferredSize()
                    {
                        Dimension size = new Dimension(0, 50);

                        size = mainGroupPanel().buttonSettings().preferredSize();

                        // Sub buttons are 85 percent as tall as main buttons, truncated to an int:
                        // with the default 90 this gives 76.
                        size = new Dimension(0, (int) (mainGroupPanel().buttonSettings().preferredSize().height * .85));

                        return size;
                    }
                };
            }
        };
    }

    /**
     * Built on first call and cached. If every sub group fits in one row, that row holds exactly
     * that many columns. Otherwise the column limit is used and rows come from
     * MathUtilities.roundUp of groups per column. Example: 8 sub groups with a limit of 3 take the
     * second branch, with 3 columns and rows from 8/3.0 ≈ 2.67.
     */
    public IFillControlDisplay subGroupPanel()
    {
        if (_subGroupPanel == null)
        {
            int cols;
            int rows;

            if (_maxSubGroups <= _maxColsSubgroup)
            {
                cols = _maxSubGroups;
                rows = 1;

            }
            else
            {

                cols = _maxColsSubgroup;

                rows = MathUtilities.roundUp(((double) _maxSubGroups) / (double) cols);

                LogObjs.debugLog().log("ItemChooser  maxSubGroups:" + _maxSubGroups + ", maxColsPerRowSubgroup:" + _maxColsSubgroup + ", rows:"
                    + rows + ", cols:" + cols);
            }

            _subGroupPanel = createSubgroupPanel(rows, cols);
        }
        return _subGroupPanel;
    }
}
