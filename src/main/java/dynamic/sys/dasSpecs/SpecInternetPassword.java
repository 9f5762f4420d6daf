/*
 * Password spec that fixes the length at 16 characters and uses field PASSWORD by default.
 */
package dynamic.sys.dasSpecs;

public class SpecInternetPassword extends SpecPassword {
    public static final int DIGIT_PASSWORD_INTERNET = 16;

    public SpecInternetPassword() {
        this("PASSWORD", "000Password");
    }

    public SpecInternetPassword(String name, CharSequence capID) {
        super(name, capID, DIGIT_PASSWORD_INTERNET);
    }

}
