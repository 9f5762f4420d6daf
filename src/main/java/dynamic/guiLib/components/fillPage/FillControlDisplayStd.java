/*
 * Layout settings for a fill control with a fixed row and column count, buttons sized 60 by 40 and
 * a 1-pixel light gray border. The preferred height is derived from the row count and the height
 * in the button settings.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class FillControlDisplayStd implements IFillControlDisplay
{
    private int _rows;
    private int _cols;

    @Override
    public String toString()
    {
        return "Rows: " + getRowsPerPage() + " Cols: " + getColsPerRow() + " Height: " + getPreferredHeight();
    }

    public FillControlDisplayStd(int rows, int cols)
    {
        _rows = rows;
        _cols = cols;
    }

    ///////////////////////////////
    public int getColsPerRow()
    {
        return _cols;
    }

    public int getRowsPerPage()
    {
        return _rows;
    }

    public IButtonDisplay buttonSettings()
    {
        // Returns a new settings object on each call; its size override is the height that
        // getPreferredHeight reads.
        return new DasToggleButtonDisplaySettings() {
            @Override
            public Dimension preferredSize()
            {
                return new Dimension(60, 40);
            }
        };
    }

    public int getPreferredHeight()
    {
        // Allows 10 pixels per row beyond the button height, so 6 rows give 6 * (10 + 40) = 300.
        return getRowsPerPage() * (10 + buttonSettings().preferredSize().height);
    }

    public Border border()
    {
        return new LineBorder(Color.lightGray, 1);
    }
}
