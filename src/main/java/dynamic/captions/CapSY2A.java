/*
 * Declares system captions as CapItem constants that any implementing class shares, each pairing
 * English text with Chinese text. Only HandInput and NoItemSelected carry a Chinese text; every
 * other Chinese text is empty.
 */
package dynamic.captions;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.CaptionsInterface;

/**
 * System captions in two languages. A caption whose Chinese the tree does not hold registers the
 * English text for Chinese too.
 */
public interface CapSY2A extends CaptionsInterface {
	/**
	 * Constants are kept in character-code order of their names, so the SMS names, with an
	 * uppercase M, come before ScheduleTime.
	 */
	public final static CapItem AuthFailed = new CapItem("Auth failed", "");
	public final static CapItem CannotConnectToServer = new CapItem("Cannot connect to server", "");
	public final static CapItem ChineseAliasNotAccepted = new CapItem("Chinese alias not accepted", "");
	public final static CapItem CurrentTime = new CapItem("Current time", "");
	public final static CapItem EmailAuthUser = new CapItem("Email auth user", "");
	public final static CapItem EmailHostName = new CapItem("Email host name", "");
	public final static CapItem EmailSubject = new CapItem("Email subject", "");
	public final static CapItem EmulateKeypad = new CapItem("Emulate keypad", "");
	public final static CapItem EmulateNumPad = new CapItem("Emulate num pad", "");
	public final static CapItem GetValueOf = new CapItem("Get value of", "");
	/**
	 * One of the two entries with a Chinese text of its own.
	 */
	public final static CapItem HandInput = new CapItem("Hand input", "手寫");
	public final static CapItem InfoBox = new CapItem("Info box", "");
	public final static CapItem InvokeTimer = new CapItem("Invoke timer", "");
	/**
	 * The Chinese matches the one given for "003No Item selected" in CaptionsBig5, whose English
	 * differs only in case.
	 */
	public final static CapItem NoItemSelected = new CapItem("No item selected", "無項目在選中");
	public final static CapItem PleaseOperateEquipment = new CapItem("Please operate equipment", "");
	public final static CapItem PleaseWait = new CapItem("Please wait", "");
	public final static CapItem PoleDisplay = new CapItem("Pole display", "");
	public final static CapItem PressKey = new CapItem("Press key", "");
	public final static CapItem Progress = new CapItem("Progress", "");
	public final static CapItem RemainingTime = new CapItem("Remaining time", "");
	public final static CapItem RunNow = new CapItem("Run now", "");
	public final static CapItem SMSAccountPassword = new CapItem("SMS account password", "");
	public final static CapItem SMSCompanyAccount = new CapItem("SMS company account", "");
	public final static CapItem SMSHostURL = new CapItem("SMS host URL", "");
	public final static CapItem SMSPersonalName = new CapItem("SMS personal name", "");
	public final static CapItem SMSProvider = new CapItem("SMS provider", "");
	public final static CapItem ScheduleTime = new CapItem("Schedule time", "");
	public final static CapItem SetAsNegative = new CapItem("Set as negative", "");
	public final static CapItem SouGouInputMethod = new CapItem("SouGou input method", "");
	public final static CapItem TimeElapsed = new CapItem("Time elapsed", "");
	/**
	 * The English text is just "Seconds", unlike the constant's name.
	 */
	public final static CapItem TimeSeconds = new CapItem("Seconds", "");
	public final static CapItem UnknownHostError = new CapItem("Unknown host error", "");
	public final static CapItem WaitingForUserOperation = new CapItem("Waiting for user operation", "");
}
