/*
 * Countdown dialog that waits until a scheduled time of day and then closes itself as if
 * confirmed; the user can also press the run-now button or choose a new time. The constructor
 * starts a one-second Swing Timer whose ticks come back to actionPerformed on the event thread,
 * refreshing the current and remaining time labels. _beginTime records when counting began, so a
 * schedule past midnight is not triggered early. invokeTimerDialog shows the dialog, stops the
 * timer once it is closed, and reports whether it was not cancelled.
 */
package dynamic.guiLib;

import dynamic.captions.CapSY2A;
import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.getDialogs.SYFilter;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * 等待到指定时间后自动关闭（相当于确认）；也可以手动立即运行或重新设定时间。
 */
public class TimerDialog extends DasDialogMaster implements ActionListener{
	protected DasTime24 _scheduleTime = null;
	/**
	 * Reference point for the midnight check in actionPerformed; reset whenever a new schedule is
	 * set.
	 */
	protected DasTime24 _beginTime = null;
	protected Timer _timer;
	protected int _iTestCount = 0;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Timer ticks are handled here; all other action events, such as button presses, go to the
		// parent's handling.
		if ((e.getSource() != null) && (e.getSource() instanceof Timer)) {
			TestLog.log("Timer Action:"+e.getSource()+e.getActionCommand());
			DasTime24 currentTime = new DasTime24();
			((JLabel)getComponent("CurrentTime")).setText(currentTime.toString());
			// Fires only when the time is reached and the schedule and the current time lie on the
			// same side of the begin time. Example: begin 23:00, schedule 01:00. At 23:30 the
			// current time is after the schedule but is on the later side of the begin time while
			// the schedule is not, so it keeps waiting. At 01:00 both are earlier than the begin
			// time, so it fires.
			if ( currentTime.afterEqual(_scheduleTime) && 
					// 当前时间与指定时间位于起始时间的同一侧（处理跨天场景）
					log_equal(_scheduleTime.afterEqual(_beginTime), currentTime.afterEqual(_beginTime))
					) {
				((Timer)e.getSource()).stop();
				// Marks the close as confirmed so invokeTimerDialog returns true.
				_cancelled = false;
				dispose();
			} else {
				DasTime24 remain = _scheduleTime.cloneTime24();
				// A schedule already passed today is counted for tomorrow: at 23:30 against 01:00,
				// the remaining time is 01:00 plus 24 hours minus 23:30.
				if (currentTime.after(_scheduleTime)) {
					remain.addHours(24);
				}
				remain.deduct(currentTime);
				((JLabel)getComponent("RemainTime")).setText(remain.toString());
			}
		} else {
			super.actionPerformed(e);
		}
	}

	private boolean log_equal(boolean logic1, boolean logic2) {
		// True when both flags are equal, either both true or both false.
		return (logic1&&logic2) || (!logic1&&!logic2);
	}

	public static void main(String[] args) {
		CurrentSession.getCurrentSession().setEnglish(false);
		invokeTimerDialog();
	}
	
	public static boolean invokeTimerDialog() {
		return invokeTimerDialog(null);
	}
	
	public static boolean invokeTimerDialog(JDialog owner) {
		DasTime24 scheduleTime = new DasTime24();
		// Schedules one second before the current time.
		scheduleTime.addSeconds(-1);
		TimerDialog dlg = new TimerDialog(owner, scheduleTime);
		dlg.pack();
		if (owner==null) {
			dlg.setLocationByPlatform(true);
		} else {
			dlg.setLocationRelativeTo(owner);
		}
		dlg.setVisible(true);
		// Stops the timer after the dialog is closed, so no further ticks reach the disposed
		// dialog.
		dlg.stopTimer();
		return !dlg._cancelled;
	}
	
	public void EventSetTimer() {
		// Paused so that ticks cannot close the dialog while the time filter is open.
		_timer.stop();
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecTime5());
		specs.fieldput("time", _scheduleTime.toString5());
		if (SYFilter.invokeSYFilter(this, specs)) {
			try {
				// The filter returns hours and minutes; ":00" supplies the seconds. The begin time
				// is reset so the midnight check counts from the moment of this change.
				_scheduleTime = new DasTime24(specs.fieldgetString("time")+":00");
				_beginTime = new DasTime24();
				((JTextField)getComponent("ScheduleTime")).setText(_scheduleTime.toString5());
			} catch (DasError e) {
				// On a bad time the error is shown and the previous schedule is kept.
				winObj().sayError(e);
			}
		}
		// Restarts whether or not a new time was accepted.
		_timer.restart();
	}

	public void stopTimer() {
		if (_timer != null && _timer.isRunning()) {
		_timer.stop();
	}
	}
	
	@Override
	public void initDialog() {
		setLayout(new BorderLayout());
		JPanel timerPanel = new JPanel();
		timerPanel.setLayout(new GridLayout(0, 1));
		JPanel schedulePanel = new JPanel();
		schedulePanel.add(new JLabel(Captions.getCaption(CapSY2A.ScheduleTime)));
		schedulePanel.add(createEditEx(new SpecTime5("ScheduleTime", CapSY2A.ScheduleTime)));
		schedulePanel.add(createButton("EventSetTimer", CapSY2A.ScheduleTime));
		EditSpecs specs = new EditSpecs();
		specs.appendTextPair(new SpecString("CurrentTime", CapSY2A.CurrentTime, 10));
		specs.appendTextPair(new SpecString("RemainTime", CapSY2A.RemainingTime, 10));
		timerPanel.add(schedulePanel);
		timerPanel.add(createDataPanel(specs, false));
		// Read-only, so the schedule can change only through the set-timer button.
		getComponent("ScheduleTime").setEnabled(false);
		add(timerPanel, BorderLayout.NORTH);
		JPanel okPanel = createOKPanel(true);
		add(okPanel, BorderLayout.SOUTH);
		((JButton)getComponent("eventOK")).setText(Captions.getCaption(CapSY2A.RunNow));
		// Closing the window shows a message; what happens to the window afterwards is left to the
		// parent's close handling.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				JOptionPane.showMessageDialog(null, "Sorry a connection is required");
			}
		});
	}
	
	public void startTimer() {
		// Repeats every 1000 ms with this dialog as the listener.
		_timer = new Timer(1000,this);
		_timer.setRepeats(true);
		_timer.start();
		TestLog.log("Start");
	}

	public TimerDialog(JDialog dialog, DasTime24 scheduleTime) {
		super(dialog, CapSY2A.PleaseWait,true);
		_scheduleTime = scheduleTime;
		_beginTime = new DasTime24();
		((JTextField)getComponent("ScheduleTime")).setText(_scheduleTime.toString5());
		// Started before the dialog is shown, so the countdown includes the time spent opening it.
		startTimer();
		setPreferredSize(new Dimension(350, 220));
		pack();
	}
}
