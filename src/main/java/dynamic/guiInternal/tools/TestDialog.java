/*
 * Modal message box: a padded, centred label over a large OK button, with a preferred size of 600
 * by 200. Both constructors make the dialog modal and build it at once through init, so it is
 * ready to show. The static testSay helpers turn any object into text, bring the box to the front
 * and block until OK is pressed. The variant without a parent makes its own hidden frame and
 * disposes it afterwards.
 */
package dynamic.guiInternal.tools;

import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A simple dialog for debugging
 *
 */
public class TestDialog extends JDialog {

    public TestDialog(JFrame parentFrame, String message){
    	super(parentFrame, true);
    	init(message);  
    }

    public TestDialog(JDialog parentDialog, String message){
    	super(parentDialog, true);
    	init(message);
    }
    
    private void init(String message){
    	
        setTitle("Test Message");
        getContentPane().setLayout(new BorderLayout());
        JLabel label = new JLabel(message);
        // The first font name is used when Str.isChinese reports true for the message, otherwise
        // Courier New; both are bold at size 20.
        Font font = new Font( (Str.isChinese(message))?"細明體": "Courier New", Font.BOLD, 20);
        label.setFont(font);
        label.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(label, BorderLayout.CENTER);
        JButton button = new JButton();
        button.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        button.setText("OK");
        button.setFont(new Font("Courier New", Font.BOLD, 30));
        getContentPane().add(button, BorderLayout.SOUTH);

        // Set before pack, so pack sizes the window to 600 by 200 rather than to the label text.
        setPreferredSize(new Dimension(600, 200));
        this.pack();
    
    }

    public static void testSay(JDialog parentDialog, Object msg) {
        // Concatenation turns a null msg into the text null instead of throwing.
        JDialog testDialog = new TestDialog(parentDialog, ("" + msg).toString());
        testDialog.toFront();
        testDialog.setVisible(true);
    }
    
    public static void testSay(Object obj){
        JFrame parent = new JFrame();
        JDialog testDialog = new TestDialog(parent, ("" + obj).toString());
        testDialog.toFront();
        testDialog.setVisible(true);
        // Reached only after the modal dialog closes, so the frame lasts as long as the dialog.
        parent.dispose();
    }
    
    public static void main(String[] args) {
        testSay("Hello Message");
    }
}
