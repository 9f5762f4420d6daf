/*
 * Builds the full colour scheme for one colour mode, one PenBrush per level: title '2', subtitle
 * '5', first group '3', second group '4' and columns '6'. getColor maps a level character back to
 * its pair. The mode constants here are the values PenBrush compares against.
 */
package dynamic.guiLib.viewDialog;

public class PenBrushes
{
    public static final char COLOR_COLOR = 'C';
    public static final char COLOR_GRAY = 'G';
    public static final char COLOR_LIGHTGRAY = 'L';
    /**
     * This field keeps the raw mode passed to the constructor. It may be a value outside the three
     * constants, which PenBrush renders with the gray table.
     */
    private int _coloured;


    public PenBrush _title;
    public PenBrush _subTitle;
    public PenBrush _group1;
    public PenBrush _group2;
    public PenBrush _columns;

    private static String _strings;

    // Decode the class's string table
    static
    {
        char[] cs = "".toCharArray();
        for ( int i = 0; i < 59; i++ )
        {
            cs[i] ^= 0x22;
        }
        _strings = String.copyValueOf( cs );
    }

    @Override
    public String toString()
    {
        // _coloured is cast to char so the mode prints as its letter, such as C, instead of its
        // numeric code.
        return _strings.substring( 49, 59 )
            + ( char )_coloured + _strings.substring( 41, 49 )
            + _title + _strings.substring( 30, 41 )
            + _subTitle + _strings.substring( 20, 30 )
            + _group1 + _strings.substring( 10, 20 )
            + _group2 + _strings.substring( 0, 10 )
            + _columns;
    }

    public boolean isColoured()
    {
        // Returns true only for the three mode constants. An unknown mode therefore reports false,
        // even though its pairs were built with gray colours.
        return _coloured == COLOR_COLOR
            || _coloured == COLOR_GRAY
            || _coloured == COLOR_LIGHTGRAY;
    }

    public PenBrushes( int $coloured )
    {
        _coloured = $coloured;
        _title      = new PenBrush( '2', $coloured );
        _subTitle   = new PenBrush( '5', $coloured );
        _group1     = new PenBrush( '3', $coloured );
        _group2     = new PenBrush( '4', $coloured );
        _columns    = new PenBrush( '6', $coloured );
    }

    public PenBrush getColor( int level )
    {
        // Any level other than the five built here returns null, so callers must check the result.
        if( level == '2')
            return _title;
        else if( level == '3')
            return _group1;
        else if( level == '4')
            return _group2;
        else if( level == '6')
            return _columns;
        else if( level == '5')
            return _subTitle;
        return null;
    }
}
