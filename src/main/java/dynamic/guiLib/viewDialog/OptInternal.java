/*
 * Supplies a printer-name option variable and answers printer queries from a cached
 * PrinterJob.lookupPrintServices result. The lookup runs once and is reused until update clears
 * the cache. getPrintService and listPrinters both scan that cached array, and a failed name
 * lookup logs every known printer. main times one listing against nine further listings served
 * from the cache.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarStd;
import dynamic.tools.TestLog;

import java.awt.print.PrinterJob;

import javax.print.PrintService;

public final class OptInternal
{
    private static String _strings;

    // Decode the class's string table
    static
    {
        char[] cs = "".toCharArray();
        for ( int i = 0; i < 26; i++ )
        {
            cs[i] ^= 0x29;
        }
        _strings = String.copyValueOf( cs );
    }

    public static OptVarStd syPrinterIntranet()
    {
        // A new OptVarStd is built on each call. Its name, default value and SpecString come from
        // the string table and literals.
        return new OptVarStd(
            _strings.substring( 9, 26 ),
            "",
            new SpecString( "", _strings.substring( 0, 9 ), 40 ));
    }

    private static PrintService[] _printServices = null;

    private static PrintService[] getPrintServices()
    {
        // Null means not yet looked up. An empty result is a non-null array, so it stays cached
        // too, and printers added later appear only after update.
        if (_printServices == null)
        {
            _printServices = PrinterJob.lookupPrintServices();
        }
        return _printServices;
    }

    public static void update()
    {
        _printServices = null;
    }

    public static void logPrinters()
    {
        for(PrintService p : getPrintServices() )
        {
            TestLog.log( p.getName() );
        }
    }

    public static PrintService getPrintService(String printer_name)
    {
        for (PrintService pService : getPrintServices())
        {
            // Matching uses exact, case-sensitive equality on PrintService.getName, and the first
            // match in lookup order wins.
            if (pService.getName().equals(printer_name))
                return pService;
        }
        // Not found: log the available printers
        logPrinters();
        return null;
    }



    public static Fill listPrinters()
    {
        Fill ret = new Fill();
        for(PrintService p: getPrintServices())
        {
            ret.addFillItem( p.getName() );
        }
        return ret;
    }

    public static
        void main(String[] $args )
    {
        TestLog.startTimer();
        Fill l = OptInternal.listPrinters();
        TestLog.log( l );
        TestLog.logTimeElapsedSeconds();
        
        TestLog.startTimer();
        // The loop runs for loopCount 1 through 9, nine calls, which all reuse the cached array.
        for ( int loopCount = 1; loopCount < 10; loopCount++ )
        {
            l = OptInternal.listPrinters();
        }
        TestLog.logTimeElapsedSeconds();
    }
}
