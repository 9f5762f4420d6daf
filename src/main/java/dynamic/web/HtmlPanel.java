package dynamic.web;

import dynamic.tools.TestLog;

import java.util.ArrayList;

public class HtmlPanel extends HtmlData
{
    /*=========================================================*/
    ArrayList<HtmlComponent> _list = new ArrayList<HtmlComponent>();

    /*=========================================================*/
    public HtmlPanel()
    {
        super( null );
    }
    /*=========================================================*/
    public HtmlComponent addComponentAndNewline( HtmlComponent c )
    {
        addComponent( c );
        addStrLine();

        return c;
    }
    /*=========================================================*/
    public HtmlComponent addComponent( HtmlComponent c )
    {
        addComponent( c , false );
        return c;
    }
    /*=========================================================*/
    public void addStrLine()
    {
        addStrLine( _string.substring( 0 , 0 ));
    }
    /*=========================================================*/
    public HtmlComponent addStrLine( String str )
    {
        HtmlSpan span = new HtmlSpan( HtmlStr.LINEFEED + str );
        addComponent( span );
        return span;
    }
    /*=========================================================*/
    public HtmlComponent addStr( String str )
    {
        HtmlSpan span = new HtmlSpan( str );
        addComponent( span );
        return span;
    }
    /*=========================================================*/
    public HtmlComponent addStrBr( String str )
    {
        HtmlSpan span = new HtmlSpan( str + HtmlStr.LINEFEED );
        addComponent( span );
        return span;
    }
    /*=========================================================*/
    public void addComponent( HtmlComponent c , boolean newLine )
    {
        if( c instanceof HtmlData )
        {
            HtmlData data = (HtmlData) c;
            data.setNewLineAfterLastComponent( newLine );
        }

        _list.add( c );
        addWebFiles( c );
    }
    /*=========================================================*/
    public ArrayList<HtmlComponent>  getList() { return _list; }
    /*=========================================================*/
    public HtmlData getData()                  { return (HtmlData) _list.get(0); }
    /*=========================================================*/
    public boolean hasData()
    {
        if( _list.size() > 0 ) return true;
        return false;
    }
    /*=========================================================*/
    public String createToString()
    {
        String str = _string.substring( 0 , 0 );

        for( Object o:_list )
        {
            HtmlComponent c = (HtmlComponent) o;

            if( c instanceof HtmlData )
            {
                HtmlData data = (HtmlData) c;

                TestLog.nlog( data.getName() + _string.substring( 4 , 5 ) + data.isNewLineAfterLastComponent());
                if( data.isNewLineAfterLastComponent() )
                    str += _string.substring( 0 , 4 );
            }

            str += c;
        }
        return str;
    }
    /*=========================================================*/
    static private String _string = "\u0001_O\u0003\u001d";
    static
    {
        char[] ac = _string.toCharArray();
        for (int i = 0; i < ac.length; i++ )
        {
            int j = 61;
            ac[i] ^= j;
        }
        _string = String.copyValueOf(ac);
    }

} /* ENDCLASS */ ////////////////////
