/*
 * Builds a dialog that asks the user to pick one of three instalment plans and reports the choice
 * through a shared FieldObject. A caption label sits above a row of three buttons, and each button
 * stores its plan code in retResult and then disposes the dialog. The dialog is returned without
 * being shown, so the caller sets modality and visibility and reads retResult after it closes. If
 * the dialog is closed without a button press, nothing here writes retResult.
 */
package dynamic.PaxECR.Package;

import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.captions.CapSY2A;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SelectInstalmentDialog  {

	/**
	 * All three buttons get the same fixed font and a 280 by 60 preferred size.
	 */
	private static JButton createButton(CharSequence capID) {
		final JButton button = new JButton(Captions.getCaption(capID));
		button.setFont(new Font("Courier New", Font.PLAIN, 20));
		button.setPreferredSize(new Dimension(280, 60));
		return button;
	}

	public static TSDialogMaster createInstalmentDialog(JDialog dialogOwner, final CharSequence titleID, CharSequence capID,final FieldObject retResult) {
		JLabel labelWait = new JLabel(Captions.getCaption(capID));
		labelWait.setFont(new Font(SystemParameters.getSystemFont(), Font.BOLD, 30));
		JPanel panel = new JPanel(new GridLayout(0, 1));
		JPanel labelpanel = new JPanel(new GridLayout(0, 1));

		labelWait.setPreferredSize(new Dimension(800, 50));        
		labelpanel.add(labelWait);

		// GridLayout(0,3) places the three buttons in one row, left to right in the order they are
		// added.
		JPanel butonpanel = new JPanel(new GridLayout(0,3));
		final JButton instalT = createButton(PaxEcrConstants.InstPlanTwel);
		final JButton instalE = createButton(PaxEcrConstants.InstPlanEity );
		final JButton instalF = createButton(PaxEcrConstants.InstPlanTwefr);
		butonpanel.add(instalT);
		butonpanel.add(instalE);
		butonpanel.add(instalF);
		panel.add(labelpanel);
		panel.add(butonpanel);
		final TSDialogMaster dialog = new TSDialogMaster(dialogOwner, titleID, false) {
			@Override
			public void dispose() {
				super.dispose();
			}

			protected boolean isDisabledAlwaysOnTop() {
				return false;
			}
		};
		panel.setBorder(new EmptyBorder(60, 10, 100, 10));
		dialog.setMainAndSouthPanes(panel, null);
		instalT.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Codes follow button order: the first button gives "000001", the second "000002"
				// and the third "000003".
				retResult.putValue("000001");
				dialog.dispose();				
			}
		});
		
		instalE.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				retResult.putValue("000002");
				dialog.dispose();
			}
		});
		instalF.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				retResult.putValue("000003");
				dialog.dispose();	
			}
		});
		return dialog;
	}

	public static void main(String[] args) {
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		FieldObject result = new FieldObject();
		JDialog dialog = createInstalmentDialog(dialogOwner, CapSY2A.WaitingForUserOperation, PaxEcrConstants.SelectInstalmentPlan,result);
		// Setting modal before setVisible makes that call block until a button disposes the
		// dialog, so the log line below sees the chosen code.
		dialog.setModal(true);
		dialog.setVisible(true);
		TraceLog.log(result.getString());
	}

}
