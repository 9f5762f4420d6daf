/*
 * Demonstrates the flat search dialog with the keypad setting off. doTest defines an anonymous
 * dialog whose search filters sample data on the KEY field, shows the dialog, and prints the KEY
 * of the selection once setVisible returns. It adds one REFERENCE advanced edit, so the search bar
 * also gets the ABC toggle and an edit panel with keypad.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.leftRightPanel.samples.LeftRightDataRetrieveModelSample;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;
import dynamic.util.TSGUIUtilities;

import javax.swing.JDialog;

public final class TSSearchDialogFlatSample1 {
	public static void main(String[] args) throws DasError {
		TSGUIUtilities.enableKeypad(false, new DasProcess() {
			public void execute() throws DasError {
				doTest();
			}
		});
	}

	public static void doTest() {

		JDialog frame = GUITestingTools.createDialogOwner();

		TSSearchDialogFlatAbstract dialog = new TSSearchDialogFlatAbstract(frame, "_Search Order", true) {

			@Override
			protected EditSpecs createAdvancedSpecs() {
				EditSpecs specs = new EditSpecs();

				specs.appendEdit(new SpecString("REFERENCE", Cap00.Reference, 10));

				return specs;
			}

			@Override
			protected ArrayServerInterface createAdvancedSearchResult() {
				return GUITestDataFactory.getRetrieveData();
			}

			@Override
			protected ArrayServerInterface createSearchResult()
					throws DasError {
				// Filters by substring. The keyword "ab" becomes "AB", and each row whose trimmed
				// KEY contains "AB" is kept; only the keyword is upper-cased, so lower-case KEY
				// values would not match.
				String keyWord = getKeyField().getText().trim();

				ArrayServerInterface grossResult = GUITestDataFactory.getRetrieveData();
				// Uses the same structure as the source, so copyFieldsFrom can copy each matching
				// row into the newly appended record.
				ArrayServerInterface result = new ArrayServer(grossResult.getStruct());
				while (grossResult.next()) {
					if (grossResult.fieldgetTrim("KEY").contains(keyWord.toUpperCase())) {
						result.append();
						result.copyFieldsFrom(grossResult);
					}
				}
				// Rewinds the cursor so the consumer reads from the first matching record.
				result.beforeFirst();
				return result;
			}

			@Override
			protected SpecsArray lookupSpecs() {
				return new LeftRightDataRetrieveModelSample().leftSpecs();
			}

			@Override
			protected DasSpec searchKeySpec() {
				return new SpecCapital("KEY", Cap00.Invoice, 10);
			}
		};
		dialog.setLocationTopLeft();
		dialog.setVisible(true);
		// The owner is disposed before the selection is read; the selection comes from the
		// dialog's list view.
		frame.dispose();

		if (dialog.getSelectedItem() != null)
			GUITestingTools.testSay("Result: "
					+ dialog.getSelectedItem().fieldgetTrim("KEY"));
	}
}
