/*
 * Backs the list-view dialog with a DasListViewModelList built from the given specs; callers fill
 * it through setData, as main does after copying the test data set into a List of FieldsInterface
 * rows with dbToList.
 */
package dynamic.guiLib.dialogs.viewDialog;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.listView.DasListViewModelList;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;
import dynamic.util.ITestDataSet;

import java.util.List;

import javax.swing.JDialog;

/**
 * Creates a View dialog backed by a list data model, filled using setData().
 *
 */
public class TSListViewDialog_List extends TSListViewDialogAbstract {


    /**
     * Same demo flow as the array-server dialog, except the data is converted to a List before
     * setData.
     */
    public static void main(String[] args) {
        JDialog dialogOwner = GUITestingTools.createDialogOwner();
        ITestDataSet dataSet = GUITestDataFactory.dataSet_KeepRetrieve();
        List<FieldsInterface> list = GUITestDataFactory.dbToList(dataSet.getData());
        TSListViewDialog_List dialog = new TSListViewDialog_List(dialogOwner, "_View sample", dataSet.getSpecs(), true);
        dialog.setData(list);
        dialog.setVisible(true);
        dialogOwner.dispose();
        if (!dialog.wasCancelled())  {
            GUITestingTools.testSay(dialog.getSelectedItem().fieldgetTrim("KEY"));
        }
    }


    /**
     * Creates the ListView
     * @param specs
     */
    public TSListViewDialog_List(JDialog owner, CharSequence capID, SpecsArray specs, boolean selectMode) {
        super(owner, capID, specs, selectMode);
    }

    /**
     * The class extends the raw abstract type, so setData accepts any Object and passes it to
     * updateEntryModel without a compile-time type check.
     */
    @Override
    protected IDasListViewModel createDasListViewModel(SpecsArray specs) {
        return new DasListViewModelList(specs);
    }


}
