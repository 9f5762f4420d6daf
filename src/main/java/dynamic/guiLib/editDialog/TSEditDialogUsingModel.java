/*
 * Dialog that edits one record through an IEditModelLight. The constructor builds a scrolling edit
 * panel from the model's specs, optionally with an on-screen keypad below it, and adds an OK
 * panel. On OK, the panel values go to dataUpdateIO, which verifies them, and then to dataWrite.
 * Any DasError keeps the dialog open and moves focus to the edit it names.
 */
package dynamic.guiLib.editDialog;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.keyPad.TSKeyPadPanel;
import dynamic.guiLib.components.numPad.AbstractKeyPad_New;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.guiLib.editPanel.DasEditPanel;
import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.handInput.HandInputUtil;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecEMail;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecURL;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TSEditDialogUsingModel extends TSDialogMasterEx {
	private IEditModelLight _editModel;
	private TSEditPanel _editPanel;
	/**
	 * Taken from the model's F_RECNO when the dialog is built, and passed back unchanged to
	 * dataUpdateIO on save.
	 */
	private int _recno;
	
	
	
	/**
	 * TEST: Simple edit of a sample specs
	 * @param args
	 */
	public static void main(String[] args) {
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		HandInputUtil.initHandInput();
		IEditModelLight model = new EditModelLight_Sample();
		TSEditDialogUsingModel editDialog = new TSEditDialogUsingModel(dialogOwner, model);
		editDialog.setVisible(true);
		dialogOwner.dispose();
	}


	/**
	 * Subclass hook: returning false makes OK cancel the dialog instead of saving.
	 */
	protected boolean verifyHasRightsSave() {
		return true;
	}


	@Override
	public void eventOK() {
		try {
			if (!verifyHasRightsSave()) {
				setCancelled();
			} else {
				// Runs before the model is updated, so a DasError thrown here stops the save. A
				// DasError from any step skips super.eventOK, so the dialog stays open.
				verifyFurther();
				_editModel.dataUpdateIO(_editPanel.getValues(), _recno);
				_editModel.dataWrite();
				super.eventOK();				
			}
		} catch  (DasError exc) {
			handleError(exc);
			// revTODO: To another function
			if ( !Str.empty(exc.getComponentName()) && _editPanel.getEditPanel(exc.getComponentName()) != null) {
				_editPanel.getEditPanel(exc.getComponentName()).getEdit().requestFocus();
			}
		}
	}

	
	public TSEditDialogUsingModel(JDialog owner, IEditModelLight model) {
		// The title merges a New or Edit caption, chosen by model.isNew(), with the model's cap
		// id, which comes from the key spec.
		super(owner, Captions.mergeID(model.isNew() ? Cap00.New : Cap00.Edit, model.getCapID()), true);
		_editModel = model;
		_recno = model.getDataIO().fieldgetInt("F_RECNO");
		boolean useKeypad = TSGUISettings.isEnabledKeyPad();
		// Only for a record with a positive F_RECNO are the IO values copied into the specs,
		// before the edit panel is built from them. A new record keeps the spec values set by
		// dataNew.
		if (_recno > 0) {
			model.dataSpecs().copyFieldsFromIfExist(model.getDataIO());
		}
		TSEditWithScroll scroll = new TSEditWithScroll(model.dataSpecs());
		// With a keypad, the scroll area shrinks to 800x400 with the keypad below it in an 800x700
		// dialog. Without one, the scroll keeps its own 800x600 preferred size.
		if (useKeypad) {
			scroll.getScrollPanel().setPreferredSize(new Dimension(800, 400));
			JPanel editPane = new JPanel(new BorderLayout());
			editPane.add(scroll.getScrollPanel(), BorderLayout.CENTER);
			editPane.add(TSEditDialogUsingModel.createKeypad(scroll, model.dataSpecs()), BorderLayout.SOUTH);
			getContentPane().add(editPane);
			setPreferredSize(new Dimension(800, 700));
		} else {
			getContentPane().add(scroll.getScrollPanel(), BorderLayout.CENTER);
		}
		JPanel okPanel = createOKPanel(true);
		getContentPane().add(okPanel, BorderLayout.SOUTH);
		// eventOK reads the values from this panel.
		_editPanel = scroll.getEditPanel();
	}
	
	
	/**
	 * Create keypad according to edits in the scroll's edit panel
	 * @param scroll
	 * @param specs
	 * @return keyPanel
	 */
	public static JComponent createKeypad(TSEditWithScroll scroll, EditSpecs specs) {
		// Example: if every editable spec is numeric, all three flags stay false and a numpad is
		// built. One plain SpecString sets containsAlpha and containsSmall.
		boolean containsAlpha = false;
		boolean containsSmall = false;
		boolean containsURL = false;
		for (DasSpec spec : specs) {
			if (spec.isEditType() && !spec.isNumeric()) {
				containsAlpha = true;
				if (spec instanceof SpecString && !(spec instanceof SpecCapital)) {
					containsSmall = true;
				}
				if (spec instanceof SpecString && ((Object) spec instanceof SpecURL || (Object) spec instanceof SpecEMail)) {
					containsURL = true;
				}
			}
		}
		AbstractKeyPad_New keypad;
		if (containsAlpha) {
			// The fourth argument is true only when lowercase string edits exist and a hand input
			// instance is available.
			keypad = new TSKeyPadPanel(containsSmall, false, containsURL, containsSmall && HandInputUtil.getInstance() != null) {
				@Override
				public void setTextField(JTextField textField) {
					// Each time the keypad is attached to a text field, the edit panel that owns
					// that field is scrolled into view.
					super.setTextField(textField);
					for (DasEditPanel editPanel : scroll.getEditPanel().getEditPanels()) {
						if (textField == editPanel.getEdit()) {
							GUIUtilities3.ensureCompVisibleInScroll(editPanel.getPanel(), scroll.getScrollPanel());
							break;
						}
					}
				}
			};
		} else {
			// The second argument is true only when there is more than one spec.
			keypad = new TSNumPadPanel(true, specs.size() > 1, false) {
			};
		}
		TSEditPanel editPanel = scroll.getEditPanel();
		// Add all edits
		for (JTextField edit : editPanel.getEdits()) {
			// revTODO: A little hack to avoid date edits
			if (edit instanceof DasEdit && !((DasEdit)edit).getSpec().isDate()) {
				// Date edits are skipped, so they get no keypad focus binding.
				TSGUIUtilities.setKeypadFocus(edit, keypad);
			}
		}
		// Add navigation buttons
		List<JTextField> edits = new ArrayList<JTextField>();
		// The edits are copied into a list for the navigation setup below.
		for (JTextField edit : editPanel.getEdits()) {
			edits.add(edit);
		}
		// The numpad gets setNavigationEdits, and the alpha keypad gets initNavigationButtons.
		if (keypad instanceof TSNumPadPanel) {
			// Still using navigation button
			keypad.setNavigationEdits(edits);
		} else {
			keypad.initNavigationButtons(edits);
		}
		return keypad;
	}


	/**
	 * Empty by default. A subclass throws DasError here to block the save, before the model is
	 * updated.
	 */
	protected void verifyFurther() throws DasError {
	}
	

	public TSEditPanel getEditPanel() {
		return _editPanel;
	}


}
