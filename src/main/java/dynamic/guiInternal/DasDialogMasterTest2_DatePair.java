/*
 * Shows a dialog whose only content is a data panel built from an EditSpecs holding a close-date
 * edit. The dialog is an anonymous, empty subclass of DasDialogMaster, and its title is the whole
 * five-character _text.
 */
package dynamic.guiInternal;

import dynamic.sys.fieldsObjects.EditSpecs;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Testing form
 * Close date edit
 */
public class DasDialogMasterTest2_DatePair {

    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 5; i++)
            cs[i] ^= 0x14;
        _text = String.copyValueOf(cs);
    }

    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        // The empty body makes an anonymous subclass of DasDialogMaster, the same form
        // DasJOptionPane uses.
        final DasDialogMaster dialog = new DasDialogMaster(frame, _text.substring(0, 5), true) {};
        
        EditSpecs specs = new EditSpecs();

        specs.appendEditCloseDate();
        
        // Passes false where DasDialog11 passes true for the same parameter.
        JPanel panel = dialog.createDataPanel(specs, false);
        dialog.getContentPane().add(panel);
                
        dialog.pack();    
        dialog.setVisible(true);
        frame.dispose();
    }

}
