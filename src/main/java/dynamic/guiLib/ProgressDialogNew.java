/*
 * Non-modal progress dialog that shows one caption and value line per DasSpec and updates the
 * value text as work proceeds. createProgress chooses the constructor by owner type, and both
 * constructors run initDialog to build a one-column panel. Callers add lines with addProgressLine
 * before startProgress packs and shows the dialog, then call updateProgress repeatedly. Abandoning
 * is optional: after enableAbandon, the cancel button sets a flag, and wasCancelled and
 * updateProgress then report it so the worker can stop.
 */
package dynamic.guiLib;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.progressDialogs.IProgressDialog;
import dynamic.guiLib.progressDialogs.ProgressInterface;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ProgressDialogNew extends TSDialogMaster implements IProgressDialog {

	private JButton _cancel;
	/**
	 * Parallel to _fields: entry i of each list belongs to the spec added in the same
	 * addProgressLine call.
	 */
	private ArrayList<JLabel> _capLabels;
	private ArrayList<JLabel> _dataLabels;
	/**
	 * Runs the demo twice, first uncentered and then centered; 10 × 10 updates at 100 ms each take
	 * about 10 seconds per run.
	 */
	public static void main(String[] args) {
		JDialog dialogOwner=GUITestingTools.createDialogOwner();
		/**
		 * run1: center=false
		 * run2: center=true, to center
		 */
		for(boolean center: new boolean[] {false, true }) {
			DasSpec PROCESS1 = new SpecString("A","_Process", 10);
			DasSpec PROCESS2 = new SpecString("B","_RUN_J", 10);
			int RUNS = 10;
			ProgressInterface progress = createProgress(dialogOwner, "_Sample", center);
			progress.addProgressLine(PROCESS1);
			progress.addProgressLine(PROCESS2);
			progress.startProgress();
			
			for(int run_i=1;run_i<=RUNS;run_i++) {
				progress.updateProgress(PROCESS1,"ITEM"+run_i);
				for(int run_j=1;run_j<=RUNS;run_j++) {
					progress.updateProgress(PROCESS2, "RUN_J"+run_j);
					SysUtilities.sleepNoThrow(100);
				}
			}
		}
		dialogOwner.dispose();
	}

	private boolean _enableAbandon=false;
	private SpecsArray _fields;
	private JPanel _progressPanel;
	private boolean _abandoned=false;

	private boolean _isCenter;
	private Point _origin;
	
	/**
	 * 
	 * @param dialog the owner dialog
	 * @param capID
	 * @param isCenter
	 */
	private ProgressDialogNew(JDialog dialog,CharSequence capID, boolean isCenter) {
		super(dialog, capID, false);
		initDialog(isCenter); 
	}

	/**
	 * Any owner that is not a JFrame is cast to JDialog.
	 */
	public static ProgressDialogNew createProgress(Window owner, CharSequence capID, boolean isCenter) {
		ProgressDialogNew progress;
		if (owner instanceof JFrame) {
			progress = new ProgressDialogNew((JFrame)owner, capID, isCenter);
		} else {
			progress = new ProgressDialogNew((JDialog)owner, capID, isCenter);
		}
		return progress;
	}	
	/**
	 * @param frame the owner frame
	 * @param titleID
	 * @param isCenter
	 */
	private ProgressDialogNew(JFrame frame,CharSequence titleID, boolean isCenter) {
		super(frame,titleID,false);
		initDialog(isCenter);
   }

	/**
	 * Appends the spec and its two labels in the same step, so the spec index found by
	 * updateProgress also indexes _dataLabels.
	 */
	public void addProgressLine(DasSpec spec) {
		_fields.add(spec);
		JLabel capLabel = new JLabel(spec.getCaption()+":");
		JLabel dataLabel = new JLabel("");
		Color dataColor = Color.BLUE;
		dataLabel.setForeground(dataColor);
		// Fills the label with dataLength "W" characters and freezes that preferred size, so the
		// line is wide enough for that many wide glyphs and does not resize as values change. For
		// example, a length of 10 gives "WWWWWWWWWW".
		dataLabel.setText(Str.replicate("W", spec.getDataLength()));
		dataLabel.setPreferredSize(new Dimension(dataLabel.getPreferredSize().width, dataLabel.getPreferredSize().height));
		// Clears the text to blanks after the size has been fixed.
		dataLabel.setText(Str.replicate(" ", spec.getDataLength()));
		
		capLabel.setPreferredSize(capLabelSize());
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(capLabel);
		panel.add(dataLabel);
		_progressPanel.add(panel);
		_capLabels.add(capLabel);
		_dataLabels.add(dataLabel);	
		
	}
	
	/**
	 * Creates the cancel button only once, so repeated calls do not add a second button row.
	 */
	public void enableAbandon() {
		_enableAbandon =true;
		if (_cancel==null) {
			_cancel = createButton("eventCancel", Cap00.Abandon);
		JPanel panel = new JPanel();
		panel.add(_cancel);
		panel.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
		getContentPane().add(panel, BorderLayout.SOUTH);
		}
	}

	@Override
	public void eventCancel() {
		// Returns without effect unless the user confirms.
		if(!GUIUtilities2.getSure(Cap00.Abandon))
			return;
		setTitle("cancelling .....");
		// Set before super.eventCancel so wasCancelled already returns true by the time the parent
		// handles the cancel.
		_abandoned=true;
		super.eventCancel();
	}
	protected void initDialog(boolean isCenter) {
		_isCenter = isCenter;
		setMinimumSize(new Dimension(300,200));
		_fields = new SpecsArray();
		_dataLabels = new ArrayList<>();
		_capLabels = new ArrayList<>();
		
		_progressPanel = new JPanel();
		_progressPanel.setBorder(new EmptyBorder(20, 10, 20, 10));
		
		// Zero rows and one column, so each progress line is stacked below the previous one.
		_progressPanel.setLayout(new GridLayout(0, 1));
		getContentPane().add(_progressPanel, BorderLayout.NORTH);

		if (SystemParameters.isDeveloperMode()) {
			setEnableDragDrop(true);
		}
	}

	@Override
	public void setLocation(Point origin) {
		super.setLocation(origin);
		// Remembered so startProgress can reapply it after pack.
		_origin = origin;
	}
	@Override
	public synchronized  void startProgress() {
		// Packs here rather than per line, so all lines added before this call are laid out
		// together. An origin set explicitly takes priority over centering.
		pack();
		if (_origin!=null) {
			super.setLocation(_origin);
		} else if (_isCenter) {
			center();
		}
		setVisible(true);
		if (_enableAbandon) _cancel.updateUI();
		for(JLabel label:_capLabels) {
			TraceLog.nlog(label);
		}
	}

	@Override
	public synchronized boolean updateProgress(DasSpec spec, Object value) {
		// Once abandoned, returns false without updating, so the worker loop can stop.
		if (wasCancelled()) 
			return false;
		// A spec that was never added gives a negative index and is ignored, but the call still
		// returns true.
		int i = _fields.getSpecIndex(spec.getName());
		if (i>=0) {
			JLabel label = _dataLabels.get(i);
			label.setText(""+value);
		}
		
		return true;
	}

	/**
	 * Fixed caption width so the value labels line up; subclasses can override it.
	 */
	protected Dimension capLabelSize() {	return new Dimension(100, 20);	}


	@Override
	public boolean wasCancelled() {
		// Without enableAbandon this always returns false, because no cancel button exists to set
		// the flag.
		if (_enableAbandon) 
			return _abandoned;
		return false ;
	}

	@Override
	public JDialog getDialog() {
		return this;
	}

	@Override
	public String toString() {
		String string="ProgressDialogNew ";
		string+=" isVisible: "+isVisible()
				+" alwaysOnTop: "+isAlwaysOnTop()
				+" isToFront: "+isEnabled()
				+" size: "+getSize().width+"x"+getSize().height
				+" location: "+getLocation().getX()+","+getLocation().getY()
				+" specsCount: "+_fields.size()
		;
		return string;
	}

	public Object getSource() {
		return this;
	}
	

}
