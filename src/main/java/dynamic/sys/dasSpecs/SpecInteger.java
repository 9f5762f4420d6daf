/*
 * Numeric spec with zero decimal places; the comma option is passed through to SpecNumeric.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;

/**
 * <ul>
 * <li>No decimal points, comma optional
 */
public class SpecInteger extends SpecNumeric {

    /**
     * Builds a 4-digit spec that disallows negatives and verifies -100, printing the error if one
     * is thrown.
     */
    public static void main(String[] args) {
        SpecInteger s = new SpecInteger("x", "_", 4);
        s._allowNegative = false;
        try {
            s.verify(-100);
        } catch (DasError e) {
            e.printStackTrace();
        }
    }

    public SpecInteger(String name, CharSequence capID, int digits) {
        super(name, capID, digits, 0);

    }

    public SpecInteger(String name, CharSequence capID, int digits, boolean useComma) {
        super(name, capID, digits, 0, useComma);
    }

    /**
     * Record numbers default to field RECNO with 7 digits.
     */
    public static DasSpec specRecno() {
        return specRecno("RECNO", "_Record #");
    }

    public static DasSpec specRecno(String fieldName, String caption) {
        return new SpecInteger(fieldName, caption, 7);
    }


}
