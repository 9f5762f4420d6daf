/*
 * Shows a Swing component in a modal dialog with an OK button below it, so it can be checked by
 * eye. The constructor only sets modality and title; init must run before the dialog is shown,
 * because it builds the content pane and packs the window to fit. GUITestingTools owns the parent
 * frame and disposes it.
 */
package dynamic.guiInternal.tools;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Tester of a component in a JDialog
 *
 */
public class ComponentTester extends JDialog {

    public static void main(String[] args) {
        GUITestingTools.test1Component(new JLabel("Hello"));
        GUITestingTools.test2Components(new JTextField("Hello Edit"), new JLabel("Hello Jordan"));
    }

    public ComponentTester(JFrame parentFrame) {
        // true makes the dialog modal, so setVisible(true) blocks the caller until OK disposes it.
        super(parentFrame, true);
        setTitle("Component Tester");
    }
    
    public void init(JComponent component){
        // Captured so the anonymous listener can close this dialog.
        final JDialog dialog = this;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(component, BorderLayout.CENTER);
        
        JButton buttonOK = new JButton("OK");
        buttonOK.setDefaultCapable(true);
        buttonOK.setFont(new Font("Courier New", Font.PLAIN, 20));
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        // Making OK the root pane's default button lets Enter close the dialog.
        getRootPane().setDefaultButton(buttonOK);
        getContentPane().add(buttonOK, BorderLayout.SOUTH);
        this.pack();
    }

}
