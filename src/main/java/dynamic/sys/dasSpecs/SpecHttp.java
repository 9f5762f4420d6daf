/*
 * String spec for a web site address with a 30-character length.
 */
package dynamic.sys.dasSpecs;

public class SpecHttp extends SpecString {

    public SpecHttp() {
        this("WEBSITE", "_Web Site");
    }

    public SpecHttp(String name, CharSequence capID) {
        super(name, capID, 30);
    }


}
