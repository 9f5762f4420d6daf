package dynamic.timer;

import dynamic.tools.TraceLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * Wraps a repeating Swing Timer. Ticks arrive on the event dispatch thread through
 * actionPerformed; subclasses override doTimeEvent to react.
 */
public class EventTimer implements ActionListener{

	private Timer _timer= null;

	public EventTimer(int timeoutIntervalsSeconds) {
		// The interval is given in seconds and converted to milliseconds, e.g. 2 becomes 2000 ms.
		_timer = new Timer(		
				timeoutIntervalsSeconds*1000,  // timeoutInterval here is in milliseconds and not in seconds!
				this
		);
		_timer.setRepeats(true);  // The default is true 
	}
	public void setInitialDelay(int seconds) {
		_timer.setInitialDelay(
				1000*seconds  // timeoutInterval here is in milliseconds and not in seconds!
		);     // initial delay only affects the first action.
	}
	
	public void start(){
		_timer.start();				
	}
	public void restart(){
		_timer.restart();
	}
	public void stop(){
		_timer.stop();
	}
	public void actionPerformed(ActionEvent e) {
		doTimeEvent(e);
	}
	/**
	 * Does nothing by default, so an unsubclassed timer ticks silently.
	 */
	protected void doTimeEvent(ActionEvent e) {
	}
	public Timer getTimer(){
		return _timer;
	}
	public static void main(String[] args) {
		EventTimer eventTimer = new EventTimer(2){
			
			@Override
			protected void doTimeEvent(ActionEvent e) {
				super.doTimeEvent(e);
				TraceLog.log("do timer Event..");
			}
		};
		eventTimer.start();
		
		JFrame  f = new JFrame();
		f.setSize(400, 400);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
			
	}
}
