/*
 * Declares the button-creation overloads, keyed by name and taking a caption, icon or text, plus
 * caption ID, standard and caption fonts, and listener attachment. These are shared by window
 * helper objects, so callers can use them through one type.
 */
package dynamic.guiInternal;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Interface common for WinObj and WInFields
 */
public interface DasWindowInterface {
    //WinObj specific     
    public JButton createButton(String name, String caption);
    public JButton createButton(String name, ImageIcon icon);
    public JButton createButton(String name, String text, String caption);
    public JButton createButton(String name, ImageIcon icon, String caption);

    public void setCapID(String caption);
    public Font getFontStd();
    public Font getFontCaption();
    /**
     * Attaches the implementer's action listener to a button that was created elsewhere.
     */
    public void addActionListener(JButton bt);
    
    
}
