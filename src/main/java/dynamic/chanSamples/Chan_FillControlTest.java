/*
 * Builds a manual test window for a fill control and logs what ends up selected. The main panel
 * holds an info label and a control showing 15 sample items in a 5-by-3 display, with deselect
 * mode on and its third button disabled. Selections reach two consumers: a registered listener
 * that reports the item, and overridden internal hooks that write the item's caption and the
 * current time into the label. A second panel has two buttons that select or deselect cell 5 in
 * code and then show the selected button's text.
 */
package dynamic.chanSamples;

import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.gui.tsDialog.FillControl;
import dynamic.gui.tsDialog.sampleDisplay.Chan_FillControlDisplayStd;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasTime;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Chan_FillControlTest {
    private static String stringPool;

    // Decodes the XOR-masked string table used by this class.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 93; i++) {
            chars[i] ^= 0x2c;
        }
        stringPool = String.copyValueOf(chars);
    }

    public static void main(String[] args) {
        // The display gets 5 columns and 3 rows; 5 × 3 = 15 matches the 15 items of the sample
        // fill made below.
        final int cells_horz = 5;
        final int cell_vght = 3;
        // Called through addItemSelectedEvent after registration; it reports a fixed 22-character
        // prefix followed by the item's string form.
        IItemSelectedEvent<FillItem> item1 = new IItemSelectedEvent<FillItem>() {
                    private static String stringPool;

                    // Decodes the XOR-masked string table used by this listener.
                    static {
                        char[] chars = "".toCharArray();
                        for (int i = 0; i < 22; i++) {
                            chars[i] ^= 0x3d;
                        }
                        stringPool = String.copyValueOf(chars);
                    }

                    @Override
                    public void itemSelected(int index, FillItem item) {
                        GUITestingTools.ntestSay(stringPool.substring(0, 22) + item);
                    }
            };
        JPanel pa = new JPanel(new BorderLayout());
        final JLabel lbInfo = new JLabel(stringPool.substring(76, 93));
        lbInfo.setFont(new Font(stringPool.substring(69, 76), Font.PLAIN, 20));
        pa.add(lbInfo, stringPool.substring(64, 69));
        Fill fill = Fill.sampleString(15);
        // The subclass's overrides write into lbInfo, so the label has to exist and be final
        // before the control is built.
        final FillControl fillControl = new FillControl<FillItem>(new Chan_FillControlDisplayStd(cells_horz, cell_vght), true) {
            private static String stringPool;

            // Decodes the XOR-masked string table used by this control.
            static {
                char[] chars = "".toCharArray();
                for (int i = 0; i < 13; i++) {
                    chars[i] ^= 0x3b;
                }
                stringPool = String.copyValueOf(chars);
            }

            @Override
            protected void itemDeSelectedInternal(int index, FillItem item) {
                // Deselection and selection take different prefixes from the table (offsets 1–13
                // versus 3–13); both add a one-character separator from offset 0 and the time from
                // DasTime.
                lbInfo.setText(stringPool.substring(1, 13) + item.getCaption() + stringPool.substring(0, 1) + new DasTime().time24());
                }

            @Override
            protected void itemSelectedInternal(int index, FillItem item) {
                          lbInfo.setText(stringPool.substring(3, 13) + item.getCaption() + stringPool.substring(0, 1) + new DasTime().time24());
            };
        };
        fillControl.addItemSelectedEvent(item1);
        // Deselect mode and the cells are set up before getButtons is indexed.
        fillControl.setDeselectMode(true);
        fillControl.setCells(fill);
        // Index 2 is the third button, so getButtons must return at least three entries or this
        // throws ArrayIndexOutOfBoundsException.
        fillControl.getButtons()[2].setEnabled(false);
        pa.add(fillControl, stringPool.substring(58, 64));

        fillControl.setPreferredSize(new Dimension(500, 500));

        // A GridLayout with zero rows and one column adds a row for each child, stacking the
        // result label and both buttons vertically.
        JPanel pa2 = new JPanel(new GridLayout(0, 1));
        final JLabel eventResult = new JLabel();
        pa2.add(eventResult);

        JButton btSwitch = new JButton(stringPool.substring(50, 58));
        btSwitch.addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent ex) {
                   // The selected button's text is read right after selectCell, so the label shows
                   // the state that call produced.
                   fillControl.selectCell(5);
                   eventResult.setText("" + fillControl.getSelectedButton().getText());
               }
        });
        pa2.add(btSwitch);

        // The caption uses offsets 48–58, which overlap the first button's 50–58; it is that text
        // plus two leading characters.
        JButton btSwitch2 = new JButton(stringPool.substring(48, 58));
          btSwitch2.addActionListener(new ActionListener() {
                 @Override
                 public void actionPerformed(ActionEvent ex) {
                  // Same readout as the select button, taken right after deSelect(5).
                  fillControl.deSelect(5);
                     eventResult.setText("" + fillControl.getSelectedButton().getText());
               }
          });
          pa2.add(btSwitch2);

        GUITestingTools.test2Components(pa, pa2, stringPool.substring(0, 48));
        // The selected items are logged only once test2Components has returned.
        TraceLog.log(new Object[]{fillControl.getSelectedItems()});
    }
}
