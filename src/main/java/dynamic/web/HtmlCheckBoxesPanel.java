/*
 * Shows a checkbox for each fill item inside a scrolling div. All boxes share the spec's name and
 * each carries the item's trimmed value as a property, so the chosen values are sent under one
 * name. When blank input is not allowed, getJScriptObj adds a client-side check that throws an
 * error using a caption ID merged from a fixed caption and the spec's own.
 */
package dynamic.web;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Check boxes for the fill items, shown in a scrolling panel.
 */
public class HtmlCheckBoxesPanel extends HtmlData {
    private static String _strings;

    // Decodes the packed string constants used by this class.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 34; i++)
            chars[i] ^= 0x31;
        _strings = String.copyValueOf(chars);
    }

    public HtmlCheckBoxesPanel(String name, CharSequence caption, Fill fill, Collection<String> result) {
        // Wraps a string spec of length 300; the results are copied into a new list, and a null
        // result gives an empty selection.
        this(new SpecString(name, caption, 300));
        _spec._fill = fill;
        _spec._results = new ArrayList<>();
        if (result != null)
            _spec._results.addAll(result);
    }

    public HtmlCheckBoxesPanel(DasSpec spec) {
        super(spec);
    }

    @Override
    public JScriptObj getJScriptObj() {
        JScriptObj jscript = super.getJScriptObj();
        // Unlike HtmlCheckBoxes, the check is added whatever the number of fill items.
        if(!_spec._allowBlank) {
            StringBufferEx sb = new StringBufferEx();

            sb.appendLF(_strings.substring(7, 29) + _spec.getName() + _strings.substring(3, 7));
            sb.appendLF(_strings.substring(1, 3)
                    + JStr.throwError(Captions.mergeID(Cap00.No_Item_selected, _spec.getCapID()), null));
            sb.appendLF(_strings.substring(0, 1));
            jscript.getCheckDataObj().add(sb.toString());
        }
        return jscript;
    }

    @Override
    protected String createToString() {
        String ret = "";
        HtmlPanel hp = new HtmlPanel();

        Collection result = _spec._results;

        for (Iterator iter = _spec._fill.iterator(); iter.hasNext();) {
            FillItem fillItem = (FillItem) iter.next();
            boolean isChecked = false;

            // A null result set leaves every box unchecked.
            if (result != null)
                isChecked = result.contains(fillItem.getTrim());

            // The item's caption ID becomes the spec caption; the visible label is added
            // separately in the span below.
            HtmlCheckBox hc = new HtmlCheckBox(_spec.getName(), fillItem.getCapID(), isChecked);

            hc.setProperty(_strings.substring(29, 34), fillItem.getTrim());

            HtmlSpan hs = new HtmlSpan(hc + _strings.substring(1, 2) + fillItem.getCaption()
                    + HtmlStr.LINEFEED);
            hp.addComponent(hs);
        }

        HtmlDiv hDiv = new HtmlDiv(hp);
        // The panel width is the longest printable item length plus 6, e.g. 26 for a longest item
        // of 20.
        hDiv.setStyleScrollPanel(6 + _spec._fill.getMaxPrintLength(), 5);

        ret = hDiv.toString();

        return ret;
    }

}
