/*
 * Modal message dialog with a large bold message and only an OK button, shown in red with a red
 * title bar when asError is set. Both constructors pass the owner to TSDialogMaster and then run
 * init, which packs the dialog to a fixed preferred size and centers it. useNewLayout chooses
 * between a wrapping label above the OK pane and an older JLabel layout.
 */
package dynamic.guiLib;

import dynamic.gui.systemObjs.Colors;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.SystemParameters;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A message dialog without buttons - apart from OK.
 */

public class TSMessageDialogLight extends TSDialogMaster{
	/**
	 * Public static and mutable, so changing these affects every dialog created afterwards.
	 */
	public static Font FONT = new Font(SystemParameters.getSystemFont(), Font.BOLD, 20);
	public static Dimension SIZE_DIALOG = new Dimension(500, 500);
	public static Dimension SIZE_CANCEL = new Dimension(100,60);
	private boolean _asError;
	
	public static void main(String args[]) {
		// The loop covers only a dialog owner; a JFrame owner is used only if true is added to the
		// array.
		for(boolean useFrameOwner : new boolean[] {false}) {
			String message = Str.replicate("This is a test of error ", 5);
			TSMessageDialogLight messageDialog;
			Window owner;
			if(useFrameOwner) {
				owner = new JFrame();
				messageDialog = new TSMessageDialogLight((JFrame)owner, "_testing error message (Frame owner)", message, true);
			} else {
				owner = GUITestingTools.createDialogOwner();
				messageDialog = new TSMessageDialogLight((JDialog)owner, "_test message (Dialog owner)", message, true);				
			}
			messageDialog.getOKButton().setPreferredSize(SIZE_CANCEL);
			messageDialog.center();
			messageDialog.setVisible(true);
			owner.dispose();
		}
	}
	
	public TSMessageDialogLight(JDialog owner, CharSequence titleID, String message, boolean asError) {
		super(owner, titleID, true);
		init(message, asError);
	}
	
	public TSMessageDialogLight(JFrame owner, CharSequence titleID, String message, boolean asError) {
		super(owner, titleID, true);
		init(message, asError);
	}

	private void init(String message, boolean asError) {
		_asError = asError;
		if(useNewLayout()) {
			JComponent label;
			// WrapLabel lets a long message break across lines; an exclamation mark is appended to
			// the message.
			label = new WrapLabel(message+"!");
			if(asError) label.setForeground(Color.red);
			label.setFont(FONT);
			// Centering is applied only when the component is a JLabel.
			if(label instanceof JLabel) 
				GUIUtilities0.setLabelAlignedCentered((JLabel)label);
			label.setBorder(new EmptyBorder(30, 0, 30, 0));
			setMainAndSouthPanes(label, createOKPanel());
			getOKButton().setPreferredSize(SIZE_CANCEL);
			setPreferredSize(SIZE_DIALOG);
			pack();
			center();
		} else {
			// Older layout: a single-line JLabel on top with the OK panel below it, all inside one
			// bordered panel.
			JPanel panel = new JPanel(new BorderLayout());
			JComponent label = new JLabel(message);
			if(asError) label.setForeground(Color.red);
			label.setFont(FONT);
			panel.add(label, BorderLayout.NORTH);
			panel.add(createOKPanel(), BorderLayout.CENTER);
			panel.setBorder(new EmptyBorder(30, 0, 30, 0));
			getContentPane().add(panel);
			setPreferredSize(SIZE_DIALOG);
			pack();
			center();			
		}
	}
	
	@Override
	protected Colors titleBarColors() {
		// Red title bar with white text for errors; otherwise the parent's colors are used.
		if(_asError) return new Colors(Color.red, Color.white);
		else return super.titleBarColors();
	}
	
	/**
	 * Always true here; subclasses can return false to get the older layout.
	 */
	protected boolean useNewLayout() {
		return true;
	}

}
