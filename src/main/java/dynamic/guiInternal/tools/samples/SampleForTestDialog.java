package dynamic.guiInternal.tools.samples;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Captions;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * A simple sample use for test reason.
 * @see {@link GUITestingTools#testInvokeDialog(Class)}
 */
public class SampleForTestDialog extends JDialog {
	public static void main(String[] args) {
		GUITestingTools.testInvokeDialog(SampleForTestDialog.class);
		// The second call passes a caption id, which this class resolves into the dialog title.
		GUITestingTools.testInvokeDialog(SampleForTestDialog.class, "_Sample Dialog");
	}
	
	/**
	 * Owner-only constructor; the title falls back to the "_No title" caption id.
	 */
	public SampleForTestDialog(JDialog dialogOwner) {
		this(dialogOwner, "_No title");
	}
	
	/**
	 * @param frame  dialog owner
	 * @param capID		a caption string id
	 */
	public SampleForTestDialog(JDialog frame, CharSequence capID) {
		super(frame, true); 
		// capID is a caption id, so the title and the label text both come from Captions, not from
		// the id itself.
		setTitle(Captions.getCaption(capID));
		JLabel label = new JLabel("Hello dialog with title: "+Captions.getCaption(capID));
		label.setPreferredSize(new Dimension(300, 300));
		getContentPane().add(label);
	}
}
