/*
 * Shows a modal, decorated 400x400 dialog holding a "Hello" label over a never-shown owner frame;
 * the modal setVisible call blocks until the dialog closes, and then the frame is disposed.
 */
package dynamic.touchScreen.dialogs;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class JDialogTest {
    public static void main(String[] args) {
        JFrame frame = new JFrame();

        JDialog dialog = new JDialog(frame, true);
        dialog.setUndecorated(false);
        dialog.getContentPane().add(new JLabel("Hello"));
        dialog.getContentPane().setPreferredSize(new Dimension(400,400));
        dialog.pack();
        frame.pack();

        frame.setVisible(false);
        dialog.setVisible(true);
        frame.dispose();
    }
}
