package dynamic.web;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.utilities.Sum;
import dynamic.utilities.SummableTiered;

import java.util.List;

/**
 * Report table that fills its rows from a list of entries and optionally adds
 * a grand total.
 */
public class HtmlTableGeneral<T>
    extends HtmlTable
{

    public HtmlTableGeneral()
    {
        super();
    }

    public HtmlTableGeneral(SpecsArray col_data_specs)
    {
        this();
        initColumns(col_data_specs);
    }

    /**
     * Put data by list, enable the grand total if exists more then 1 or the
     * setting _enableSumForOnly1Entry for grand total of only one entry exists.
     * @param list_data entries to add.
     */
    public void doReport(List<T> list_data)
    {
        doReport(list_data, new String[0]);
    }

    /**
     * Put data by list, enable the grand total if exists more then 1 or the
     * setting _enableSumForOnly1Entry for grand total of only one entry exists.
     *
     * @param list_data To summarize values as requested.
     * @param sum_fields Array of fields to summarize
     */
    public void doReport(List<T> list_data, String[] sum_fields)
    {

        // No fields to summarize when none are given.
        if (sum_fields == null)
        {
            sum_fields = new String[0];
        }

        setSumFields(sum_fields, 1);

        // The parent is kept in a local so it can be made current again for the grand total after
        // every row has used its own child.
        SummableTiered sum_parent = new Sum(sum_fields, getTiers());
        setCurrentSummable(sum_parent);

        // list_data must not be null; only sum_fields gets a default.
        for (T ndata : list_data)
        {
            // Each entry gets a fresh child, set before doReport_doRow so that row's values go to
            // that child.
            setCurrentSummable(sum_parent.createChild());

            doReport_doRow(ndata);
            doReport_formatRow(list_data, getHtmlRow());
            saveRowBody();
        }

        // An empty list still gets a grand total when _enableSumForOnly1Entry is set, because the
        // size test is joined to it by or.
        if (useSummary() && (_enableGrandTotal && ((list_data.size() > 1) || _enableSumForOnly1Entry)))
        {
            // The parent is made current again so the summary row is built from it and not from
            // the last row's child.
            setCurrentSummable(sum_parent); // last level.
            putValuesSummary(1, Captions.getCaption(Cap00.Grand_Total));
        }
    }

    /**
     * Fills the current row from one entry; meant to be overridden.
     * @param record Data from entry.
     */
    protected void doReport_doRow(T record)
    {

    }

    /**
     * Use this method to color the given row.
     * @param list_data entries used.
     */
    protected void doReport_formatRow(List<T> list_data, HtmlRow row)
    {
        if (!_enableAutoColors)
        {
            return;
        }
        row.addProperties(configBody());
    }
}
