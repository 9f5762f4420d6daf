/*
 * Modal list picker. setFill turns a Fill into a combo model, shows its items in a scrolling list
 * and packs the dialog. After setVisible(true) returns, getSelectedValue reads the list's
 * selection cast to T. setFill must run before getSelectedValue, because _list stays null until
 * then.
 */
package dynamic.guiInternal.tools;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillToCombo;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A select dialog for debugging the GUI
 *
 * @param <T>    Type of the object is a Fill Item
 */
public class GUITestingSelectDialog <T> extends JDialog {

    public static void main(String[] args) {
        GUITestingTools.testSay(GUITestingTools.getSelectedValue(Fill.sampleString(30)));
    }

    private JList _list;
    
    public GUITestingSelectDialog(JFrame parentFrame) {
        super(parentFrame, true);
    }
    
    /**
     * Unchecked cast: the caller's T must match the item type in the model FillToCombo builds, as
     * with FillItem in GUITestingTools.getSelectedValue.
     */
    public T getSelectedValue(){
        return (T)_list.getSelectedValue();
    }
        
    public void setFill(Fill fill){
        _list = new JList(FillToCombo.toCombo(fill));
        _list.setFont(new Font("細明體", Font.BOLD, 30));
        getContentPane().setLayout(new BorderLayout());
                
        getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
        JButton button = new JButton();
        button.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // dispose ends the modal wait, but the list object and its selection can still be
                // read afterwards.
                dispose();
            }
        });
        button.setText("OK");
        getContentPane().add(button, BorderLayout.SOUTH);

        this.pack();
    }
    
    
}
