/*
 * Shows a row of price-category buttons A to H, headed by a caption label, above a single
 * TSEditPanel holding quantity, price, discount and an amount text pair. main displays it in a
 * test frame.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fieldsObjects.EditSpecs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

// with buttonToggler, there is only one editPanel
public class TSEditPanelWithPriceToggler extends JPanel {
	/**
	 * AMOUNT is appended as a text pair rather than an edit, which is why the constructor can
	 * treat its component as a label.
	 */
	static EditSpecs editSpecs() {
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecInteger("QUANTITY", Cap00.Quantity, 5));
		specs.appendEdit(new SpecNumeric("PRICE", Cap00.Price, 10, 2));
		specs.appendEdit(new SpecNumeric("DISCOUNT", Cap00.Discount, 3, 2));
		specs.appendTextPair(new SpecNumeric("AMOUNT", Cap00.Amount, 10, 2));
		return specs;

	}

	public static void main(String[] args) {

		JPanel panel = new TSEditPanelWithPriceToggler();
		GUITestingTools.test1Component(panel);

	}

	public TSEditPanelWithPriceToggler() {
		setLayout(new BorderLayout());
		JPanel togglerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		{
			JLabel label = TSEditPanel.createLabel("_Price Category", true);
			togglerPanel.add(label);
		}
		// The bounds are inclusive, giving eight buttons, A through H.
		for (char priceCat = 'A'; priceCat <= 'H'; priceCat++) {
			JButton button = new JButton("" + priceCat);
			togglerPanel.add(button);
		}

		add(togglerPanel, BorderLayout.NORTH);

		// The cast on the next line relies on the AMOUNT component, added by appendTextPair, being
		// a JLabel; any other type would throw ClassCastException.
		TSEditPanel dataPanel = new TSEditPanel(editSpecs(), true, true, true);
		((JLabel) dataPanel.getComponent("AMOUNT")).setText("ssss");

		add(dataPanel, BorderLayout.CENTER);

	}
}
