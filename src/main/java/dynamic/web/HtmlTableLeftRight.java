package dynamic.web;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTextArea;
import dynamic.sys.dasSpecs.SpecWebsite;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.webApps.DasHttp;

import java.awt.Color;
import java.util.Iterator;

/**
 * Two-column table with the caption on the left and the value on the right; rows are found again
 * by their caption text through getRow.
 */
public class HtmlTableLeftRight
    extends HtmlTable
{
    /**
     * Font size of the caption.
     */
    protected int _fontSize = 0;

    /**
     * Control the formatting of numbers.
     */
    private static boolean _numbersFormatted;
    /**
     * This split the tables as if with two stages.
     */
    public static boolean RELEASE_SPLIT_TABLE;
    /**
     * List of specs that show all data.
     */
    protected SpecsArray _rowSpecs;
    /**
     * Every later use takes a fixed substring range of this text, so the stored string and those
     * ranges must stay in step.
     */
    private static String _text;


    // Decodes the string table used by this class.
    static
    {
        char[] chars = "vmclp[wthmpPefhaVmclp[GkhVmclp[GkhHabpB[VAGJK`epeP@@epelppt>++`epeP@@epe[Jqiavmg\"jfwt?$`epeP@Getpmkj.$mj`mgepaw$jkj$fhejo".toCharArray();
        for (int i=0; i<chars.length; i++)
        {
            // XOR with the same constant is its own inverse, so each character is restored by one
            // pass.
            chars[i] ^= 4;
        }
        _text = String.copyValueOf(chars);
        // Both flags are static and on by default, so they apply to every instance in the JVM.
        _numbersFormatted = true;
        RELEASE_SPLIT_TABLE = true;
    }

    /**
     * Static, so this changes number formatting for every table, not just one.
     */
    public static void setNumbersFormatted(boolean yes)
    {
        _numbersFormatted = yes;
    }

    // No additional configuration for this table.
    @Override
    protected void initConfigs()
    {

    }


    /**
     * Get the cell that identifies the value with caption
     *
     * @param caption to search on.
     * @return Cell on the second CELL position.
     */
    public HtmlCell getCellRight(String caption)
    {
        // getRow returns null before doView has run or when no caption matches, and this call then
        // fails; a row for the caption must exist.
        return getRow(caption).getCell(1);
    }


    public HtmlCell toLink(String caption, String url)
    {
        HtmlCell cell = getCellRight(caption);
        // The link text is one string-table entry followed by the cell's current value, and it
        // uses the same target entry as doReport(ServerInterface, String, int).
        cell.putValue(new HtmlLink(_text.substring(5, 6)
                                   + cell.getValue(), url, _text.substring(0, 5)));
        return cell;
    }

    /**
     * Split the table into two and use each left value.<br>
     * If {@link #RELEASE_SPLIT_TABLE} == false than return the table as a
     * single unit.
     *
     * @param table Table single unit to split.
     * @return String for 2-part table or unit based on value of {@link #RELEASE_SPLIT_TABLE}
     */
    public static String splitTable(HtmlTableLeftRight table)
    {
        if (!RELEASE_SPLIT_TABLE)
        {
            return table.toStringSingle();
        }
        /*
         * Put the first half on the left and the second half on the right.
         */
        HtmlTableLeftRight ht = new HtmlTableLeftRight(50, 50);
        ht.putValue(0, table.toStringSplit(true));
        HtmlCell cel;
        cel = ht.putValue(1, table.toStringSplit(false));
        cel.addHtmlClass(_text.substring(6, 21));
        ht.saveRowBody();
        return ht.toStringSingle();
    }

    public HtmlTableLeftRight()
    {
        // Default widths are 10 for the caption and 50 for the value.
        this(10, 50);
    }

    /**
     * Default constructor.
     *
     * @param lefWidth
     * @param right_width
     */
    public HtmlTableLeftRight(int lefWidth, int right_width)
    {
        super();
        initColumns(lefWidth, right_width);
    }

    /*
     * Second constructor with captions for both columns.
     */
    public HtmlTableLeftRight(int len_left, String caption_left, int len_right,
                              String caption_right)
    {
        // This constructor does not go through initColumns(int, int), so borders and auto wrap
        // stay as HtmlTable sets them.
        EditSpecs specs = new EditSpecs();

        specs.add(new SpecString(_text.substring(30, 38), caption_left,
                                 len_left));
        specs.add(new SpecString(_text.substring(21, 30), caption_right,
                                 len_right));
        initColumns(specs);
    }

    /**
     * Add record to current cell data.
     *
     * @param caption Id to search append.
     * @param add_value To search append.
     */
    public void addRecordString(String caption, String add_value)
    {
        HtmlRow row = getRow(caption);
        if (row == null)
        {
            return;
        }
        HtmlCell cell = row.getCell(1);
        cell.putValue(cell.getValue()
                      + add_value);
    }

    /**
     * Add row with captions in left field.
     *
     * @param caption field caption
     * @param data HtmlData object
     */
    public HtmlRow zaddRow(String caption, HtmlComponent data)
    {
        return addRowCapComponent(caption, data);
    }

    @Override
    protected HtmlProperties configBody()
    {
        return super.configBody();
    }

    /**
     * @param url String to place in href.
     * @param column column to allow href.
     */
    public void doReport(ServerInterface src, String url, int column)
    {
        // Uses the same default target entry as toLink.
        doReport(src, url, _text.substring(0, 5), column);
    }

    /**
     * Use this method to add multiple text table.
     *
     * @param src ArrayData for database.
     * @param base String to place in href.
     * @param target Window to open use values "_TOP" or "_BLANK"
     * @param column column to allow href.
     */
    public void doReport(ServerInterface src, String base, String target,
                         int column)
    {
        // Only an ArrayServer is rewound; any other source is read on from its current position.
        if (src instanceof ArrayServer)
        {
            ((ArrayServer) src).beforeFirst();
        }

        /*
         * The href uses the first field stored in the source.
         */
        String name_field = src.fieldNames()[0];
        Object value_left;
        Object value_right;
        Object data;
        String str_href;
        while (src.next())
        {
            /*
             * Address multiple column fields.
             */
            value_left = doReport_getItemData(src, 0);
            value_right = doReport_getItemData(src, 1);

            data = src.fieldget(name_field);
            str_href = DasHttp.paramEq(name_field, data == null ? "" : data.toString());

            // Send the record number when the source has that field.
            if (src.fieldExists(_text.substring(38, 45)))
            {
                str_href += DasHttp.paramRecno(src.getF_Recno());
            }

            // Column 0 links the left value; any other column number links the right value.
            if (column == 0)
            {
                value_left = HtmlStr.link(value_left
                                          + "",
                                          base
                                          + str_href,
                                          target);
            }
            else
            {
                value_right = HtmlStr.link(value_right
                                           + "",
                                           base
                                           + str_href,
                                           target);
            }

            putValue(0, value_left);
            putValue(1, value_right);

            doReport_formatRow(src, getHtmlRow());
            saveRowBody();
        }
    }

    /**
     * Allow customization of field referenced by column.
     *
     * @param src Server field and values regarding next entry.
     * @param column to get value.
     * @return data provided for cell value.
     */
    protected Object doReport_getItemData(ServerInterface src, int column)
    {
        // A null field gives the text "null"; surrounding spaces are trimmed, so " 12 " becomes
        // "12".
        return ("" + src.fieldget(column)).trim();
    }

    /**
     * Use this method to add multiple text table.
     *
     * @param col_data_specs EditSpecs to include in the table.
     * @param map_fields ServerInterface for database.
     */
    public void doView(SpecsArray col_data_specs, FieldsInterface map_fields)
    {
        // The specs are kept so that getRow can look captions up later.
        _rowSpecs = col_data_specs;
        Object nspec;
        DasSpec spec;
        for (Iterator<?> it = _rowSpecs.iterator(); it.hasNext();)
        {
            nspec = it.next();
            spec = (DasSpec) nspec;
            // Checkbox event specs produce no row at all.
            if (spec.isCheckBoxEventType())
            {
                // EventTypeSpecs
                // do nothing.
                continue;
            }
            doView_doRow(map_fields, spec);
            /*
             * Do not save empty rows.
             */
            if ((Str.empty(getHtmlRow().getCell(0).getValue()) && Str.empty(getHtmlRow().getCell(1).getValue())))
            {
                continue;
            }
            saveRowBody();
        }
    }

    /**
     * Allow customization of {@link #doView(SpecsArray, FieldsInterface)},
     * current row is cleared before calling.
     */
    protected void doView_doRow(FieldsInterface map_fields, DasSpec spec)
    {
        // Hidden specs leave the current row untouched.
        if (spec.isHiddenType())
        {
            return;
        }

        HtmlRow row = this.getHtmlRow();
        Object value = doView_getItemData(map_fields, spec);
        String str_caption = spec.getCaption();

        /*
         * A caption-only spec becomes a bold row across both columns.
         */
        if (spec.isCaption())
        {
            // A caption-only spec spans both columns and saves its own row here.
            HtmlCell cell = this.colSpanAcross(0, 1);
            cell.putValue(str_caption);
            cell.setFontBold(true);
            saveRowBody();
            return;
        }

        // The separator entry is added only to non-empty captions; getRow and insertRecordBefore
        // compare against this same caption-plus-separator form.
        if (!Str.empty(str_caption))
        {
            str_caption = str_caption
                    + _text.substring(59, 60);
        }

        // Set the row only if something is there.
        if (!Str.empty(str_caption)
            || !Str.empty(value))
        {
            // Format the caption and data in the different text sizes.
            if (_fontSize < 0)
            {
                // A negative size is passed negated, so -2 becomes tagSmall(caption, 2).
                str_caption = HtmlStr.tagSmall(str_caption, -_fontSize);
            }
            else if (_fontSize > 0)
            {
                str_caption = HtmlStr.tagLarge(str_caption, _fontSize);
            }

            row.getCell(0).putValue(str_caption);
            row.getCell(1).putValue(value);
        }

        /*
         * Colors or direct text formatting is here.
         */
        HtmlCell cell0 = row.getCell(0);
        HtmlCell cell1 = row.getCell(1);

        // Cell 0 is always rewritten with the caption, even when the branch above did not set the
        // row.
        cell0.setNoWrap(true);
        cell0.addHtmlClass(_text.substring(87, 100));
        cell0.putValue(str_caption);

        // Numeric specs get the same character replacement and class whether or not the value
        // parses as a number; only parseable values go through formatValue first.
        if (spec.isNumeric() && _numbersFormatted)
        {
            if (Str.isNumeric(value))
            {
                value = spec.formatValue(value).replace(_text.substring(86, 87), _text.substring(80, 86));
                cell1.addHtmlClass(_text.substring(62, 80));
            }
            else
            {
                value = (value + "").replace(_text.substring(86, 87), _text.substring(80, 86));
                cell1.addHtmlClass(_text.substring(62, 80));
            }
        }
        else if ((spec instanceof SpecPassword))
        {
            // Only asterisks are shown, as many as the data length, never the stored value.
            value = Str.replicate('*', spec.getDataLength());
        }
        else if ((spec instanceof SpecWebsite))
        {
            String str_href = map_fields.fieldgetTrim(spec.getName());

            // The prefix entry is added when the href does not start with it, ignoring case; an
            // empty href still produces a link.
            if (!Str.empty(str_href))
            {
                if (!str_href.toLowerCase().startsWith(_text.substring(55, 59)))
                {
                    str_href = _text.substring(55, 62) + str_href;
                }
            }

            HtmlLink link = new HtmlLink(_text.substring(5, 6)
                                         + str_href, str_href);

            link.setTarget_NewWindow();
            value = link;

        }
        else if ((spec instanceof SpecTextArea))
        {
            // Multiline text with special characters.
            value = map_fields.fieldgetHtml(spec.getName());
        }

        /*
         * Additionally container with data and additional information.
         */
        if (spec.getAttachedSpecs() != null)
        {
            // The value goes in a first span, followed by one span per attached spec, each with a
            // left margin of 3.
            HtmlPanel panel = new HtmlPanel();
            panel.addComponent(new HtmlSpan(value));
            DasSpec sp_add;
            String caption;
            HtmlSpan span;

            for (Object item : spec.getAttachedSpecs())
            {
                sp_add = (DasSpec) item;
                caption = sp_add.fieldgetAndFormatValue(map_fields);

                if (!Str.empty(sp_add.getCaption()))
                {
                    span = HtmlSpan.formatCapData(sp_add.getCapID(),
                                                  caption);
                }
                else
                {
                    span = new HtmlSpan(caption);
                }
                span.setStyleMarginLeft(3);
                panel.addComponent(span);
            }
            cell1.putValue(panel);
        }
        else
        {
            cell1.putValue(value);
        }
        // The value cell gets this class on every path.
        cell1.addHtmlClass(_text.substring(45, 55));
    }

    /**
     * Allow customization of {@link #doView(SpecsArray, FieldsInterface)},
     * current row is cleared before calling.
     *
     * @param fi which contains information to field data.
     * @param spec For caption default with 'lables'.
     * @return Caption or link based on spec or data.
     */
    public Object doView_getItemData(FieldsInterface fi, DasSpec spec)
    {
        /*
         * A capital spec may provide a link as its value.
         */
        if (spec instanceof SpecCapital)
        {
            // A non-null link from a SpecCapital takes the place of the formatted value.
            HtmlLink link = ((SpecCapital) spec).getLinkView(fi);
            if (link != null)
            {
                return link;
            }
        }
        /*
         * Now simple data from spec.
         */
        String value = spec.fieldgetAndFormatValue(fi);

        if (spec.isMultiLineType())
        {
            // Apply line feed conversion
            value = HtmlStr.convertLineFeed(value);
        }

        return value;
    }

    /**
     * This method is used often to add additional HtmlObjects to the page
     * versus the body.
     *
     * @param caption_index Caption label used for identifying.
     * @return Row whose caption matches the spec caption followed by the
     *         separator, or null.
     */
    public HtmlRow getRow(String caption_index)
    {
        // Null until doView has set the specs.
        if (_rowSpecs == null)
        {
            return null;
        }

        DasSpec spec = _rowSpecs.getSpec(caption_index);

        HtmlRow row;
        Object value;

        for (Iterator<?> it = _rows.iterator(); it.hasNext();)
        {
            row = (HtmlRow) it.next();
            value = row.getCell(0).getValue();
            // The caption is stored with its separator character, and doView wraps it in the
            // caption font size tags when a size is set.
            String caption = spec.getCaption()
                             + _text.substring(59, 60);
            String sized = caption;
            if (_fontSize < 0)
            {
                sized = HtmlStr.tagSmall(caption, -_fontSize);
            }
            else if (_fontSize > 0)
            {
                sized = HtmlStr.tagLarge(caption, _fontSize);
            }
            if (value.equals(caption) || value.equals(sized))
            {
                return row;
            }
        }
        return null;
    }

    /**
     * Create the line of data
     *
     * @return literal value of columns in HTML
     */
    public String getStrRow(Object data_one, Object data_two)
    {
        // The current row is filled and rendered but not saved.
        putValue(0, data_one
                    + "");
        putValue(1, data_two
                    + "");
        return getHtmlRow().toString();
    }

    public String getStrRowCap(String caption, Object data_two)
    {
        putValue(0, Captions.getCaption(caption));
        putValue(1, data_two
                    + "");
        return getHtmlRow().toString();
    }

    /**
     * Use proportional widths
     */
    protected void initColumns(int width_left, int width_right)
    {
        // Borders are off, and columns wider than 50 wrap.
        super._useBorders = false;
        super.initColumns(new int[] { width_left, width_right });
        super.setAutoWrapColumnsIfWiderThan(50);
    }

    /**
     * Using the current first column value that is used as unique key in
     * column-0 to position.
     */
    public HtmlRow insertLineBefore(String caption)
    {
        HtmlRow row = getRow(caption);
        // When no row matches, indexOf gives -1, and that is passed on as it is.
        int index = _rows.indexOf(row);
        return insertLineBefore(index);
    }

    /**
     * Use this method to insert a new row before an existing row in _rows
     *
     * @param caption_after to insert before value
     * @param caption_insert For the new row about to be inserted
     * @param value New value to insert.
     */
    public void insertRecordBefore(String caption_after,
                                   String caption_insert,
                                   Object value)
    {
        HtmlRow row = getRow(caption_after);
        int index = _rows.indexOf(row);
        // Nothing is inserted when the caption is not found.
        if (index < 0)
        {
            return;
        }

        row = createHtmlRowBody();
        // The separator is added so getRow can find the new row later.
        row.getCell(0).putValue(Captions.getCaption(caption_insert)
                                + _text.substring(59, 60));
        row.getCell(1).putValue(value);
        // Adding at the found index places the new row just before the matched one.
        _rows.add(index,
                  row);
    }

    /**
     * Use this method to override an existing value in _rows
     *
     * @param caption Caption used for identifying what is being overridden
     * @param new_value What the value is reset to.
     */
    public void putRecordValue(String caption, Object new_value)
    {
        HtmlRow row = getRow(caption);
        if (row == null)
        {
            return;
        }
        HtmlCell cell = row.getCell(1);
        cell.putValue(new_value);
    }

    /**
     * Set to negative if smaller and positive if larger.
     *
     * @param size Size of the font used.
     */
    public void setCaptionFontsize(int size)
    {
        this._fontSize = size;
    }

    /**
     * Splits the table when it has more rows than the split limit.
     */
    @Override
    public String toString()
    {
        // Splitting needs a positive _splitRows that the row count exceeds; more than two columns
        // across uses the base split, otherwise the two-half split.
        if ((_rows.size() > _splitRows) && (_splitRows > 0))
        {
            if (_splitColumnsAcrossPage > 2)
            {
                return splitTable(_splitColumnsAcrossPage, _enableTitleFollowing).toString();
            }
            return splitTable(this);
        }
        return toStringSingle();
    }

    /**
     * Use this method to show all that is available. There might be some parts
     * that are not released to the user.
     *
     * @return single table with no splits.
     */
    public String toStringSingle()
    {
        StringBufferEx buf = new StringBufferEx();

        // The red notice appears only in edit mode with _enableNonBlankRemarkStatement set.
        if (isEditMode() && _enableNonBlankRemarkStatement)
        {
            buf.appendLF(HtmlTable.spanColor(_text.substring(100, 121), Color.RED));
        }

        buf.appendLF(getStrStart());

        for (HtmlRow row : _rows)
        {
            buf.appendLF(row);
        }

        buf.appendLF(getStrEnd());
        buf.lf();
        /* Include any hidden that might have been collected. */
        return buf + getHiddens();
    }

    /**
     * Builds a table holding one half of the rows.
     *
     * @param first_half True for the first half of the rows, false for the
     *        second half.
     * @return for the given rows and each with 1/2 the numbers.
     */
    public String toStringSplit(boolean first_half)
    {
        String table = getStrStart();
        // mid rounds up, so with 7 rows the first half takes rows 0 to 3 and the second half rows
        // 4 to 6.
        int mid = _rows.size() / 2;
        if ((mid * 2)< _rows.size())
        {
            mid++;
        }

        for (int i=0; i < _rows.size(); i++)
        {
            if (first_half)
            {
                if (i<mid)
                {
                    table += _rows.get(i);
                }
            }
            else
            {
                if (i >= mid)
                {
                    table += _rows.get(i);
                }
            }
        }

        return table
               + getStrEnd();
    }

    /**
     * Adds a row with the caption and a component created for the spec.
     *
     * @return row with caption, value and format column values based on spec or
     *         caption.
     */
    @SuppressWarnings("javadoc")
    public HtmlRow addRow(DasSpec nspec)
    {
        HtmlData data = HtmlAppFactory.createComponentData(nspec);
        // The spec's _capID is used as the caption.
        return addRowCapComponent(nspec._capID, data);
    }

    /**
     * Add row that allows display based on one column extending across page or
     * server.
     *
     * @return same row as on input.
     */
    public HtmlCell addRow(Object single_data)
    {
        // One cell spans both columns and gets the same class as the value cells.
        HtmlCell cell = colSpanAcross(0, 1);
        cell.addHtmlClass(_text.substring(45, 55));
        putValue(0, single_data);
        if (single_data instanceof HtmlComponent)
        {
            addWebFiles((HtmlComponent) single_data);
        }
        saveRowBody();
        return cell;
    }

    /**
     * Create new HtmlRow with caption and value
     *
     * @param caption field caption
     * @param html_data value of the field or HmlComponent
     */
    public HtmlRow addRow(CharSequence caption,
                          Object html_data)
    {
        putValueCaption(0, caption);
        putValue(1, html_data);
        if (html_data instanceof HtmlComponent)
        {
            addWebFiles((HtmlComponent) html_data);
        }
        saveRowBody();
        // The row is saved before returning, so getLastRow gives the row just added.
        return getLastRow();
    }

    /**
     * Like {@link #addRow(CharSequence, Object)} except the value is right
     * aligned.
     */
    public HtmlRow addRowValueRightAligned(CharSequence caption,
                                           Object html_data)
    {
        HtmlRow row = addRow(caption, html_data);
        // Alignment is set on the saved row after addRow returns.
        row.getCell(1).setAlignRight();
        return row;
    }

    /**
     * Use this method to overwrite caption/value rows even if value is not
     * present.
     *
     * @param caption
     * @param field_value
     * @return
     */
    public HtmlRow writeRow(String caption, Object field_value)
    {
        // Unlike addRow, this does not register the value's web files.
        putValueCaption(0, caption);
        putValue(1, field_value);

        saveRowBody();
        return getLastRow();
    }

    /**
     * Add row with captions in left field.
     *
     * @param caption field caption
     * @param data HtmlData object
     */
    public HtmlRow addRowCapComponent(CharSequence caption,
                                      HtmlComponent data)
    {
        return addRow(caption, data);
    }

}
