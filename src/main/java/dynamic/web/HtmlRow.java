/*
 * Holds one table row as an ordered list of cells and renders it as the cells' strings wrapped in
 * a row tag with the row's properties, plus a line feed. A column span gives the first cell of a
 * range the range width and the rest zero; a row span sets the span on leading cells. A positive
 * column offset makes rendering skip that many leading cells, which setRowSpanNotFirst sets for
 * rows after the first of a row span.
 */
package dynamic.web;

import dynamic.sys.Constants;

import java.util.ArrayList;

public class HtmlRow extends HtmlComponent
{
    /*=========================================================*/
    ArrayList<HtmlCell> _cells;
    /**
     * Number of leading cells left out when rendering; zero renders them all.
     */
    protected int _colOffset = 0;
    private boolean _isTitleRow = false;
    protected boolean _isRowSpanFirst;
    /*=========================================================*/
    public boolean isTitleRow()           { return _isTitleRow; }
    /*=========================================================*/
    public void  setIsTitleRow( boolean isTitleRow )    {  _isTitleRow = isTitleRow; }
    /*=========================================================*/
    public void  setColOffset( int offset ){  _colOffset = offset; }
    /*=========================================================*/
    public ArrayList<HtmlCell> getCells() {  return _cells; }
    /*=========================================================*/
    public HtmlCell getCell( int arrayOffset ) { return _cells.get( arrayOffset ); }
    /*=========================================================*/
    public HtmlRow( int iColCnt )
    {
        // The argument is only the initial capacity: the list starts empty, and cells come from
        // addCell in order.
        _cells = new ArrayList<>(  iColCnt );
    }
    /*=========================================================*/
    public HtmlCell addCell( HtmlCell cell )
    {
        // A null argument appends a new cell with empty text, yet the method returns the argument,
        // so the caller gets null rather than the created cell.
        if( cell == null )
            _cells.add( new HtmlCell( _string.substring( 0 , 0 ) ));
        else
            _cells.add( cell );
        return cell;
    }
    /*=========================================================*/
    public void setAsRowSpanRow()
    {
        // With the offset back at zero, the row renders every cell again.
        _colOffset = 0;
    }
    /*=========================================================*/
    protected String rowTag() { return _string.substring( 0 , 2 ); }
    /*=========================================================*/
    public String createToString()
    {
        // Example: with offset 2 and four cells, only cells 2 and 3 are rendered.
        if( _colOffset > 0 )
            return toStringOffset( _colOffset );

        String str = _string.substring( 0 , 0 );

        for( HtmlCell cell:_cells )
        {
            str += cell.toString();
            addWebFiles( cell );
        }

        str = HtmlStr.tagged( str
            , rowTag()
            , _string.substring( 0 , 0 ) + toStringProperties() ) + Constants.LINEFEED;
        return str;
    }
    /*=========================================================*/
    public String toStringOffset( int colOffset )
    {
        String str = _string.substring( 0 , 0 );

        int col = 0;
        for( HtmlCell cell:_cells )
        {
            if( col >= colOffset )
            {
                    str += cell.toString();
                    addWebFiles( cell );
            }
            col++;
        }

        str = HtmlStr.tagged( str
            , rowTag()
            , _string.substring( 0 , 0 ) + toStringProperties()
        ) + Constants.LINEFEED;
        return str;
    }
    /*=========================================================*/
    public HtmlCell colSpanFrom( int colBegin )
    {   return colSpanAcross( colBegin , getCells().size() - 1 );
    }
    /*=========================================================*/
    public HtmlCell colSpanAcross( int beginCol , int endCol )
    {
        // Example: beginCol 1 and endCol 3 give cell 1 span 3 and cells 2 and 3 span 0. getCell
        // throws past the end, so endCol must be below the cell count.
        HtmlCell cell = getCell( beginCol );
        cell.setColSpan( endCol - beginCol + 1 );
        for( int col = beginCol + 1 ; col <= endCol ; col++ )
        {
            HtmlCell merged = getCell( col );
            if( merged != null )
                    merged.setColSpan( 0 );
        }

        return cell;
    }
    /*=========================================================*/
    public HtmlCell colSpanAcrossKeepLast( int beginCol , int endCol )
    {
        HtmlCell cell = getCell( beginCol );
        cell.setColSpan( endCol - beginCol + 1 );
        for( int col = beginCol + 1 ; col <= endCol ; col++ )
        {
            HtmlCell merged = getCell( col );
            if( merged != null )
                    merged.setColSpan( 0 );
        }

        // Unlike colSpanAcross, the spanning cell also takes the value of the last merged cell.
        cell.setValue( getCell( endCol ).getValue() );
        return cell;
    }
    /*=========================================================*/
    public void setRowSpan( int rowSpan , int beginCol )
    {
        // Only columns before beginCol get the span; beginCol and later cells keep theirs.
        for( int i = 0 ; i < beginCol ; i++ )
        {
            HtmlCell cell = getCell( i );
            cell.setRowSpan( rowSpan );
        }

        _isRowSpanFirst = true;
    }
    /*=========================================================*/
    public void setRowSpanNotFirst( int rowSpan , int colOffset )
    {
        setRowSpan( rowSpan , colOffset );
        // The offset equals the spanned column count, so this row renders without the cells the
        // span covers.
        setColOffset( colOffset );
        _isRowSpanFirst = false;
    }
    /*=========================================================*/
    public void addRowSpan( int rowSpan , int endCol )
    {
        // Each cell before endCol grows its span by one.
        for( int i = 0 ; i < endCol ; i++ )
        {
            HtmlCell cell = getCell( i );
            cell.setRowSpan( cell.getRowSpan() + 1 );
        }
    }

    /*=========================================================*/
    static private String _string = "Z\\";
    static
    {
        // Restores the text once at class load by XOR of each char with 46; rowTag reads the
        // restored text.
        char[] ac = _string.toCharArray();
        for (int i = 0; i < ac.length; i++ )
        {
            int j = 46;
            ac[i] ^= j;
        }
        _string = String.copyValueOf(ac);
    }

}  /* ENDCLASS */
