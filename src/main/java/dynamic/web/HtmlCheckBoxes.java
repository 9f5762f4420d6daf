/*
 * Renders one checkbox per fill item of the spec, checked when the item's trimmed value is in the
 * spec's results. Each box gets its own name made from the spec name, a fixed separator and the
 * item value. Lists longer than _count + 1 items are laid out in a borderless table with _count
 * boxes per row, shorter ones inline. When blank input is not allowed, getJScriptObj adds a
 * client-side check and registers a helper script function.
 */
package dynamic.web;

import dynamic.sys.ErrorsStd;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.Iterator;

public class HtmlCheckBoxes extends HtmlData {
    /**
     * Boxes per table row, default 5; it also sets the item count at which the table layout takes
     * over.
     */
    int _count = 5;
    private static String _strings;

    // Decodes the packed string constants used by this class.
    static {
        char[] chars = ""
                .toCharArray();
        for (int i = 0; i < 491; i++)
            chars[i] ^= 0x25;
        _strings = String.copyValueOf(chars);
    }

    public HtmlCheckBoxes(DasSpec spec) {
        super(spec);
    }

    public void setItemsPerRow(int itemsPerRow) {
        _count = itemsPerRow;
    }

    private String checkBoxName(String itemValue) {
        // E.g. spec name "opt" and item "A" give "opt", the two-character separator, then "A";
        // names stay distinct as long as item values do.
        return _spec.getName() + _strings.substring(0, 2) + itemValue;
    }

    protected String toStringTableFormat() {
        HtmlTable ret = new HtmlTable(_count);
        ret._useBorders = false;
        ret.showColumnsTitle(false);

        ArrayList results = _spec._results;

        // Counts cells in the current row; the row is saved and k reset once it reaches _count,
        // e.g. 7 items at 5 per row give a row of 5 then a row of 2.
        int k = 0;

        for (int i = 0;i < _spec._fill.size(); i++) {
            FillItem fill = _spec._fill.get(i);

            String itemValue = fill.getTrim();
            // Membership uses equals on the trimmed item value, so results must hold trimmed
            // strings to match.
            boolean isResult = results.contains(itemValue);

            HtmlCheckBox hc = new HtmlCheckBox(checkBoxName(itemValue), _strings.substring(0, 1), isResult);

            ret.putValue(k++, hc + fill.getCaption());
            if (k >= _count) {
                ret.saveRowBody();
                k = 0;
            }
        }

        // Saves a final partly filled row; without it the last items would be dropped.
        if (k > 0)
            ret.saveRowBody();

        return ret.toString();
    }

    private static String script_checkNonBlank() {
        // Assembles the helper function from fixed lines of the string table, each followed by a
        // line feed, in the order shown.
        StringBufferEx func = new StringBufferEx();

        func.appendLF(_strings.substring(456, 491)); func.appendLF(_strings.substring(396, 456));
        func.appendLF(_strings.substring(377, 396)); func.appendLF(_strings.substring(330, 377));
        func.appendLF(_strings.substring(273, 330)); func.appendLF(_strings.substring(196, 273));
        func.appendLF(_strings.substring(162, 196)); func.appendLF(_strings.substring(143, 162));
        func.appendLF(_strings.substring(133, 143)); func.appendLF(_strings.substring(129, 133));
        func.appendLF(_strings.substring(126, 129)); func.appendLF(_strings.substring(124, 126));
        func.appendLF(_strings.substring(109, 124)); func.appendLF(_strings.substring(23, 24));

        return func.toString();
    }

    @Override
    public JScriptObj getJScriptObj() {
        JScriptObj jscript = super.getJScriptObj();
        // Requires at least one item because the check script names the first item's checkbox.
        if(!_spec._allowBlank && _spec._fill.size() > 0) {
            StringBufferEx sb = new StringBufferEx();

            sb.appendLF(_strings.substring(82, 109) + _spec.getName() + _strings.substring(78, 82));
            sb.appendLF(_strings.substring(24, 30)
                    + JStr.outputError(ErrorsStd.BlankValueNotAccepted, HtmlStr.quote(_spec.getCaption())));
            sb.appendLF(_strings.substring(57, 78) + checkBoxName(_spec._fill.get(0).getTrim())
                    + _strings.substring(46, 57));
            sb.appendLF(_strings.substring(30, 46));
            sb.appendLF(_strings.substring(20, 30));

            jscript.getCheckDataObj().add(sb.toString());
            // The helper function is registered under a fixed name, once per call.
            jscript.addFunctionLocal(_strings.substring(2, 20), script_checkNonBlank());
        }
        return jscript;
    }

    public String createToString() {
        String ret = "";
        // With no fill items list the field renders as an empty string.
        if (_spec._fill == null)
            return ret;

        // Table layout starts only above _count + 1 items, e.g. with 5 per row six items stay
        // inline and seven go into the table.
        if (_spec._fill.size() > _count + 1)
            return toStringTableFormat();

        ArrayList results = _spec._results;

        for (Iterator iter = _spec._fill.iterator(); iter.hasNext();) {
            FillItem item = (FillItem) iter.next();

            String itemValue = item.getTrim();
            boolean isResult = results.contains(itemValue);

            HtmlCheckBox chb = new HtmlCheckBox(checkBoxName(itemValue), _strings.substring(0, 1), isResult);

            // Each item is its checkbox, its caption and a fixed separator slice.
            ret += chb + item.getCaption() + _strings.substring(21, 22);
        }

        return ret;
    }
}
