/*
 * Test harness for an opening-amounts dialog with one numeric field per currency. `editSpecs`
 * builds the fields and `main` shows the dialog modally twice over the same spec object, then
 * disposes the owner.
 */
package dynamic.temp;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.editPanel.TSEditDialog;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fieldsObjects.EditSpecs;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class OpeningTemp extends JPanel
{

	static EditSpecs editSpecs()
	{
		EditSpecs specs = new EditSpecs();
		String[] priceColumns =
		{
				"USD", "RMB", "HKD",
		};
		for (String currency : priceColumns)
		{
			// Each currency code is both the field name and, prefixed with "_", the caption ID,
			// for example "USD" and "_USD"; each field is 6 wide with 2 decimals.
			specs.appendEdit(new SpecNumeric(currency, "_" + currency, 6, 2));
		}
		return specs;
	}

	public static void main(String[] args)
	{
		EditSpecs specs = editSpecs();
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		TSEditDialog dialog = new TSEditDialog(dialogOwner, "_Opening", specs, true);
		dialog.setVisible(true);
		// The second dialog reuses the same `specs`, so it shows whatever state the first dialog
		// left in them.
		dialog = new TSEditDialog(dialogOwner, "_Opening", specs, true);
		dialog.setVisible(true);

		dialogOwner.dispose();
	}
}
