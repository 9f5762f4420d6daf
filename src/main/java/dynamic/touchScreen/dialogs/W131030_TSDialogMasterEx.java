/*
 * Adds touch-screen behaviour to the W131030_TSDialogMaster dialog base: placement helpers,
 * message and yes/no shortcuts passed to GUIUtilities3, and keypad or numpad entry for text
 * fields. Buttons, toggles and components wired here send their clicks to dispatchEvent with a
 * DasAction. dispatchEvent is empty in this class, so clicks do nothing unless a subclass
 * overrides it. Errors pass from handleError into handleRawError, which chooses the text to show.
 * Fields given to inputABC and input123 are expected to hold a DasSpec under the client property
 * "DASSPEC".
 */
package dynamic.touchScreen.dialogs;

import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.guiInternal.DasAction;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.searchPanels.TSSearchDialogFlatSample1;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TestLog;
import dynamic.touchScreen.dialogs.keyPadDialog.TSKeyPadDialog;
import dynamic.touchScreen.dialogs.numPadDialog.TSNumPadDialog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.FieldUtilities;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Extended version 131030 of the TSDialogMaster class.
 */
public class W131030_TSDialogMasterEx extends W131030_TSDialogMaster
{

	public void setLocationCentered()
	{
		center();
	}

	protected void processEvent(AWTEvent e)
	{		
		super.processEvent(e);
	}

	public JLabel createLabel(CharSequence id)
	{
		return (super.createLabel(id));
	}

	/** Sets the dialog's top left corner to be (0, 0). */
	public void setLocationTopLeft()
	{
		setLocation(0, 0);
	}

	/** Sets the dialog's location one notch down and across from its parent. */
	public void setLocationStaggeredToParent()
	{
		GUIUtilities3.setLocationStaggered(this);
	}
	
	
	public void setLocationStaggeredToParent(
		boolean resizeToParentXOrig,
		boolean resizeToParentYOrig)
	{
		GUIUtilities3.setLocationStaggered(
			this, 
			resizeToParentXOrig, 
			resizeToParentYOrig);
	}
	
	// Utility methods for subclasses
	
	public boolean getYesNo(CharSequence id)
	{
		return (GUIUtilities3.getYesNo(this, id));
	}
	
	public boolean getYesNo(CharSequence id, Object data)
	{
		return (GUIUtilities3.getYesNo(this, id, data));
	}

	public void sayWarning(CharSequence id, Object data)
	{
		GUIUtilities3.sayWarning(this, id, data);
	}

	public void sayError(CharSequence id, Object data)
	{
		GUIUtilities3.sayError(this, id, data);
	}

	public void sayMessage(String s)
	{
		// Prefixes the text with an underscore and passes an empty data argument, the same
		// underscore prefix handleRawError puts on raw message text.
		GUIUtilities3.sayMessage(this, "_" + s, "");
	}
	
	/** use super.close(), only if you fully completed the dialog */
	public void close(boolean isComplete)
	{
		// An incomplete dialog does not reach super.close() here; it is only marked cancelled.
		if (isComplete)
			super.close();
		else
			setCancelled(); // force cancel
	}



	public W131030_TSDialogMasterEx(
		JDialog parent,
		CharSequence title,
		boolean modal)
	{
		super(parent, title, modal);
	}


	public W131030_TSDialogMasterEx(
		JFrame parent,
		CharSequence title,
		boolean modal)
	{
		super(parent, title, modal);
	}


	/**
	 * Runs the flat search dialog sample with null arguments, so it does not pass on the
	 * command-line arguments.
	 */
	public static void main(String[] args) throws DasError
	{
		TSSearchDialogFlatSample1.main(null);
	}
	
	
	/* ************************************************************/
	/* CHANGE NAMES TO MATCH TSVERSION */
	/* @Override */
	protected void inputABC(JTextField edit)
	{	
		// Seeds the keypad with the field's current text and its DasSpec; the cast fails with
		// ClassCastException if "DASSPEC" holds some other type.
		TSKeyPadDialog dialog = new TSKeyPadDialog(
			this,
			(DasSpec) edit.getClientProperty("DASSPEC"),
			edit.getText());
		TestLog.log(edit.getClientProperty("DASSPEC"));
		dialog.setVisible(true);
		// On confirmation the trimmed value replaces the field text; on cancel the text is left
		// unchanged.
		if (!dialog.wasCancelled())
			edit.setText(dialog.getValue().trim());
		// Focus is found again by the field's name, so the field needs a name for this lookup.
		requestFocusByName(edit.getName());
	}

	/* @Override */
	public JPanel createEditWithNumpad(DasSpec spec)
	{
		return (super.createEditWithNumpad(spec));
	}

	/* @Override */
	public JPanel createEditWithKeypad(DasSpec spec)
	{
		return (super.createEditWithKeypad(spec));
	}
	
	
	/* OVERRIDE */

	/* @Override */
	protected void input123(JTextField edit)
	{
		// The field text is parsed to a double to seed the numpad; unlike inputABC, focus is not
		// requested afterwards.
		double dInit = FieldUtilities.getDouble(edit.getText());
		TSNumPadDialog dialog = new TSNumPadDialog(
			this,
			(DasSpec) edit.getClientProperty("DASSPEC"),
			dInit );
		dialog.setVisible(true);
		if (!dialog.wasCancelled())
		{
			GUITestingTools.testSay("" + dialog.getValue()); // test
			// The value is turned into text by string concatenation, so the field shows the
			// value's default string form.
			edit.setText("" + dialog.getValue());
		}
	}

	
// -----------
	public void ntestSay(String msg)
	{
	}
// -----------
	/* ************************************************************/
	/* CHANGE NAMES TO MATCH NONTS VERSION */


