/*
 * Describes a date field. It converts between text and DasDate using a per-spec date format
 * character, which starts as the system format. It also carries UI flags for the calendar and the
 * monthly buttons. Every read and parse goes through FieldUtilities.getDate with the current
 * format, so changing the format changes how stored text is read. Verification adds a lower-bound
 * check against the null date, except in the web app.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldObject;
import dynamic.utilities.FieldUtilities;

public class SpecDate extends DasSpec {
    /**
     * Button style codes; only their character values are defined here.
     */
    public static char BUTTON_STANARD = 'M';
    public static char BUTTON_DAY_ONLY = 'D';
    private boolean _enableCalendar = true;
    private boolean _enableMonthly = true;

    public boolean enableMonthlyButtons() {
        return _enableMonthly;
    }

    public void enableMonthlyButtons(boolean flag) {
        _enableMonthly = flag;
    }

    public void enableCalendar(boolean flag) {
        _enableCalendar = flag;
    }

    public boolean isEnabledCalendar() {
        return _enableCalendar;
    }

    /**
     * The field initializer and the constructor both set the system format, so setDateFormat must
     * be called after construction to take effect.
     */
    protected char _dateFormat = DasDate.getSysFormat();

    public void setDateFormat(char dateFormat) {
        _dateFormat = dateFormat;
    }

    public char getDateFormat() {
        return _dateFormat;
    }

    public SpecDate(String name, CharSequence capID) {
        this(name, capID, 10);
    }

    /**
     * Starts each spec holding a fresh DasDate as its value, with a default length of 10
     * characters.
     */
    public SpecDate(String name, CharSequence capID, int len) {
        super(name, capID, FIELDTYPE_DATE, len, 0);
        putValue(new DasDate());
        setDateFormat(DasDate.getSysFormat());
    }

    public SpecDate() {
        this("trandate", "000Date");
    }

    @Override
    public DasDate getDate() {
        // Reinterprets whatever object is stored using the current format, so a stored string is
        // parsed on each call.
        return FieldUtilities.getDate(getObject(), _dateFormat);
    }

    @Override
    public String getString() {
        DasDate date = getDate();
        // An unparseable or missing value shows as the null date's text rather than as an empty
        // string.
        if (date == null)
            return DasDate.nullDate().toString();
        return date.toString();
    }

    @Override
    public Object strToObject(String strValue) {
        return FieldUtilities.getDate(strValue, this.getDateFormat());
    }

    @Override
    public DasDate valueFromText(String text) {
        return FieldUtilities.getDate(text, this.getDateFormat());
    }

    /**
     * Outside the web app, dates before the null date are rejected.
     */
    @Override
    public void verify(Object value) throws DasError {
        super.verify(value);
        // In the web app only the base checks apply and the null-date bound is skipped.
        if (SystemParameters.isWebApp())
            return;
        {

            DasDate date = null;
            // Strings are converted through FieldObject. Values that are neither strings nor
            // DasDate leave date null and pass without the bound check.
            if (value instanceof String) {
                date = new FieldObject(value).getDate();
            } else if (value instanceof DasDate) {
                date = (DasDate) value;
            }

            if (date == null)
                return;

            if (date.before(DasDate.nullDate()))
                throw new DasError(ErrorsStd.Invalid_value, this.getCaption() + ":" + date);

        }
    }


}
