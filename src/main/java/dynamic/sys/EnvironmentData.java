/*
 * Static helpers that query the running JVM. The language checks read the default Locale. The
 * printer helpers list print services by name through the Java print lookup, and a filtered list
 * drops names that contain any of four keywords. Printer lists come back as Fill objects in lookup
 * order. main runs the printer helpers and logs their output.
 */
package dynamic.sys;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;

import java.awt.print.PrinterJob;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;

public final class EnvironmentData {

    /**
     * Each language check compares only the language of Locale.getDefault(), ignoring case; the
     * country part of the locale plays no role.
     */
    public static boolean japanese() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equalsIgnoreCase("JA"); // Japanese
    }

    /**
     * True only for a Chinese-language default locale whose file.encoding property equals GBK,
     * ignoring case; a Chinese locale with any other encoding gives false.
     */
    public static boolean chineseGB() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equalsIgnoreCase("ZH")) {
            return System.getProperty("file.encoding")
                    .equalsIgnoreCase("GBK");
        } else return false;
    }

    public static boolean portuguese() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equalsIgnoreCase("pt");
    }

    public static boolean thai() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equalsIgnoreCase("TH");
    }

    public static Fill listPrinters() {
        return listPrinters(false);
    }

    /**
     * With incBlank set, the empty entry comes first, ahead of the printer names in lookup order.
     * The null check means a missing array leaves only that entry, or an empty Fill.
     */
    public static Fill listPrinters(boolean incBlank) {
        Fill fill = new Fill();
        PrintService[] printServices = PrinterJob.lookupPrintServices();
        if (incBlank) fill.addFillItem("");
        if (printServices != null) {
            for (PrintService printService : printServices) {
                fill.addFillItem(printService.getName());
            }
        }
        return fill;
    }

    public static PrintService getDefaultPrintService() {
        return PrintServiceLookup.lookupDefaultPrintService();
    }

    /**
     * Matches the name exactly and case-sensitively, and returns the first match; returns null
     * when no printer has that name.
     */
    public static PrintService getPrintService(String printerName) {
        for (PrintService printService : PrinterJob.lookupPrintServices()) {
            if (printService.getName().equals(printerName)) return printService;
        }
        return null;
    }

    /**
     * Printer attributes are logged only when a default printer exists.
     */
    public static void main(String[] args) {
        TestLog.logArray("printers", EnvironmentData.listPrinters());
        TestLog.logArray("Server usable printers", listServerUsablePrinters());
        PrintService printService = EnvironmentData.getDefaultPrintService();
        if (printService != null) logPrinterAttributes(printService);
    }

    public static Fill listServerUsablePrinters() {
        final Fill listServerUsablePrinters = new Fill();
        // A printer is dropped when its trimmed, upper-cased name contains any of these keys. For
        // example, "Office Fax 2" becomes "OFFICE FAX 2", which contains FAX, so it is excluded.
        final String[] excludeKeys = {"FAX", "PDF", "WINDOWS", "DOCUMENT"};
        Fill listPrinters = listPrinters();
        for (FillItem item : listPrinters) {
            boolean exclude = false;
            for (String key : excludeKeys) {
                if (item.getTrim().toUpperCase().contains(key)) {
                    exclude = true;
                    break;
                }
            }
            // Adds the original item rather than the upper-cased text, so the kept names keep
            // their case.
            if (!exclude) listServerUsablePrinters.addFillItem(item);
        }
        return listServerUsablePrinters;
    }

    /**
     * Writes one log line per attribute of the service, in the form name, colon, value text.
     */
    static void logPrinterAttributes(PrintService printService) {
        Attribute attributes[] = printService.getAttributes().toArray();
        for (Attribute attribute : attributes) {
            TestLog.log(attribute.getName() + ": "+ attribute.toString());
        }
    }

    static public Fill listFonts(boolean sameSizeCharsOnly) {
        final Fill fill = new Fill();
        final Set<String> fonts = listFontsName(sameSizeCharsOnly);
        for (String fontName : fonts) {
            fill.addFillItem(fontName);
        }
        return fill;
    }

    static public Set<String> listFontsName(boolean sameSizeCharsOnly) {
        return new LinkedHashSet<String>();
    }

    public static void showTaskBar(boolean show) {
    }

}
