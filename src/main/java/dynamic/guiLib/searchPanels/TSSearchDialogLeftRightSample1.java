/*
 * A sample left-right search dialog that filters a test data set by the text typed into its key
 * field and shows the matching rows. The search result is built in createSearchResult, which
 * copies every matching row into a new ArrayServer, and it also fills the dialog when it opens. A
 * label at the top right shows the KEY of a record, and an extra Reprint button only writes a test
 * message.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface;
import dynamic.guiLib.components.leftRightPanel.samples.LeftRightDataRetrieveModelSample;
import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.util.GUITestDataFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/** Sample search dialog. */
public final class TSSearchDialogLeftRightSample1 extends TSSearchDialogLeftRightAbstract  {


	@Override
	protected ArrayServerInterface  createInitialResult() {
		// A DasError here is printed and turned into null, so the dialog opens without an initial
		// result instead of failing.
		try {
			return createSearchResult();
		} catch (DasError e) {
			e.printStackTrace();
			return null;
		}
	}


	public static void main(String[] args) throws DasError {
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		TSSearchDialogLeftRightAbstract dialog = new TSSearchDialogLeftRightSample1(dialogOwner, true);
		dialog.setVisible(true);
		
		// A null item means nothing was selected, and then no result is printed.
		if (dialog.getSelectedItem() != null)
			GUITestingTools.testSay("Result: " + dialog.getSelectedItem().fieldgetTrim("KEY"));
		dialogOwner.dispose();
	}


	public TSSearchDialogLeftRightSample1(JDialog owner, boolean selectMode) {
		super(owner, "_Sample left-right search dialog", selectMode);
	}


	@Override
	protected EditSpecs createAdvancedSpecs() {
		return TSEditPanel.createSampleSpecs(true);
	}

	private JButton createButtonReprint() {
		JButton button = TSComponentFactory.createButton("_Reprint", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay("Reprint");
			}
		});
		return button;
	}
	
	

	@Override
	protected LeftRightDataModelInterface createResultDataModel() {
		return new LeftRightDataRetrieveModelSample();
	}

	

	@Override
	protected JComponent createRightTopComponent() {
		JLabel label = new JLabel("Top Panel"); 
		// The 300×300 preferred size sets how much room the top-right area gets in the layout.
		label.setPreferredSize(new Dimension(300, 300));
		return label;
	}


	@Override
	protected ITSSearchBarPanel createSearchBarPanel() {
		ITSSearchBarPanel dasPanel = super.createSearchBarPanel();
		// The button is added to the search bar built by the superclass, so the key input and
		// search controls stay in place.
		dasPanel.getSearchBar().add(createButtonReprint());
		return dasPanel;
	}



	@Override
	protected ArrayServerInterface  createSearchResult() throws DasError {
		String keyWord =  getKeyField().getText().trim();
		ArrayServerInterface grossResult = GUITestDataFactory.getRetrieveData();
		ArrayServerInterface result = new ArrayServer(grossResult.getStruct());
		
		// The keyword is upper-cased but KEY is not, so typing "ab" matches KEY "XABY". An empty
		// keyword matches every row, because contains("") is true.
		while (grossResult.next()) {
			if (grossResult.fieldgetTrim("KEY").contains(keyWord.toUpperCase())) {
				result.append();
				result.copyFieldsFrom(grossResult);
			}
		}
		// This rewinds the cursor, so a caller reading the copied rows with next() starts at the
		// first one.
		result.beforeFirst();
		return result;
	}
	

	@Override
	protected DasSpec searchKeySpec() {
		return new SpecString("KEY", Cap00.Invoice, 10);
	}


	@Override
	protected void updateRightTopComponent(FieldsInterface  db) {
		((JLabel)getResultView().getRightTopComponent()).setText(".... " + db.fieldgetTrim("KEY") + " ....");
	}




}
