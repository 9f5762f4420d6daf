/*
 * A FillControl of ITSGroupObj items that, when useKeypad() is true, reserves one cell for an
 * extra toggle button and draws an outline around the item cells. getCellsCount reports one cell
 * fewer to the superclass. The constructor adds the wrapped keypad button after the superclass
 * constructor has run. setCells records the item count, which paint uses to shape the lower-right
 * step of the outline.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.tsDialog.DasToggleButton;
import dynamic.gui.tsDialog.FillControl;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.sys.tsGroups.ITSGroupObj;
import dynamic.sys.tsGroups.TSGroupObj;
import dynamic.tools.TraceLog;
import dynamic.utilities.MathUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

public abstract class FillControlWithKeypad extends FillControl<ITSGroupObj>
{
    private JToggleButton _keypadButton;
    /**
     * Number of items from the last setCells; paint draws no outline while it is zero.
     */
    private int _itemsCount;

    public static List<ITSGroupObj> loadProductGroups1D_Sample(int count)
    {
        List<ITSGroupObj> list = new ArrayList<ITSGroupObj>();
        for (int index = 1; index <= count; index++) {
            ITSGroupObj groupObj = new TSGroupObj("Item ee " + index, "Item 中文 " + index, "ITEM" + index);
            list.add(groupObj);
        }
        return list;
    }

    public static void main(String[] args)
    {
        boolean useKey = false; // test 0
        useKey = true;// test 1
        final boolean useKeyFinal = useKey;
        //
        int cols = 4;
        int count = 2 * cols; // full
        count = 2 * cols - 1; // not full
        count = cols; // one line
        count = cols + 1; // two lines
        // Only the last assignments take effect, useKey true and count = cols + 1 = 5, so rows =
        // roundUp((5 + 1) / 4) = roundUp(1.5) = 2, with the extra cell counted for the keypad
        // button.
        int rows = MathUtilities.roundUp((double) (count + (useKeyFinal ? 1 : 0)) / cols);
        FillControlWithKeypad control = new FillControlWithKeypad(new FillControlDisplayStd(rows, cols)) {
            @Override
            protected void itemSelectedInternal(int index, ITSGroupObj item)
            {
            }

            @Override
            protected boolean useKeypad()
            {
                return useKeyFinal;
            }
        };
        control.setCells(loadProductGroups1D_Sample(count));
        //
        if (control.useKeypad()) {
            final JToggleButton toggle = control.getKeypadButton();
            toggle.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    GUITestingTools.testSay("Keypad mode " + (toggle.isSelected() ? "ON" : "OFF"));
                }
            });
        }
        GUITestingTools.test1Component(control);
    }

    protected int getCellsCount()
    {
        // With the keypad on, one cell fewer is reported, leaving room for the keypad button.
        if (useKeypad()) {
            return super.getCellsCount() - 1;
        }
        else {
            return super.getCellsCount();
        }
    }

    public FillControlWithKeypad(IFillControlDisplay settings)
    {
        super(settings, true);
        // useKeypad runs during construction, so an override must not depend on fields declared in
        // the overriding subclass, which are not yet initialized at this point.
        if (useKeypad()) {
            _keypadButton = createKeypadButton();
            // A single row gets only a 15-pixel left gap around the keypad button, while more rows
            // get a 10-pixel top and left gap.
            if (settings.getRowsPerPage() == 1) {
                add(TSComponentFactory.wrapper(_keypadButton, new Insets(0, 15, 0, 0)));
            }
            else {
                add(TSComponentFactory.wrapper(_keypadButton, new Insets(10, 10, 0, 0)));
            }
        }
        // The 10-pixel empty border gives paint room to draw its outline 3 pixels outside the
        // content area.
        setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    protected boolean useKeypad()
    {
        return true;
    }

    private JToggleButton createKeypadButton()
    {
        DasToggleButton button = new DasToggleButton();
        String file;
        file = "C:/dynamic/logs/images/write.gif";
        file = "c:/dynamic/logs/images/keypad.gif";
        file = "res/images/button/keypad.bmp";
        file = "res/images/button/keypad.gif";
        button.setText("Key");
        button.setBackground(Color.GRAY);
        return button;
    }

    public JToggleButton getKeypadButton()
    {
        return _keypadButton;
    }

    @Override
    public void setCells(List<ITSGroupObj> items)
    {
        super.setCells(items);
        // The recorded count is the list size, not the cell count, so it excludes the keypad cell.
        _itemsCount = items.size();
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        if (useKeypad()) {
            Insets insets = getInsets();
            // With the constructor's 10-pixel border, x0 = y0 = 10 - 3 = 7, and rightX and bottomY
            // likewise lie 7 pixels in from the right and bottom edges.
            int inset = 3;
            int x0 = insets.left - inset;
            int y0 = insets.top - inset;
            if (_itemsCount <= 0) {
                return;
            }
            // Column of the last item within its row: 5 items in 4 columns give (5 - 1) % 4 = 0,
            // and the button at that index supplies the x position and height for the step.
            int indexLastCol = (_itemsCount - 1) % getDisplaySettings().getColsPerRow();
            TraceLog.nlog("IndexLastCol: " + indexLastCol);
            JComponent button1 = getButtons()[indexLastCol];
            int lastX = getWidth() - button1.getWidth() - insets.right;
            // This second assignment replaces the first, so lastX lies 3 pixels right of that
            // button's right edge.
            lastX = button1.getX() + button1.getWidth() + inset;
            // lastY sits one button height above the bottom inset, at the top of the last row's
            // band.
            int lastY = getHeight() - button1.getHeight() - insets.bottom;
            int rightX = getWidth() - (insets.right - inset);
            int bottomY = getHeight() - (insets.bottom - inset);
            // With one row the outline closes just after the last item instead of reaching the far
            // right edge.
            if (getDisplaySettings().getRowsPerPage() == 1) {
                rightX = lastX;
            }
            // The six lines trace a polygon with its lower-right corner cut away past the last
            // item: top, left, bottom as far as lastX, the right edge down to lastY, then up from
            // lastX and across to meet it.
            g.drawLine(x0, y0, rightX, y0); // Top;
            g.drawLine(x0, y0, x0, bottomY); // left
            g.drawLine(x0, bottomY, lastX, bottomY); // bottom
            g.drawLine(rightX, y0, rightX, lastY); // Right
            g.drawLine(lastX, bottomY, lastX, lastY); // step up
            g.drawLine(lastX, lastY, rightX, lastY); // step across
        }
    }
}
