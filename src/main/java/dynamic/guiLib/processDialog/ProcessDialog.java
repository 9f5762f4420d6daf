/*
 * Runs a ProcessObj from a dialog. The user edits the process's filter fields and confirms, the
 * process is verified, and then go() runs on a background thread. Progress goes to a progress
 * window that is built on first use: the dialog is handed to the process as its progress object
 * and forwards each progress call to that window. When the run ends, notifyProcessEnded shows the
 * logs and either closes the dialog or restarts the process. _processObj must be set by
 * initProcessObj or setProcessObj before initComponents runs, since initComponents reads it
 * without a null check.
 */
package dynamic.guiLib.processDialog;

import dynamic.appLib.data.ProcessObj;
import dynamic.appLib.data.SystemDatabase;
import dynamic.captions.CapSY2A;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.GUIUtilities2;
import dynamic.guiLib.ProgressDialogNew;
import dynamic.guiLib.TimerDialog;
import dynamic.guiLib.filterDialogs.FilterDialog;
import dynamic.guiLib.progressDialogs.IProgressDialog;
import dynamic.guiLib.progressDialogs.ProgressDialog;
import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.ErrorItem;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public abstract class ProcessDialog extends FilterDialog implements IProgressDialog {
	public ProcessObj _processObj;

	/**
	 * Builds the fields and buttons right away, so the process must already supply its edit specs
	 * and caption.
	 */
	public void setProcessObj(ProcessObj obj) {
		_processObj = obj;
		initComponents();
	}
	
	private IProgressDialog _progressDialog; // might be either ProgressDialog or ProgressDialogNew
	private JCheckBox _timerCheckBox;
	/**
	 * Subclasses returning false get no timer checkbox; _timerCheckBox then stays null, which is
	 * why eventOK tests this before reading the checkbox.
	 */
	protected boolean releaseTimer() {
		return true;
	}
	protected void initDialog() {
		super.initDialog();
		initProcessObj();
		if (_processObj != null) {
			initComponents();
			setTitle(_processObj.getCaption());
			TestLog.log("ProcessObj Caption" + _processObj.getCaption());
		}
		if (getContentPane() instanceof JPanel)
			((JPanel)getContentPane()).setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
		
		setMinimumSize(new Dimension(400, 150));
	}
	public void initComponents() {
		// With edit specs, their fields go in a panel on top; without them the dialog shows only
		// the buttons and the timer option.
		if (_processObj._editSpecs != null) {
			CapDataPanel panel = new CapDataPanel();
			initFromSpecs(_processObj._editSpecs, false, panel);
			getContentPane().add(panel, BorderLayout.NORTH);
		}
		if (releaseTimer()) {
			_timerCheckBox = new JCheckBox(Captions.getCaption(CapSY2A.InvokeTimer));
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(createOKPanel(), BorderLayout.CENTER);
			panel.add(_timerCheckBox, BorderLayout.SOUTH);
			getContentPane().add(panel, BorderLayout.SOUTH);
		} else
			getContentPane().add(createOKPanel(), BorderLayout.SOUTH);
		
		setTitle(_processObj.getCaption());
		pack();
		winObj().center();
	}

	protected void setProgressObj() {
		_processObj.setProgressObj(this);
	}
		
	/**
	 * Called from the worker thread's finally block, so it runs after every outcome of go();
	 * suppressComplete is true when go() failed and the error was already shown.
	 */
	public void notifyProcessEnded(boolean suppressComplete) {
		if (_processObj.aborted()) {
			dispose();
			return;
		}
		boolean logShown = false;
		if (_processObj.getInfoLog().isLogExist()) {
			showLog(Cap00.Information, _processObj.getInfoLog().getLogList(), false);
			logShown = true;
		}
		if (_processObj.getErrorLog().isLogExist()) {
			showLog(Cap00.Error, _processObj.getErrorLog().getLogList(), false);
			logShown = true;
		} else if (_processObj.getLogObj().getConfirmLog().isLogExist()) {
			if (_processObj.isConfirmPassed()) {
				boolean confirmed = true;
			} else {
				boolean confirmed = showLog(Cap00.Confirm, _processObj.getLogObj().getConfirmLog().getLogList(), true);
				// Declining leaves the dialog open and re-enabled instead of disposing it, so the
				// user can change values and press OK again.
				if (!confirmed) {
					setEnabled(true);
					return;
				}
				logShown = true;
			}

		}
		if (logShown)
			;
		else if (!suppressComplete)
			winObj().sayMessage(Cap00.Completed);
		// In generate mode a run with errors can be retried: answering yes keeps the dialog and
		// restarts the process, anything else closes it.
		if (_processObj.isGenerateMode() && !suppressComplete && _processObj.getErrorLog().isLogExist()) {
			if (winObj().getSure(Cap00.Continue)) { 
				setEnabled(true);
				toFront();
				_processObj.restart();
			} else
				dispose();
		} else
			dispose();
	}

	/**
	 * Joins the log lines with line feeds into one text; in confirm mode callers use the returned
	 * boolean as the user's yes or no.
	 */
	private boolean showLog(String capID, List<String> infoLog, boolean confirmMode) {
		TraceLog.logProc("New Show Log");
		return GUIUtilities2.showLog(this, capID, ArrayUtilities.arrayToString(infoLog, Constants.LINEFEED), confirmMode, !confirmMode, 0);
	} 

	protected void verify() throws DasError {
	}

	/**
	 * Steps run in a fixed order: ask for confirmation, optionally wait on the timer, register
	 * this dialog for progress, copy the edited values back, verify the filters and show their
	 * confirm log, restart, verify the process and this dialog, show any new log, and only then
	 * start the worker thread. Every early return leaves the dialog open for another try, except a
	 * cancelled timer, which closes it.
	 */
	public void eventOK() {
		if (!winObj().getYesNo(Cap00.Confirm))
			return;
		if (releaseTimer() && _timerCheckBox.isSelected()) {
			if (!TimerDialog.invokeTimerDialog(this)) {
				TraceLog.log("Cancel By Timer");
				dispose();
				return;
			}
		}
		// Registered before any process call below, so any progress the process reports reaches
		// this dialog.
		setProgressObj();
		try {
			updateFilterSpecs(_processObj._editSpecs);
			_processObj.setMessageHandler(new GUIMessageHandler(winObj()));
			if (!_processObj.verifyFilterSpecs()) {
				if (_processObj.getErrorLog().isLogExist())
					showLog(Cap00.Error, _processObj.getErrorLog().getLogList(), false);
				return;
			} else {
				List<String> confirmLog = _processObj.getLogObj().getConfirmLog().getLogList();
				if (confirmLog != null && confirmLog.size() > 0) {
					boolean confirmed = showLog(Cap00.Confirm, confirmLog, true);
					if (!confirmed)
						return;
					// Cleared after acceptance so the same entries are not asked again in the
					// second confirm check below.
					_processObj.getLogObj().getConfirmLog().clear();
				}
			}
			_processObj.restart();
			try {
				_processObj.verify();
			} catch (DasError error) {
				handleError(error);
				return;
			} catch (Throwable ex) {
				winObj().sayMessage("_" + ex.getMessage());
				return;
			}
			verify();
			if (_processObj.getLogObj().hasRecords()) {
				showLog(Cap00.Error, _processObj.getErrorLog().getLogList(), false);
				return;
			} else {
				List<String> confirmLog = _processObj.getLogObj().getConfirmLog().getLogList();
				if (confirmLog != null && confirmLog.size() > 0) {
					boolean confirmed = showLog(Cap00.Confirm, confirmLog, true);
					if (!confirmed)
						return;
				}
			}
		} catch (DasError error) {
			handleError(error);
			return;
		}
		
		// The dialog is disabled and repainted at once so it looks inactive before the worker
		// starts; notifyProcessEnded later re-enables or disposes it.
		setEnabled(false);
		update(getGraphics());
		// runs the process in the background and reports the outcome when it ends
		Thread thread = new Thread() {
			public void run() {
				setTitle(getTitle() + " Started");
				// The progress window is opened only when the process declares progress lines,
				// with one line per spec in array order.
				if (_processObj.getProgressSpecs() != null && _processObj.getProgressSpecs().length > 0) {
					for (DasSpec progressLineSpec : _processObj.getProgressSpecs()) {
						addProgressLine(progressLineSpec);
					}
					startProgress();
				}
				boolean suppressComplete = false;
				try {
					// With auto-begin, go() runs inside SystemDatabase.execTransaction and a
					// non-empty error log is turned into a DasError so the transaction call ends
					// in failure; the output file is opened only in the branch without a
					// transaction.
					if (_processObj.isAutoBeginTran()) {
						SystemDatabase.execTransaction(new DasProcess(){
							public void execute() throws DasError {
								_processObj.go();
								if (_processObj.getErrorLog().isLogExist()) {
									throw new DasError(new ErrorItem(0, "Errors have been found", "找到了錯誤"));
								}
							}
						});
					} else {
						_processObj.go();
						if (!Str.empty(_processObj.outputFile()))
							GUIUtilities0.shellExec(_processObj.outputFile());
					}
				} catch (DasError e) {
					e.printStackTrace();
					winObj().sayError("_" + e.getMessage());
					suppressComplete = true;
					// The return still runs the finally block, so notifyProcessEnded is called
					// with suppressComplete true and no Completed message follows the error.
					return;
				} catch (RuntimeException e) {
					e.printStackTrace();
					winObj().sayError("_" + e);
					LogObjs.errorsLog().logException(e);
					suppressComplete = true;
					// Runtime exceptions and errors are reported and logged, then rethrown out of
					// the worker thread after the finally block has signalled the end.
					throw e;
				} catch (Error e) {
					e.printStackTrace();
					winObj().sayError("_" + e);
					LogObjs.errorsLog().logException(e);
					suppressComplete = true;
					throw e;
				} finally {
					notifyProcessEnded(suppressComplete);
				}
			}
		};
		thread.start();
		
	}

	public abstract void initProcessObj();

	public ProcessDialog(JFrame owner) {
		super(owner, "_Process Dialog", true);
	}
	public ProcessDialog(JDialog owner) {
		super(owner, "_Process Dialog", true);
	}
	public void enableAbandon() {
		progressDialog().enableAbandon();
	}
	public boolean updateProgress(DasSpec spec, Object value)
	{
		return progressDialog().updateProgress(spec, value);
	}
	public void addProgressLine(DasSpec spec)
	{
		progressDialog().addProgressLine(spec);
	}
	boolean _progressStarted = false;
	public void startProgress()
	{
		progressDialog().getDialog().pack();
		progressDialog().getDialog().setVisible(true);
		_progressStarted = true;
	}
	/**
	 * Created on first use and then reused; ProgressDialogNew is chosen when
	 * SystemParameters.isChung() is true or the session is a shop session, otherwise the older
	 * ProgressDialog. The window copies this dialog's title, gets abandon enabled when the process
	 * allows it, and is placed relative to this dialog.
	 */
	public IProgressDialog progressDialog() {
		if (_progressDialog == null) {
			if (SystemParameters.isChung() || CurrentSession.getCurrentSession().isShop())
				_progressDialog = ProgressDialogNew.createProgress(this, "_" + _processObj.getCaption() + " " + CapSY2A.Progress.getCaption(), true);
			else
				_progressDialog = new ProgressDialog(this);
			if (_processObj.isEnabledAbandon())
				_progressDialog.enableAbandon();
			_progressDialog.getDialog().setTitle(getTitle());
			if (_progressDialog.getDialog().getContentPane() instanceof JPanel)
				((JPanel)_progressDialog.getDialog().getContentPane()).setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
			_progressDialog.getDialog().setLocationRelativeTo(this);
		}
		return _progressDialog;
	}
	@Override
	public JDialog getDialog() {
		return this;
	}
	public Object getSource() {
		return this;
	}
	
}
