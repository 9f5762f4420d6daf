/*
 * Checks JsJsonArray rendering, built both by hand from JsJSon objects and from a map via
 * JsJSon.fromMapLookup.
 */
package tests.web;

import dynamic.jsUtilities.JsJSon;
import dynamic.jsUtilities.JsJsonArray;
import dynamic.tools.DasTestCase;

import java.util.LinkedHashMap;
import java.util.Map;

/**********************************************************************************
 * JsJsonArrayTest
 *********************************************************************************/
public class JsJsonArrayTest extends DasTestCase {


    /**
     * Test basic JS Method
     **/
    public void testToString () {

        JsJSon json = new JsJSon();
        JsJsonArray arr = new JsJsonArray();
        json.addItem("name", "n1");
        json.addItem("val", "v1");
        arr.addItem(json);
        // A fresh object keeps n2/v2 as a separate array element instead of adding keys to the one
        // already added.
        json = new JsJSon();
        json.addItem("name", "n2");
        json.addItem("val", "v2");
        arr.addItem(json);
        assertEquals("[{name:'n1',val:'v1'},{name:'n2',val:'v2'}]", arr.toString());

    }

    /**
     * function test02_fromMap()
     */
    public void test02_fromMap() {

        // LinkedHashMap keeps insertion order, which is what makes the element order in the
        // expected string repeatable.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("PRODUCT", "PARTNO");
        map.put("UNIT", "UNITL");

        // Each map entry becomes one object with its key under lookupName and its value under
        // fieldName. For example, PRODUCT to PARTNO gives
        // {lookupName:'PRODUCT',fieldName:'PARTNO'}.
        JsJsonArray htmlJSon = JsJSon.fromMapLookup(map);

        assertEquals("2 vars JSon",
                "[{lookupName:'PRODUCT',fieldName:'PARTNO'},{lookupName:'UNIT',fieldName:'UNITL'}]",
                htmlJSon.toString());

    }

}
// end of JsJsonArrayTest
