/*
 * Shows a non-modal dialog with one caption/value row per registered field spec, so long-running
 * code can report progress. Callers add rows with addProgressLine, may call enableAbandon, then
 * call startProgress to pack and show the dialog, and then call updateProgress repeatedly.
 * _fields, _capLabels and _dataLabels grow together, so a spec's position in _fields is its row
 * index in both label lists. updateProgress returns false once the dialog is cancelled, which
 * tells the worker to stop.
 */
package dynamic.guiLib.progressDialogs;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Progress dialog that updates existing GUI components.
 *
 * Uses dasspecs to define fields in the window
 */
public class ProgressDialog extends DasDialogMaster implements IProgressDialog {

	/**
	 * Null until the first addProgressLine, which also creates the label lists and panel, so rows
	 * must be added before any update.
	 */
	SpecsArray _fields;

	private static String _texts;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 59; i++) {
			chars[i] ^= 0x33;
		}
		_texts = String.copyValueOf(chars);
	}

	/**
	 * Demo: one row is shown and rewritten ten times, one second apart, and then the owner is
	 * disposed.
	 */
	public static void main(String [] args) {
		
		JDialog dlg = GUITestingTools.createDialogOwner();
		ProgressDialog pipeLogDataProgressDialog = new ProgressDialog(dlg);
		SpecString field = new  SpecString(_texts.substring(12, 14), _texts.substring(4,12), 10);
		pipeLogDataProgressDialog.addProgressLine(field);
		pipeLogDataProgressDialog.startProgress();
		for(int i=1; i<=10; i++) {
			pipeLogDataProgressDialog.updateProgress(field, _texts.substring(0, 4) + i);
			SysUtilities.sleepNoThrow(1000);
		}
		dlg.dispose();
	}
	
	protected void initFurther() {
	}
	/**
	 * the data labels (right column of the progress dialog)
	 * is the progress panels 'main' column
	 */
	ArrayList<JLabel>       _dataLabels;
	/**
	 * Caption labels, kept index-aligned with _dataLabels and _fields.
	 */
	ArrayList<JLabel>          _capLabels;
	
	/**
	 * Tells setVisible that _cancel exists and needs refreshing on first show.
	 */
	boolean _enableAbandon = false;
	/**
	 * 
	 * @param dlg
	 */
	public ProgressDialog(JDialog dlg , String title) {
		super(dlg, title, false);
	}
	/**
	 * 
	 * @param dlg
	 */
	public ProgressDialog(JFrame dlg , String title) {
		super(dlg, title, false);
	}
	public ProgressDialog(JDialog dlg) {
		// The title is the owner's title with "_" in front, e.g. owner "Import" gives "_Import";
		// the owner must not be null.
		this(dlg, "_" + dlg.getTitle());
	}
	/**
	 * the panel containing the progress lines
	 */
	JPanel _progressPanel;

	protected void initDialog() {
		super.initDialog();
	}
	/**
	 * 
	 * @param value
	 * @param fieldName
	 * @return
	 */
	public boolean zupdateProgress(Object value, String fieldName) {
		 // Looks the row up by spec name, then uses the index overload.
		 return updateProgress(value, _fields.getSpecIndex(fieldName));
	}
	/**
	 * 
	 * @param value
	 * @param fieldIndex
	 * @return false when the dialog was cancelled
	 */
	public boolean updateProgress(Object value, int fieldIndex) {
		// Once the inherited _cancelled flag is set, no label changes and every update reports
		// false.
		if (_cancelled)
			return false;
		// A negative index is skipped but still returns true; an index at or past the row count
		// throws from ArrayList.get.
		if (fieldIndex >= 0) {
			JLabel lab = _dataLabels.get(fieldIndex);
			lab.setText("" + value);
			GUIUtilities0.paintImmediately(lab);
			GUIUtilities0.paintImmediately(_capLabels.get(fieldIndex));
		}
		return true;
	}
	/**
	 * 
	 * @param value
	 */
	public boolean updateProgress(Object value) {
		 // Always writes to the first row added.
		 return updateProgress(value,  0);
	}

	public boolean updateProgress(DasSpec value, Object dataLine ) {
		// The spec comes first here and only picks the row by its name; the second argument is the
		// text shown.
		return updateProgress(dataLine, _fields.getSpecIndex(value.getName()));
	}

	public void enableAbandon() {
		_enableAbandon = true;
		// Repeated calls keep the flag set but add only one button.
		if (_cancel != null)
			return;
		_cancel = createButton(_texts.substring(27, 38),_texts.substring(19, 27));
		getContentPane().add(_cancel, _texts.substring(14, 19));
	}
	JButton _cancel;

	public void eventCancel() {
		// The title is changed before the inherited cancel handling runs.
		setTitle(_texts.substring(38, 54));
		super.eventCancel();
	}

	public void setVisible(boolean show) {
		// Only the first request to show does anything; later calls, and any call with false,
		// leave the window as it is.
		if (show && ! _windowStarted ) {
			pack();
			super.setVisible(true);
			
			if (_enableAbandon) {
				_cancel.updateUI();
			}
			for(JLabel lab: _capLabels) {
				lab.updateUI();
			}
			_windowStarted = true;
		}
	}
	
	/**
	 * @param field
	 */
	public void addProgressLine(DasSpec field) {
		
		if (_fields == null) {
			_fields = new SpecsArray();
			_dataLabels = new ArrayList<JLabel>();
			_capLabels = new ArrayList<JLabel>();
			_progressPanel = new JPanel();
			// On the first call the size is 0, and a GridLayout with 0 rows grows rows as needed
			// in 2 columns; later calls set the row count to size+1 before the new pair is added.
			_progressPanel.setLayout(new GridLayout(_fields.size(),2));
			getContentPane().add(this._progressPanel, _texts.substring(54, 59));
		} else {
			((GridLayout)_progressPanel.getLayout()).setRows(this._fields.size()+1);
		}
		_fields.add(field);
		JLabel cap = winObj().createLabel(field);
		JLabel dat = winObj().createDataLabel(field);
		dat.setForeground(Color.BLUE);
		// The data label starts filled with getDataLength copies of one character, so pack() in
		// setVisible makes the column wide enough for the field.
		dat.setText(Str.replicate(_texts.substring(48, 49),field.getDataLength()));
		_progressPanel.add(cap);
		_progressPanel.add(dat);
		_capLabels.add(cap);
		_dataLabels.add(dat);
		GUIUtilities0.paintImmediately(cap);
	}

	public void startProgress() {
		setVisible(true);
	}

	public Object getSource() {
		return this;
	}

	public JDialog getDialog() {
		return this;
	}
}
