/*
 * Unit tests for JScriptItem and JScriptObj. test00 expects add to ignore text already present,
 * and expects toString to end with a line feed that getScript lacks. createScriptObj builds a
 * fixture whose file names, page variable and function name all carry a prefix. test01_basic
 * merges two fixtures with the same prefix and expects nothing to grow. _test01_add merges a
 * second prefix and expects counts and scripts to double, in insertion order.
 */
package dynamic.web;

import dynamic.sys.Constants;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class JScriptObjTests extends DasTestCase {

    /**
     * This two-line body is expected verbatim inside the rendered function.
     */
    private String TEST_FUNC = "  date1=new Date();" + Constants.LINEFEED +
            "  date2=new Date();";

    public void test00_scriptItem() {
        JScriptItem i = new JScriptItem("");
        i.add("test");
        // Re-adding the current script, which equals "test", must leave the script unchanged.
        i.add(i.getScript());

        assertEquals("script", "test", i.getScript());

        i.add("bad");
        i.add("bad");
        i.add("bad");

        // The three "bad" adds count once, and lines are joined by LINEFEED without a trailing
        // one.
        assertEquals("script", "test" + Constants.LINEFEED + "bad", i.getScript());
        assertEquals("script", "test" + Constants.LINEFEED + "bad" + Constants.LINEFEED,
                i.toString()); // add line feed
    }

    /**
     * Using the same prefix gives identical entries; a different prefix gives distinct ones.
     */
    JScriptObj createScriptObj(String prefix) {
        JScriptObj o1 = new JScriptObj();
        o1.addCSSFile(prefix + "a.css");
        o1.addCSSFile(prefix + "b.css");
        o1.addJSFile(prefix + "a1.js");
        o1.addJSFile(prefix + "a2.js");
        o1.addJSFile(prefix + "a3.js");
        o1.getPageObj().add("var _" + prefix + "_date1;");
        // The key is the function signature and the value is its body. It is expected to render as
        // "function " + key + "{", LF, body, LF, "}", LF.
        o1.getLocalFunctions().put(prefix + "verifyDates(date1,date2)", TEST_FUNC);
        return o1;
    }

    public void test_stringBuffer() {
        StringBuffer sb = new StringBuffer("test");
        assertTrue("Contains", sb.toString().contains("test"));

        StringBuffer sb2 = new StringBuffer("test" + Constants.LINEFEED);
        assertTrue("Contains", sb2.toString().contains("test"));
    }

    public void test01_basic() {
        JScriptObj o1 = createScriptObj("X");
        TestLog.logArray("JSS", o1.getJSFiles().toArray());
        TestLog.logArray("CSS", o1.getCSSFiles().toArray());

        assertEquals("funcs", "function XverifyDates(date1,date2){" + Constants.LINEFEED +
                TEST_FUNC + Constants.LINEFEED +
                "}" + Constants.LINEFEED,
                o1.getLocalFunctionsScript());

        assertEquals("css", 2, o1.getCSSFiles().size());
        assertEquals("jss", 3, o1.getJSFiles().size());

        assertEquals("Global script", "var _X_date1;",
                o1.getPageObj().getScript());

        assertEquals("Global string", "var _X_date1;" + Constants.LINEFEED,
                o1.getPageObj().toString());

        // Merging an identical fixture must keep 2 CSS files, 3 JS files, one page line and one
        // function.
        JScriptObj o2 = createScriptObj("X");
        o1.addJScriptObj(o2);

        assertEquals("css", 2, o1.getCSSFiles().size());
        assertEquals("jss", 3, o1.getJSFiles().size());

        assertEquals("Global", "var _X_date1;",
                o1.getPageObj().getScript());

        assertEquals("funcs", "function XverifyDates(date1,date2){" + Constants.LINEFEED +
                TEST_FUNC + Constants.LINEFEED +
                "}" + Constants.LINEFEED,
                o1.getLocalFunctionsScript());
    }

    public void _test01_add() {
        JScriptObj o1 = createScriptObj("X");

        JScriptObj o2 = createScriptObj("X");
        o1.addJScriptObj(o2);


        TestLog.logArray("JSS", o1.getJSFiles().toArray());
        TestLog.logArray("CSS", o1.getCSSFiles().toArray());


        assertEquals("Global", "var _X_date1;",
                o1.getPageObj().getScript());

        assertEquals("css", 2, o1.getCSSFiles().size());
        assertEquals("jss", 3, o1.getJSFiles().size());

        JScriptObj o3 = createScriptObj("Y");
        // add to o1
        o1.addJScriptObj(o3);

        TestLog.logArray("JSS", o1.getJSFiles().toArray());
        TestLog.logArray("CSS", o1.getCSSFiles().toArray());
        TestLog.log(o1.getPageObj());

        // After merging the Y fixture, the page lines appear X first, then Y, and the file counts
        // double to 4 and 6.
        assertEquals("Global", "var _X_date1;" + Constants.LINEFEED +
                "var _Y_date1;",
                o1.getPageObj().getScript());
        assertEquals("css", 4, o1.getCSSFiles().size());
        assertEquals("jss", 6, o1.getJSFiles().size());

        String functionScripts = "function XverifyDates(date1,date2){" + Constants.LINEFEED +
                TEST_FUNC + Constants.LINEFEED +
                "}" + Constants.LINEFEED;

        // The expected function text is the X block followed by a copy with "Xver" replaced by
        // "Yver".
        functionScripts = functionScripts +
                functionScripts.replace("Xver", "Yver");

        assertEquals("funcs", functionScripts,
                o1.getLocalFunctionsScript());
    }
}
