package dynamic.guiLib;

import dynamic.sys.DasError;
import dynamic.sys.DasProcessRet;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/** 
 * This class invokes a process passed to it within a dialog that waits until the process completes. The
 * process may return a value and any errors encountered are rethrown.
 */
public class WaitDialogInvoker<T> {

	private CharSequence _dialogTitleID;
	private CharSequence _promptID;
	private DasError _lastInvokeError;
	
	public WaitDialogInvoker(CharSequence dialogTitleID, CharSequence promptID) {
		_dialogTitleID = dialogTitleID;
		_promptID = promptID;
	}
	
	/** Execute the passed process while showing a waiting dialog which blocks operations elsewhere in the application.
	 * The process can return a result. If the process throws an error, the error is thrown to the caller. */
	@SuppressWarnings("unchecked")
	public T invoke(JDialog dialogOwner, final DasProcessRet<T> process) throws DasError {
		// Cleared first so a reused invoker does not rethrow the failure of an earlier call.
		// Because the error lives in a field, one instance serves one invoke at a time.
		_lastInvokeError = null;
		
		final JDialog waitDialog = GUIUtilities2.createWaitProgress(dialogOwner, _dialogTitleID, _promptID);
		// Modal so that no operations can take place elsewhere.
		waitDialog.setModal(true);
		final FieldObject retResult = new FieldObject();
		
		final Thread worker = new Thread() {
			@Override
			public void run() {
				try {
					T processResult = process.execute(); 
					TraceLog.log(new Object[] { "Process result: " + processResult });
					retResult.putValue(processResult);
					waitDialog.dispose();
				} catch(Throwable error) {
					// Any Throwable that is not a DasError, including Errors, is wrapped, so the
					// caller only has to handle DasError.
					if(error instanceof DasError)
						_lastInvokeError = (DasError) error;
					else
						_lastInvokeError = new DasError(error);
					
					waitDialog.dispose();
				}
			}};
		// Start the worker only once the dialog is open, so its dispose always follows the show.
		waitDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				worker.start();
			}
		});
			
		// The dialog is modal, so this call blocks until the worker disposes it.
		waitDialog.setVisible(true); 				
		
		if(_lastInvokeError != null)
			throw _lastInvokeError;
		else
			return (T) retResult.getObject();
	}
	
}
