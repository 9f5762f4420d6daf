/*
 * Adapts MessageHandlerInterface onto a WindowObj: confirmation, error and message calls are
 * forwarded to it, while value entry opens the SYFilter dialog on a throwaway frame.
 */
package dynamic.guiLib.processDialog;

import dynamic.guiInternal.WindowObj;
import dynamic.guiInternal.getDialogs.SYFilter;
import dynamic.sys.fieldsObjects.EditSpecs;

import javax.swing.JFrame;

public class GUIMessageHandler implements MessageHandlerInterface {
	private WindowObj _winObj;
	
	public GUIMessageHandler(WindowObj winObj) {
		_winObj = winObj;
	}
	
	public boolean getSure(String capID) {
		return _winObj.getSure(capID);
	}
	
	public boolean getValues(String capID, EditSpecs specs) {
		// The frame only serves as owner and is disposed once the filter dialog returns.
		JFrame dialog = new JFrame();
		boolean result = SYFilter.invokeSYFilter(dialog, specs);
		dialog.dispose();
		return result;
	}
	
	public void sayError(String capID, Object data) {
		_winObj.sayError(capID, data);
	}

	public void sayMessage(String capID, Object data) {
		_winObj.sayMessage(capID, data);
	}

}
