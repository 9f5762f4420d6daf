/*
 * Checks the text that JsJSon produces, for both a flat object and an object holding a nested
 * JsJsonArray of objects.
 */
package tests.web;

import dynamic.jsUtilities.JsJSon;
import dynamic.jsUtilities.JsJsonArray;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

/****************************************************************************
 * JsJSon Test
 ***************************************************************************/
public class JsJSonTest extends DasTestCase {

    /**
     * Test basic JS Method
    **/
    public void _test01_basic () {

        JsJSon htmlJSon = new JsJSon();
        htmlJSon.addItem("PRODUCT", "DBM-1");
        htmlJSon.addItem("UNIT", "Kg");
        // The expected format uses unquoted keys and single-quoted values, joined by commas with
        // no spaces, in the order they were added.
        assertEquals("2 vars JSon", "{PRODUCT:'DBM-1',UNIT:'Kg'}", htmlJSon.toString());

    }

    /**
     * Test JSon with a nested JSon array
     **/
    public void testToString () {

        JsJSon htmlJSon = new JsJSon();
        htmlJSon.addItem("name", "wlt");
        htmlJSon.addItem("val", "va11");
        //json array
        JsJsonArray arr = addJsonArr();
        // An array added as a value renders inline in brackets, with each element written in the
        // same object format.
        htmlJSon.addItem("info", arr);

        TestLog.log(htmlJSon);
        assertEquals("{name:'wlt',val:'va11',info:[{num:'num1',age:'age1'},{num:'num2',age:'age2'}]}",htmlJSon.toString());

    }

    /**
     * function addJsonArr()
     */
    private JsJsonArray addJsonArr(){
        JsJsonArray arr = new JsJsonArray();
        JsJSon json = new JsJSon();
        json.addItem("num", "num1");
        json.addItem("age", "age1");
        arr.addItem(json);

        // A new object is needed here. Reusing the first one, already in arr, would add the second
        // pair of keys to it instead of creating a second element.
        json = new JsJSon();
        json.addItem("num", "num2");
        json.addItem("age", "age2");

        arr.addItem(json);
        return arr;
    }
}
// end of JsJSonTest
