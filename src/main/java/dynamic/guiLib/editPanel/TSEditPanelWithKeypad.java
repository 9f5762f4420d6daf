/*
 * Pairs a TSEditPanel of edits, built from EditSpecs, with an on-screen keypad: a TSNumPadPanel
 * when useNumPad is set, otherwise a TSKeyPadPanel built for one chosen spec. The constructor
 * builds the keypad first and then the edit panel through the overridable createEditPanel. It
 * places the edits in the center, or in a scroll pane when there are too many rows, and adds the
 * keypad south or east only when keypads are enabled in TSGUISettings. Finally it links each
 * non-date DasEdit and the whole edit list to the keypad. autoSplit feeds both the row limit and
 * createEditPanel, so overriding it changes both.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.keyPad.TSKeyPadPanel;
import dynamic.guiLib.components.numPad.AbstractKeyPad_New;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class TSEditPanelWithKeypad extends JPanel {

	/**
	 * Sample specs: a required quantity that may be negative, a disabled price preset to 12.34, a
	 * discount, and `extras` more numeric fields, so extras of 2 yields five specs.
	 */
	static EditSpecs wsampleSpecs(int extras) {
		EditSpecs specs = new EditSpecs();
		DasSpec specQty = specs.appendEdit(new SpecNumeric("QUANTITY", Cap00.Qty, 4, 0));
		specQty._allowBlank=false;
		specQty._allowNegative=true;
		specs.appendEdit(new SpecNumeric("PRICE", Cap00.Price, 5, 2)).putValue(12.34);
		specs.appendEdit(new SpecNumeric("DISCOUNT", Cap00.Discount, 5, 3));
		for (int extra_i = 1; extra_i <= extras; extra_i++) {
			specs.appendEdit(new SpecNumeric("EXTRA" + extra_i, "_Extra", 5, 3));
		}
		specs.getSpec("PRICE").setEnable(false);
		return specs;
	}

	/**
	 * Two extras give five specs, which lands in the constructor's five-row branch and fixes the
	 * keypad height at 240.
	 */
	static void main_numericOnly(boolean leftRight) {
		EditSpecs specs = wsampleSpecs(2);
		TSEditPanelWithKeypad panel = new TSEditPanelWithKeypad(specs, true, leftRight);
		GUITestingTools.test1Component(panel);
	}

	/**
	 * Overriding autoSplit to false keeps the scroll threshold at 6 rows and builds the edit panel
	 * unsplit; the extra text field lies outside the panel but is added to the keypad's navigation
	 * edits.
	 */
	public static void main(String[] args) {
		TSGUISettings.setEnableKeyPad(false);

		TSGUISettings.setEnableKeyPad(true);

		EditSpecs specs = TSEditPanel.createSampleSpecs(true);
		TSEditPanelWithKeypad panel = new TSEditPanelWithKeypad(specs, true, false) {
			protected boolean autoSplit() {
				return false;
			}
		};

		JTextField moreField = new JTextField("extra field");
		moreField.setFont(new Font("COURIER", Font.PLAIN, 30));
		panel.getKeypad().addNavigationEdit(moreField);

		GUITestingTools.test2Components(panel, moreField);
	}

	@SuppressWarnings("serial")
	static JDialog testDialog(JDialog maindlg) {

		JDialog dialog = new TSDialogMasterEx(maindlg, "_TestFocus", true) {
			@Override
			protected void windowOpenedCallback() {
			}
		};
		// Mixes string, numeric, integer and time-combo specs so the dialog exercises more than
		// numeric input, with the keypad placed to the east.
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecString("COMPANY", "_VIP", 10));
		specs.appendEdit(new SpecNumeric("FEES", "_Fees", 6, 2));
		specs.appendEdit(new SpecInteger("PERSONS", "_Persons", 2));
		specs.appendComboBox(new SpecTime5());

		TSEditPanelWithKeypad panel = new TSEditPanelWithKeypad(specs, true, true);
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setVisible(true);
		return dialog;
	}

	/**
	 * Read by createKeyPadPanel and createEditPanel, so it must be assigned before either is
	 * called in the constructor.
	 */
	private EditSpecs _specs;

	private AbstractKeyPad_New _keypad;

	private TSEditPanel _editPanel;
	/**
	 * Read by autoSplit and createEditPanel; set before the keypad and edit panel are built.
	 */
	private boolean _useNumPad;

	private boolean _isEnabledPrevNext;

	protected void processEnterNumpad() {
	}

	private AbstractKeyPad_New createKeyPadPanel(boolean useNumPad) {
		if (useNumPad) {
			// The second argument is true only when there is more than one spec.
			TSNumPadPanel numpad = new TSNumPadPanel(true, (_specs.size() > 1), false) {
			};

			return numpad;

		} else {
			// Falls back to the first spec when no plain SpecString exists, so this branch reads
			// _specs.get(0) and relies on the specs being non-empty; SpecCapital is skipped even
			// though it passes the SpecString test.
			DasSpec spec1st = _specs.get(0);
			for (DasSpec spec : _specs) {
				if (spec instanceof SpecString && !(spec instanceof SpecCapital)) {
					spec1st = spec;
					break;
				}
			}
			return new TSKeyPadPanel(spec1st);
		}
	}

	/**
	 * Splitting is on by default only for the full keypad; when true it doubles the scroll
	 * threshold in the constructor.
	 */
	protected boolean autoSplit() {
		return !_useNumPad;
	}

	// leftRight puts the keypad to the east of the edits instead of below them
	public TSEditPanelWithKeypad(EditSpecs specs, boolean useNumPad, boolean leftRight) {
		super(new BorderLayout());
		_specs = specs;
		_useNumPad = useNumPad;
		// The keypad must exist before the edits are linked to it below, and createKeyPadPanel
		// reads _specs, so these assignments keep this order.
		_keypad = createKeyPadPanel(useNumPad);

		// createEditPanel is called from the constructor, so an override runs before any subclass
		// field initialisers have run.
		_editPanel = createEditPanel();

		// panels with more rows than the view limit are wrapped in a scroll pane

		int maxViewRows = 6;
		if (autoSplit()) {
			// Example: with autoSplit true the limit is 12, so 13 specs scroll; with false, 7
			// specs already scroll.
			maxViewRows *= 2;
		}
		if (specs.size() > maxViewRows) {
			JScrollPane scroll = TSGUIUtilities.createScrollPane(_editPanel, true, true);
			scroll.setPreferredSize(new Dimension(0, 400));
			// Added without a constraint, which BorderLayout treats as CENTER, the same slot the
			// unscrolled edit panel uses.
			add(scroll);
		} else {
			if (specs.size() == 5) {
				// fixed keypad height for five-row panels
				_keypad.setPreferredSize(new Dimension(0, 240));
			}

			add(_editPanel, BorderLayout.CENTER);

		}
		if (TSGUISettings.isEnabledKeyPad()) {
			if (leftRight) {
				Box box = GUIUtilities3.wrapWithVerticalBox(_keypad);
				add(box, BorderLayout.EAST);
			} else {
				add(_keypad, BorderLayout.SOUTH);
			}
		} else {
			// With keypads disabled no keypad is added at all, and the panel asks for a fixed 900
			// by 700 size instead.
			setPreferredSize(new Dimension(900, 700));

		}
		// Only DasEdit instances can report a spec, so plain text fields get no keypad focus
		// either.
		for (JTextField edit : _editPanel.getEdits()) {

			if ((edit instanceof DasEdit) && !((DasEdit) edit).getSpec().isDate()) {
				// date edits get no keypad focus
				TSGUIUtilities.setKeypadFocus(edit, _keypad);
			}
		}
		{
			// Copies the edits into a List for the keypad's navigation calls, which are made only
			// when keypads are enabled; the numpad takes the list directly, while other keypads
			// build navigation buttons from it.
			List<JTextField> edits = new ArrayList<JTextField>();
			for (JTextField edit : getEditPanel().getEdits()) {
				edits.add(edit);
			}
			if (TSGUISettings.isEnabledKeyPad()) {
				if (_keypad instanceof TSNumPadPanel) {
					_keypad.setNavigationEdits(edits);
				} else {
					_keypad.initNavigationButtons(edits);
				}
			}

		}

	}

	protected TSEditPanel createEditPanel() {
		// Passes the current _useNumPad and autoSplit() so the edit panel layout agrees with the
		// scroll threshold computed in the constructor.
		return new TSEditPanel(_specs, _useNumPad, false, autoSplit()) {
		};
	}

	protected JComponent createEditPanel_createEdit(DasSpec spec) {
		return GUIUtilities3.createEdit(spec);
	}

	public TSEditPanel getEditPanel() {
		return _editPanel;
	}

	public AbstractKeyPad_New getKeypad() {
		return _keypad;
	}

	/**
	 * Disabling hides the keypad navigation at once; enabling only records the flag and shows
	 * nothing again.
	 */
	public void setEnabledPrevNext(boolean isEnabled) {
		_isEnabledPrevNext = isEnabled;
		if (!isEnabled) {
			_keypad.hideNivigation();
		}
	}

}
