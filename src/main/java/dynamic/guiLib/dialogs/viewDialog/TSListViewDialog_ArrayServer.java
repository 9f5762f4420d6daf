/*
 * Binds the abstract list-view dialog to an ArrayServerInterface source: the inherited constructor
 * asks createDasListViewModel for a DasListViewModelServer, and setData later hands the server to
 * that model. main runs the sequence in order: build, fill, show, then read the selection.
 */
package dynamic.guiLib.dialogs.viewDialog;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;
import dynamic.util.ITestDataSet;

import javax.swing.JDialog;

/**
 * Uses the DasListViewModelServer class as its table model.
 *
 * To use, create a dialog, add Server using setData()
 *
 */
public class TSListViewDialog_ArrayServer extends TSListViewDialogAbstract<ArrayServerInterface> {



    /**
     * Creates the ListView
     * @param specs
     */
    public TSListViewDialog_ArrayServer(JDialog dialogOwner, CharSequence capID, SpecsArray specs, boolean selectMode) {
        super(dialogOwner, capID, specs, selectMode);
    }

    /**
     * Demo with the KeepRetrieve test data; the KEY field of the selected copy is printed only
     * after wasCancelled returns false.
     */
    public static void main(String[] args) {
        JDialog dialogOwner = GUITestingTools.createDialogOwner();
        ITestDataSet dataSet = GUITestDataFactory.dataSet_KeepRetrieve();
        TSListViewDialog_ArrayServer dialog = new TSListViewDialog_ArrayServer(dialogOwner, "_View sample", dataSet.getSpecs(), true);
        dialog.setData(dataSet.getData());
        dialog.setVisible(true);
        dialogOwner.dispose();
        if (!dialog.wasCancelled())  {
            GUITestingTools.testSay(dialog.getSelectedItem().fieldgetTrim("KEY"));
        }
    }

    /**
     * Called from the superclass constructor before this constructor's body runs, so it must not
     * rely on fields of this subclass.
     */
    @Override
    protected IDasListViewModel<ArrayServerInterface> createDasListViewModel(SpecsArray specs) {
        return new DasListViewModelServer(specs);
    }

}
