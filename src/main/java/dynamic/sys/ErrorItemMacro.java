/*
 * An ErrorItem whose captions contain numbered placeholders. toItemWithData reads the current
 * English and Chinese texts, substitutes the given values, and returns a plain ErrorItem with the
 * same code.
 */
package dynamic.sys;

import dynamic.tools.TestLog;

public class ErrorItemMacro extends ErrorItem {

    public ErrorItemMacro(int errorCode, String capEng, String capChi) {
        super(errorCode, capEng, capChi);
    }

    public static void main(String[] args) {
        ErrorItemMacro orgItem = new ErrorItemMacro(5,
                "Does not contain \u0026\u00260. Please try \u0026\u00261",
                "\u4e0d\u542b \u0026\u00260. \u8acb\u8a66 \u0026\u00261");

        TestLog.log(orgItem.toItemWithData("ABC", "XYZ").getCapEng());
        TestLog.log(orgItem.toItemWithData("ABC", "XYZ").getCapChi());
    }

    public ErrorItem toItemWithData(Object value1) {
        return toItemWithData(new Object[]{value1});
    }

    public ErrorItem toItemWithData(Object value1, Object value2) {
        return toItemWithData(new Object[]{value1, value2});
    }

    public ErrorItem toItemWithData(Object value1, Object value2, Object value3) {
        return toItemWithData(new Object[]{value1, value2, value3});
    }

    public static String MACRO = "\u0026\u0026";

    /**
     * Placeholder i is MACRO followed by i. With values {"ABC", "XYZ"}, MACRO + "0" becomes ABC
     * and MACRO + "1" becomes XYZ. A null value is written as "null", and placeholders that get no
     * value stay in the text.
     */
    public ErrorItem toItemWithData(Object values[]) {
        String messEng = this.getCapEng();
        // getCapChi may return the caption-table entry rather than the stored Chinese text, so the
        // substitution applies to whatever text is currently shown.
        String messChi = this.getCapChi();
        for (int obj_i = 0; obj_i < values.length; obj_i++) {
            // literal replacement so values containing '$' or '\' are kept as-is
            messEng = messEng.replace(MACRO + obj_i, "" + values[obj_i]);
            messChi = messChi.replace(MACRO + obj_i, "" + values[obj_i]);
        }
        return new ErrorItem(getErrorCode(), messEng, messChi);
    }

    /**
     * Fills the {0} placeholder instead of MACRO, and wraps the resulting item in a DasError.
     */
    public DasError toDasError(Object value1) {
        String messChi = this.getCapChi().replace("{0}", "" + value1);
        String messEng = this.getCapEng().replace("{0}", "" + value1);
        return new DasError(new ErrorItem(getErrorCode(), messEng, messChi));
    }

}
