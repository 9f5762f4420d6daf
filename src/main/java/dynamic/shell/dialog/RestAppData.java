/*
 * Holds the restaurant app type codes and their captions, and picks the app ini file name from the
 * type stored in `DasShellIni`. `extSpecs` returns an empty spec set and the save and rename hooks
 * have empty bodies, so the setup dialog gains no extra fields or side effects from them.
 */
package dynamic.shell.dialog;

import dynamic.shell.DasShellIni;
import dynamic.shell.ShellEnv;
import dynamic.sys.captions.CapItem;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.utilities.Str;

public class RestAppData {
	public static final boolean RELEASE_SELECT_APP=false;
	/**
	 * Type codes are compared against the first character of the stored restaurant app type in
	 * `setAppIniFileName`.
	 */
	public static final char TYPE_GUI='G';
	public static final char TYPE_Monitor_SCreen='M';
	public static final char TYPE_Quanter='Q';
	public static final char TYPE_PC_SCreen='P';
	public static CharSequence PC_GUI =  new CapItem("PC_GUI", "前臺點菜");
	public static CharSequence Monitor_Screen =  new CapItem("Monitor Screen", "監控出菜");
	public static CharSequence Quarter =  new CapItem("Quarter", "排隊");
	public static CharSequence PC_Screen =  new CapItem("PC Screen", "PC掛屏");

	public RestAppData() {
	}
	/**
	 * Returns an empty set, so adding it to the setup specs adds no fields.
	 */
	public static SpecsArray extSpecs(){
		return new EditSpecs();
	}
	/**
	 * Offers three of the four types as choices; `TYPE_Quanter` has no entry.
	 */
	private static Fill restTypeFill(){
		Fill f=new Fill();
		f.addFillItem(PC_GUI,TYPE_GUI);
		f.addFillItem(Monitor_Screen,TYPE_Monitor_SCreen);
		f.addFillItem(PC_Screen,TYPE_PC_SCreen);
		return f;
	}
	public static void saveExtSpecs(EditSpecs specs){
	}
	public static void changeAppIniFileName(EditSpecs specs ){
	}
	/**
	 * A blank stored type becomes a space, which matches no code. Example: "M…" gives
	 * `RestMonitor.j01`, "P…" gives `RestKitScreen.j01`, "G…" gives `RestGui.j01`, and blank, "Q"
	 * or anything else gives `RestTemp.j01`.
	 */
	public static void setAppIniFileName(){
		String restType = DasShellIni.getRestAppType();
		char restAppType = ' ';
		if(!Str.empty(restType)){
			restAppType=restType.charAt(0);
		}
		String fileName="RestTemp.j01";
		if(restAppType==TYPE_Monitor_SCreen){
			fileName="RestMonitor.j01";
		}else if(restAppType==TYPE_PC_SCreen){
			fileName ="RestKitScreen.j01";
		}else if(restAppType==TYPE_GUI){
			fileName="RestGui.j01";
		}
		ShellEnv.setAppIniFileName(fileName);
	}

}
