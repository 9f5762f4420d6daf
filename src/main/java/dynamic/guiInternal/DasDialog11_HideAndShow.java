/*
 * Builds a dialog with two capital-text edits and two extra buttons, and its two event methods
 * hide or show the first edit together with its caption. The static block fills _text once per
 * class load. Every title, caption, layout position and component name here is a fixed slice of
 * _text. eventShow and eventHide pass the same slice that was the first argument of the first
 * SpecCapital.
 */
package dynamic.guiInternal;

import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.fieldsObjects.EditSpecs;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Test win form for hide and show
 */
@SuppressWarnings("serial")
public class DasDialog11_HideAndShow extends DasDialogMaster {

    /**
     * Shared by all slices below, so each substring range must stay within the 57 characters the
     * static loop fills.
     */
    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 57; i++)
            cs[i] ^= 0x3d;
        _text = String.copyValueOf(cs);
    }

    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        // The owner frame is disposed only after setVisible returns.
        new DasDialog11_HideAndShow(frame).setVisible(true);
        frame.dispose();
    }

    public DasDialog11_HideAndShow(JFrame frame)
    {
        super(frame, _text.substring(43, 57), true); 

        EditSpecs specs = new EditSpecs(); 
        specs.appendEdit(new SpecCapital(_text.substring(36, 43), Cap00.Product, 14));
        specs.appendEdit(new SpecCapital(_text.substring(29, 36), Cap00.Company, 10));
        getContentPane().add(createDataPanel(specs, true), _text.substring(23, 29));

        JPanel p = createOKPanel(false);
        p.add(createButton(_text.substring(14, 23))); 
        p.add(createButton(_text.substring(5, 14))); 

        getContentPane().add(p, _text.substring(0, 5));

        pack();
    }

    public void eventShow()
    {
        // The slice 36 to 43 matches the first edit's spec, so changing those indexes in one place
        // means changing them in all three.
        setComponentAndCaptionVisible(_text.substring(36, 43), true); 
    }

    public void eventHide()
    {
        setComponentAndCaptionVisible(_text.substring(36, 43), false); 
    }

}
