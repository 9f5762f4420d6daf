/*
 * Offers a concrete ProcessDialog whose setup hooks do nothing, plus static entry points that run
 * a ProcessObj in different ways. invokeProcess asks for initial values, builds the filter specs,
 * and then either shows this dialog or calls go() directly. invokeProcessTestingOnly runs go()
 * through a forced-rollback transaction and prints timing and logs. The two no-dialog variants
 * show only a progress window around go() and report success as a boolean, and main runs a timed
 * sample through the newer one.
 */
package dynamic.guiLib.processDialog;

import dynamic.appLib.data.ProcessObj;
import dynamic.appLib.data.SystemDatabase;
import dynamic.captions.CapSY2A;
import dynamic.guiInternal.DasFrame;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities2;
import dynamic.guiLib.ProgressDialogNew;
import dynamic.guiLib.progressDialogs.IProgressDialog;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.GroupSpec;
import dynamic.sys.SysMethods;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.field.FieldObject;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.voUtilities.VOUtilities;

import java.awt.Point;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ProcessDialogGeneral extends ProcessDialog {
	/**
	 * A test program to invoke a general process
	 * 
	 * @return whether the test was successful
	 * @throws DasError 
	 */
	public static boolean test() throws DasError {
		// Only the last assignment to process decides which sample class is instantiated from this
		// package.
		String package_ = "dynamic.appLib.process.";
		String process = "ProcessSampleA_Simple";
		process = "ProcessSampleC_InitialSpecs";
		process = "ProcessSampleB_WithOptions";
		ProcessObj obj = (ProcessObj)SysMethods.newInstance(package_ + process);
		
		if (obj == null) {
			TestLog.log("Cannot create process object");
			return false;
		}
		invokeProcess(obj);
		return true;
	}

	private static void testInvokeProcessNoDialogWithProcess() {
		JFrame frame = new JFrame();
		// Sample process with one progress line updated five times a second apart, no transaction,
		// abandon enabled, and an error logged at the end; invokeProcessNoDialogWithProgress does
		// not look at the error log, so that error does not change the printed result.
		ProcessObj processObj = new ProcessObj() {
			DasSpec PROC_LINE1 = new SpecString("Test", "_Testing", 10);
			@Override
			public DasSpec[] getProgressSpecs() {
				return new DasSpec[]{PROC_LINE1};
			}
			@Override
			public boolean isAutoBeginTran() {
				return false;
			}
			@Override
			public boolean isEnabledAbandon() {
				return true;
			}
			@Override
			public void go() throws DasError {
				for (int i=0; i<5; i++) {
					updateProgress(PROC_LINE1, "Run " + i);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				this.logError("Test Log Error");
			}
		};
		boolean result = invokeProcessNoDialogWithProgress(frame, processObj, new Point(0, 0));
		GUITestingTools.testSay("Success: " + result);
		frame.dispose();
	}
	public static void main(String[] args) {
		testInvokeProcessNoDialogWithProcess();
	}
	
	public ProcessDialogGeneral(JFrame owner) {
		super(owner);
	}

	public ProcessDialogGeneral(JDialog owner) {
		super(owner);
	}
	
	public void initProcessObj() {
	}
	
	protected void initFurther() {
	}
	
	public static void invokeProcess(ProcessObj obj) {
		// The temporary frame owns whatever the nested call shows and is disposed when that call
		// returns.
		JFrame frame = new DasFrame();
		if (VOUtilities.isActivated())
			frame.setAlwaysOnTop(true);
		invokeProcess(frame, obj);
		frame.dispose();
	}
	
	/**
	 * owner must be a JFrame or a JDialog, since anything else is cast to JDialog; a null owner
	 * passes through as a null JDialog.
	 */
	public static void invokeProcess(Window owner, ProcessObj obj) { 
		try {
			// With initial specs the user fills them in first, and cancelling there ends the call;
			// without them the process builds its filter specs itself.
			if (obj.initialFilterSpecs1() != null &&
					obj.initialFilterSpecs1().size() > 0) {
				if (owner instanceof JFrame) {
					if (!GUIUtilities2.getValues((JFrame)owner, obj.getCapID(), obj.initialFilterSpecs1()))
						return;
				} else
					if (!GUIUtilities2.getValues((JDialog)owner, obj.getCapID(), obj.initialFilterSpecs1()))
						return;
				
				obj.init();
				obj.filterSpecs();
				// Each group spec adds only its selected member's edit pair to the filter specs.
				for (DasSpec spec : obj.initialFilterSpecs1()) {
					if (spec instanceof GroupSpec) {
						GroupSpec group = (GroupSpec)spec;
						obj.filterSpecs().appendEditPair(group.getSelectedSpec());
					}
				}
			} else {
				TestLog.log("Invoke Process");
				obj.initFilterSpecs();
			}
			// A process that aborted during setup shows its abort message to the owner and does
			// not run.
			if (obj.aborted()) {
 				TestLog.logFurther("Abort");
				GUIUtilities2.sayError(owner, obj._abortedMessage);
				return;
			}
			if (obj.getUseDialog()) {
				ProcessDialogGeneral dialog;
				if (owner instanceof JFrame)
					dialog = new ProcessDialogGeneral((JFrame)owner);
				else
					dialog = new ProcessDialogGeneral((JDialog)owner);
				dialog.setProcessObj(obj);
				if (obj.getCapID() != null)
					dialog.setTitle(Captions.getCaption(obj.getCapID()));
					if (VOUtilities.isActivated()) {
						dialog.setAlwaysOnTop(true);
						dialog.toFront();
					} else {
						dialog.setAlwaysOnTop(true);
						dialog.toFront();
					}
					// Centred on the owner only when the owner is visible; otherwise the centring
					// done in initComponents stands.
					if (owner != null && owner.isVisible())
						dialog.setLocationRelativeTo(owner);
					dialog.setVisible(true);
				// A cancelled dialog marks the process as aborted.
				if (dialog._cancelled)
					obj.abort();
			} else {
				try {
					// Without a dialog, go() runs on the calling thread, and a DasError is only
					// printed and passed to the test log, not shown to the user.
					obj.go();
				} catch (DasError e) {
					e.printStackTrace();
					TestLog.handleException(e);
				}
			}
		} catch (DasError e) {
			GUIUtilities2.sayError(owner, e);
		}
	}

	public static void invokeProcessTestingOnly(final ProcessObj processObj) throws DasError {
		// Runs go() through execTransactionForceRollback; timing and both logs are printed to the
		// console in the finally block even when go() throws, and a DasError is swallowed after
		// printing.
		SystemDatabase.execTransactionForceRollback(new DasProcess(){
			public void execute() throws DasError {
				long startTime = System.currentTimeMillis();
				try {
					processObj.go();
				} catch (DasError error) {
					error.printStackTrace();
					return;
				} finally {
					LogObjs.consoleLogOnly().log("Time elapsed for the whole process: " + (System.currentTimeMillis() - startTime) + "ms");
					LogObjs.consoleLogOnly().logArray("Info log", processObj.getInfoLog().getLogList());
					LogObjs.consoleLogOnly().logArray("Error log", processObj.getErrorLog().getLogList());
				}
			}
		});
	}
	/**
	 * Manages the transaction by hand: begin before go(), commit after it, and on any Throwable a
	 * rollback, an error-log entry, a message to the owner and a false result. The progress window
	 * exists only when the process declares progress lines and is disposed in the finally block on
	 * every path.
	 */
	public static boolean w131221_invokeProcessNoDialogWithProgress(Window owner, ProcessObj processObj, Point location) {
		try {
			processObj.initFilterSpecs();
			
			if (processObj.aborted()) {
				GUIUtilities2.sayError(owner, processObj._abortedMessage);
				return false;
			}
			if (processObj.isAutoBeginTran()) {
			}
		} catch (Throwable error) {
			GUIUtilities2.sayError(owner, "_" + error.getMessage());
			return false;
		}
		
		IProgressDialog progressObj = null;
		
		try {
			TraceLog.log("Invoke Process");
			if (processObj.isAutoBeginTran()) {
				SystemDatabase.executeBegin();
			}
			if (processObj.getProgressSpecs() != null && processObj.getProgressSpecs().length > 0) {
				progressObj = ProgressDialogNew.createProgress(owner, "_" + Captions.getCaption(CapSY2A.Progress) + ": " + Captions.getCaption(processObj.getCapID()), false);
				for (DasSpec spec : processObj.getProgressSpecs()) {
					progressObj.addProgressLine(spec);
				}
				progressObj.getDialog().setAlwaysOnTop(true);
				progressObj.getDialog().toFront();
				
				if (location != null)
					progressObj.getDialog().setLocation(location);
				progressObj.startProgress();
				processObj.setProgressObj(progressObj);
				
				TraceLog.log("##### " + progressObj);
			}
			processObj.go();
			if (processObj.isAutoBeginTran()) {
				SystemDatabase.executeCommit();
			}
			
			TraceLog.log("#####2 " + progressObj);
			return true;

		} catch (Throwable e) {
			if (processObj.isAutoBeginTran()) {
				try {
					SystemDatabase.executeRollback();
				} catch (DasSQLError e1) {
					LogObjs.errorsLog().log(e1);
				}
			}
			LogObjs.errorsLog().log(e);
			GUIUtilities2.sayError(owner, "_" + e.getMessage());
			return false;
		} finally {
			if (progressObj != null)
				progressObj.getDialog().dispose();
		}
	}

	/**
	 * Returns true when go() completes and the progress window was not cancelled, and false after
	 * an abort during setup, a failure, or a cancel. The transaction is used only when
	 * isAutoBeginTran is true.
	 */
	public static boolean invokeProcessNoDialogWithProgress(final Window owner, final ProcessObj processObj, final Point location) {
		try {
			processObj.initFilterSpecs();
			
			if (processObj.aborted()) {
				GUIUtilities2.sayError(owner, processObj._abortedMessage);
				return false;
			}
		} catch (Throwable error) {
			GUIUtilities2.sayError(owner, "_" + error.getMessage());
			return false;
		}

		try {
			LogObjs.debugLog().log("*** isAutoBeginTran: " + processObj.isAutoBeginTran());
			// A mutable holder is needed because the anonymous DasProcess cannot assign a local
			// variable; it starts true and only a cancel sets it false.
			final FieldObject result = new FieldObject(true);
			
			SystemDatabase.execTransactionOptional(processObj.isAutoBeginTran(), new DasProcess(){
				@Override
				public void execute() throws DasError {
					ProgressDialogNew progressObj = null;
					try {
						if (processObj.getProgressSpecs() != null && processObj.getProgressSpecs().length > 0) {
							progressObj = ProgressDialogNew.createProgress(owner, "_" + Captions.getCaption(CapSY2A.Progress) + ": " + Captions.getCaption(processObj.getCapID()), false);
							if (processObj.isEnabledAbandon()) 
								progressObj.enableAbandon();
							
							for (DasSpec spec : processObj.getProgressSpecs()) {
								progressObj.addProgressLine(spec);
							}
							progressObj.getDialog().setAlwaysOnTop(true);
							progressObj.getDialog().toFront();
							
							// Placement falls back from the given point, to centring on a visible
							// owner, to the platform's choice.
							if (location != null)
								progressObj.getDialog().setLocation(location);
							else if (owner != null && owner.isVisible())
								progressObj.getDialog().setLocationRelativeTo(owner);
							else
								progressObj.getDialog().setLocationByPlatform(true);
							
							progressObj.startProgress();
							processObj.setProgressObj(progressObj);
							
							TraceLog.log("##### " + progressObj);
							
						}
						processObj.go();
						
						TraceLog.log("#####2 " + progressObj);
						
						if (progressObj != null && progressObj.wasCancelled())
							result.putValue(false);
					} catch (Throwable error) {
						// Failures are passed on through DasError.throwThrowable instead of being
						// swallowed here; one that reaches the outer catch is shown to the owner
						// and gives false.
						DasError.throwThrowable(error);
					} finally {
						if (progressObj != null) 
							progressObj.getDialog().dispose();
					}
				}
			});
			return result.getBoolean();
		} catch (Throwable e) {
			GUIUtilities2.sayError(owner, "_" + e.getMessage());
			return false;
		}
	}
	
}
