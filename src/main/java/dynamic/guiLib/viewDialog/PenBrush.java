/*
 * Holds a pen colour and a brush colour as a pair. The pair is either given directly or chosen
 * from a level character and a colour mode. Modes 'C' and 'L' pick their own tables, and any other
 * value falls back to the gray table. Each table sets colours for levels '2' to '6', with '2' and
 * '5' sharing one pair. toString joins the two SpecColor RGB strings with separators from the
 * string table.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.dasSpecs.SpecColor;
import dynamic.tools.TraceLog;

import java.awt.Color;

public class PenBrush
{
    public Color _pen;
    public Color _brush;

    private static String _strings;

    // Decode the class's string table
    static
    {
        char[] cs = "".toCharArray();
        for ( int i = 0; i < 58; i++ )
        {
            cs[i] ^= 0x20;
        }
        _strings = String.copyValueOf( cs );
    }

    public PenBrush( Color $pen, Color $brush )
    {
        _pen    = $pen;
        _brush  = $brush;
    }

    @Override
    public String toString()
    {
        return _strings.substring( 3, 4 )
            + SpecColor.toRGBString( _pen )
            + _strings.substring( 1, 3 )
            + SpecColor.toRGBString( _brush )
            + _strings.substring( 0, 1 );
    }


    public PenBrush(int level, int coloured )
    {
        // Any mode other than COLOR_COLOR or COLOR_LIGHTGRAY, including COLOR_GRAY and unknown
        // values, takes the gray table.
        if( coloured == PenBrushes.COLOR_COLOR )
        {
            TraceLog.nlog( _strings.substring( 41, 58 ) );
            initColor( level );
        }
        else if( coloured == PenBrushes.COLOR_LIGHTGRAY )
        {
            TraceLog.nlog( _strings.substring( 20, 41 ) );
            initLightGray( level );
        }
        else
        {
            TraceLog.nlog( _strings.substring( 4, 20 ) );
            initGray( level );
        }
    }

    private void initColor( int level )
    {
        // The level is compared with character codes, so callers pass '2' (code 50), not 2. Any
        // unmatched level leaves both fields null, as with new PenBrush(2, 'C').
        if (level == '2' || level == '5')
        {
            _brush = Color.BLUE;
            _pen = Color.WHITE;
        }
        else if (level == '3')
        {
            _brush = new Color( 128, 0, 0 );
            _pen = Color.WHITE;
        }
        else if (level == '4')
        {
            _brush = new Color( 255, 128, 128 );
            _pen = Color.BLACK;
        }
        else if (level == '6')
        {
            _brush = Color.CYAN;
            _pen = Color.BLACK;
        }
    }


    /**
     * The brush gets lighter from level '2' to '6', from 112 to 192 gray. The pen stays white
     * until level '6', where it turns black to show up on the light brush.
     */
    private void initGray( int level )
    {
        if (level == '2' || level == '5')
        {
            _brush = new Color( 112, 112, 112 );
            _pen = Color.WHITE;
        }
        else if (level == '3')
        {
            _brush = new Color( 128, 128, 128 );
            _pen = Color.WHITE;
        }
        else if (level == '4')
        {
            _brush = new Color( 160, 160, 160 );
            _pen = Color.WHITE;
        }
        else if (level == '6')
        {
            _brush = new Color( 192, 192, 192 );
            _pen = Color.BLACK;
        }
    }

    /**
     * Every level in this table uses a black pen, and levels '4' and '6' get the same 192 gray
     * brush.
     */
    private void initLightGray( int level )
    {
        if (level == '2' || level == '5')
        {
            _brush = new Color( 112, 112, 112 );
            _pen = Color.BLACK;
        }
        else if (level == '3')
        {
            _brush = new Color( 208, 208, 208 );
            _pen = Color.BLACK;
        }
        else if (level == '4')
        {
            _brush = new Color( 192, 192, 192 );
            _pen = Color.BLACK;
        }
        else if (level == '6')
        {
            _brush = new Color( 192, 192, 192 );
            _pen = Color.BLACK;
        }
    }
}
