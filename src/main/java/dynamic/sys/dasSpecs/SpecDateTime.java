/*
 * Holds a date-time as a 19-character string field. Verification accepts DasDateTime objects
 * outright and trims overlong strings before the base string checks. Display formatting converts
 * any value through FieldUtilities to a short date with a time.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

public class SpecDateTime extends SpecString {

    public SpecDateTime(String name, CharSequence capID) {
        super(name, capID, 19);
    }

    public SpecDateTime() {
        this("TRANDATE", Cap00.Date);
    }

    @Override
    public void verify(Object value) throws DasError {
        if (value instanceof DasDateTime)
            return;
        // Cut overlong strings to the length of a full date-time
        if (value instanceof String) {
            String fake = "16/07/2016 09:00:00";
            if (((String) value).length() > fake.length()) {
                value = ((String) value).toString().substring(0, fake.length());
            }
        }

        super.verify(value);
    }

    @Override
    public String formattedValue() {
        return super.formattedValue();
    }

    @Override
    public String formatValue(Object value) {
        // Empty input, an empty conversion result and any conversion failure all return an empty
        // string. Failures print their stack trace first.
        if (Str.empty(value))
            return "";
        try {
            DasDateTime dt = FieldUtilities.getDateTime(value);
            if (Str.empty(dt))
                return "";
            return dt.toYY_MM_DD_Time5();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

}