	/** please add new input methods here */
	protected void dispatchEvent(DasAction event, JComponent source)
		{}

	/**
	 * Delegate all error processing to handleRawError().
	 */
	public void handleError(DasError ex)
	{
		handleRawError(ex);
	}
	

	protected void handleRawError(Exception ex)
	{
		// Chooses the shown text in this order: the message if it is not null; otherwise the
		// cause's string form; otherwise a fixed text. For example, a null-message exception
		// wrapping an IOException with message "disk" shows "_java.io.IOException: disk".
		if (ex.getMessage() == null)
		{
			if (ex.getCause() == null)
				GUIUtilities3.sayError(
					this,
					"_Error with no message",
					null);
			else
				GUIUtilities3.sayError(
					this,
					"_" + ex.getCause(),
					null);
		}
		else
			GUIUtilities3.sayError(
				this,
				"_" + ex.getMessage(),
				null);
	}


	protected void setActionMouseClick(
		final JComponent comp,
		final DasAction event)
	{
		// Passes the clicked component to dispatchEvent as the source.
		comp.addMouseListener(new MouseClickListener()
		{
			public void mouseClicked()
			{
				dispatchEvent(event, comp);
			}
		});
	}

	public void setActionButtonClick(
		final AbstractButton button,
		final DasAction eventObj)
	{
		// Each button click calls dispatchEvent with the same eventObj, which may be null (see
		// setActionButtonClickNull).
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dispatchEvent(eventObj, button);
				}
			});
	}

	protected void setActionButtonClickNull(AbstractButton button)
	{
		setActionButtonClick(button, null);
	}


	public JButton createButton(
		CharSequence eventID,
		final DasAction eventObj)
	{
		// eventID is a CharSequence, so this calls createButton(CharSequence) and not the (String,
		// CharSequence) overload with the fixed size.
		final JButton button = createButton(eventID);
		setActionButtonClick(button, eventObj);
		return (button);
	}

	public JToggleButton createToggle(
		CharSequence eventID,
		final DasAction eventObj)
	{
		final JToggleButton toggle = createToggle(eventID);
		setActionButtonClick(toggle, eventObj);
		return (toggle);
	}


	/**
	 * Builds the button through TSComponentFactory instead of the superclass, so no caption or
	 * default button name is set here.
	 */
	protected JButton createButton(CharSequence id)
	{
		//RES: how set default ButtonName ?
		return TSComponentFactory.createButton(id);
	}
	

	/* set specific preffered size for consistency */
	protected JButton createButton(String eventID, CharSequence capID)
	{
		// Width is fixed at 100 pixels; the height comes from TSGUISettings so all buttons made
		// this way match.
		JButton button = super.createButton(eventID, capID);
		button.setPreferredSize(new Dimension(100,TSGUISettings.getHeightButton()));
		return(button);
	}
	
	
	/**
	 * Create a panel with only an OK button
	 */
	public JPanel createOKPanel(CharSequence id)
	{
		JPanel buttonPanel = new JPanel();
		JButton button = createButtonOK();
		// The caption looked up for id replaces the OK button's default text.
		button.setText(Captions.getCaption(id));
		buttonPanel.add(button);
		return (buttonPanel);
	}

	/**
	 * Create a panel with only Cancel button
	 */
	public JPanel createCancelPanel()
	{
		JPanel buttonPanel = new JPanel();
		JButton button = createButtonCancel();
		button.setText(Captions.getCaption(Cap00.Cancel));
		buttonPanel.add(button);
		return (buttonPanel);
	}
	
	
	/* OVERRIDE these for TS dialog style ... ? call this from others ? */
	public W131030_TSDialogMasterEx 
		createChildWithPanel(
		CharSequence title, 
		JComponent internalContent)
	{
		// The child dialog is modal and parented to this dialog; the content goes in CENTER and an
		// OK panel from the inherited no-argument createOKPanel goes in SOUTH, then it is placed
		// one step off this dialog.
		W131030_TSDialogMasterEx dlg = new W131030_TSDialogMasterEx(this, title, true);
		dlg.getContentPane().add(internalContent, BorderLayout.CENTER);
		dlg.add(dlg.createOKPanel(), BorderLayout.SOUTH);
		dlg.setLocationStaggeredToParent();
		return (dlg);
	}


	public JButton createButtonOK(CharSequence name)
	{
		JButton button = createButtonOK();
		// Same as createOKPanel's button but returned without a panel, so callers lay it out
		// themselves.
		button.setText(Captions.getCaption(name));
		return (button);
	}
	

	public JButton createButtonOK_Select()
	{
		return createButtonOK(Cap00.Select);
	}
	

	public JButton createButtonOK_Close()
	{
		return createButtonOK(Cap00.Close);
	}
	
	
	public boolean getYesNoDouble(CharSequence helpID, Object data)
	{
		//TODO: implement prefix to denote if it is error, warning, message, etc, text to be used in Yes/No case
		return (GUIUtilities3.getYesNoDouble(this, helpID, data));
	}

	public boolean getConfirm(CharSequence prompt, String description)
	{
		// description is passed as the data argument of getYesNo.
		return (GUIUtilities3.getYesNo(this, prompt, description));
	}
	
	public void testSay(String msg)
	{
		// Reports the message through the testing tools with this dialog as the owner.
		GUITestingTools.testSay(this, msg);
	}
}
