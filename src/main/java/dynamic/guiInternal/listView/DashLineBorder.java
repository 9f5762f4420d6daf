/*
 * Border that draws optional dashed grey lines along the top and bottom edges of a component, plus
 * static helpers that set the same dashed stroke on any Graphics2D. Each edge is drawn only when
 * its width is above zero. Both widths start at zero, so a border made by a factory method draws
 * just the one edge that method set.
 */
package dynamic.guiInternal.listView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.AbstractBorder;

public class DashLineBorder extends AbstractBorder
{
    /**
     * @param g2d
     * @param lineWidth
     *            width of linie
     */
    public static void setDashPaint (Graphics2D g2d, int lineWidth)
    {
        g2d.setColor(new Color(0xC8C8C8));
        // A dash array of 2 gives alternating 2-unit dashes and gaps starting at phase 0, and the
        // stroke is as wide as the given line width.
        BasicStroke stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1f, new float[] { 2 }, 0);
        g2d.setStroke(stroke);
    }

    /**
     * @param g2d
     * @param lineWidth
     *            width of linie
     */
    public static void setDashPaint (Graphics2D g2d, int lineWidth, Color gridColor)
    {
        g2d.setColor(gridColor);
        BasicStroke stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1f, new float[] { 2 }, 0);
        g2d.setStroke(stroke);
    }

    private int _topLineWidth = 0;

    private int _bottomLineWidth = 0;

    public static DashLineBorder getBottomDashBorder (int bottomLineWidth)
    {
        DashLineBorder dashBorder = new DashLineBorder();
        dashBorder.setBottomLineWidth(bottomLineWidth);
        return dashBorder;
    }

    public static DashLineBorder getTopDashBorder (int topLineWidth)
    {
        DashLineBorder dashBorder = new DashLineBorder();
        dashBorder.setTopLineWidth(topLineWidth);
        return dashBorder;
    }

    @Override
    public void paintBorder (Component c, Graphics g, int x, int y, int width, int height)
    {
        super.paintBorder(c, g, x, y, width, height);

        // Drawing on a copy keeps these color and stroke changes out of the caller's Graphics, and
        // the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(new Color(0xC8C8C8));

        // paint at bottom
        if (_bottomLineWidth > 0)
        {
            DashLineBorder.setDashPaint(g2d, _bottomLineWidth);
            // The line sits one line width above the bottom edge: with y 0, height 20 and width 2,
            // it is drawn at y 18.
            g2d.drawLine(x, y + height - _bottomLineWidth, x + width, y + height - _bottomLineWidth);
        }

        // paint at top
        if (_topLineWidth > 0)
        {
            DashLineBorder.setDashPaint(g2d, _topLineWidth);
            g2d.drawLine(x, y, x + width, y);
        }
        g2d.dispose();
    }

    public int getTopLineWidth ()
    {
        return _topLineWidth;
    }

    public void setTopLineWidth (int topLineWidth)
    {
        _topLineWidth = topLineWidth;
    }

    public int getBottomLineWidth ()
    {
        return _bottomLineWidth;
    }

    public void setBottomLineWidth (int bottomLineWidth)
    {
        _bottomLineWidth = bottomLineWidth;
    }
}
