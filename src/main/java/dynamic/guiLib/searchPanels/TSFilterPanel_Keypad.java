/*
 * Builds a touch-style filter form from an EditSpecs list: each spec becomes a caption and a text
 * field, combo box, check box or label in a CapDataPanel placed west. When asked, a card panel
 * holding a letter keypad and a number pad fills the centre. Focusing a text field shows the pad
 * that suits its spec and points that pad at the field. Entered values are read back through
 * getDataPanel, keyed by spec name.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.WindowObj;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.components.keyPad.TSKeyPadPanel;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.handInput.HandInputUtil;
import dynamic.sys.DasDate;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class TSFilterPanel_Keypad extends JPanel {
	/**
	 * Card names under which createKeyPad registers the two pads and changePanel shows them.
	 */
	protected static final String CARD_KEYPAD = "keypad",
			CARD_NUMPAD = "numpad";
	/**
	 * Pad currently on show; stays null until a text field gains focus while the cards exist.
	 */
	private AbstractKeyPad _keyPad;
	private CapDataPanel _dataPanel; // containing all edits
	private JPanel _cards;

	/**
	 * Demo: builds a one-field panel without pads, shows it, then logs every spec's value looked
	 * up by name.
	 */
	public static void main(String[] args) {
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecString("REFERENCE", Cap00.Reference, 10));
		TSFilterPanel_Keypad panel = new TSFilterPanel_Keypad(specs, false);
		GUITestingTools.test1Component(panel);
		for (Iterator iterator = specs.iterator(); iterator.hasNext();) {
			DasSpec spec = (DasSpec) iterator.next();
			TestLog.log(spec.getName() + ": "
					+ panel.getDataPanel().getComponentValue(spec.getName()));
		}
	}

	/**
	 * Example specs with one of each component kind, including a numeric with 2 decimals and a
	 * date defaulting to a new DasDate.
	 */
	public static EditSpecs sampleSpecs() {
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecString("NAME", "_Name", 20));
		specs.appendCheckBox("FREE", "_Free", true);
		specs.appendComboBox("COMBO", "_Combo", Fill.sampleCharType(), ' ');
		for (int remark_i = 1; remark_i <= 2; ++remark_i)
			specs.appendEdit(new SpecString("REMARKS" + remark_i, "_Remarks "
					+ remark_i, 20));
		specs.appendEdit(new SpecCapital("Capital NAME", "_CapitalName", 20));
		specs.appendEdit(new SpecInteger("Amount ", "_amount", 10));
		specs.appendEdit(new SpecNumeric("price", "_price", 10, 2));
		specs.appendEdit(new SpecDate("date", "_date"))
				.setDefaultValue(new DasDate());
		return specs;
	}

	/**
	 * Text fields from createEditPanel, added in spec order.
	 */
	List<JTextField> _textFields = new ArrayList();

	public TSFilterPanel_Keypad(EditSpecs specs, boolean includingKeypad) {
		initPanel(specs, includingKeypad);
	}

	/**
	 * Runs on focus gain; shows the matching card, then hands the focused field to that pad so its
	 * keys type into it.
	 */
	private void changePanel(final JTextField edit, final DasSpec spec) {
		// no keypad cards when the panel was built without a keypad
		if (_cards == null)
			return;
		CardLayout cl = (CardLayout) _cards.getLayout();
		// Numeric and date specs get the number pad at card index 1; all others get the keypad at
		// index 0, matching the order createKeyPad adds them.
		if (spec instanceof SpecNumeric || spec instanceof SpecDate) {
			HandInputUtil.closeHandput();
			cl.show(_cards, CARD_NUMPAD);
			_keyPad = (AbstractKeyPad) _cards.getComponent(1);
		} else {
			cl.show(_cards, CARD_KEYPAD);
			_keyPad = (AbstractKeyPad) _cards.getComponent(0);
		}
		_keyPad.setTextField(edit);
	}

	public CapDataPanel createEditPanel(EditSpecs specs) {
		CapDataPanel panel = new CapDataPanel();
		WindowObj winObj = new WindowObj(this);
		JComponent comp;
		for (final DasSpec spec : specs) {
			JLabel cap = new JLabel(spec.getCaption());
			if (spec.isEditType()) {
				final JTextField edit = GUIUtilities3.createEdit(spec);
				// Prefills with spaces up to the spec's data length, e.g. 10 for the REFERENCE
				// demo spec.
				edit.setText(Str.space(spec.getDataLength()));
				// Keeps the spec on the field so code holding only the field can recover it.
				edit.putClientProperty("DASSPEC", spec);
				_textFields.add(edit);
				edit.addFocusListener(new FocusListener() {
					@Override
					public void focusGained(FocusEvent e) {
						changePanel(edit, spec);
					}

					@Override
					public void focusLost(FocusEvent e) {
					}
				});
				comp = edit;
			} else if (spec.isComboType()) {
				comp = winObj.createJComboBox(spec);
			} else if (spec.isCheckBoxType()) {
				JCheckBox checkBox = new JCheckBox();
				checkBox.setPreferredSize(new Dimension(40, 40));
				checkBox.setBorderPainted(true);
				comp = checkBox;
			} else
				comp = new JLabel(spec.getTrim());
			// The name is the key main passes to getComponentValue.
			comp.setName(spec.getName());
			comp.setFont(new Font("細明體", Font.PLAIN, 30));
			panel.addPair(cap, comp);
		}
		return panel;
	}

	protected JPanel createKeyPad(EditSpecs specs) {
		JPanel cards = new JPanel(new CardLayout());
		// The keypad is built from the first spec, so specs must be non-empty whenever pads are
		// included.
		cards.add(new TSKeyPadPanel(specs.get(0)), CARD_KEYPAD);
		cards.add(new TSNumPadPanel(), CARD_NUMPAD);
		cards.setBorder(BorderFactory.createCompoundBorder(
				new EmptyBorder(5, 5, 5, 5),
				new LineBorder(Color.gray, 1)));
		return cards;
	}

	/**
	 * Returns true here; a subclass can override it.
	 */
	protected boolean enableKeyOrNumPad() {
		return true;
	}

	public CapDataPanel getDataPanel() {
		return _dataPanel;
	}

	/**
	 * The data panel and its focus listeners are created before _cards, so changePanel must
	 * tolerate _cards being null.
	 */
	void initPanel(EditSpecs specs, boolean includingKeypad) {
		setLayout(new BorderLayout());
		_dataPanel = this.createEditPanel(specs);
		add(_dataPanel, BorderLayout.WEST);
		if (!includingKeypad)
			return;
		_cards = createKeyPad(specs);
		// Fixed 600 by 300 preferred size for the pad area.
		_cards.setPreferredSize(new Dimension(600, 300));
		add(_cards, BorderLayout.CENTER);
	}
}
