/*
 * Shows a confirm dialog built on DasDialogMaster and returns JOptionPane.OK_OPTION or
 * CANCEL_OPTION. showConfirmDialog picks the owner type from the container and lays out a centered
 * message label above a row with OK and cancel buttons. It registers the cancel button, centers
 * the dialog on both axes and shows it. Once setVisible returns, it reads the dialog's _cancelled
 * flag to choose the result.
 */
package dynamic.guiInternal;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Confirm dialog with OK and Cancel buttons
 */
public class DasJOptionPane {

    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 47; i++)
            cs[i] ^= 0x1f;
        _text = String.copyValueOf(cs);
    }

    public static void main(String[] args)
    {
          JFrame frame = new JFrame();
          DasJOptionPane.showConfirmDialog(frame, _text.substring(8, 13), _text.substring(0, 8), 0);
          frame.dispose();
    }
    
    public static int showConfirmDialog(Container cont, String msgText, String dialogTitle, int optionType)
    {
        //TODO: optionType
        boolean isConfirm = false; 
        final DasDialogMaster dialog;
        // A JFrame owner also sets isConfirm, and with it always-on-top; any other container is
        // cast to JDialog, so one that is neither throws ClassCastException.
        if (cont instanceof JFrame) 
        {
            // The title gets a one-character prefix from the start of _text.
            dialog =  new DasDialogMaster((JFrame)cont, _text.substring(0, 1)+dialogTitle, true) 
            {
            };
            isConfirm = true;
        }
        else
        {
            dialog =  new DasDialogMaster((JDialog)cont, _text.substring(0, 1)+dialogTitle, true) 
            {
            };
        }

        dialog.getContentPane().setLayout(new BorderLayout());

        // A 20-pixel empty border is added on every side only when the content pane is a JPanel.
        if (dialog.getContentPane() instanceof JPanel)
            ((JPanel)(dialog.getContentPane())).setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
        
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the label.
        JLabel label = new JLabel(msgText+"");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // Added with no constraint, so under BorderLayout the label takes the CENTER region.
        dialog.getContentPane().add(label);
        

        //creating buttonPane
        JPanel buttonPane = new JPanel(); 
        buttonPane.add(dialog.createButton(_text.substring(40, 47), _text.substring(34, 40)));
        JButton cancelButton = dialog.createButton(_text.substring(23, 34), _text.substring(18, 23));
        buttonPane.add(cancelButton); 
        
        dialog.getContentPane().add(buttonPane, _text.substring(13, 18));
        // Hands the cancel button to the base dialog; the _cancelled check below depends on how
        // that class handles it.
        dialog.setCancelButton(cancelButton);
        
        dialog.pack();
        dialog.setXYAlignment(DasDialogMaster.ALIGN_CENTER, DasDialogMaster.ALIGN_CENTER);
        dialog.setAlwaysOnTop(isConfirm); 
        dialog.setVisible(true);        

        // Read only after setVisible returns; any close that leaves _cancelled false counts as OK.
        if(dialog._cancelled) 
            return JOptionPane.CANCEL_OPTION;

        return JOptionPane.OK_OPTION;

        
    }

}
