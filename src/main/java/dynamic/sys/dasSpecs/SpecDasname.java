/*
 * Supplies a localized description column. A spec named DASNAME reads its value from a record's
 * DASNAME field when the record has one. Otherwise it picks between the English and Chinese
 * description fields using the session language. Alias specs keep the data length of the spec they
 * were built from, and the boolean constructor binds the spec directly to one language column.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class SpecDasname extends SpecString {
    /**
     * Builds the field name by upper-casing and trimming the alias and then appending DASNAME, so
     * "cust" becomes CUSTDASNAME, and keeps this spec's data length.
     */
    public SpecString specAlias(String aliasName) {
        return new SpecDasname(aliasName.toUpperCase().trim() + "DASNAME", Cap00.Description, this.getDataLength());
    }

    public SpecString specAlias(String aliasName, String aliasCaption) {
        return new SpecDasname(aliasName.toUpperCase().trim() + "DASNAME", aliasCaption, this.getDataLength());
    }

    public SpecDasname(int digits) {
        this("dasname", Cap00.Description, digits);
    }

    /**
     * Only a spec named DASNAME takes the computed path. Any other name, such as an alias, reads
     * the stored field through the superclass.
     */
    @Override
    public Object fieldgetValue(FieldsInterface object) {
        if (this.isName("DASNAME"))
            return dasname(object);
        return super.fieldgetValue(object);
    }

    /**
     * An empty side always loses to a filled one. For example, an empty English text with a filled
     * Chinese text returns the Chinese text in either language. The session language decides only
     * when both are filled.
     */
    public static String dasname(String DESC_ENG, String DESC_CHI) {
        if (Str.empty(DESC_ENG))
            return DESC_CHI;
        if (Str.empty(DESC_CHI))
            return DESC_ENG;
        if (CurrentSession.isEnglish())
            return DESC_ENG;
        return DESC_CHI;
    }

    /**
     * Uses the DASNAME field if present, otherwise picks the description matching the session language.
     */
    public static String dasname(FieldsInterface table) {
        if (table.fieldExists("DASNAME"))
            return table.fieldgetTrim("DASNAME");
        // Both description fields must exist. A record with only one of them falls through to the
        // empty result.
        if (table.fieldExists("DESC_ENG") && table.fieldExists("DESC_CHI"))
            return dasname(table.fieldgetTrim("DESC_ENG"), table.fieldgetTrim("DESC_CHI"));
        LogObjs.debugLog().log("Dasname: no field exist");
        // When this system parameter check is true, the call stack is also traced so the caller
        // that supplied the record can be found.
        if (SystemParameters.isChung())
            TraceLog.logStack();
        return "";
    }

    public SpecDasname(String name, CharSequence capID, int dataLength) {
        super(name, capID, dataLength);
    }

    /**
     * Binds the spec to DESC_ENG when true and to DESC_CHI when false, with the matching caption.
     */
    public SpecDasname(boolean english, int dataLength) {
        super(english ? "DESC_ENG" : "DESC_CHI", english ? Cap00.English : Cap00.Chinese, dataLength);
    }

    /**
     * Returns a plain string spec for the English column, so the DASNAME lookup in fieldgetValue
     * never applies to it.
     */
    public SpecString specEnglish() {
        return new SpecString("DESC_ENG", "000English", this.getDataLength());
    }

    public SpecString specChinese() {
        return new SpecString("DESC_CHI", "000Chinese", this.getDataLength());
    }

}
