/*
 * Modal dialog that shows a caption above a scrollable, multi-line text, with its title, label
 * style and buttons chosen by a one-character type code. The constructor takes the title from
 * getCapID, colours the label bold red for error, warning and yes/no types, wraps the message in a
 * scrolling text area, and for TYPE_YESNO relabels OK and Cancel as Yes and No. It then places the
 * panels with setMainAndSouthPanes and centres the dialog. getOkPanel and getTextArea let a caller
 * add buttons or replace the text after construction, as main does.
 */
package dynamic.guiLib.dialogs.messageDialog;

import dynamic.captions.CapSY2A;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib_Wen.CapGUI;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class TSInfoDialog extends TSDialogMasterEx
{
    public static final char TYPE_ERROR = 'E';
    public static final char TYPE_WARNING = 'W';
    public static final char TYPE_NORMAL = ' ';
    public static final char TYPE_YESNO = 'Y';

    private JPanel _okPanel;
    private JTextArea _textArea;

    /**
     * Testing InfoDialog.
     *
     * @param args String[] testing calling parameters for program.
     */
    public static void main(String[] args)
    {
        //noinspection ConstantConditions
        char type = TYPE_NORMAL;
            // Each assignment overwrites the one before, so main always runs with TYPE_YESNO, the
            // Yes/No variant.
            type = TYPE_ERROR;
            type = TYPE_WARNING;
            type = TYPE_YESNO;

        JDialog dialogOwner = GUITestingTools.createDialogOwner();

        StringBufferEx sb = new StringBufferEx();
        // Builds 30 lines of 200 characters each, since "abcde12345" has 10 characters and is
        // repeated 20 times.
        for (int line_i = 1; line_i <= 30; line_i++)
        {
            sb.appendLF(Str.replicate("abcde12345", 20));

        }

        final TSInfoDialog dialog;
        dialog
            = new TSInfoDialog(dialogOwner, "_sample use of info box",
            sb.toString(), type);
        // Adds an extra button beside Yes and No after construction; clicking it replaces the
        // whole message with "Reset" through the stored text area.
        dialog.getOkPanel().add(TSComponentFactory.createButton("_Test out Reset", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.getTextArea().setText("Reset");
            }
        }));
        dialog.setVisible(true);
        GUITestingTools.testSay("was cancelled: " + dialog.wasCancelled());
        dialogOwner.dispose();
    }

    /**
     * Note: for testing, components can be added to this panel.
     *
     * @return JPanel panel at bottom showing the OK / Cancel buttons.
     */
    public JPanel getOkPanel()
    { return _okPanel; }

    public JTextArea getTextArea()
    { return _textArea; }

    /**
     * @param type char message type.
     * @return CharSequence captionID for use here.
     */
    private static CharSequence getCapID(char type)
    {
        // Maps the type code to a title caption; TYPE_NORMAL and any unlisted character fall
        // through to the plain info-box caption.
        if (type == TYPE_YESNO)
            return CapGUI.PleaseConfirm;

        if (type == TYPE_WARNING)
            return Cap00.WARNING;

        if (type == TYPE_ERROR)
            return Cap00.Error;

        return CapSY2A.InfoBox;
    }

    /**
     * @param owner JDialog parent dialog.
     * @param capID CharSequence Caption ID of info text.
     * @param message String info text.
     * @param type char color coding of info text.
     */
    public TSInfoDialog(JDialog owner, CharSequence capID, String message, char type)
    {
        // The title comes from the type, not from capID; capID becomes the label text above the
        // message.
        super(owner, getCapID(type), true);
        JLabel label = createLabel(capID);
        label.setBorder(new EmptyBorder(30, 10, 0, 10));
        // For TYPE_NORMAL or any other code the label keeps the default font and colour that
        // createLabel gave it.
        if (type == TYPE_ERROR || type == TYPE_WARNING || type == TYPE_YESNO)
        {
            Font font = TSGUISettings.getFontCaptionMedium();
            font = font.deriveFont(Font.BOLD);
            label.setFont(font);
            label.setForeground(Color.RED);
        }

        JTextArea textArea = new JTextArea();
        // Kept in a field so that getTextArea can hand it out after construction.
        _textArea = textArea;
        textArea.setFont(TSGUISettings.getDasFontStd().getFontStd(false));
        textArea.setText(message);
        textArea.setRows(10);
        JScrollPane scrollPane = new JScrollPane(textArea);
        // The fixed 700 by 500 preferred size sets the dialog's size, whatever the length of the
        // message.
        scrollPane.setPreferredSize(new Dimension(700, 500));
        scrollPane.getVerticalScrollBar().setPreferredSize(
            new Dimension(TSGUISettings.getWidthVerticalScrollBar(), 0));

        // Uses the vertical bar's width setting as the horizontal bar's height, so both bars have
        // the same thickness.
        scrollPane.getHorizontalScrollBar().setPreferredSize(
            new Dimension(0, TSGUISettings.getWidthVerticalScrollBar()));

        scrollPane.setAutoscrolls(true);

        scrollPane.setBorder(new CompoundBorder(
            new EmptyBorder(10, 10, 10, 10),
            new LineBorder(Color.LIGHT_GRAY)));

        JPanel panel = new JPanel(new BorderLayout());

        panel.add(label, BorderLayout.NORTH);
        panel.add(scrollPane, BorderLayout.CENTER);

        if (type == TYPE_YESNO)
        {
            // Passing true gives the panel a Cancel button as well, which is then relabelled No,
            // while OK becomes Yes.
            _okPanel = createOKPanel(true);
            getOKButton().setText(Captions.getCaption(Cap00.Yes));
            getCancelButton().setText(Captions.getCaption(Cap00.No));
        }
        else
        {
            _okPanel = createOKPanel();
        }
        setMainAndSouthPanes(panel, _okPanel);

        center();

        // The text area is passed in as the component the F10 and Esc hotkeys are registered on.
        if (TSGUISettings.isEnabledHotkeys())
            initHotkeysF10_Esc(textArea);

        // setText leaves the caret at the end of the text, so this puts it back at the start and
        // the dialog opens showing the first line.
        textArea.setCaretPosition(0);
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
