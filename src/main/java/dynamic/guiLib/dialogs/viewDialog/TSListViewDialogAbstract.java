package dynamic.guiLib.dialogs.viewDialog;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiLib.components.tsListView.ListViewDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDialog;

/**
 * Base for touch-screen dialogs that show rows in a list view. Subclasses choose the row model for
 * data of type T through createDasListViewModel.
 */
abstract public class TSListViewDialogAbstract<T> extends TSDialogMasterEx {


    /**
     * returns a copy of the selected item.
     * @return
     */
    public FieldsInterface getSelectedItem() {
        return _listView.getSelectedItemCopy();
    }

    public int getSelectedRow() {
        return _listView.getSelectedRow();
    }
    /**
     * The data goes straight into the list view's model; the dialog keeps no reference of its own.
     */
    public void setData(T server) {
        _listView.updateEntryModel(server);
    }

    public TSListViewDialogAbstract(JDialog owner, CharSequence capID, SpecsArray specs, boolean selectMode) {
        super(owner, capID, true);
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        // create a ListViewPanel
        TSListView listViewPanel = createListViewPanel();
        // A fixed 900 x 600 preferred size for the list panel; the pack() at the end sizes the
        // dialog from it.
        listViewPanel.setPreferredSize(new Dimension(900, 600));
        // create the ListView that controls how the list is displayed.
        _listView = new DasListView(new ListViewDisplaySettingsStd(), true);
        // provide a specs to the list that defines the column(s) to be used.
        _listView.setEntryModel(createDasListViewModel(specs));

        // associate the listView to be controlled.
        listViewPanel.setListView(_listView);

        // add the listViewPanel
        contentPane.add(listViewPanel, BorderLayout.CENTER);
        // add the default OkCancel panel.
        contentPane.add(createOKPanel(selectMode), BorderLayout.SOUTH);
        // Runs after both panels are added, so the size covers the list and the OK panel.
        pack();
    }


    /**
     * Called from the constructor before subclass fields are initialised, so implementations must
     * use only the specs argument.
     */
    abstract protected IDasListViewModel<T> createDasListViewModel(SpecsArray specs);

    /**
     * Also called from the constructor; an override must not depend on subclass fields.
     */
    protected TSListView createListViewPanel() {
        TSListView listView = new TSListView(new ListViewPanelDisplaySettingsStd()) {

        };
        return listView;
    }


    /** listView rendered by this panel */
    private DasListView _listView;

}
