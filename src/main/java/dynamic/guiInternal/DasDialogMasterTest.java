/*
 * Opens a dialog holding one password edit and an OK button, to exercise DasDialogMaster. The edit
 * is made through winObj().createEdit with a SpecPassword. The spec's two text arguments, like the
 * title and the layout positions, are slices of _text.
 */
package dynamic.guiInternal;

import dynamic.sys.dasSpecs.SpecPassword;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Test for DasDialogMaster class
 */
@SuppressWarnings("serial")
public class DasDialogMasterTest extends DasDialogMaster {

    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 39; i++)
            cs[i] ^= 0x13;
        _text = String.copyValueOf(cs);
    }

    public DasDialogMasterTest(JFrame frame)
    {
        super(frame, _text.substring(27, 39), true);
        getContentPane().setLayout(new BorderLayout());
        
        // Both SpecPassword arguments and the layout position are separate slices of _text.
        getContentPane().add(winObj().createEdit(
                new SpecPassword(_text.substring(19, 27), _text.substring(10, 19))), _text.substring(5, 10));
        
        getContentPane().add(createButtonOK(),  _text.substring(0, 5));
    }

    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        JDialog dialog = new DasDialogMasterTest(frame);
        // pack is called here rather than in the constructor, so it must run before setVisible for
        // the dialog to get its size.
        dialog.pack();
        dialog.setVisible(true);
        frame.dispose();
    }

}
