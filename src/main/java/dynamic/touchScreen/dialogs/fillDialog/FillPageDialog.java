/*
 * Shows a Fill as a grid of touch buttons and reports which items the user picked. setFill must
 * run before the dialog is shown. It records the selection mode and builds a FillPage sized from
 * getRowsPerPage and the column count. It then puts that page in the center with a button panel
 * below, loads the cells, packs and centers the dialog. In single-selection mode, tapping an item
 * completes the dialog at once through eventOK, and the bottom panel offers only Cancel. In
 * multi-selection mode the user confirms with the standard OK panel.
 */
package dynamic.touchScreen.dialogs.fillDialog;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.tsDialog.FillPage;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.fillPage.FillControlButtonUI4;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.guiLib.components.fillPage.FillPageDisplayStd;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;
import dynamic.utilities.ArrayUtilities;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;

/**
 * Generalized dialog box for use with a Fill Page as its central component.
 */
public class FillPageDialog extends TSDialogMasterEx {

    /**
     * Assigned by setFill and read by both selection getters, so those getters depend on setFill
     * having run first.
     */
    protected FillPage<FillItem> _fillPage;
    /**
     * When true, every item tap closes the dialog via eventOK; setFill overwrites it with the
     * selection mode, so afterwards it is true only for single selection.
     */
    private boolean _isDirectCompleteMode = true;
    /**
     * createOKPanel reads this flag, so setFill assigns it before building the panel.
     */
    private boolean _singleSelectionMode;
    private JPanel _okPanel;

    //==============================================================================================
    public static void main(String[] args) {

        boolean singleSelect = true;
        // Overrides the line above, so the test runs in multi-selection mode with an OK panel.
        singleSelect = false;

        JDialog dialogOwner = GUITestingTools.createDialogOwner();

        FillPageDialog dialog = new FillPageDialog(dialogOwner, "_Test") {

        };
        // With 20 sample items and 5 columns, the navigator appears only when the rows per page
        // times 5 is below 20, that is with 3 rows or fewer.
        dialog.setFill(Fill.sampleString(20), 5, singleSelect);
        dialog.setVisible(true);

        // Prints the trimmed text of each chosen item, joined by commas.
        GUITestingTools.testSay(ArrayUtilities.arrayToString(dialog.getItemsSelected(), ","));

        dialogOwner.dispose(); // must come after display ends
    }

    //==============================================================================================
    private FillPageDialog(JFrame owner, CharSequence capID) {
        super(owner, capID, true);
    }

    //==============================================================================================
    public FillPageDialog(JDialog owner, CharSequence capID) {
        super(owner, capID, true);
        // Preferred size is taken as fractions of the desktop size; the JFrame constructor above
        // sets none.
        setPreferredSize(TSGUISettings.getSizeDesktop(0.9, 0.8));
    }

    //==============================================================================================
    public FillItem getItemSelected() {
        return _fillPage.getSelectedItem();
    }

    //==============================================================================================
    public List<String> getItemsSelected() {
        // Builds a new list of trimmed item texts, in the order the page returns them; it is empty
        // when nothing is selected.
        List<String> strs = new ArrayList<>();
        for (FillItem item: _fillPage.getSelectedItems()) {
            strs.add(item.getTrim());
        }
        return strs;
    }

    //==============================================================================================
    protected int getRowsPerPage() {
        // Overridable; setFill calls it once and uses the result both for the grid and for the
        // navigator decision.
        return TSGUISettings.fillSelectorRowsPerPage();
    }

    //==============================================================================================
    public void setFill(Fill fill, int colsPer, boolean singleSelectionMode) {
        _singleSelectionMode = singleSelectionMode;
        setDirectCompleteMode(singleSelectionMode);
        int rows = getRowsPerPage();
        IFillControlDisplay settings = new FillControlDisplayStd(rows,colsPer) {
            @Override public IButtonDisplay buttonSettings() {
                return super.buttonSettings();
            }
        };
        // The navigator appears only when the items overflow one page; with 4 rows and 5 columns,
        // 20 items fit without it, and 21 items need it.
        boolean useNavigator = fill.size() > rows*colsPer;
        FillPage<FillItem> fillPage = new FillPage<FillItem>(new FillPageDisplayStd(false, settings),
                useNavigator, singleSelectionMode) {

            protected ButtonUI createDetailButtonUI(AbstractButton button) {
                return new FillControlButtonUI4();
            }

            @Override
            protected void itemSelected(int index, FillItem value) {
                // Outside direct-complete mode a tap only changes the selection, and the user
                // closes the dialog with the OK panel.
                if (_isDirectCompleteMode) {
                    FillPageDialog.this.eventOK();
                }
            }
        };
        _fillPage = fillPage;

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(fillPage, BorderLayout.CENTER);

        _okPanel = createOKPanel();
        this.getContentPane().add(_okPanel, BorderLayout.SOUTH);

        // Cells are loaded after the page is placed and before pack, so the packed size accounts
        // for them.
        fillPage.setCells(fill);
        this.pack();
        center();
    }

    /**
     * In single-selection mode an item tap already completes the dialog, so only Cancel is
     * offered; otherwise the superclass panel built by createOKPanel(true) is wrapped in a plain
     * panel.
     */
    @Override
    public JPanel createOKPanel()
    {
        JPanel panel = new JPanel();
        if (_singleSelectionMode) {
            panel.add(createButtonCancel());
        } else {
            panel.add(this.createOKPanel(true));
        }
        return panel;
    }

    /**
     * Null until setFill has built the panel.
     */
    public JPanel getOKPanel() {
        return _okPanel;
    }

    public void setDirectCompleteMode(boolean enable) {
        _isDirectCompleteMode = enable;
    }
}
