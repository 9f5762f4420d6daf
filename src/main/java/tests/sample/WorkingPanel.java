package tests.sample;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * A dialog of size 180x100 pixels with a 30-pixel high label of the message and a progress bar at the bottom of the dialog box.
 */
public class WorkingPanel {
    private JDialog mDialog;
    private JProgressBar mProgressBar;
    /**
     * The default constructor
     */
    public WorkingPanel() {
        // A Frame-typed null selects the JDialog(Frame) constructor; a bare null would be
        // ambiguous.
        Frame vParent = null;
        mDialog = new JDialog(vParent);
        JPanel jpn = new JPanel();
        // pack() sizes the dialog from this preferred size, 180x100 plus the dialog's frame.
        jpn.setPreferredSize(new Dimension (180,100));
        jpn.setLayout(new BoxLayout(jpn,BoxLayout.Y_AXIS));
        Label vLabel = new Label("    WORKING, PLEASE WAIT...  ");
        vLabel.setSize(180,30);

        // Range 0 to 100, and the value starts at 0.
        mProgressBar = new JProgressBar(0, 100); // creating the progress bar

        jpn.add(vLabel);
        jpn.add(mProgressBar);
        mDialog.getContentPane().add(jpn);
        // Packing comes before setLocationRelativeTo so that centering uses the final size.
        mDialog.pack();
        mDialog.repaint();

        // With a null parent the dialog is centered on the screen.
        mDialog.setLocationRelativeTo(vParent);
    }

    /**
     * Shows the panel.
     */
    public void show() {
        mDialog.setVisible(true);
    }

    /**
     * Hides the panel.
     */
    public void hide() {
        mDialog.setVisible(false);
    }

    /**
     * Getter method for the progress bar.
     * @return the mProgressBar on the panel
     */
    public JProgressBar getProgressBar() {
        return mProgressBar;
    }

    public static void main(String[] args) {
        try {
            final JButton abut = new JButton("press me");
            abut.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    WorkingPanel wp = new WorkingPanel();
                    wp.show();
                    // The work (here a 10-second wait) runs off the event thread, so the panel paints.
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(10000);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }.start();
                }
            });
            JWindow awin = new JWindow();
            awin.getContentPane().add(abut);
            awin.pack();
            awin.repaint();
            awin.setLocationRelativeTo(null);
            awin.setVisible(true);
            // The window stays up 10 seconds, then the JVM is ended whether or not it was closed.
            Thread.sleep(10000);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        System.exit(0);
    }
}
