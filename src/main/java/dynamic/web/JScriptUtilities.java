/*
 * Static helpers that return JavaScript source as strings for client-side form code. They produce
 * guard blocks that return early when a confirm, verifier call or blank check fails; try/catch and
 * form-name wrappers; and a JS array literal of captions. Several methods just forward to JStr.
 * JScriptItemPage, for example, appends these results into its script item.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.utilities.StringBufferEx;

public final class JScriptUtilities {

    /**
     * @param capID caption id of the confirmation question
     */
    public static String confirm(String capID) {
        StringBufferEx str = new StringBufferEx();
        // The caption is looked up by ID, escaped as a JS parameter value, and followed by "?". If
        // the user cancels, the enclosing function returns.
        str.appendLF("if (!confirm('" + HtmlStr.toJSFunctionParamValueNew(Captions.getCaption(capID)) + "?')){");
        str.appendLF("  return;");
        str.appendLF("}");
        return str.toString();
    }

    public static String verifierFunctionToScript(String functionWithParams) {
        StringBufferEx output = new StringBufferEx();
        // The text is inserted as is, so it must be a complete expression. For example, "f(a)"
        // yields "if (!f(a)){", "  return;", "}".
        output.appendLF("if (!" + functionWithParams + "){");
        output.appendLF("  return;");
        output.appendLF("}");
        return output.toString();
    }

    public static String setFocusStr(String name) {
        return JStr.setFocusByObj(name);
    }

    /**
     * Converts a Java array to a JS array literal of the captions of its elements.
     */
    public static String toJsArr(Object[] strArr) {
        // split is empty before the first element and a comma afterwards, so no trailing comma
        // appears. Two elements give ['x','y'], where x and y are their captions; an empty array
        // gives []. A null element throws on toString.
        StringBuffer sb = new StringBuffer("[");
        String split = "";
        for (int arr_i = 0; arr_i < strArr.length; arr_i++) {
            sb.append(split);
            sb.append("'");
            sb.append(Captions.getCaption(strArr[arr_i].toString()));
            sb.append("'");
            split = ",";
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Creates a line for the js function
     */
    public static String writeLine(String str) {
        // The line is indented two tabs and ends in a newline.
        return "\t\t" + str + "\n";
    }
    
    public static String encloseWithTry(String blockScript,String catchScript){
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF("try{");
        // Only the first line of a multi-line block gets the two-space indent.
        sb.appendLF("  " + blockScript);
        sb.appendLF("}catch(error){");
        sb.appendLF("  " + catchScript);
        sb.appendLF("}");
        return sb.toString();
    }

    /**
     * <br><b>Recieves:</b>  name of component
     * <br><b>Returns:</b>   name of corresponding object
     */
    @Deprecated
    public static String componentObj(String name){
        return JStr.componentObj(name);
    }

    /**
     * Encloses in "if(form.name=='" + searchForm + "'){"; "}";
     * @param searchForm name of the form
     * @param checkScript script placed inside the block
     */
    public static String checkIfThisForm(String searchForm, String checkScript) {
        StringBufferEx formScript = new StringBufferEx();
        formScript.appendLF("if (form.name=='" + searchForm + "'){");
        // This is append, not appendLF, so checkScript needs its own closing line break or the "}"
        // joins its last line.
        formScript.append(checkScript);
        formScript.appendLF("}");

        return formScript.toString();
    }

    public static String checkNotBlank(DasSpec spec) {
        String caption = spec.getCaption();
        // A String ERROR_CAP client property replaces the spec caption; a value of any other type
        // is ignored.
        Object errorCap = spec.getClientProperty("ERROR_CAP");
        if (errorCap != null && (errorCap instanceof String)) {
            caption = (String) errorCap;
        }
        return checkNotBlank(spec.getName(), caption);
    }


    public static String getElementByName(String name) {
        return JStr.getElementByName(name);
    }

    public static String checkNotBlank(String name, String caption) {
        // The caption is passed with a leading "_".
        return JStr.verifyNotEmpty(name, "_" + caption);
    }
    
    public static String warnOnBlank(DasSpec spec){
        StringBufferEx sb = new StringBufferEx();
        // Unlike the other guards here, this one returns false rather than a bare return.
        sb.appendLF("if (!warnOnBlank(" + JStr.getElementByName(spec.getName()) + ")){");
        sb.appendLF("  return false;");
        sb.appendLF("}");
        return sb.toString();
    }

}
