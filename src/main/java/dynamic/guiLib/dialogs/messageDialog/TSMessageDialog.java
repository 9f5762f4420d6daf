package dynamic.guiLib.dialogs.messageDialog;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.WrapLabel;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal message dialog. Errors get red text and a red title bar.
 */
public class TSMessageDialog extends TSDialogMasterEx
{
    /**
     * Read by titleBarColors(). It is set in init(), which runs after the superclass constructor.
     */
    private boolean _asError;

    /**
     * Testing TSMessageDialog.
     *
     * @param args String[] testing calling parameters for program.
     */
    public static void main(String[] args)
    {
        // Runs the dialog once with a JFrame owner and once with a JDialog owner.
        for (boolean useFrameOwner : new boolean[] {true, false})
        {
            Window owner;
            TSMessageDialog dialog;
            if (useFrameOwner)
            {
                owner = new JFrame();
                dialog = new TSMessageDialog((JFrame)owner, "_testing error message (Frame owner)",
                    Str.replicate("This is a test of error ", 5), true);
            }
            else
            {
                owner = GUITestingTools.createDialogOwner();
                dialog = new TSMessageDialog((JDialog)owner, "_test message (Dialog owner)",
                    Str.replicate("This is a serious error ", 5), true);
            }
            dialog.setLocationCentered();
            dialog.setVisible(true);
            // Runs only after the modal dialog has closed, then frees the test owner.
            owner.dispose();
        }
    }

    /**
     * @param owner JDialog parent of this dialog.
     * @param titleID CharSequence title ID of dialog.
     * @param message String message text.
     * @param asError boolean true if error, false if warning.
     */
    public TSMessageDialog(
        JDialog owner, CharSequence titleID, String message, boolean asError)
    {
        // Both constructors differ only in owner type and share init().
        super(owner, titleID, true);
        init(message, asError);
    }

    /**
     * @param owner JFrame parent of this dialog.
     * @param titleID CharSequence title ID of dialog.
     * @param message String message text.
     * @param asError boolean true if error, false if warning.
     */
    public TSMessageDialog(
        JFrame owner, CharSequence titleID, String message, boolean asError)
    {
        super(owner, titleID, true);
        init(message, asError);
    }

    /**
     * @param message String message text (displayed).
     * @param asError boolean true if error (displayed red), false if warning.
     */
    private void init(String message, boolean asError)
    {
        _asError = asError;

        // Always true in this class, so the else branch runs only when a subclass returns false.
        if (useNewLayout())
        {
            JComponent label;

            // Exact, case-sensitive match: only "N" gives a plain JLabel. Any other value, or none
            // (default "Y"), gives a WrapLabel.
            if (IniManager.getStringStation("TESTING", "WRAPLABEL", "Y").equals("N"))
                label = new JLabel(message);
            else
                label = new WrapLabel(message + "!");

            if (asError)
                label.setForeground(Color.red);

            label.setFont(TSGUISettings.getFontCaptionMedium());
            label.setBorder(new EmptyBorder(30, 0, 30, 0));

            setMainAndSouthPanes(label, createOKPanel());
            // Set before pack() so the packed size uses the configured message dialog size.
            setPreferredSize(TSGUISettings.getSizeMessageDialog());

            pack();

            center();
            if (TSGUISettings.isEnabledHotkeys())
                initHotkeysF10_Esc(label);
        }
        else
        {
            JPanel panel = new JPanel(new BorderLayout());

            JComponent label;
            if (IniManager.getStringStation("TESTING", "WRAPLABEL", "Y").equals("N"))
                label = new JLabel(message);
            else
                label = new WrapLabel(message + "!");

            if (asError)
                label.setForeground(Color.red);

            label.setFont(TSGUISettings.getFontCaptionMedium());
            panel.add(label, BorderLayout.NORTH);
            panel.add(createOKPanel(), BorderLayout.CENTER);
            panel.setBorder(new EmptyBorder(30, 0, 30, 0));
            getContentPane().add(panel);
            setPreferredSize(TSGUISettings.getSizeMessageDialog());
            pack();
            center();
        }
    }

    @Override
    protected Colors titleBarColors()
    {
        // Errors get a red bar with white text. Warnings keep the inherited colours.
        if (_asError)
        {
            return new Colors(Color.red, Color.white);
        }
        return super.titleBarColors();
    }

    /**
     * Uses the ActionPanel with south panel on bottom and
     * main panel on top.
     *
     * @return boolean true for new look.
     */
    @Override
    protected boolean useNewLayout()
    { return true; }
}
