/*
 * Factories for four option variables. Each call returns a new OptVarProfile built from three
 * strings and a value spec, so callers never share an instance.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;

public final class EnvironmentOptions {

    public static OptVarInternal standardFont() {
        return new OptVarProfile("DESKTOP", "STANDARD-FONT", "AUTO",
                new SpecString("X", Cap00.Font, 30));
    }

    public static OptVarInternal printerFont() {
        return new OptVarProfile("DESKTOP", "PRINTER-FONT", "AUTO",
                new SpecString("X", CapNew.PrinterFont, 20));
    }

    public static OptVarInternal winformFont() {
        return new OptVarProfile("DESKTOP", "WINFORM-FONT", "AUTO",
                new SpecString("X", CapNew.FormFont, 30));
    }

    /**
     * Unlike the font options, this one carries a SpecInteger, while its default is still passed
     * as the text "1433".
     */
    public static OptVarInternal sqlPortID() {
        return new OptVarProfile("WEB", "PORTID", "1433",
                new SpecInteger("", "_Port ID", 4));
    }

}
