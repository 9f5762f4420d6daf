/*
 * Frame with an OK button and one checkbox. DasFrame.createCheckBox gives the checkbox a
 * W_DasActionListener on this frame, so a click can reach DasFrame.actionPerformed, which invokes
 * a method named like the clicked component. PRINTERVIEW only calls winObj().sayProcName().
 */
package dynamic.guiInternal;

import dynamic.sys.dasSpecs.SpecBoolean;

import javax.swing.JPanel;

/**
 * Frame for testing WinObj PROCNAME event
 * - sayProcName()
 */
public class DasFrameTest_Chan extends DasFrame { 

    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 16; i++)
            cs[i] ^= 0x15;
        _text = String.copyValueOf(cs);
    }

    
    public static void main(String[] args)
    {
        DasFrameTest_Chan  testChan = new DasFrameTest_Chan ();
        // init must run before setVisible, since it adds the panel and calls pack.
        testChan.init();
        testChan.setVisible(true);
    }

    /**
     * Public so SysMethods can find and invoke it by name when a button or checkbox carries this
     * name.
     */
    public void PRINTERVIEW()
    {
        winObj().sayProcName();
    }

    private void init() 
    {
        JPanel p = createOKPanel();
        p.add(createCheckBox(new SpecBoolean(_text.substring(5, 16), _text.substring(0, 5))));               
        getContentPane().add(p);
        pack();
    }

}
