/*
 * Extends the touch-screen base dialog with helpers: location shortcuts, message and yes/no
 * prompts handed to GUIUtilities3, caption-labelled buttons whose clicks run DasAction objects,
 * and pop-up keypad or numpad input for text fields. Clicks and key presses flow through
 * dispatchEvent, which runs the action and turns any thrown DasError or other exception into an
 * error dialog. Both constructors register a listener that clears hand-input focus once the window
 * is closed. A flag mirrors the last setVisible call so that dispose can hide a still-shown dialog
 * first. F10 and Esc key adaptors trigger OK and Cancel and label those buttons to match.
 */
package dynamic.touchScreen.dialogs;

import dynamic.captions.CapSY2A;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.DasAction;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.searchPanels.DasKeyAdaptor;
import dynamic.handInput.HandInputUtil;
import dynamic.rpc.client.RPCConnectionTesters;
import dynamic.sys.DasError;
import dynamic.sys.DasErrorGUI;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.dialogs.keyPadDialog.TSKeyPadDialog;
import dynamic.touchScreen.dialogs.numPadDialog.TSNumPadDialog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.IniManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * dialog with captions and OK/Cancel, called from touch screen.
 */
public class TSDialogMasterEx extends TSDialogMaster
{
    /**
     * Create a dialog with captions, and OK/cancel events.
     * Like a JFC JDialog, with a title and modal flag.
     *
     * @param pModal  true for a modal dialog, false for a non-modal dialog
     * @param pParent dialog from which the dialog is displayed
     * @param pTitle  Caption CAP_... to display
     */
    public TSDialogMasterEx(JDialog pParent, CharSequence pTitle, boolean pModal) {
        super(pParent, pTitle, pModal);
        // Because both constructors register it, every instance clears hand-input focus when its
        // window is closed.
        addClosingEvent();
    }

    /**
     * Create a dialog with captions, and OK/cancel events.
     *
     * @param pParent frame from which the dialog is displayed
     * @param pTitle  Caption CAP_... to display
     */
    public TSDialogMasterEx(JFrame pParent, CharSequence pTitle, boolean pModal) {
        super(pParent, pTitle, pModal);
        addClosingEvent();
    }

    /**
     * Empty hook that neither checks nor throws as written, so a subclass must override it to
     * supply a check.
     */
    protected void verifyOK() throws DasError {
    }

    @Override
    public void eventOK() {
        super.eventOK();
    }

    @Override
    public void setMainAndSouthPanes(Component pPanelMain, Component pPanelButtons) {
        super.setMainAndSouthPanes(pPanelMain, pPanelButtons);
    }

    public void
    setLocationCentered() {
        center();
    }

    @Override
    public void eventCancel() {
        super.eventCancel();
    }

    @Override
    public void setContentPane(Container contentPane) {
        super.setContentPane(contentPane);
    }

    /**
     * Mirrors the argument of the most recent setVisible call made through this class; it starts
     * false because a new dialog is not shown.
     */
    private boolean _isCurrentlyShown = false;

    private boolean isCurrentlyShown() {
        return _isCurrentlyShown;
    }

    @Override
    public void setVisible(boolean show) {
        // The flag is set before the superclass call because a modal setVisible(true) blocks until
        // the dialog is hidden, so code running while the dialog is displayed already sees true.
        _isCurrentlyShown = show;
        super.setVisible(show);
    }

    @Override
    protected void processEvent(AWTEvent arg0) {
        super.processEvent(arg0);
    }

    public JLabel createLabel(CharSequence captionID) {
        return TSComponentFactory.createCaptionLabel(captionID);
    }

    public void setLocationTopLeft() {
        setLocation(0, 0);
    }

    @Override
    public void dispose() {
        // A shown dialog is hidden first, through setVisible so that the flag is cleared, and only
        // then are its window resources released.
        if (isCurrentlyShown()) {
            setVisible(false);
        }
        TraceLog.log("dispose " + getClass().getName() + " " + isCurrentlyShown());
        super.dispose();
    }

