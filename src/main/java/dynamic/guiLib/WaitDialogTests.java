/*
 * Provides a modal wait-dialog runner for processes returning a DasDate, plus a button harness
 * that compares it with WaitDialogInvoker. invokeWait_Thread shows a modal dialog whose
 * windowOpened event starts the worker. setVisible blocks until the worker disposes the dialog,
 * and then the single result slot is read back as either a DasDate or a Throwable. main wires a
 * succeeding and a failing five-second process to four buttons, two per runner, and shows each
 * outcome or error.
 */
package dynamic.guiLib;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasProcessRet;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;
import dynamic.utilities.SysUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WaitDialogTests {

	/** Execute the passed process within a dialog that does not allow operations elsewhere and returns its
	 * result. Errors from the process are rethrown. */
	public static DasDate invokeWait_Thread(JDialog dialogOwner, 
			 			                    final DasProcessRet<DasDate> process) throws DasError {
		final JDialog waitDialog = GUIUtilities2.createWaitProgress_UserOperation(dialogOwner);
		
		// Modal so that no operations can take place elsewhere.
		waitDialog.setModal(true);
		// One slot serves both outcomes: the worker stores the process's return value or the
		// caught Throwable, and the type checked afterwards decides which path the caller takes.
		final FieldObject retResult = new FieldObject();
		
		final Thread worker = new Thread() {
			@Override
			public void run() {
				try {
					Object processResult = process.execute();
					TraceLog.log(new Object[] { "Process result: " + processResult });
					retResult.putValue(processResult);
					waitDialog.dispose();
				} catch(Throwable error) {
					retResult.putValue(error);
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
				
		// Returns only after the worker's dispose closes the modal dialog, so the slot has been
		// written by then.
		waitDialog.setVisible(true);
		
		// Every Throwable, a DasError included, is wrapped in a new DasError; a null result from
		// the process is returned as null.
		if(retResult.getObject() instanceof Throwable)
			throw new DasError((Throwable) retResult.getObject());
		else
			return (DasDate) retResult.getObject();
	}

	public static void main(String[] args) {
		
		final JDialog dialogOwner = GUITestingTools.createDialogOwner();
		// Hosts the test buttons and is the owner for the 1A and 1B runs, while the 2A and 2B runs
		// pass dialogOwner instead.
		final TSDialogMaster dialog = new TSDialogMaster(dialogOwner, "_Testing", true) {};
		
		final DasProcessRet<DasDate> processSuccess = new DasProcessRet<DasDate>() {
			@Override
			public DasDate execute() throws DasError {
				// Sleeps five seconds so the wait dialog stays up long enough to watch.
				SysUtilities.sleepNoThrow(5 * 1000);
				return new DasDate();
			}
		};

		final DasProcessRet<DasDate> processBad = new DasProcessRet<DasDate>() {
			@Override
			public DasDate execute() throws DasError {
				SysUtilities.sleepNoThrow(5 * 1000);
				throw new DasError("_Failed");
			}
		};
		
		JButton button1A = new JButton("1A. invoke method");
		button1A.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					DasDate result = invokeWait_Thread(dialog, processSuccess);
					GUIUtilities2.sayMessage(dialog, "_" + result);
				} catch (DasError error) {
					GUIUtilities2.sayError(error);
				}
			}
		});

		JButton button1B = new JButton("1B. invoke method fails");
		button1B.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					DasDate result = invokeWait_Thread(dialog, processBad);
					GUIUtilities2.sayMessage(dialog, "_" + result);
				} catch (DasError error) {
					GUIUtilities2.sayError(error);
				}
			}
		});

		JButton button2A = new JButton("2A WaitDialogInvoker");
		button2A.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					DasDate result = (new WaitDialogInvoker<DasDate>("_Please wait", "_Handle Card")).invoke(dialogOwner, processSuccess);
					GUIUtilities2.sayMessage(dialog, "_" + result);
				} catch (DasError error) {
					GUIUtilities2.sayError(error);
				}
			}
		});
		
		JButton button2B = new JButton("2B WaitDialogInvoker fails");
		button2B.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					DasDate result = (new WaitDialogInvoker<DasDate>("_Please wait", "_Handle card")).invoke(dialogOwner, processBad);
					GUIUtilities2.sayMessage(dialog, "_" + result);
				} catch (DasError error) {
					GUIUtilities2.sayError(error);
				}
			}
		});

		JPanel panel = new JPanel(new GridLayout(0, 2));
		for(JButton button: new JButton[] { 
				button1A, button1B, button2A, button2B }) {
			button.setFont(new Font("COURIER", Font.PLAIN, 30));
			panel.add(button);
		}
		panel.setPreferredSize(new Dimension(1000, 400));
		
		dialog.setMainAndSouthPanes(panel, dialog.createOKPanel(true));
		dialog.setVisible(true);
		dialogOwner.dispose();
	}
}
