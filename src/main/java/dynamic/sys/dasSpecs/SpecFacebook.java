/*
 * Stores a Facebook reference as a 40-character string field with no format verification. Its main
 * method feeds it the same email-style good and bad samples used elsewhere.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;

public class SpecFacebook extends SpecString {

    public static final int WIDTH = 40;

    public SpecFacebook() {
        this("FACEBOOK", "_Facebook");
    }

    public SpecFacebook(String name, CharSequence capID) {
        super(name, capID, WIDTH);
    }

    // Any value is accepted
    @Override
    public void verify(Object value) throws DasError {
    }

    /**
     * Because verify never throws, every entry in the second list reaches the "Failed to catch
     * format error" log line and the expected-error branch is never taken. Each entry in the first
     * list is logged as OK.
     */
    public static void main(String[] args) {

        {
            String s[] =
                    new String[]{"anna@host1.dyn.example ",
                            "anna@mailhost.example",
                            "ben@company.example",
                            "cleo-0o0-@webmail.example",
                            "dan@shop.example"
                    };
            for (String str : s) {
                try {
                    new SpecFacebook().verify(str);
                } catch (DasError e) {
                    e.printStackTrace();
                }
                TestLog.log("addresses OK: " + str);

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
                    new SpecFacebook().verify(s);
                    TestLog.log("Failed to catch format error: " + s);
                } catch (DasError err) {
                    TestLog.log("Expected Error: " + s + " " + err.getMessage());
                }

            }
        }
    }
}