    public void setLocationStaggeredToParent() {
        GUIUtilities3.setLocationStaggered(this);
    }

    public void setLocationStaggeredToParent(boolean fixWidthToHalfScreen, boolean fixHeightToParent) {
        GUIUtilities3.setLocationStaggered(this, fixWidthToHalfScreen, fixHeightToParent);
    }

    public boolean getYesNo(CharSequence prompt) {
        return GUIUtilities3.getYesNo(this, prompt);
    }

    public boolean getYesNo(CharSequence primaryPrompt, Object secondaryPrompt) {
        return GUIUtilities3.getYesNo(this, primaryPrompt, secondaryPrompt);
    }

    public void sayWarning(CharSequence message, Object prompt) {
        GUIUtilities3.sayWarning(this, message, prompt);
    }

    public void sayError(CharSequence errorMessageID, Object secondaryPrompt) {
        GUIUtilities3.sayError(this, errorMessageID, secondaryPrompt);
    }

    public void sayMessage(String staticMessage) {
        // The literal text gets a leading underscore, the same form handleRawError uses for raw
        // messages, and is shown with an empty secondary prompt.
        GUIUtilities3.sayMessage(this, "_" + staticMessage, "");
    }

    /**
     * Close or cancel the dialog.
     */
    public void close(boolean ok) {
        // The dialog is hidden in every case; ok then goes through the base close, and otherwise
        // setCancelled only marks the dialog as cancelled.
        setVisible(false);
        if (ok) {
            super.close();
        } else {
            setCancelled();
        }
    }

