/*
 * Builds a dialog with a three-tab pane and a single column of six buttons, and paired event
 * methods hide or show each tab. Each tab's title and label text come from one slice of _text. The
 * hide and show methods pass that same slice to setTabVisible, so the title is the key linking a
 * method to its tab. The pane is kept in _tabbedPane so the event methods reach it after the
 * constructor has finished.
 */
package dynamic.guiInternal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Test win form: dialog with tabbed panes, hide and show
 */
@SuppressWarnings("serial")
public class DasDialog12_HideAndShowTab extends DasDialogMaster {

    /**
     * Holds the pane built in the constructor, so every setTabVisible call acts on that same
     * instance.
     */
    JTabbedPane _tabbedPane;
    
    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 141; i++)
            cs[i] ^= 0x36;
        _text = String.copyValueOf(cs);
    }
    
    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        new DasDialog12_HideAndShowTab(frame).setVisible(true);
        frame.dispose();
    }

    public DasDialog12_HideAndShowTab(JFrame frame)
    {
        super(frame, _text.substring(127, 141), true); 
        // BorderLayout is set explicitly because the tab pane and button panel are added with
        // constraint strings.
        getContentPane().setLayout(new BorderLayout());

        JTabbedPane tabbedPane = super.createJTabbedPane();
        tabbedPane.addTab(_text.substring(120, 127), new JLabel(_text.substring(120, 127))); 
        tabbedPane.addTab(_text.substring(113, 120), new JLabel(_text.substring(113, 120))); 
        tabbedPane.addTab(_text.substring(106, 113), new JLabel(_text.substring(106, 113))); 
        // pack() below uses this 300 by 300 preferred size for the tab area.
        tabbedPane.setPreferredSize(new Dimension(300, 300));
        _tabbedPane = tabbedPane;
        this.getContentPane().add(tabbedPane, _text.substring(100, 106)); 


        JPanel p = createOKPanel(false);

        // GridLayout(0,1) allows any number of rows in one column, so the six buttons stack
        // vertically at equal height, replacing the panel's previous layout.
        p.setLayout(new GridLayout(0,1));

        p.add(createButton(_text.substring(84, 100))); 
        p.add(createButton(_text.substring(68, 84))); 
        p.add(createButton(_text.substring(52, 68))); 
        p.add(createButton(_text.substring(36, 52))); 
        p.add(createButton(_text.substring(20, 36))); 
        p.add(createButton(_text.substring(4, 20))); 

        getContentPane().add(p, _text.substring(0, 4));

        pack();
    }

    public void eventHideProduct()
    {
        // Slice 120 to 127 is the title of the first tab added in the constructor; the show method
        // uses the same slice.
        setTabVisible(_tabbedPane, _text.substring(120, 127),false); 
    }

    public void eventShowProduct()
    {
        setTabVisible(_tabbedPane, _text.substring(120, 127),true); 
    }     

    public void eventHideCompany()
    {
        // Slice 113 to 120 matches the second tab's title.
        setTabVisible(_tabbedPane, _text.substring(113, 120),false); 
    }

    public void eventShowCompany()
    {
        setTabVisible(_tabbedPane, _text.substring(113, 120),true); 
    }

    public void eventHideInvoice()
    {
        // Slice 106 to 113 matches the third tab's title.
        setTabVisible(_tabbedPane, _text.substring(106, 113),false); 
    }

    public void eventShowInvoice()
    {
        setTabVisible(_tabbedPane, _text.substring(106, 113),true); 
    }
}
