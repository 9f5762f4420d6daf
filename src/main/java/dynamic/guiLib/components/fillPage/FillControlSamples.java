/*
 * Demo that shows a FillControl of sample fill items in a 6 by 2 layout, beneath a label that
 * reports each selection and deselection with its index and trimmed text.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.tsDialog.FillControl;
import dynamic.gui.tsDialog.FillControlButtonUI;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;

public final class FillControlSamples
{
    public static void main(String[] args)
    {
        final JLabel label = new JLabel("Test result:");
        label.setFont(TSGUISettings.getDasFontStd().getFontHuge());
        FillControl<FillItem> fillControl = new FillControl<FillItem>(new FillControlDisplayStd(6, 2), true) {
            @Override
            protected void itemDeSelectedInternal(int index, FillItem item)
            {
                label.setText("DeSelected: " + index + " " + item.getTrim());
            }

            @Override
            protected void itemSelectedInternal(int index, FillItem item)
            {
                label.setText("Selected: " + index + " " + item.getTrim());
            }

            // Returns the plain FillControlButtonUI, so this demo adds no gradient or caption
            // painting.
            protected ButtonUI createButtonUI(AbstractButton button)
            {
                return new FillControlButtonUI();
            }
        };
        // The cells are loaded before selectCell(4), so index 4 refers to a loaded item, and
        // deselect mode is already on when that selection is made.
        fillControl.setCells(Fill.sampleString(10));
        fillControl.setDeselectMode(true);
        fillControl.selectCell(4);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(label, BorderLayout.NORTH);
        panel.add(fillControl, BorderLayout.CENTER);

        panel.setPreferredSize(new Dimension(600, 400));
        GUITestingTools.test1Component(panel);
    }
}
