/*
 * A FillControl over FillItem values whose buttons show each item's caption: setCellValue copies
 * it into the button text, and the button UI paints it over a gradient background. The constructor
 * applies an elongated version of the configured button font to every button when one is
 * available. Subclasses supply itemSelectedInternal, and getCellIndexByValue maps an item's
 * underlying object back to its cell index.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.tsDialog.FillControl;
import dynamic.gui.tsDialog.dialog.DrawTools;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.ButtonUI;

public abstract class FillControlFromFill extends FillControl<FillItem>
{
    public static void main(String[] args)
    {
        TSGUISettings.initDynamic();

        Fill fill = Fill.sampleString(5);
        fill.addFillItem("_", "AMY2");
        TraceLog.log("#Fill: " + fill);

        // Uses one row with as many columns as the fill has items.
        FillControlFromFill fillControl = new FillControlFromFill(new FillControlDisplayStd(1, fill.size()), true) {
            @Override
            protected void itemSelectedInternal(int index, FillItem item)
            {
                GUITestingTools.testSay(item.getTrim());
            }
        };
        fillControl.setPreferredSize(new Dimension(1000, 300));
        fillControl.setCells(fill);
        fillControl.selectCell(1);
        GUITestingTools.test1Component(fillControl);
    }

    @Override
    public void setCellValue(int indexOfPage, FillItem value)
    {
        super.setCellValue(indexOfPage, value);
        // The button at the page index is relabeled after the superclass call, so its visible text
        // follows the item's caption.
        getButtons()[indexOfPage].setText(value.getCaption());
    }

    public FillControlFromFill(int rows, int cols, boolean isSingleSelectionModel)
    {
        this(new FillControlDisplayStd(rows, cols), isSingleSelectionModel);
    }

    public FillControlFromFill(IFillControlDisplay settings, boolean isSingleSelectionMode)
    {
        super(settings, isSingleSelectionMode);
        // A null elongated font leaves each button's existing font in place.
        Font font = TSGUISettings.getFontElongated(settings.buttonSettings().font());
        if (font != null) {
            JToggleButton buttons[] = getButtons();
            int count = buttons.length;
            for (int i = 0; i < count; i++) {
                Component comp = buttons[i];
                comp.setFont(font);
            }
        }
    }

    @Override
    protected abstract void itemSelectedInternal(int index, FillItem item);

    /**
     * Paints each button with a gradient background and the caption of its fill item.
     */
    protected ButtonUI createButtonUI(AbstractButton button)
    {
        return new FillControlButtonUI4() {
            @Override
            protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text)
            {
                // The text argument is ignored; the caption of the button's fill item is drawn
                // instead, after the gradient fill, so the text lands on top of it.
                FillItem item = getCellValue(b);
                DrawTools.fillComponentGradiant(g, b, b.getBackground());
                super.paintText(g, b, textRect, item.getCaption());
            }
        };
    }

    public int getCellIndexByValue(Object value)
    {
        // Scans in list order and returns the first index whose item's object equals value. A null
        // value, no cell list or no match give -1, and null items are skipped; with objects A, B,
        // A, looking up A returns 0.
        if (value == null || getCellValues() == null) {
            return -1;
        }
        for (int index = 0; index < getCellValues().size(); index++) {
            FillItem fillItem = getCellValues().get(index);
            if (fillItem != null && value.equals(fillItem.getObject())) {
                return index;
            }
        }
        return -1;
    }
}
