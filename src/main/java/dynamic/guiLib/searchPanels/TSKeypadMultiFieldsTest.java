/*
 * Builds a dialog whose two-by-two grid pairs the caption of each of two specs with a plain text
 * field: a string spec of 15 and a capital spec of 5. Only the captions are taken from the specs;
 * the text fields get no other setup, and the focus callbacks have empty bodies.
 */
package dynamic.guiLib.searchPanels;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TSKeypadMultiFieldsTest extends TSDialogMasterEx implements FocusListener
{

	public static void main(String[] args) 
	{
	}

	DasSpec spec1 = new SpecString("SMALL"  , "_Accept small characters-15 digits", 15);
	
	DasSpec spec2 = new SpecCapital("CAPITAL", "_Does not accept small characters-5 digits", 5);
	public TSKeypadMultiFieldsTest(JDialog owner) 
	{
		super(owner, "_Multi fields Test", true);
		
		JPanel testFields = new JPanel(new GridLayout(2, 2));
		// The fixed order spec1 then spec2 fills the grid row by row, with the caption on the left
		// and the field on the right.
		for(DasSpec spec: new DasSpec[]{spec1, spec2})
		{
			testFields.add(new JLabel(spec.getCaption()));
			
			JTextField field = new JTextField();
			testFields.add(field);
		}
		getContentPane().add(testFields);
		
	}
	
	@Override
	public void focusGained(FocusEvent e) 
	{
	}

	@Override
	public void focusLost(FocusEvent e) 
	{
		
	}

}
