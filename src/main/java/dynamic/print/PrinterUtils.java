/*
 * Looks up Java Print Service printers by name and reads their attributes: the highest supported
 * DPI resolution, the default printer's name, and whether a printer can take jobs. Name lookups go
 * through PrinterJob.lookupPrintServices, which lists only services able to print 2D graphics. The
 * resolution dump used by main instead calls PrintServiceLookup with no filters, so it can list
 * more services. No fields are kept, so no state is shared between calls.
 */
package dynamic.print;

import dynamic.sys.EnvironmentData;
import dynamic.tools.TestLog;

import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.PrinterState;
import javax.print.attribute.standard.PrinterStateReason;
import javax.print.attribute.standard.PrinterStateReasons;

@SuppressWarnings("deprecation")
public class PrinterUtils {

	/**
	 * Diagnostic entry point: prints each service's DPI list to standard output, then logs the
	 * names PrinterJob reports, so the two lookups can be compared side by side.
	 */
	public static void main(String args[]) {
		testLogPrinterResolutionAll();
		TestLog.log("All devices");
		PrintService[] printServices = PrinterJob.lookupPrintServices();
		for(PrintService pji : printServices)
		{
			TestLog.logFurther(pji.getName());
		}
	}
	
	private static void testLogPrinterResolutionAll()
	{
		// A null flavor and null attribute set ask for every installed service with no filtering.
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);   
        for (PrintService service : services) {   
            System.out.println(service.getName());   
            PrinterResolution[] supportedResolutions =   
                (PrinterResolution[]) service.getSupportedAttributeValues(   
                PrinterResolution.class, null, null);   
   
            // A null array means the service does not support PrinterResolution as an attribute
            // category, so no resolutions are printed for it.
            if (supportedResolutions == null) {   
                System.out.println("Printer not Support");   
            }   
            else {   
                for (PrinterResolution supportedResolution : supportedResolutions) {   
                    // getResolution(DPI) returns {x, y} in dots per inch, so index 0 is the
                    // horizontal value and index 1 the vertical.
                    int[] resolution = supportedResolution.getResolution(PrinterResolution.DPI);   
                    System.out.println(resolution[0] + "x" + resolution[1]);   
                }   
            }
        }
	}
	
	/**
	 * 
	 * <h1>测试打印机支援的分辩率</h1>
	 * @param printerDevice 打印机名称
	 **/
	protected static void testLogPrinterResolution(String printerDevice)
	{
		// getPrintService trims the name and matches it exactly; an unknown name makes this method
		// return silently with nothing logged.
		PrintService service = getPrintService(printerDevice);
		if (service == null)
		{
			return;
		}
		final PrinterResolution[] supportedResolutions = (PrinterResolution[])service.getSupportedAttributeValues(PrinterResolution.class, null, null); 
		TestLog.log("Printer:"+printerDevice);
		if (supportedResolutions == null) {
			System.out.println("Printer not Support");
			return;
		}
		for(PrinterResolution supportedResolution : supportedResolutions) {   
			int[] resolution = supportedResolution.getResolution(PrinterResolution.DPI);   
            System.out.println(resolution[0] + "x" + resolution[1]);   
        }   
	}
	
	/**
	 * 
	 * <h1>取得打印机的支援最高的分辩(X轴DPI)</h1>
	 * @param service 打印服务
	 * @return X轴DPI, 未能取得时返回 0
	 **/
	public static int getPrinterDPIX(PrintService service)
	{
		// Returns 0 rather than throwing when the service reports no resolutions, so callers must
		// treat 0 as unknown.
		int result[] = getPrinterResolution(service);
		if (result == null)
		{
			return 0;
		}
		return result[0];
	}
	
	/**
	 * 
	 * <h1>取得打印机的最高的分辩</h1>
	 * @param service 打印服务
	 * @return X轴最高的分辩 (DPI), 未能取得时返回 null
	 **/
	public static int[] getPrinterResolution(PrintService service)
	{
        // The service must not be null, since it is dereferenced here before any check.
        final PrinterResolution[] supportedResolutions = (PrinterResolution[])service.getSupportedAttributeValues(PrinterResolution.class, null, null); 
        
        if (supportedResolutions == null) {   
            return null;   
        }   
        
        // A linear scan keeps the entry with the largest X DPI. Only X is compared, and ties keep
        // the earlier entry because the test is strict. Example: 300x300, 600x600, 600x1200 gives
        // 600x600. An empty array leaves resolution null, which is returned just like the
        // unsupported case.
        int resolution[] = null;
        for(PrinterResolution supportedResolution : supportedResolutions) {   
			int[] r = supportedResolution.getResolution(PrinterResolution.DPI);   
			if (resolution == null)
			{
				resolution = r;
			}
			else if (resolution[0] < r[0])
			{
				resolution = r;
			}
        }
		return resolution;
	}

	/**
	 *
	 * <h1> 根據打印机的【名稱】取得打印服务.</h1>
	 *
	 * @param printerName -- 打印机名稱
	 * @return 打印服务, 找不到时返回 null
	 */
	public static PrintService getPrintService(String printerName) {
		// Leading and trailing spaces are removed before comparing, but the match itself is exact
		// and case-sensitive.
		if (printerName == null)
		{
			return null;
		}
		printerName = printerName.trim();
		final PrintService printServices[] = PrinterJob.lookupPrintServices();
		for(final PrintService printService : printServices) {
			// Null entries are skipped so getName is never called on them.
			if (printService == null)
			{
				continue;
			}
			
			if (printService.getName().equals(printerName))
			{
				return printService;
			}
		}
		return null;
	}

	/**
	 * <h1>获取系统默认打印机名</h1>
	 * @return 返回系统默认打印机名
	 */
	public static String getDefaultPrinter() {

		// Delegates to EnvironmentData; when that gives no service, null is passed back instead of
		// a name.
		final PrintService prnService = EnvironmentData.getDefaultPrintService();
		if(prnService == null)
			return null;
		return prnService.getName();
	}
	
	/**
	 *
	 * <h1>检查打印机是否可接受打印工作</h1>
	 *
	 * <ol>
	 *   <li> 如果未能找到打印机返回 false</li>
	 *   <li> 如果打印机已停止而原因是关机, 返回 false</li>
	 *   <li> 如果打印机不接受打印工作, 返回 false</li>
	 *   <li> 否则返回 true</li>
	 * </ol>
	 *
	 * @param printerName 打印机名稱
	 * @return 打印机可接受打印工作时返回 true
	 */
	public static boolean isWindowsAcceptingJob(final String printerName)
	{
		// Unlike getPrintService, the name here is neither trimmed nor null-checked, and the first
		// exact match wins.
		final PrintService printServices[] = PrinterJob.lookupPrintServices();
		PrintService localPrintService = null;
		// 找出指定打印机
		for(final PrintService printService : printServices) {
			if (printService.getName().equals(printerName)) {
				localPrintService = printService;
				break;
			}
		}
		// 已找到打印机.
		if (localPrintService != null)
		{
			// 检查打印机状态
			final PrinterState localPrinterState = localPrintService.getAttribute(
					PrinterState.class);
			// 打印机已停止
			if (localPrinterState == PrinterState.STOPPED) {
					// 如果原因是关机, 则不可打印.
					final PrinterStateReasons printerState = localPrintService.getAttribute(PrinterStateReasons.class);
					// A stopped printer is refused only when SHUTDOWN is among its reasons; a
					// stopped printer with other reasons falls through to the accepting-jobs check
					// below.
					if ((printerState != null) && (printerState.containsKey(PrinterStateReason.SHUTDOWN)))
					{
						return false;
					}
			}
			// 检查打印机是否接受打印工作
			PrinterIsAcceptingJobs localPrinterIsAcceptingJobs = localPrintService.getAttribute(PrinterIsAcceptingJobs.class);
			// A missing PrinterIsAcceptingJobs attribute is null, which does not equal
			// NOT_ACCEPTING_JOBS, so such a printer is reported as accepting.
			if (localPrinterIsAcceptingJobs== PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS)
			{
				// 占线
				return false;
			}
		
			// 其他情况.	
			return true;
			
		 }
		// Reached only when no service has exactly the given name.
		return false;
	}

}
