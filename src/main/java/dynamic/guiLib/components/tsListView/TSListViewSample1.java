/*
 * Demonstrates the callbacks of a TSListView. A subclass supplies three styled buttons for the
 * east column, a touch-mode DasListView is filled with a test entry model and handed to the panel,
 * and a selection listener reports the selected index in a message. setListView runs after the
 * model is set, and the listener is added to the list view's selection model afterwards.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities2;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.listView.DasListViewTests;
import dynamic.sys.dasSpecs.DasSpec;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class TSListViewSample1 {
public static void main(String[] args) {


  // The 50 is passed to the settings as widthVScroll.
  GUITestingTools.test1Component(createSampleListView(50), "本例介紹回調方法之使用");
}

//========================
//  createSampleListView
//========================
public static JPanel createSampleListView(int widthVScroll) {
  IListViewPanelDisplaySettings displaySettings =
      new ListViewPanelDisplaySettingsStd(widthVScroll);
  TSListView panel = new TSListView(displaySettings) {
      @Override
      protected JPanel createVButtonsSpecial() {
        // Every button gets the vScroll detail button display from the same settings given to the
        // panel.
        List<JButton> buttons = new ArrayList<>();
        buttons.add(new JButton("Edit"));
        buttons.add(new JButton("+"));
        buttons.add(new JButton("Ins"));


        JPanel buttonsPanel = new JPanel(new GridLayout(0, 1));
        for (JButton comp : buttons) {
          GUIUtilities3.setButtonDisplay(comp,
              displaySettings.vScroll().detailButtonDisplay());
          buttonsPanel.add(comp);
        }


        return buttonsPanel;
      }
    };

  DasListView listView = new DasListView(
      new ListViewDisplaySettingsStd(), true){
      @Override
      public TableCellRenderer getCellRenderer(int row, DasSpec spec,
          boolean isFirstCol, boolean isLast) {

        return super.getCellRenderer(row, spec, isFirstCol, isLast);

      }
    };
  // The model is set before setListView, so the panel's layout is built around a list view that
  // already has its columns.
  listView.setEntryModel(DasListViewTests.createEntryTableModel());


  panel.setListView(listView);




  listView.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Skips intermediate events. The selected row is read from the selection model, since the
        // start of the changed range need not be the selected row.
        if(!e.getValueIsAdjusting()) {
          // getMinSelectionIndex is -1 when the selection is cleared.
          GUIUtilities2.sayMessage("Selected Index:" + listView.getSelectionModel().getMinSelectionIndex());

        }
      }
    });


  // Fixes the demo panel at 350 by 500 pixels, within which the east column takes its configured
  // width.
  panel.setPreferredSize(new Dimension(350, 500));

  return panel;

}


}
