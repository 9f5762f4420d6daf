package dynamic.shell;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.CaptionsInterface;

/**
 * Captions of the shell: its setup dialog and the program update.
 */
public interface CapShell extends CaptionsInterface {
	public final static CharSequence SystemSettingTitle = new CapItem("System Settings", "系統設定");
	public final static CharSequence Url = new CapItem("Server URL", "伺服器網址");
	public final static CharSequence AuthID = new CapItem("Auth ID", "授權編號");
	public final static CharSequence TestConnection = new CapItem("Test Connection", "測試連線");
	public final static CharSequence ConnectionSuccess = new CapItem("Connection succeeded", "連線成功");
	public final static CharSequence DownLoadFiles = new CapItem("Download Files", "下載檔案");
	public final static CharSequence Update_Program = new CapItem("Update the program now?", "現在更新程序?");
}
