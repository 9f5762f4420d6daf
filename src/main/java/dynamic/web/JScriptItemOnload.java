/*
 * A JScriptItem built with the name "onload"; main adds three statements, one of them twice, and
 * logs the result.
 */
package dynamic.web;

import dynamic.tools.TraceLog;

public class JScriptItemOnload extends JScriptItem {
    
    public JScriptItemOnload() {
        super("onload");
    }

    public static void main(String args[]) {
        JScriptItemOnload i = new JScriptItemOnload();
        i.add("window.refresh;");
        i.add("window.refresh;");
        i.add("PRODUCT.focus();");
        TraceLog.log("SCript: " + i);
    }
}
