package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This is a base for TSEditDialog.<br>
 * This is a dialog containing primary the enter edit panel, and possible a number pad.
 */
public class TSEditDialogMaster extends TSDialogMasterEx {
	public static final int KEYBOARD_NONE = -1;
	public static final int KEYBOARD_NUM = 1;
	public static final int KEYBOARD_LETTER = 2;
	private int _useNumPad;
	private TSEditPanel _editPanel;

	/**
	 * @param parentDialog link for the dialog modality
	 * @param caption the caption for the main dialog window.
	 */
	public TSEditDialogMaster(JDialog parentDialog, CharSequence caption, EditSpecs allEditSpecs, int keyboard) {
		super(parentDialog, caption, true);
		_useNumPad = keyboard;
		JPanel panel;
		// A keypad appears only when createKeypad allows it and a keyboard was chosen. Both
		// createKeypad and isAutoSplit run inside this constructor, so subclass overrides run
		// before the subclass's own fields are initialised.
		if (createKeypad() && _useNumPad != KEYBOARD_NONE) {
			TSEditPanelWithKeypad panelW = new TSEditPanelWithKeypad(allEditSpecs, _useNumPad == KEYBOARD_NUM, _useNumPad == KEYBOARD_NUM) {
				// Enter on the numpad acts as OK, including postData.
				protected void processEnterNumpad() {
					TSEditDialogMaster.this.eventOK();
				}
				protected boolean autoSplit() {
					return TSEditDialogMaster.this.isAutoSplit();
				}
			};
			// In both branches _editPanel is the inner edit panel, so postData and getEditPanel
			// behave the same.
			_editPanel = panelW.getEditPanel();
			panel = panelW;
		}
		else {
			_editPanel = new TSEditPanel(allEditSpecs, false, false, isAutoSplit());
			panel = _editPanel;
		}
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(createOKPanel(true), BorderLayout.SOUTH);
		if (TSGUISettings.isEnabledHotkeys()) {
			// The key listener and OK/Cancel key captions are added only when hotkeys are enabled.
			_editPanel.addKeyListener(createKeyAdaptor());
			addKeyCaptionsOK_Cancel();
		}
		pack();
	}

	/**
	 * @return true if the editing panel will automatically split fields into several columns.
	 */
	protected boolean isAutoSplit() {
		return true;
	}

	/**
	 * @return false to show only the edit panel, without a keypad.
	 */
	protected boolean createKeypad() {
		return true;
	}

	/**
	 * Update the specs from the edit panel.
	 * @throws DasError
	 */
	public void postData()
			throws DasError {
		_editPanel.update();
	}

	/**
	 * Calls 'postData()' before the usual OK handling; errors are reported and the dialog stays open.
	 */
	public void eventOK() {
		try {
			// Data is posted first; if update throws DasError, the normal OK handling is skipped
			// and the dialog stays open.
			postData();
			super.eventOK();
		}
		catch (DasError e) {
			handleError(e);
		}
	}

	/**
	 * @return edit panel with the card spec edit controls.
	 */
	public TSEditPanel getEditPanel() {
		return _editPanel;
	}

	///////////////////////////////////////////////////////////////////////////
	////////////////////////// Internal Use ///////////////////////////////////

	public static void main(String[] args) {
		JDialog dialog = GUITestingTools.createDialogOwner();
		EditSpecs specs = TSEditPanel.createSampleSpecs(true);
		for (int i = 1; i <= 10; i++)
			specs.add(new SpecString("MORE" + i, "_More " + i, 20));
		// A password field that must not be blank, so OK with it empty exercises the error path.
		specs.addSpec(new SpecPassword()).setAllowBlank(false);
		// KEYBOARD_NONE shows the edit panel without a keypad.
		TSEditDialogMaster pd = new TSEditDialogMaster(dialog, "_Sample editor", specs, KEYBOARD_NONE);
		pd.setLocationStaggeredToParent(true, true);
		pd.setVisible(true);
		dialog.dispose();
	}


}
