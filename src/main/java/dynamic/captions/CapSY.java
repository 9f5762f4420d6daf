/*
 * Declares system set-up captions as CapItem constants, each with English text and an empty
 * Chinese text.
 */
package dynamic.captions;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.CaptionsInterface;

/**
 * System set-up captions in two languages.
 */
public interface CapSY extends CaptionsInterface {
	public final static CapItem EmailHost = new CapItem("Email host", "");
	public final static CapItem EmailSetup = new CapItem("Email setup", "");
	public final static CapItem PersonalName = new CapItem("Personal name", "");
	public final static CapItem UseSSL = new CapItem("Use SSL", "");
}
