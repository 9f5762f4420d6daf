package dynamic.guiLib.processDialog;

import dynamic.sys.fieldsObjects.EditSpecs;

/**
 * This interface is used by the ProcessObj class
 */
public interface MessageHandlerInterface {
	/**
	 * Every call is keyed by a caption ID; the boolean results carry the user's answer.
	 */
	boolean getSure(String capID);
	void sayError(String capID, Object data);
	void sayMessage(String capID, Object data);
	boolean getValues(String capID, EditSpecs editSpecs);
}
