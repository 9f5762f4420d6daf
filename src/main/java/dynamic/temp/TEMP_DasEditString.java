/*
 * A `DasEdit` variant for string data. Its constructor, focus handling and input mask are chosen
 * by the `RELEASE_TOUCHSCREEN_110925` flag and by the spec's data length.
 */
package dynamic.temp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class TEMP_DasEditString extends DasEdit
{
    public static void main(String[] args)
    {
        TraceLog.log(Thread.currentThread().getId());
    }
    public TEMP_DasEditString(DasSpec sspec)
    {
        super(sspec);
        // With the flag set, the width is the spec's data length; otherwise the field starts with
        // the spec's trimmed text.
        if (RELEASE_TOUCHSCREEN_110925)
            setColumns(sspec.getDataLength());
        else
            setText(sspec.getTrim());
    } // end constructor
    
    @Override
    public void focusGained(FocusEvent event)
    {
        if (_enableFocusListener)
        {
            if (RELEASE_TOUCHSCREEN_110925)
            {
                initDasEditCapital();
            }
            else
            {
                Object src = event.getSource();
                // An empty field puts the caret at the start; otherwise the whole text is selected
                // after the current event finishes.
                if (getText().trim().equals(""))
                    ((JTextComponent)src).setCaretPosition(0);                
                else
                    selectLater(src);
            }
        }
    }

    @Override
    protected MaskFormatter getMask(DasSpec sspec, String mask)
    {
        try
        {
            // A '*' in a `MaskFormatter` accepts any character, so a length of 5 gives "*****".
            // Disallowing invalid input blocks typing past that length, and each valid keystroke
            // is committed at once; a mask that fails to build yields null.
            MaskFormatter mf = new MaskFormatter(Str.replicate('*', sspec.getDataLength()));
            mf.setCommitsOnValidEdit(true);
            mf.setAllowsInvalid(false);
            return mf;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
} // end class