    protected void addClosingEvent() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent arg0) {
                // This runs on windowClosed, which AWT fires after dispose, not when the dialog is
                // merely hidden.
                HandInputUtil.removeFocus();
            }
        });
    }

    /**
     * Template test, typical run sequence.
     */
    public static void main(String[] args) throws DasError {
        boolean UNDECORATED = true;
        boolean NEWLAYOUT = false;
        // Because NEWLAYOUT ends up true, the setMainAndSouthPanes branch is the one taken below.
        NEWLAYOUT = true;
        JFrame frame = new JFrame();
        // A modal anonymous subclass whose verify() throws a programmer DasError on every call.
        TSDialogMasterEx demo = new TSDialogMasterEx(frame, "_Testing", true) {
            protected void verify() throws DasError {
                DasError.throwErrorProgrammer("_Test error");
            }
        };
        demo.setUndecorated(UNDECORATED);
        if (NEWLAYOUT) {
            JPanel panelMain = new JPanel(new BorderLayout());
            panelMain.add(new JCheckBox("Print"), BorderLayout.CENTER);
            panelMain.add(new TextField("Hello New Layout"), BorderLayout.NORTH);
            demo.setMainAndSouthPanes(panelMain, demo.createOKPanel(true));
        } else {
            final Container content = demo.getContentPane();
            content.setLayout(new BorderLayout());
            content.add(demo.createOKPanel(true, true), BorderLayout.SOUTH);
            content.add(new JCheckBox("Print"), BorderLayout.CENTER);
            content.add(new TextField("Hello Old layout"), BorderLayout.NORTH);
        }
        demo.setEnableDragDrop(true);
        TSGUISettings.setHideTaskBar(false);
        // The stored desktop size is reset before it is requested; with fullScreen true both
        // factors are 1, and otherwise each dimension is scaled by 0.3.
        TSGUISettings.setSizeDesktop(null); // reset
        boolean fullScreen = true;
        Dimension dim = TSGUISettings.getSizeDesktop(fullScreen ? 1 : .3, fullScreen ? 1 : .3);
        demo.setPreferredSize(dim);
        demo.pack();
        demo.toFront();
        // Always-on-top is applied only when that settings flag is false.
        if (!TSGUISettings.FIX140502_RemoveAlwaysOnTop)
            demo.setAlwaysOnTop(true);
        // This call blocks because the dialog is modal, so the cancelled state is reported only
        // after the dialog closes.
        demo.setVisible(true);
        GUITestingTools.testSay("Cancelled: " + demo.wasCancelled());
        frame.dispose();
    }

    protected void inputABC(final JTextField field) {
        // The field's DasSpec comes from its "DASSPEC" client property, and its current text seeds
        // the keypad.
        TSKeyPadDialog dialog = new TSKeyPadDialog(this, (DasSpec) field.getClientProperty("DASSPEC"), field.getText());
        dialog.setVisible(true);
        // On OK the entered value, trimmed of surrounding whitespace, replaces the field text;
        // cancel leaves the text unchanged. In both cases focus is then requested back on the
        // field by its name.
        if (!dialog.wasCancelled())
            field.setText(dialog.getValue().trim());
        requestFocusByName(field.getName());
    }

    @Override
    public JPanel createEditWithNumpad(DasSpec dasSpec) {
        return super.createEditWithNumpad(dasSpec);
    }

    @Override
    public JPanel createEditWithKeypad(DasSpec dasSpec) {
        return super.createEditWithKeypad(dasSpec);
    }

    protected void input123(final JTextField field) {
        // The current text is parsed to a double, which becomes the numpad's starting value.
        double current = FieldUtilities.getDouble(field.getText());
        TSNumPadDialog dialog = new TSNumPadDialog(this, (DasSpec) field.getClientProperty("DASSPEC"),
                current);

        dialog.setVisible(true);
        // Only a confirmed value is echoed to the test output and written into the field; cancel
        // keeps the old text.
        if (!dialog.wasCancelled()) {
            GUITestingTools.testSay("" + dialog.getValue());
            field.setText("" + dialog.getValue());
        }
    }

    /**
     * Dispatch an event, showing an error dialog for DasError or any other Exception.
     * No-op if event null.
     *
     * @param event  null or Event
     * @param source object clicked or changed
     */
    protected void dispatchEvent(DasAction event, JComponent source) {
        if (event != null) {
            try {
                // The action receives this dialog and the component that triggered it.
                event.execute(this, source);
            } catch (DasError ex) {
                // DasError must be caught before the general Exception clause, because handleError
                // passes it on as an Exception and a later clause would be unreachable; it also
                // gets the connection-error handling that plain exceptions don't.
                ex.printStackTrace();
                handleError(ex);
            } catch (Exception ex) {
                ex.printStackTrace();
                handleRawError(ex);
            }
        }
    }

    /**
     * Display dialog for a DasError using sayError().
     */
    public void handleError(DasError ex) {
        try {
            // A connection failure shows a fixed cannot-connect caption instead of the exception's
            // own message.
            if (RPCConnectionTesters.isConnectionError(ex))
                sayError(CapSY2A.CannotConnectToServer);
            else {
                handleRawError(ex);
            }
        } finally {
            // This sits in finally so that a DasErrorGUI's afterErrorHandled callback runs even
            // when showing the error dialog throws.
            if (ex instanceof DasErrorGUI)
                ((DasErrorGUI) ex).afterErrorHandled();
        }
    }

    protected void handleRawError(Exception ex) {
        // The first available text is used: the message, else the cause's toString, else a fixed
        // no-message text. It is prefixed with an underscore and shown without a secondary prompt.
        // For example, a null message with cause new IOException("x") shows "_java.io.IOException:
        // x".
        if (ex.getMessage() == null)
            if (ex.getCause() == null)
                GUIUtilities3.sayError(this, "_Error with no message", null);

            else
                GUIUtilities3.sayError(this, "_" + ex.getCause(), null);
        else
            GUIUtilities3.sayError(this, "_" + ex.getMessage(), null);
    }

    protected void setActionMouseClick(final JComponent comp, final DasAction event) {
        // Each click reaches the no-argument mouseClicked, which dispatches the action with the
        // component as its source.
        comp.addMouseListener(new MouseClickListener() {
                public void mouseClicked() {
                    dispatchEvent(event, comp);
                }
            }
        );
    }

    public void setActionButtonClick(final AbstractButton button, final DasAction event) {
        // Every action event of the button, whether a click or keyboard activation, is routed
        // through dispatchEvent, so failures become error dialogs.
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                dispatchEvent(event, button);
            }
        });
    }

    protected void setActionButtonClickNull(final AbstractButton button) {
        // A null action makes dispatchEvent do nothing, so the listener is attached but clicks
        // have no effect.
        setActionButtonClick(button, null);
    }

    public JButton createButton(CharSequence captionID, final DasAction event) {
        // The button is built through the factory overload, and the action listener is attached
        // afterwards.
        JButton button = createButton(captionID);
        setActionButtonClick(button, event);
        return button;
    }

    public JToggleButton createToggle(CharSequence captionID, final DasAction event) {
        JToggleButton toggle = createToggle(captionID);
        setActionButtonClick(toggle, event);
        return toggle;
    }

    protected JButton createButton(CharSequence captionID) {
        return TSComponentFactory.createButton(captionID);
    }

    @Override
    protected JButton createButton(String name, CharSequence captionID) {
        JButton button = super.createButton(name, captionID);
        // The width is fixed at 100 pixels, and the height comes from the touch-screen settings so
        // these buttons match the configured button height.
        button.setPreferredSize(new Dimension(100, TSGUISettings.getHeightButton()));
        return button;
    }


    /*=============================================================
     * KEY STROKE TRIGGER--F10/Esc
     *=============================================================
     */

    public void
    initHotkeysF10_Esc(final Container panel)
    {
        // Proceed runs the adaptor's default handling first and then OK; Escape cancels only when
        // the dialog has a cancel button.
        DasKeyAdaptor adaptor = new DasKeyAdaptor() {
            @Override
            protected void keyReleased_Proceed() {
                super.keyReleased_Proceed();
                eventOK();
            }

            @Override
            protected void keyReleased_Escape() {
                if (getCancelButton() != null)
                    eventCancel();
            }

        };

        // The listener is attached only to a JComponent or a JDialog; for any other container the
        // method returns before the button captions are touched.
        if (panel instanceof JComponent)
            ((JComponent) panel).addKeyListener(adaptor);

        else if (panel instanceof JDialog)
            ((JDialog) panel).addKeyListener(adaptor);

        else
            return;


        // adjust caption
        if (!getOKButton().getText().contains("F10")) {
            // Checking for "F10" keeps repeated calls from appending the suffixes twice. When the
            // OK text already contains it, neither button changes; otherwise "OK" becomes "OK
            // (F10)", the cancel button, if present, gains " (Esc)", and both are sized 150x40.
            getOKButton().setText(getOKButton().getText().trim() + " (F10)");
            getOKButton().setPreferredSize(new Dimension(150, 40));
            if (getCancelButton() != null) {
                getCancelButton().setText(getCancelButton().getText().trim() + " (Esc)");
                getCancelButton().setPreferredSize(new Dimension(150, 40));
            }
        }
    }

    public JPanel
    createCancelPanel() {
        JPanel ret = new JPanel();
        // The text of the created cancel button is replaced with the localized Cancel caption.
        JButton btnCancel = createButtonCancel();
        btnCancel.setText(Captions.getCaption(Cap00.Cancel));
        ret.add(btnCancel);
        return ret;
    }


    public TSDialogMasterEx
    createChildWithPanel(CharSequence caption, JComponent panel)
    {
        // The child is a modal dialog owned by this one, with the panel in the centre and a
        // default OK panel below, placed staggered from this dialog; showing it is left to the
        // caller.
        TSDialogMasterEx ret = new TSDialogMasterEx(this, caption, true);
        ret.getContentPane().add(panel, BorderLayout.CENTER);
        ret.add(ret.createOKPanel(), BorderLayout.SOUTH);
        ret.setLocationStaggeredToParent();
        return ret;
    }

    public JButton
    createButtonOK(CharSequence caption) {
        // The base OK button is relabelled with the caption looked up for the given ID; the Select
        // and Close variants below reuse this.
        JButton btnOK = createButtonOK();
        btnOK.setText(Captions.getCaption(caption));
        return btnOK;
    }

    public JButton
    createButtonOK_Select() {
        return createButtonOK(Cap00.Select);
    }

    public JButton
    createButtonOK_Close() {
        return createButtonOK(Cap00.Close);
    }

    public boolean
    getYesNoDouble(CharSequence error, Object context) {
        return GUIUtilities3.getYesNoDouble(this, error, context);
    }

    public boolean
    getConfirm(CharSequence prompt, String description) {
        return GUIUtilities3.getConfirm(this, prompt, description);
    }

    // Disabled variant of testSay(); does nothing.
    public void ntestSay(String s) {
    }

    public void testSay(String s) {
        GUITestingTools.testSay(this, s);
    }


    @Override
    protected Colors titleBarColors() {
        return super.titleBarColors();
    }

    /**
     * True = use new layout. Always true in developer mode, else station parameter TESTING/PSTRANDIALOG_LAYOUT = Y.
     */
    protected boolean
    useNewLayout() {
        // Developer mode always enables the new layout. Otherwise only an exact "Y" in the station
        // setting does, and a missing setting defaults to "N"; "y" or "N" both give false.
        if (SystemParameters.isDeveloperMode())
            return true;
        else {
            String param = IniManager.getStringStation("TESTING", "PSTRANDIALOG_LAYOUT", "N");
            return param.equals("Y");
        }
    }

    public JPanel
    createOKPanel(CharSequence caption) {
        // The panel holds a single button, the base OK button relabelled with the given caption,
        // and no cancel button.
        JPanel ret = new JPanel();
        JButton btn = this.createButtonOK();
        btn.setText(Captions.getCaption(caption));
        ret.add(btn);
        return ret;
    }

    protected void addKeyCaptionsOK_Cancel() {
        // Unlike initHotkeysF10_Esc, each button is checked for its own suffix and for null, and
        // the 150x40 size is applied even when the suffix is already present.
        Dimension btnSize = new Dimension(150, 40);
        JButton btnOK = getOKButton();
        if (btnOK != null) {
            if (!btnOK.getText().contains("F10"))
                getOKButton().setText(getOKButton().getText().trim() + " (F10)");
            getOKButton().setPreferredSize(btnSize);
        }
        JButton btnCancel = getCancelButton();
        if (btnCancel != null) {
            if (!btnCancel.getText().contains("Esc"))
                btnCancel.setText(getCancelButton().getText().trim() + " (Esc)");
            btnCancel.setPreferredSize(btnSize);
        }
    }

    protected DasKeyAdaptor createKeyAdaptor() {
        // The key behaviour matches the adaptor in initHotkeysF10_Esc, but this one is returned
        // unattached so the caller chooses where to register it.
        DasKeyAdaptor adaptor = new DasKeyAdaptor() {
            @Override
            protected void keyReleased_Proceed() {
                super.keyReleased_Proceed();
                eventOK();
            }

            @Override
            protected void keyReleased_Escape() {
                if (getCancelButton() != null)
                    eventCancel();
            }

        };
        return adaptor;
    }

    @Override
    public void alignWindow(char horizontal, char vertical) {
        super.alignWindow(horizontal, vertical);
        // bottom-aligned dialogs shorter than the usable desktop are moved up above the taskbar
        if (vertical == ALIGN_BOTTOM)
            if (getHeight() < TSGUISettings.getHeightDesktop() - TSGUISettings.getHeightTaskbar()) {
                // For example, with a 1080-pixel desktop and a 40-pixel taskbar, a dialog 600
                // pixels high (600 < 1040) moves up 40 pixels, while a dialog 1040 pixels or
                // taller keeps its position.
                Point location = new Point(getX(), getY() - TSGUISettings.getHeightTaskbar());
                setLocation(location);
            }
    }
}
