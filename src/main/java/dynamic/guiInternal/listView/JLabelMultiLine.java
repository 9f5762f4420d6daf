/*
 * Label that shows several lines of text by painting them itself. setText splits its input on the
 * line feed constant. When that yields more than one piece, the pieces are kept, the normal label
 * text is cleared, and paint draws each piece on its own row after the usual label painting.
 * Single-line text takes the normal JLabel path.
 */
package dynamic.guiInternal.listView;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.Constants;
import dynamic.touchScreen.TSWinDimensions;
import dynamic.util.W_DrawUtilities;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * JLabel which can display more than one line of text.
 */
public class JLabelMultiLine extends JLabel
{

    /**
     * @param maxLines
     *            maximal number of lines.
     */
    public JLabelMultiLine (int maxLines)
    {
        super();
        // A preferred width of 0 leaves the width to the layout, and the height reserves one GUI
        // row height for each allowed line.
        setPreferredSize(new Dimension(0, maxLines * TSWinDimensions.gui().getRowHeight(false)));
    }

    public static void main (String[] args)
    {
        JLabelMultiLine label = new JLabelMultiLine(3);
        label.setTexts(new String[] { "1234.555", "DEF", "123" });
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        GUITestingTools.test1Component(label);
    }

    String[] _texts;

    public void setTexts (String[] texts)
    {
        setText(ArrayUtilities.arrayToString(texts, Constants.LINEFEED));
    }

    @Override
    public void setText (String text)
    {
        if (!Str.empty(text))
        {
            String[] splits = text.split(Constants.LINEFEED);
            if (splits.length > 1)
            {
                _texts = splits;
                super.setText("");
                return;
            }
        }
        super.setText(text);
        _texts = null;
    }

    @Override
    public void paint (Graphics g)
    {
        super.paint(g);
        if (_texts != null && _texts.length > 1)
        {
            // Rows are a fixed 17 pixels apart and the first baseline is at 18 (1.1 * 17
            // truncated), whatever height the constructor set or the font uses.
            int gridHeight = 17;
            int x = 3;
            int y = (int) (1.1 * gridHeight);
            for (String text : _texts)
            {
                if (getHorizontalAlignment() == SwingConstants.RIGHT)
                {
                    W_DrawUtilities.drawStringRight(g, text, getWidth() - 3, y);
                }
                else
                {
                    g.drawString(text, x, y);
                }
                y += gridHeight;
            }
        }
    }
}
