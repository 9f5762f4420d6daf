package dynamic.web;

/**
 * The purpose of this class to inhibit adding cells, rows, random
 * configurations to the table and to utilize the defaults intended.
 */
public class HtmlTableOneCol
    extends HtmlComponent
{
    /**
     * Single-column table without borders.
     */
    private HtmlTable _table;

    private static String _text;

    // Decodes the string table used by this class.
    static
    {
        // Each character is XORed with 26; the result supplies the auto-wrap column entry below.
        char[] chars = "YUV*".toCharArray();
        for (int i=0; i<chars.length; i++)
        {
            chars[i] ^= 26;
        }
        _text = String.copyValueOf(chars);
    }

    public HtmlTableOneCol()
    {
        super();

        // One column of width 40, with no title row and no borders.
        _table = new HtmlTable();
        _table.initColumns(new int[] { 40 });
        _table.setAutoWrapColumns(new String[] { _text.substring(0, 4) });
        _table.showColumnsTitle(false);
        _table._useBorders = false;
    }

    public HtmlTable getTable()
    {
        return _table;
    }

    /**
     * Add row that allows display based on one column extending across page or
     * server.
     *
     * @return same row as on input.
     */
    public HtmlCell addRow(Object single_data)
    {
        HtmlTable t = _table;
        HtmlCell cell;
        cell = t.putValue(0, single_data);
        // Each value is saved as its own row at once, and its web files are registered on this
        // component rather than on the inner table.
        _table.saveRowBody();
        if (single_data instanceof HtmlComponent)
        {
            addWebFiles((HtmlComponent) single_data);
        }
        return cell;
    }

    @Override
    public String createToString()
    {
        return _table.toString();
    }
}
