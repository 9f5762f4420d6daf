/*
 * A modal or modeless AWT dialog showing an OK button, a hidden label and a scrolling text area,
 * all placed on one BorderLayout panel. Construction runs init(): jbInit() builds and wires the
 * components, the panel is added and packed, initFurther() sets size, fonts and a default title,
 * and finally the caller's title is applied. Closing the window or pressing OK both go through
 * cancel(), which disposes the dialog.
 */
package dynamic.guiInternal.tools;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TestSayDialog extends java.awt.Dialog {

    private static final long serialVersionUID = 1L;
    /**
     * Single content panel holding every component. jbInit gives it borderLayout1.
     */
    java.awt.Panel panel1 = new Panel();
    java.awt.BorderLayout borderLayout1 = new BorderLayout();
    JButton _ok = new JButton();
    JLabel _dasLabel;
    JLabel _messageBox = new JLabel();
    JTextArea textArea = new JTextArea();


    /**
     * Runs after pack(), so the fixed 600x500 size replaces the packed size.
     */
    private void initFurther() {
        // Define Dialog Size
        setTitle(_strings.substring(9, 20));
        setSize(600, 500);
        // Define Button Size
        _ok.setSize(300, 600);
        _messageBox.setBackground(new Color(192, 192, 192));
        _messageBox.setFont(new Font(_strings.substring(3, 9), Font.PLAIN, 24));
        _ok.setFont(new Font(_strings.substring(3, 9), Font.PLAIN, 96));
        textArea.setFont(new Font(_strings.substring(0, 3), Font.PLAIN, 24));
        textArea.setSize(300, 550);
        // The label is added to the panel but stays hidden, so it takes no space in the layout.
        _messageBox.setVisible(false);
    }

    public TestSayDialog(JFrame frame, String title, boolean modal) {
        super(frame, title, modal);
        init(title);
    }

    private void init(String title) {
        // Lets processWindowEvent below see window events without a registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            add(panel1);
            pack();
            initFurther();
            // Runs last, so the caller's title replaces the one set in initFurther.
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only moves selection and caret to the start so the text is shown from the top.
     */
    public void setMessage(String lsmessage[][]) {
        // Init caret/cursor position to zero
        textArea.select(0, 0);
        textArea.setCaretPosition(0);
    }

    public TestSayDialog(JFrame frame) {
        // The empty title is applied after initFurther, so the dialog ends up untitled.
        this(frame, _strings.substring(0, 0), false);
    }

    public TestSayDialog(JDialog frame) {
        // Always modal, and uses the same fixed text as both super title and init title.
        super(frame, _strings.substring(20, 28), true);
        init(_strings.substring(20, 28));
    }

    public TestSayDialog(JFrame frame, boolean modal) {
        this(frame, _strings.substring(0, 0), modal);
    }

    public TestSayDialog(JFrame frame, String title) {
        this(frame, title, false);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        _ok.setText(_strings.substring(59, 64));
        // The OK button's listener holds this dialog.
        _ok.addActionListener(new TestSayDialog_OKAdapter(this));
        _messageBox.setText(_strings.substring(52, 59));
        textArea.setText(_strings.substring(44, 52));
        // Each component goes to a BorderLayout region named by text from the table.
        panel1.add(_ok, _strings.substring(39, 44));
        panel1.add(_messageBox, _strings.substring(34, 39));
        JScrollPane scrollPane = new JScrollPane(textArea);
        panel1.add(scrollPane, _strings.substring(28, 34));
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Disposes first, then passes the event on so other window listeners still receive it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    /**
     * Shared close path for the window-close event and the OK button.
     */
    void cancel() {
        dispose();
    }

    void OK_actionPerformed(ActionEvent actionEvent) {
        cancel();
    }

    private static String _strings;

    // decode the XOR-masked string table
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 64; i++) {
            chars[i] ^= 0x05;
        }
        _strings = String.copyValueOf(chars);
    }

}
