/*
 * Builds a dialog that counts down a given number of seconds and lets the user either proceed or
 * abandon, proceeding on its own when time runs out. A one-second DasTimeTask updates the
 * remaining-seconds label and calls eventOK after the limit. A key listener maps a released F10 to
 * eventOK and Escape to eventCancel, and two buttons do the same by click. The dispose override
 * stops every task in the shared list, so the countdown ends however the dialog closes. main shows
 * it for ten seconds and reports wasCancelled.
 */
package dynamic.guiLib;

import dynamic.appLib.timetask.DasTimeTask;
import dynamic.captions.CapSY2A;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WaitForAbandonDialog {

	
	/** Create a dialog that shows a countdown timer + message. The dialog is confirmed when the allowed seconds
	 * have passed or on F10, and cancelled on Escape. */
	public static TSDialogMaster createWaitProgress(JDialog dialogOwner,
			    								    CharSequence titleID,
			                                        CharSequence capID,
			                                        final int secondsAllowed) {
		JLabel labelWait = new JLabel(Captions.getCaption(capID));
		JPanel timerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JLabel timeCap = new JLabel(Captions.getCaption(CapSY2A.TimeElapsed) + ":");
		timerPanel.add(timeCap);
		
		JLabel timerLabel = new JLabel("");
		timerPanel.add(timerLabel);
		
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (JLabel label: new JLabel[] { labelWait, timerLabel, timeCap }) {
			label.setFont(new Font(SystemParameters.getSystemFont(), Font.BOLD, 30));
			GUIUtilities0.setLabelAlignedCentered(label);
		}
		labelWait.setPreferredSize(new Dimension(660, 50));
		timerLabel.setForeground(Color.blue);
				
		panel.add(labelWait);
		panel.add(timerPanel);
		// Declared ahead of the dialog so the dispose override can reach the timer started below.
		final List<DasTimeTask> tasks = new ArrayList<DasTimeTask>();
		
		final TSDialogMaster dialog = new TSDialogMaster(dialogOwner, titleID, true) {

			@Override
			public void dispatchEvent(String arg0) {
				super.dispatchEvent(arg0);
			}
			
			@Override
			public void dispose() {
				super.dispose();
				for(DasTimeTask task: tasks) {
					task.stop();
				}
			}
			
			protected boolean isDisabledAlwaysOnTop() {
				return false;
			}
		};
		
		DasTimeTask task2 = new DasTimeTask("X", 1000L) {
			private long startTime = System.currentTimeMillis(); 

			protected void runTask() {
				// Millisecond difference is divided as integers, so 4700 ms elapsed gives 4.
				int timeElapsed = Math.round((System.currentTimeMillis() - this.startTime) / 1000);
				timerLabel.setText((secondsAllowed - timeElapsed) + " seconds");
				// The label is written before this check, so with secondsAllowed 10 it reads 0 at
				// ten seconds, and eventOK fires on the first tick with 11 whole seconds elapsed,
				// after showing -1.
				if(timeElapsed > secondsAllowed) {
					dialog.eventOK();
				}
			}
			
			public boolean isEnabled() {
				return true;
			}
		};
		task2.start();
		tasks.add(task2);

		panel.setBorder(new EmptyBorder(60, 10, 100, 10));
		// Key handling acts on release; the press handler only logs.
		KeyListener keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				super.keyPressed(e);
				TraceLog.log(new Object[] { "keyReleased " + e.getKeyCode() });
			}
			@Override
			public void keyReleased(KeyEvent e) {
				super.keyReleased(e);
				TraceLog.log(new Object[] { "keyReleased " + e.getKeyCode() });
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
					keyReleased_Escape();
				else	
 				if(e.getKeyCode() == KeyEvent.VK_F10)
					keyReleased_Proceed();
			}
			
			private void keyReleased_Proceed() {
				dialog.eventOK();
			}

			private void keyReleased_Escape() {
				dialog.eventCancel();
			}
			
		};

		// The listener is attached to the dialog and to the F10 button, so the keys work when
		// either has focus; the Escape button does not get it.
		dialog.addKeyListener(keyListener);

		JPanel buttons = new JPanel();
		JButton buttonF10 = new JButton("Connect <F10>");
		buttonF10.addKeyListener(keyListener);
		// Clicking confirms the same way as F10 or the countdown running out.
		buttonF10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.eventOK();
			}
		});
		buttons.add(buttonF10);
		JButton buttonEsc = new JButton("Do not Connect <Esc>");
		buttonEsc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.eventCancel();
			}
		});
		buttons.add(buttonEsc);
				
		panel.add(buttons);
		
		dialog.setMainAndSouthPanes(panel, null);		
		return dialog;
	}

	public static void main(String[] args) {
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		TSDialogMaster dialog = createWaitProgress(dialogOwner, "_abandon", 
				"_<Esc> - abandon connection, <F10> - connect",
				10);
		dialog.setVisible(true);
		dialogOwner.dispose();
		
		// wasCancelled is read after setVisible returns and reports whether the dialog ended
		// through the eventCancel path rather than eventOK.
		GUITestingTools.testSay("Cancelled: " + dialog.wasCancelled());
	}
}
