/*
 * Shows a FillControl filled from Fill.sampleString(15) beside a button that toggles its
 * navigation mode. Picking an item writes its caption and the current 24-hour time into a label in
 * the same panel; picking index 2 also shows a message and deselects that item. The navigation up
 * and down buttons each show a short message, and once test2Components returns the selected items
 * are logged.
 */
package dynamic.chanSamples;

import dynamic.gui.tsDialog.FillControl;
import dynamic.gui.tsDialog.sampleDisplay.Chan_FillControlDisplayStd;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasTime;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Chan_FillControl2Test {
	public static void main(String[] args) {
		final JPanel panel = new JPanel(new BorderLayout());
		final JLabel label = new JLabel(s.substring(28, 45)); label.setFont(new Font(s.substring(21, 28), Font.PLAIN, 20));
		panel.add(label, s.substring(16, 21));
		Fill fill = Fill.sampleString(15);
		final FillControl<FillItem> fillControl = new FillControl<FillItem>(new Chan_FillControlDisplayStd(5, 3), true) {
			// Each anonymous class builds its message strings by XOR at its own class load, here
			// with 5; index 7 of the result is the separator used in the label.
			private static String s = "@hpidq`%`wwjw%mdv%jffpww`a+%Rlii%w`s`wq%qj%a`v`i`fq";
			static {
				String str = s;
				char[] carr = str.toCharArray();
				for(int i=0; i<carr.length; i++)
					carr[i] ^= 5;
				s = String.copyValueOf(carr);
			}
			@Override protected void itemSelectedInternal(int index, FillItem fillItem) {
				label.setText(new StringBuilder(fillItem.getCaption()+s.substring(7, 8)).append(new DasTime().time24()).toString());
				// Index 2 is deselected inside its own selection callback, after the message is
				// shown.
				if(index==2) {
					GUITestingTools.testSay(s);
					deSelect(index);
				}
			}
		};
		fillControl.setDeselectMode(true);
		fillControl.setCells(fill);
		panel.add(fillControl, s.substring(10, 16));
		fillControl.setPreferredSize(new Dimension(500, 500));
		JButton button = new JButton(s.substring(0, 10));
		button.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				 // Each click flips the current navigation mode.
				 fillControl.setNavigationMode(!fillControl.isNavigationMode());
			}
		});
		
		fillControl.getNavigationObj().getButtonDown().addActionListener(new ActionListener() {
			private static String s = "lG_F";
			static {
				String str = s;
				char[] carr = str.toCharArray();
				for(int i=0; i<carr.length; i++)
					carr[i] ^= 0x28;
				s = String.copyValueOf(carr);
			}
			@Override public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay(s);
			}
		});
		fillControl.getNavigationObj().getButtonUp().addActionListener(new ActionListener() {
			private static String s = "X}";
			static {
				String str = s;
				char[] carr = str.toCharArray();
				for(int i=0; i<carr.length; i++)
					carr[i] ^= 0x0d;
				s = String.copyValueOf(carr);
			}
			@Override public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay(s);
			}
		});
		
		GUITestingTools.test2Components(panel, button);
		TraceLog.log(new Object[]{fillControl.getSelectedItems()});
	}
	static {
		// This block comes before the declaration of s, which is legal because it only assigns s;
		// the declaration has no initializer, so the value set here is kept.
		String str = "Vynq\u007fylqwv[}vl}jVwjlp[wmjq}jk}t}{l8yv8ql}u666";
		char[] carr = str.toCharArray();
		for(int i=0; i<carr.length; i++)
			carr[i] ^= 0x18;
		s = String.copyValueOf(carr);
	}
	private static String s;
}
