package dynamic.guiLib.dialogs.yesNoDialog;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.guiLib.searchPanels.DasKeyAdaptor;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A YesNo Dialog with an optional edit panel allowing the user to enter
 * additional input before responding Yes No.
 * If an EditPanel is provided, only after pressing yes, will the panel
 * be updated.  Errors validating the edit panel when pressing Yes, will
 * display the error and the Yes No Dialog will stay on the screen.
 *
 * NewLayout:
 * <pre>
 * |         title bar "_Delete Invoice"                  |
 * | message centered. "_Delete Invoice?"                 |
 * |             [yes]                  [no]              |
 * </pre>
 *
 * OldStyle:
 *
 * <pre>
 * |                "_Delete Invoice?"                    |
 * |             [Yes]                  [No]              |
 * </pre>
 */
public class TSYesNoDialog extends TSDialogMasterEx {

    /** Optional edit panel */
    private TSEditPanel _extraEditPanel;

    /**
     * Manual test. Asks with a single check box, then prints the cancel state and the box value,
     * and finally shows the plain GUIUtilities3 yes/no prompt.
     */
    public static void main(String[] args) throws DasError {
        JDialog dialogOwner = GUITestingTools.createDialogOwner();
        EditSpecs specs = new EditSpecs();
        specs.appendCheckBox("Testing", "_Testing", false);
        TSEditPanel testTSEditPanel = new TSEditPanel(specs, false, false, false);
        TSYesNoDialog dialog = new TSYesNoDialog(dialogOwner, "_Confirm", Captions.getCaption("_Delete invoice", "12345"), testTSEditPanel);
        dialog.setVisible(true);
        // The check box value in specs changes only if Yes was pressed and the edit panel updated
        // without error.
        GUITestingTools.testSay(dialog.wasCancelled() + " checkBox Value:" + specs.fieldgetBoolean("Testing"));
        GUIUtilities3.getYesNo(dialogOwner, "_Confirm", "Delete all");
        dialogOwner.dispose();
     }

    @Override
    protected Colors titleBarColors() {
        return new Colors(Color.red, Color.white);
    }


    /**
     * Both layouts append "?" to the resolved caption, so caption text should not end with its own
     * question mark. With an edit panel, the label sits above it in one panel.
     */
    protected JComponent createMessageComponent(CharSequence capID, Object message) {
        JComponent messageLabel;
        if (useNewLayout()) {
            // The new layout uses an increased message font
            messageLabel = new JLabel(Captions.getCaption(capID, message) + "?");
            messageLabel.setFont(TSGUISettings.getDasFontCaption().getFontMedium());
            // Padding of 50 px above and below and 20 px at the sides around the enlarged message.
            messageLabel.setBorder(new EmptyBorder(50,  20, 50, 20));
        } else {
            messageLabel = new JLabel(Captions.getCaption(capID, message) + "?");
        }
        // Reads _extraEditPanel, so the field must be assigned before this is called.
        if (_extraEditPanel != null) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(messageLabel, BorderLayout.NORTH);
            panel.add(_extraEditPanel, BorderLayout.SOUTH);
            return panel;
        } else {
            return messageLabel;
        }
    }


    /**
     * Overrides the eventOK() to first update the extraEditPanel if provided.
     */
    @Override
    public void eventOK() {
        // The edit panel's values are written only on Yes. A DasError is shown and the early
        // return skips super.eventOK, so the dialog stays open.
        if (_extraEditPanel != null) {
            try {
                _extraEditPanel.update();
            } catch (DasError e) {
                handleError(e);
                return;
            }
        }
        super.eventOK();
    }



    /**
     * Creates a dialog allowing the user to use translations for the message.  The message will load
     * dynamic fields by index. ex: <pre>Caption = "_Delete invoice #{0}"
     * Code: getCaption("_Delete invoice", "12345")</pre>
     *
     * @param capID         Code for the question.
     * @param message       Message - used to fill in any dynamic fields.
     */
    public TSYesNoDialog(JDialog owner, CharSequence capID, Object message) {
        this(owner, capID, message, null);
    }



    /**
     * Creates a YesNo dialog with an Extra TSEditPanel - allowing the user to enter
     * additional data before pressing yes or no.
     *
     * @param capID                 caption for the message
     * @param message               message shown.
     * @param extraEditPanel        editPanel to determine additional data.
     */
    public TSYesNoDialog(JDialog owner, CharSequence capID, Object message, TSEditPanel extraEditPanel) {
        // The title is the resolved message with a leading underscore, passed on where the base
        // dialog takes a capID.
        super(owner, "_" + Captions.getCaption(capID.toString(), message), true);
        // Must be set before createMessageComponent below, which reads it.
        _extraEditPanel = extraEditPanel;
        // useNewLayout is overridable and called from the constructor. It returns true in this
        // class, so the else branch runs only for a subclass that returns false.
        if (useNewLayout()) {
            JPanel okPanel = createOKPanel(true);
            setMainAndSouthPanes(
                    createMessageComponent(capID, message),
                    okPanel);
            // With hotkeys on, the button labels gain (Y) and (N) hints, and the Y and N keys act
            // as the buttons.
            if (TSGUISettings.isEnabledHotkeys()) {
                getOKButton().setText(Captions.getCaption(Cap00.Yes) + " (Y)");
                getCancelButton().setText(Captions.getCaption(Cap00.No) + " (N)");

                addKeyListener(new DasKeyAdaptor() {
                    @Override
                    protected void processKey(KeyEvent e) {
                        // Base key handling runs first. Y goes through eventOK, so edit-panel
                        // validation still applies.
                        super.processKey(e);
                        if (e.getKeyCode() == KeyEvent.VK_Y) {
                            TSYesNoDialog.this.eventOK();
                        } else if (e.getKeyCode() == KeyEvent.VK_N) {
                            TSYesNoDialog.this.eventCancel();
                        }
                        // Every key is logged, not just Y and N.
                        TraceLog.log(new Object[]{"processKey: " + e.getKeyCode() + " " + e});
                    }
                });
            }
        } else {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(createMessageComponent(capID, message), BorderLayout.NORTH);
            JPanel okPanel = createOKPanel(true);
            panel.add(okPanel, BorderLayout.CENTER);
            panel.setBorder(new EmptyBorder(50, 50, 50, 50));
            getContentPane().add(panel);
        }
        // Set after the content is built so pack() uses the configured yes/no size rather than one
        // computed from the content.
        setPreferredSize(TSGUISettings.getSizeYesNoDialog());
        pack();
    }

    @Override
    protected boolean useNewLayout() {
        return true;
    }

}
