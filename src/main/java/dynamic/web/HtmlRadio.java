/*
 * Renders the choices of one DasSpec as a single string of markup fragments, one fragment per fill
 * item. createToString walks the spec's fill list, writes each option's value by spec type, adds a
 * selection marker where the item matches the spec's current value, then the properties, the
 * caption, an optional gap and a separator. lineBreakPerOption decides the separator from a spec
 * client property or the local flag.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;

public  class HtmlRadio extends HtmlData
{
    /*=========================================================*/
    private int _gap;
    private boolean _lineBreakPerOption = false;

    /*=========================================================*/
    public void setGap( int gap ) { _gap = gap; }
    /*=========================================================*/
    public HtmlRadio( DasSpec spec )
    {
        super( spec );
    }
    /*=========================================================*/
    public String  createToString()
    {
        String str = _string.substring( 0 , 0 );

        TestLog.nlog( _string.substring( 55 , 69 ) + _spec.getName() + _string.substring( 4 , 5 ) + _spec.getChar() ) ;
        int iOpt = 0;
        // Every fixed piece comes from the restored _string at set offsets, so any change to that
        // text has to keep those offsets.
        for( FillItem item : _spec._fill )
        {   str += _string.substring( 29 , 55 ) + _spec.getName() + _string.substring( 27 , 28 );

            if( (_spec instanceof SpecChar) ||
                (_spec instanceof SpecBoolean) )
            {
                // A blank item char gets its own fixed piece in place of the value piece followed
                // by the char.
                if( item.getChar() == ' ' )
                    str += _string.substring( 20 , 29 );
                else
                {    str += _string.substring( 13 , 20 ) + item.getChar();
                }

                // The marker is added when the chars match, for the 'Y' item when the spec's
                // boolean is true, or for the 'N' item when it is false; so a true boolean spec
                // marks 'Y' even if its char differs.
                if( _spec.getChar() == item.getChar() )
                    str += _string.substring( 5 , 13 );
                else
                if( _spec.getBoolean() && item.getChar() == 'Y' ) str += _string.substring( 5 , 13 );
                else
                if( _spec.getBoolean() == false && item.getChar() == 'N' ) str += _string.substring( 5 , 13 );
            }
            else
            if( _spec instanceof SpecInteger )
            {
                str += _string.substring( 13 , 20 ) + item.getInt();
                if( item.getInt() == _spec.getInt() )
                    str += _string.substring( 5 , 13 );
            }
            else
            {    str += _string.substring( 13 , 20 ) + item.getObject();
                if( item.getObject().equals(_spec.getObject()))
                    str += _string.substring( 5 , 13 );
            }

            if( _spec != null ) str += _spec.getProperties().toString();
            str += _string.substring( 4 , 5 ) + HtmlStr.toStringProperties( item.getHtmlProperties().getMap() );
            str += _string.substring( 3 , 4 ) + item.getCaption();

            if( _gap > 0 )
                str += HtmlStr.space( _gap );

            // The separator goes only between options: with three items it follows the first and
            // second but not the third.
            if( iOpt < _spec._fill.size()-1 /*not last option*/ && lineBreakPerOption() )
                str +=  _string.substring( 0 , 4 );
            iOpt++;
        }
        return str;
    }
    /*=========================================================*/
    protected boolean lineBreakPerOption()
    {
        // A client property under a fixed key equal to a fixed one-char value turns separators on
        // whatever the local flag says.
        if( _string.substring( 79 , 80 ).equals(  _spec.getClientProperty( _string.substring( 69 , 79 ) ) ) ) return true;
        if( _lineBreakPerOption )                       return true;
        return false;
    }
    /*=========================================================*/
    public void setLineBreakPerOption( boolean newLine )
    {
        _lineBreakPerOption = newLine;
    }

    /*=========================================================*/
    static private String _string = "(vf*44w|qw\u007fqp4buxaq)4buxaq)33(}zda`4`mdq)3fup}{34zuyq)3sq`\\`yxFup}{.4XRKDQF]@QYM";
    static
    {
        // Restores the text once at class load by XOR of each char with 20.
        char[] ac = _string.toCharArray();
        for (int i = 0; i < ac.length; i++ )
        {
            int j = 20;
            ac[i] ^= j;
        }
        _string = String.copyValueOf(ac);
    }

} /* ENDCLASS */ ////////////////////
