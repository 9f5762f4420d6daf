/*
 * Shows the rows of a TableModelGeneral in a modal, single-selection table and records which row
 * the user confirmed. The constructor calls initDialogFurther to build the table and the OK panel,
 * then packs the dialog. eventOK copies the chosen row into _selectedIndex before handing on to
 * the superclass, and callers read it with getSelectedIndex once setVisible returns. main,
 * createTestServer and createSpecs together build a small two-row test case.
 */
package dynamic.guiLib.dialogs.getListValue;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiTemp.GUIUtils;
import dynamic.guiTemp.TableModelArrayServer;
import dynamic.guiTemp.TableModelGeneral;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Dialog showing a table, from which the user selects one row.
 */
public class TSGetListValueDialog extends TSDialogMaster
{
    private JTable _table;
    /**
     * Written only in eventOK, so it keeps its default of 0 when the dialog is closed without a
     * confirmed selection.
     */
    private int _selectedIndex;

    public static void main(String[] args)
    {
        EditSpecs specs = createSpecs();
        ArrayServer server = createTestServer();
        TableModelGeneral tableModel = new TableModelArrayServer(specs, server, true);
        // setVisible blocks because the dialog is modal, so the calls after it read the result
        // only once the user has closed the dialog.
        TSGetListValueDialog dialog = new TSGetListValueDialog(
                null, "_Select", tableModel);
        dialog.setVisible(true);
        TraceLog.log(dialog.wasCancelled());
        TraceLog.logFurther("Selected Index:" + dialog.getSelectedIndex());
    }

    private static ArrayServer createTestServer()
    {
        // The server's structure comes from the same specs as the table model, so the field names
        // passed to fieldput must match the names appended in createSpecs.
        ArrayServer server = new ArrayServer(createSpecs().toDBStruct());
        server.append();
        server.fieldput("Product", "DBM-FOX-PR2");
        server.fieldput("Dasname", "和");
        server.fieldput("Quantity", 0.0);

        server.append();
        server.fieldput("Product", "DBM-FOX-PR3");
        server.fieldput("Dasname", "Fox pro 3");
        server.fieldput("Quantity", 0.0);

        return server;
    }

    private static EditSpecs createSpecs()
    {
        EditSpecs specs = new EditSpecs();
        specs.appendEdit(new SpecString(
                "Product", Cap00.Product, 14)).setReadOnly(true);
        specs.appendEdit(new SpecString(
                "Dasname", Cap00.Description, 25)).setReadOnly(true);

        Fill fill = new Fill();
        // Builds ten combo entries, "_0" to "_9", mapped to the integers 0 to 9 for the Quantity
        // column.
        for (int qty=0; qty<10; qty++) {
            fill.add(new FillItem("_" + qty, qty));
        }

        specs.appendComboBox(new SpecInteger("Quantity", Cap00.Quantity, 5), fill);
        return specs;
    }

    public int getSelectedIndex()
    { return _selectedIndex; }

    /**
     * Initiates the dialog. When dialog gets closed via OK button,
     * then sets the selected index.
     *
     * @param owner JDialog from where this is called.
     * @param capID CharSequence Caption ID of dialog title.
     * @param tableModel TableModelGeneral TableModelGeneral to display as table.
     *
     */
    public TSGetListValueDialog(JDialog owner, CharSequence capID, TableModelGeneral tableModel)
    {
        super(owner, capID, true);
        setTitle(Captions.getCaption(capID));
        setModal(true);
        // Must run before pack so that pack can size the dialog around the table and the button
        // panel.
        initDialogFurther(tableModel);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationByPlatform(true);
        setAlwaysOnTop(true);
    }

    /**
     * @param tableModel TableModelGeneral as data source.
     *
     */
    protected void initDialogFurther(TableModelGeneral tableModel)
    {
        _table = GUIUtils.createJTable(tableModel);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects row 0, so the model needs at least one row, and OK works at once without the
        // user clicking a row first.
        _table.setRowSelectionInterval(0,0); // start first item
        GUIUtils.tableFitSize(_table, 50, 300, 50);
        JScrollPane cardPane = new JScrollPane(_table);
        add(cardPane, BorderLayout.CENTER);

        cardPane.setBorder(GUIUtils.createContentPanelBorder());

        JPanel okPanel = createOKPanel(true, true);
        getContentPane().add(okPanel, BorderLayout.SOUTH);
    }

    @Override
    public void eventOK()
    {
        // A negative row means nothing is selected: an error is shown and super.eventOK is
        // skipped, so the dialog stays open.
        if (_table.getSelectedRow() < 0) {
            GUIUtilities3.sayError(this, Cap00.No_item_is_selected);
            return;
        }

        _selectedIndex = _table.getSelectedRow();
        super.eventOK();
    }

}
