/*
 * Stores a year-month as 7-character text in the form yyyy.MM. Verification parses the text as the
 * first day of that month and requires the year to lie between 2000 and 2500. Parsing pads a
 * one-digit month and round-trips the date to reject malformed text. An optional year fill, set
 * through setYearFillRange, switches the spec to combo-pair style.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fill.Fill;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class SpecMonth extends SpecCapital {

    private Fill _yearFill;

    /**
     * Becomes true only once setYearFillRange has created the year fill.
     */
    public boolean isComboPairStyle() {
        return this.getYearFill() != null;
    }

    public SpecMonth(String name, CharSequence capID) {
        super(name, capID, 7);
    }

    public Fill getYearFill() {
        return _yearFill;
    }

    public void setYearFillRange(int minYear, int maxYear) {
        // Passes maxYear first, then minYear, with a step of 1.
        _yearFill =
                Fill.numberSteps(
                        maxYear, minYear,
                        1//step
                );
    }

    public static void main(String[] args) {
        SpecMonth spec = new SpecMonth("MONTH", "_Month");
        String[] months = new String[]{"2010.10", "2011.13",
                "2x33.34", "1999.01", "2511"
        };
        for (String month : months) {
            try {
                spec.verify(month);
                spec.putValue(month);
                TraceLog.log("good: " + month);
                TraceLog.log(spec.getYear() + "//" + spec.getMonth());
            } catch (DasError err) {
                TraceLog.log("Bad: " + month + " " + err.getMessage());
            }

        }

    }

    @Override
    public void verify(Object value) throws DasError {
        // Converts any value through its string form. For example, "1999.01" parses but fails the
        // 2000 to 2500 year bound.
        DasDate date = strToDate(value + "");
        if (!(date.year() >= 2000 && date.year() <= 2500))
            throw new DasError("_Year outside the span of Dynamic");
    }

    public static DasDate strToDate(String string) throws DasError {

        // Pads a one-digit month: "2010.1" becomes "2010." + "0" + "1", which is "2010.01".
        if (string.length() == 6) {
            string = string.substring(0, 5) + "0" + string.substring(5);
        }

        String format = "yyyy.MM.dd";
        // Parse as the first day of the month
        String vEntry = string + (".01");

        DasDate date = new DasDate(vEntry, format);
        // Formats the parsed date back to yyyy.MM and requires exact equality, so text like
        // "2011.13" that does not reproduce itself is rejected.
        if (!dateToStr(date).equals(string))
            throw new DasError("_Invalid date format", vEntry);
        return date;
    }

    /**
     * An empty value returns 0; otherwise the text before the first dot is parsed, so "2010.10"
     * gives 2010.
     */
    public int getYear() {
        if (Str.empty(getTrim()))
            return 0;
        String[] arr = getTrim().split("\\.");
        return Str.parseInt(arr[0]);
    }

    public int getMonth() {
        if (Str.empty(getTrim()))
            return 0;
        String[] arr = getTrim().split("\\.");
        return Str.parseInt(arr[1]);
    }

    /**
     * Produces the yyyy.MM text that strToDate compares against.
     */
    public static String dateToStr(DasDate dd) {
        return dd.toYYYY_MM();
    }
}
