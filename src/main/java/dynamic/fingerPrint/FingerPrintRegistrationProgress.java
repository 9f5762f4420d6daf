/*
 * Modal dialog showing two large centred lines, the job and its progress, above a cancel button.
 * As an IJobProgressDialog it lets a device capture report progress and check whether the user
 * cancelled.
 */
package dynamic.fingerPrint;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.gui.utilities.IJobProgressDialog;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.captions.Captions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class FingerPrintRegistrationProgress extends TSDialogMaster implements IJobProgressDialog {

	private JLabel _progressLabel;
	private boolean _wasCancelled = false;
	private JLabel _jobLabel;
	
	/**
	 * Manual preview with sample job and progress texts.
	 */
	public static void main(String[] args) {
		JDialog owner = GUITestingTools.createDialogOwner();
		
		FingerPrintRegistrationProgress dialog = new FingerPrintRegistrationProgress(
				owner, 
				"_Register finger",
				true);
		dialog.setJob("_Register finger for", "AD002 Amy");
		dialog.setProgressInfo("remaining 2");
		dialog.setVisible(true);
		owner.dispose();
	}
	public FingerPrintRegistrationProgress(JDialog dialog, CharSequence capID, boolean modal) {
		super(dialog, capID, modal);
		_progressLabel = createProgress();
		_jobLabel = new JLabel();
		GUIUtilities0.setLabelAlignedCentered(_jobLabel);
		GUIUtilities0.setLabelAlignedCentered(_progressLabel);
		_jobLabel.setFont(new Font("Courier", Font.BOLD, 20));
		// The progress line takes the job label's bold 20-point font so both lines look the same.
		_progressLabel.setFont(_jobLabel.getFont());
		JPanel p = new JPanel(new GridLayout(0,1));
		p.add(_jobLabel);
		p.add(_progressLabel);
		int panelHeight = 300;
		// 100 px top and bottom borders in a 300 px-high panel leave 100 px for the two grid rows.
		p.setBorder(new EmptyBorder(100, 0, 100, 0));
		p.setPreferredSize(new Dimension(600, panelHeight));
		getContentPane().add(p, BorderLayout.CENTER);
		getContentPane().add(createButtonCancel(), BorderLayout.SOUTH);
		pack();
	}

	public boolean wasCancelled() {
		return _wasCancelled;
	}
	/**
	 * The flag is set after the parent's cancel handling; callers poll wasCancelled to stop their
	 * work.
	 */
	public void eventCancel() {
		super.eventCancel();
		_wasCancelled = true;
	}
	private JLabel createProgress() {
		JLabel progressLabel = new JLabel();
		progressLabel.setPreferredSize(new Dimension(400,300));
		return progressLabel;
	}

	@Override
	public void setProgressInfo(String info) {
		_progressLabel.setText(info);
		GUIUtilities0.paintImmediately(_progressLabel);
	}

	/**
	 * The caption is built from capID and value, for example "_Register finger for" with "AD002
	 * Amy" in main.
	 */
	public void setJob(CharSequence capID, Object value) {
		_jobLabel.setText(Captions.getCaption(capID, value));
	}

}
