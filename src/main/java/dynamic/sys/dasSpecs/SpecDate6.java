/*
 * Formats dates as compact 8-character text using toString8, taking the date part from a date-time
 * value. The static helper wraps a date in a temporary spec and returns its formatted value.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.tools.TestLog;

public class SpecDate6 extends SpecDate {

    public static void main(String[] args) {
        SpecDate6 date6 = new SpecDate6();
        TestLog.log(date6.formattedValue());
    }

    public static String formatValue(DasDate date) {
        SpecDate6 spec = new SpecDate6();
        spec.putValue(date);
        return spec.formattedValue();
    }

    /**
     * Any value that is neither a DasDate nor a DasDateTime, including null, formats as an empty
     * string.
     */
    @Override
    public String formatValue(Object value) {
        if (value instanceof DasDate) {
            return ((DasDate) value).toString8();
        } else if (value instanceof DasDateTime) {
            return ((DasDateTime) value).getDate().toString8();
        }
        return "";
    }

}
