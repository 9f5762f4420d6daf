/*
 * Runs a caller's process on a background thread while a wait dialog with a ticking elapsed-time
 * label stays on screen, and builds that timer dialog. invokeWait shows the dialog and starts the
 * worker. It then enters an AWT secondary loop, so the calling thread keeps dispatching events
 * until the worker disposes the dialog and exits the loop. createWaitProgress pairs a dialog
 * subclass with a one-second DasTimeTask, and both share a task list so that disposing the dialog
 * stops the timer. main and test1 are manual checks that simulate ten seconds of work.
 */
package dynamic.guiLib;

import dynamic.appLib.timetask.DasTimeTask;
import dynamic.captions.CapSY2A;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.DasError;
import dynamic.sys.DasProcessRet;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.sys.field.FieldObject;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** 
 * Waiting dialog a display while the thread is lengthy.
 */
public class WaitDialog {

	/** Execute the passed process within a wait dialog and returns true if successful. */
	public static boolean invokeWait(JDialog dialogOwner, 
			                         final DasProcessRet<Object> process) {
		// The dialog is made visible before the worker starts, so it is on screen for the whole
		// run.
		final JDialog waitDialog = GUIUtilities2.createWaitProgress_UserOperation(dialogOwner);
		waitDialog.setVisible(true);
		// Shared slot: the worker writes true on normal return and false on any Throwable, and the
		// caller reads it only after the loop ends.
		final FieldObject retResult = new FieldObject();
		// Keeps the GUI thread painting (dialog and timer) while the process runs on its own thread.
		final SecondaryLoop waitLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		
		(new Thread() {
			@Override
			public void run() {
				try {
					// Any Throwable, not only DasError, lands in the catch, so a failure shows up
					// only as a false return and the error object itself is not kept.
					Object processResult = process.execute();
					TraceLog.log(new Object[] { "Process result: " + processResult });
					retResult.putValue(true);
					waitDialog.dispose();
				} catch(Throwable error) {
					retResult.putValue(false);
					waitDialog.dispose();
				}
				// Reached after either branch, so the caller's loop is released whether the
				// process succeeded or failed.
				waitLoop.exit();
			}}).start();
		// Blocks this caller until exit() is called, while still pumping events.
		waitLoop.enter();
				
		return retResult.getBoolean();
	}

	/** Create a dialog that shows a timer + optional message. */
	public static TSDialogMaster createWaitProgress(JDialog dialogOwner,
			    								    CharSequence titleID,
			                                        CharSequence capID) {
		JLabel labelWait = new JLabel(Captions.getCaption(capID));
		JPanel timerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JLabel timeCap = new JLabel(Captions.getCaption(CapSY2A.TimeElapsed) + ":");
		timerPanel.add(timeCap);
		
		JLabel timerLabel = new JLabel("");
		timerPanel.add(timerLabel);
		
		JPanel panel = new JPanel(new GridLayout(0, 1));
		// Only labelWait and timerPanel go into the grid; timeCap and timerLabel get the same font
		// and centering but sit inside the flow panel.
		for (JLabel label: new JLabel[] { labelWait, timerLabel, timeCap }) {
			label.setFont(new Font(SystemParameters.getSystemFont(), Font.BOLD, 30));
			GUIUtilities0.setLabelAlignedCentered(label);
		}
		labelWait.setPreferredSize(new Dimension(660, 50));
		timerLabel.setForeground(Color.blue);
				
		panel.add(labelWait);
		panel.add(timerPanel);
		// Declared before the dialog because the anonymous dispose override captures it; it holds
		// each timer started for this dialog.
		final List<DasTimeTask> tasks = new ArrayList<DasTimeTask>();
		
		TSDialogMaster dialog = new TSDialogMaster(dialogOwner, titleID, false) {
			@Override
			public void dispose() {
				// Stopping the timers here means whoever disposes the dialog, such as invokeWait's
				// worker, also ends the one-second updates.
				super.dispose();
				for(DasTimeTask task: tasks) {
					task.stop();
				}
			}
			
			protected boolean isDisabledAlwaysOnTop() {
				return false;
			}
		};
		
		DasTimeTask task = new DasTimeTask("X", 1000L) {
			// Captured when the task is built, so the count starts at dialog creation rather than
			// when it becomes visible.
			private long startTime = System.currentTimeMillis(); 

			protected void runTask() {
				// Integer division truncates, e.g. 2999 ms shows "2 seconds".
				timerLabel.setText((System.currentTimeMillis() - this.startTime) / 1000 + " seconds");
			}
			
			public boolean isEnabled() {
				return true;
			}
		};
			
		task.start();
		tasks.add(task);
		
		panel.setBorder(new EmptyBorder(60, 10, 100, 10));
		dialog.setMainAndSouthPanes(panel, null);
		
		return dialog;
	}
	
	public static void main(String[] args) {
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		boolean result = invokeWait(dialogOwner, new DasProcessRet<Object>() {
			@Override
			public String execute() throws DasError {
				long startTime = System.currentTimeMillis();
				long lastLog = System.currentTimeMillis();
				// Busy loop that returns once more than 10000 ms have passed, logging the rounded
				// second count about once a second.
				while(true) {
					long timeElapsed = System.currentTimeMillis() - startTime;
					if(timeElapsed > 10000) 
						return "Time elapsed: " + timeElapsed;
					
					if(System.currentTimeMillis() - lastLog >= 1000) {
						ConsoleOnlyLog.log(new Object[] { Math.round(timeElapsed / 1000.0) });
						lastLog = System.currentTimeMillis();
					}
				}
			}
		});	
		
		dialogOwner.dispose();
		
		GUITestingTools.testSay(result);
	}
	
	@SuppressWarnings("unused")
	static void test1() {
		Captions.setEnglish(false);
		final JDialog dialogOwner = GUITestingTools.createDialogOwner();
		final TSDialogMaster dialog = WaitDialog.createWaitProgress(dialogOwner, 
				CapSY2A.WaitingForUserOperation, CapSY2A.PleaseOperateEquipment);
		dialog.center();
		// The thread's body below is invoked with run() rather than start(), so the ten-second
		// loop executes on this calling thread and then disposes both dialogs before test1
		// returns.
		dialog.setVisible(true);
		
		(new Thread() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				long lastLog = System.currentTimeMillis();
				while(true) {
					long timeElapsed = System.currentTimeMillis() - startTime;
					if(timeElapsed > 10000) {
						dialogOwner.dispose();
						dialog.dispose();
						return;
					}
					
					if(System.currentTimeMillis() - lastLog >= 1000) {
						ConsoleOnlyLog.log(new Object[] { timeElapsed / 1000.d });
						lastLog = System.currentTimeMillis();
					}
				}
			}
		}).run();
	}
}
