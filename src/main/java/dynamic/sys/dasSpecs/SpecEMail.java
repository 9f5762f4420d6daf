/*
 * Stores an email address as a string field, 40 characters by default. Verification applies a
 * sequence of format checks, and each failure raises InvalidFormat with a caption built from "_"
 * plus the field name. The main method runs sample addresses that should pass and ones that should
 * fail, and logs the results.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;
import dynamic.utilities.CharUtilities;
import dynamic.utilities.Str;

public class SpecEMail extends SpecString {

    public static final int WIDTH = 40;

    public SpecEMail() {
        this("E_MAIL", CapNew.Email);
    }

    /**
     * Allows 80 characters of data while still displaying 40, for addresses longer than the
     * default field.
     */
    public SpecEMail createLong() {
        SpecEMail spec = new SpecEMail(this.getName(), this.getCapID(), 80);
        spec.setDisplayLength(WIDTH);
        return spec;
    }

    public SpecEMail(String name, CharSequence capID) {
        this(name, capID, WIDTH);
    }

    public SpecEMail(String name, CharSequence capID, int dataLength) {
        super(name, capID, dataLength);
    }

    @Override
    public void verify(Object value) throws DasError {
        // A blank value passes only when blanks are allowed; otherwise it fails with a blank-value
        // error.
        if (Str.empty(value)) {
            if (_allowBlank)
                return;
            throw new DasError(ErrorsStd.BlankValueNotAccepted, Cap00.E_Mail);
        }

        String s = value.toString().trim();
        // String.split drops trailing empty parts. "a@" therefore yields one part and "a@b@c"
        // yields three, so both fail the two-part check. A leading '@' is caught separately
        // because its empty first part is kept.
        String split_s[] = s.split("@");
        if (split_s.length != 2 || s.charAt(0) == '@') {
            throw new DasError(ErrorsStd.InvalidFormat,
                    Captions.getCaption("_" + this.getName(), value));
        }

        String domainLastPart = split_s[1];

        // The domain needs at least one dot with text after it. "firm" gives one part and fails,
        // while "host.example" gives two.
        split_s = domainLastPart.split("\\.");
        boolean thisDomainIncorrect = split_s.length < 2;
        if (thisDomainIncorrect) {
            throw new DasError(ErrorsStd.InvalidFormat,
                    Captions.getCaption("_" + this.getName(), value));
        }

        // Uses the trimmed text, so trailing spaces are ignored. A value ending in '-' or '.'
        // fails.
        if (!CharUtilities.isAlphaNumeric(s.charAt(s.length() - 1))) {
            throw new DasError(ErrorsStd.InvalidFormat,
                    Captions.getCaption("_" + this.getName(), s));
        }

        {//check some special characters
            // Rejects domains containing "[]" or consecutive dots. For example,
            // "mailhost..example" fails here even though it passed the earlier dot count.
            String cheatLists[] = new String[]{"[]", ".."};
            for (String cheatGoodStrings : cheatLists) {
                if (domainLastPart.contains(cheatGoodStrings)) {
                    throw new DasError(ErrorsStd.InvalidFormat,
                            Captions.getCaption("_" + this.getName(), s));
                }
            }
        }
    }

    /**
     * Verifies each expected-good sample and prints the stack of any error. Each bad sample should
     * throw; one that does not is logged as a failure to catch.
     */
    public static void main(String[] args) {
        {
            String s[] =
                    new String[]{"anna-lee@host1.dyn.example ",
                            "anna@host1.dyn.example ",
                            "anna@mailhost.example",
                            "ben@company.example",
                            "cleo-0o0-@webmail.example",
                            "dan@shop.example"
                    };
            for (String str : s) {
                try {
                    new SpecEMail().verify(str);
                } catch (DasError e) {
                    e.printStackTrace();
                }
                TraceLog.log("addresses OK: " + str);

            }

        }
        {
            String[] badEmails =
                    new String[]{
                            "firm.example",
                            "anna@mailhost..example",
                            "ben@firm",
                            "ben@_d.example",
                            " ben@d_.example",
                            " ben@d+-[].example",
                    };

            for (String s : badEmails) {
                try {
                    new SpecEMail().verify(s);
                    TraceLog.log("Failed to catch format error: " + s);
                } catch (DasError err) {
                    TraceLog.log("Expected Error: " + s + " " + err.getMessage());
                }

            }
        }

    }


}
