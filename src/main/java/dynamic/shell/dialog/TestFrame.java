/*
 * Opens a frame with one Start button. Each click creates a non-modal `SimpleProgress` owned by
 * the frame, then starts a background thread that refreshes its two lines once a second for about
 * 10 seconds and disposes it. Because the waiting happens off the button's event handler, the
 * click returns at once and the frame stays responsive.
 */
package dynamic.shell.dialog;

import dynamic.sys.DasTime24;
import dynamic.sys.TimeTicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

class TestFrame extends JFrame{
	public TestFrame(){
		JButton btn = new JButton("Start");
		btn.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				startTask();
			}});
		this.getContentPane().add(btn);
	}
	private void startTask(){
		// `dialog` is effectively final, which lets the anonymous thread below capture it.
		SimpleProgress dialog = new SimpleProgress(this,"ProgressBarDemo",false);
       dialog.pack();
       dialog.setVisible(true);

       try {
       final Thread t=new Thread(){
			@Override
			public void run(){
			       // This `TimeTicker` shadows the enclosing thread variable `t` inside `run`.
			       TimeTicker t = new TimeTicker();
			       while(t.getElapseSeconds()<10){
			 			try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
			 			System.out.println(""+new DasTime24());
			 			dialog.updateProgress(0, "Testing -----------------------E");
			 			dialog.updateProgress(1, ""+new DasTime24());
			        }
			       dialog.dispose();
			}
		};
		// Each click starts its own thread and dialog, so repeated clicks run several demos at the
		// same time.
		t.start();    	  
       }catch(Exception e){
    	   e.printStackTrace();
       }
	}
}
