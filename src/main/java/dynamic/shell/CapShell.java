/*
 * Declares the shell's caption constants, each a CapItem held as a CharSequence, so any of them
 * can be passed wherever a caption ID is taken, such as DasShellIni.getInttallTitle, which looks
 * it up through Captions.getCaption.
 */
package dynamic.shell;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.CaptionsInterface;

/**
 * Captions of the shell: its setup dialog and the program update.
 */
public interface CapShell extends CaptionsInterface {
	public final static CharSequence SystemSettingTitle = new CapItem("System Settings", "");
	public final static CharSequence Url = new CapItem("Server URL", "");
	public final static CharSequence AuthID = new CapItem("Auth ID", "");
	public final static CharSequence TestConnection = new CapItem("Test Connection", "");
	public final static CharSequence ConnectionSuccess = new CapItem("Connection succeeded", "");
	public final static CharSequence DownLoadFiles = new CapItem("Download Files", "");
	public final static CharSequence Update_Program = new CapItem("Update the program now?", "");
}
