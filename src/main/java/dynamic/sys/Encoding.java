/*
 * Defines four charset names as constants and builds a Fill that pairs an underscore-prefixed
 * label with each charset, in the order GBK, BIG5, ISO-8859-1, UTF-8.
 */
package dynamic.sys;

import dynamic.sys.fill.Fill;

public class Encoding {
    public static final String UTF8 = "UTF-8";
    public static final String GB = "GBK";
    public static final String BIG5 = "BIG5";
    public static final String ISO_8859_1 = "ISO-8859-1";

    public static Fill listEncoding() {
        Fill fill = new Fill();
        fill.addFillItem("_GBK", GB);
        fill.addFillItem("_BIG5", BIG5);
        fill.addFillItem("_ISO-8859-1", ISO_8859_1);
        fill.addFillItem("_UTF-8", UTF8);
        return fill;
    }
}
