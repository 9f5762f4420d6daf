/*
 * Builds a footer row that shows an entry count, an optional formatted total and a red error
 * message, left to right in a flow layout. The total panel exists only when a SpecNumeric is
 * given, and setTotal checks the spec before touching it. Setting a total clears any error text.
 */
package dynamic.guiLib.components.footerObj;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.capData.CapDataPanel1;
import dynamic.guiLib.components.capData.ICapDataPanel;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecNumeric;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TSFooterObj {
	
	private ICapDataPanel _entriesPanel;
	private ICapDataPanel _totalPanel;
	
	private JPanel _panel;
	
	private SpecNumeric _totalSpec;
	
	//-- ERROR FOOTER --//
	private JLabel _errorLabel;
	
	public static void main(String[] args) {
		TSFooterObj footer = new TSFooterObj("_Entries", new SpecNumeric("AMOUNT", "_Amount", 8, 2));
		footer.setEntries(10);
		footer.setTotal(20);
		
		footer.setError(new DasError("_Cannot load"));
		
		TSFooterObj footer2 = new TSFooterObj("_Entries", null);
		footer2.setEntries(3);
		
		GUITestingTools.test2Components(footer.getViewComponent(), footer2.getViewComponent());
		
	}
	
	/**
	 * Shows the error's message through the Error caption; error must not be null.
	 */
	public void setError(DasError error) {
		_errorLabel.setText(Captions.getCaption(Cap00.Error, error.getMessage()));
	}
	
	/**
	 * Without a total spec, only the error text is cleared; with one, the value is formatted by
	 * the spec and trimmed.
	 */
	public void setTotal(double total) {
		_errorLabel.setText("");
		
		if (_totalSpec != null) {
			_totalPanel.getDataLabel().setText(_totalSpec.formatValue(total).trim());
		}
	}
	
	public void setEntries(int entries) {
		// Writes the raw integer, so 3 shows as "3".
		_entriesPanel.getDataLabel().setText("" + entries);
	}
	
	public JComponent getViewComponent() {
		return _panel;
	}
	
	/**
	 * Panels are added in the order entries, total, error, and the empty border adds 5 pixels on
	 * the left and right.
	 */
	public TSFooterObj(CharSequence entriesCapID, SpecNumeric totalSpec) {
		
		_totalSpec = totalSpec;
		
		_panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		_panel.setBorder(new EmptyBorder(0, 5, 0, 5));
		_entriesPanel = new CapDataPanel1(entriesCapID);
		
		_panel.add(_entriesPanel.getContainer());
		
		if (totalSpec != null) {
			_totalPanel = new CapDataPanel1(totalSpec.getCapID());
			_panel.add(_totalPanel.getContainer());
		}
		
		_errorLabel = new JLabel();
		_errorLabel.setForeground(Color.red);
		
		_panel.add(_errorLabel);
	}
	
	public SpecNumeric getTotalSpec() {
		return _totalSpec;
	}
}
