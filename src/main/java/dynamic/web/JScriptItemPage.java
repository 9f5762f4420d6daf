/*
 * Builds page-level JavaScript that checks form fields before submission, and adds it to this
 * script item, along with a map of page styles. addCheckBuiltInScript(DasSpec) turns a field
 * spec's flags (allow blank, numeric, allow negative, time or date type) into a chain of
 * if-blocks. On the first failed check, each block focuses the field and returns. The other adders
 * append prebuilt text, a verifier call guard, or an at-least-one-nonblank check. Each adder ends
 * in add, so checks appear in the order they were added. Page styles are kept in insertion order,
 * keyed by class name.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecTime24;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.utilities.StringBufferEx;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Script fragment bound for an html script end tag &lt;/script&gt;
 * ie, JS functions that are defined on a page by page basis as opposed to
 * those in the "MASTER" level
 *
 */
public class JScriptItemPage extends JScriptItem {

    public JScriptItemPage() {
        super("");
    }

    public void addCheckBuiltInScript(String script) {
        this.add(script);
    }

    /**
     * Add a custom verifier function call; the script returns when the call yields false.
     * @param functionWithparams exampleFunc("SalesTax","Value Added Tax(blahblah)")
     */
    public void addFunction(String functionWithparams) {
        // The call is wrapped as if (!call){ return; }, so a false result stops the rest of the
        // script.
        String s = JScriptUtilities.verifierFunctionToScript(functionWithparams);
        this.add(s);
    }

    /**
     * Adds scrpit to check the fields, before form submission.
     */
    public void addCheckBuiltInScript(DasSpec spec) {
        // Only edit, combo and edit-pair specs get checks; any other spec returns without adding
        // anything.
        if ((spec.isEditType() || spec.isComboType() || spec.isEditPairType()) == false) {
            return;
        }
        // The focus statement is built once and reused in every failing branch below.
        String setFocusStr = JStr.setFocusByObj(spec.getName());
        StringBufferEx checkData = new StringBufferEx();
        // The blank check comes first, so a required empty field is reported before any type check
        // runs.
        if (!spec._allowBlank) {
            checkData.append("\n\t if(isNull(" + spec.getName() + ",'" + spec.getCaption() + "')){");
            checkData.append(setFocusStr);
            checkData.append("\n\t \t return;");
            checkData.append("\n\t }");
        }
        if (spec.isNumeric()) {
            // For a required numeric field, a zero is treated like a missing value.
            if (!spec._allowBlank) {
                checkData.append("\n\t if(isZero(" + spec.getName() + ",'" + spec.getCaption() + "')){");
                checkData.appendLF(setFocusStr);
                checkData.append("\n\t \t return;");
                checkData.append("\n\t }");
            }
            // The notNumber check runs whether or not blanks are allowed. For example, a required,
            // non-negative numeric spec gets four blocks: isNull, isZero, notNumber, isNegative.
            checkData.append("\n\t if(notNumber(" + spec.getName() + ",'" + spec.getCaption() + "')){");
            checkData.appendLF(setFocusStr);
            checkData.append("\n\t\t return;");
            checkData.append("\n\t }");

            if (!spec._allowNegative) {
                checkData.append("\n\t if(isNegative(" + spec.getName() + ",'" + spec.getCaption() + "')){");
                checkData.appendLF(setFocusStr);
                checkData.append("\n\t\t return;");
                checkData.append("\n\t }");
            }
        } else if (spec instanceof SpecTime24 || spec instanceof SpecTime5) {
            checkData.append(script_CheckTime(spec.getName()));
        } else if (spec.isDate()) {
            checkData.append(script_CheckDate(spec.getName()));
        }
        // The text is passed on even when no branch appended anything, for example for a
        // blank-allowed text field.
        addCheckBuiltInScript(checkData.toString());
    }

    /**
     * Validate a time str
     */
    private String script_CheckTime(String edit) {
        // When the check fails, the alert shows the entered value, then focus moves to the field
        // and the script returns.
        String body = "value=" + edit + ".value;\n"
                + "if (!checkTime(value)){\n"
                + "  alert('Invalid time: '+value);\n"
                + JStr.setFocusByObj(edit) + "\n"
                + "  return;\n"
                + "}";
        return body;

    }

    /**
     * Date validity is left to the client-side dateValid function, which receives the element
     * itself rather than its value.
     */
    private String script_CheckDate(String edit) {
        StringBufferEx strEx = new StringBufferEx();
        strEx.appendLF("if(!dateValid(" + edit + ")){");
        strEx.appendLF("  alert('Date Not Valid!');");
        strEx.appendLF("  " + JStr.setFocusByObj(edit));
        strEx.appendLF("  return;");
        strEx.appendLF("}");
        return strEx.toString();
    }
    
    public void addCheckBuiltInScriptNonNulls(String[] fields) {
        addCheckBuiltInScript(script_AllNullCheck(fields));
    }

    /**
     * Clientside script to verify that at least one of the specs is not null
     */
    String script_AllNullCheck(String[] specs) {
        // allNull starts true and each non-empty field clears it. For fields {"A","B"}, two
        // if-blocks are emitted and the alert fires only if both are blank. At least one name is
        // required, because specs[0] receives focus.
        StringBufferEx checkData = new StringBufferEx();
        checkData.append("\n\t allNull=true;");
        for (String spec : specs) {
            checkData.append("\n\t if(!isNvl(" + spec + ".value)){");
            checkData.append("\n\t\t allNull=false;");
            checkData.append("\n\t }");
        }

        checkData.append("\n\t if(allNull){");
        checkData.append("\n\t\t alert('At least one field must be non-blank');");
        checkData.append(JStr.setFocusByObj(specs[0]));
        checkData.append("\n\t\t return;;");
        checkData.append("\n\t }");

        return checkData.toString();
    }

    /**
     * A repeated class name replaces the earlier style but keeps its original position in the map.
     */
    protected Map<String, String> _pageStyles = new LinkedHashMap<String, String>(1);

    /**
     * This returns the live map, so callers' changes affect this item.
     */
    public Map<String, String> getPageStylesMap() {
        return _pageStyles;
    }

    public void addPageStyle(String className, String styleStr) {
        _pageStyles.put(className, styleStr);
    }
}
