/*
 * Prepares the runtime for local tests. It installs the standard encryptor and registers
 * ArrayServer as the array server class. Outside developer mode it also lists PDF fonts on a
 * background thread. initDynamicSmall runs that setup, installs DatabaseLocal_Small_A_Sys as the
 * system database, then updates a system options object and registers it in a data module.
 */
package dynamic.tests;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SysEncryptor;
import dynamic.sys.SystemParameters;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.options.OptionsObjSystem;
import dynamic.sys.options.OptionsObjs;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.sys.systemObjs.DataModules;
import dynamic.sys.systemObjs.DataModulesMap;
import dynamic.tools.LogObjs;

public class DatabaseLocal_Small {

	private static String packed;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 41; i++)
			cs[i] ^= 0x20;
		packed = String.copyValueOf(cs);
	}

	public static void main(String[] args) {
		SystemParameters.testEncryptor(new SysEncryptor());
		initDynamic();
	}
	
	public static void initDynamic() {
		SystemParameters.setStandardEncryptor(new SysEncryptor());
		ServerUtilities0.ArrayServerClass.setClassClass(ArrayServer.class);
		
		// The font listing runs on its own thread and is never joined, so initDynamic returns
		// while the listing may still be running.
		Thread pdf_listing = new Thread() {
			@Override
			public void run() {
				PDF_FontsUtilities.listPDFFonts();
			}
		};
		if (!SystemParameters.isDeveloperMode())
			pdf_listing.start();
		LogObjs.infoLog().log(new Object[] {packed.substring(0, 29)});
	}

	
	public static void initDynamicSmall() throws DasError {
		
		initDynamic();
				
		// The database is installed before the options are updated and registered below.
		SystemDatabase.setDatabase(new DatabaseLocal_Small_A_Sys());
		
		try {
			OptionsObjSystem opt = new OptionsObjSystem();
			opt.update();
				
			DataModules mod = new DataModules(packed.substring(36, 41));
			DataModulesMap.put(packed.substring(36, 41),mod);
			// opt is stored in whatever currentDataModules returns, under a key that differs from
			// the module name used just above.
			DataModulesMap.currentDataModules().put(packed.substring(29, 36), opt);
			
			// Failures of any kind in the group options, Errors included, are swallowed so that
			// setup can go on.
			try {
				OptionsObjs.updateGroupOpts();
			}
			catch (Throwable t) {
				// ignored
			}
		} catch (DasSQLError e) {
			// The error is only printed, so the caller sees initDynamicSmall return normally.
			e.printStackTrace();
		}
	}

}
