/*
 * Static Swing helpers: caption wrapping, file choosing, hot keys, window lookup, screen and
 * taskbar sizes, building dialogs by reflection, fonts, label alignment, colours, preferred sizes
 * and image shortcuts. The methods keep no state and do not depend on each other; many are thin
 * wrappers over AWT, Swing, ImageUtilities, FillToCombo or ImageCompressor.
 * GUITestingTools.testInvokeDialog relies on invokeDialog, and testImage here calls back into
 * GUITestingTools.testImage.
 */
package dynamic.guiInternal.tools;

import dynamic.gui.utilities.DragLocationAdapter;
import dynamic.gui.utilities.ImageCompressor;
import dynamic.sys.DasError;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillToCombo;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ImageUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.font.TextAttribute;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Utilities methods on the GUI
 * 
 */
public class GUIUtilities0 {
	
	
	// toWrapCapID
	public static CharSequence toWrapCapID(CharSequence... capIDs) {
		// With two or more IDs, each is looked up through Captions.getCaption and the results are
		// joined in centred HTML behind an underscore, e.g. IDs A and B give
		// _<html><center>capA<br>capB</center></html>. A single ID comes back unchanged without
		// lookup. With no IDs at all, the index into the empty array throws.
		if (capIDs.length > 1) {
			StringBuffer sBuf = new StringBuffer();
			for (CharSequence capid : capIDs) {
				// The separator goes only between entries, so the text never starts with <br>.
				if (sBuf.length() > 0) {
					sBuf.append("<br>");
				}
				sBuf.append(Captions.getCaption(capid));
			}
			return "_" + "<html><center>" + sBuf + "</center></html>";
		} else {
			return capIDs[0];
		}
	}

	/**
	 * Open a file dialog
	 * 
	 * @param path
	 *            Initial path
	 */
	public static GetResult<File> getFile(JDialog owner, String path) {

		// A null path opens the chooser in the user's default directory.
		JFileChooser fileChooser = new JFileChooser(path);
		int action = fileChooser.showOpenDialog(owner);
		if (action == JFileChooser.APPROVE_OPTION) {
			// On approval the chosen file is wrapped with a null first argument; cancel or error
			// gives GetResult.newAbandoned.
			return new GetResult<File>(null, fileChooser.getSelectedFile());
		} else {
			return GetResult.newAbandoned();
		}
	}

	public static void main(String[] args) {
		TraceLog.log(getDesktopSize(true));
		TraceLog.log(getTaskBarHeight());

	}

	public static Dimension getImageSize(String imageFile) {
		Image image = createImage(imageFile);
		return ImageUtilities.getImageSize(image);
	}

	public static Image createImage(String imageFile) {
		return ImageUtilities.createImageFromFile(imageFile);
	}

	public static ComboBoxModel fillToCombo(Fill fill) {
		return FillToCombo.toCombo(fill);
	}

	// addHotKey
	public static void addHotKey(JPanel actionPanel, JButton button, KeyStroke keyStroke) {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires the key whenever focus is anywhere inside
		// actionPanel.
		InputMap imap = actionPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		String eventName;
		// A button without a name gets the current time in milliseconds and its key stroke as its action key.
		if (Str.empty(button.getName())) {
			eventName = "" + System.currentTimeMillis() + " " + keyStroke;
		} else {
			eventName = button.getName();
		}
		imap.put(keyStroke, eventName);
		ActionMap amap = actionPanel.getActionMap();
		// Binds the button's own Action; if the button has none, put with a null action removes
		// the binding instead.
		amap.put(eventName, button.getAction());
	}

	// addHotKey
	public static void addHotKey(final AbstractButton button, final int key) {
		String eventName;
		if (Str.empty(button.getName())) {
			eventName = "" + System.currentTimeMillis();
		} else {
			eventName = button.getName();
		}
		// WHEN_IN_FOCUSED_WINDOW fires anywhere in the button's window, and modifiers 0 means the
		// bare key without Shift, Ctrl or Alt.
		button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), eventName);
		button.getActionMap().put(eventName, new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				// doClick runs the button's listeners and shows a press, so the key acts like a
				// mouse click.
				button.doClick();
			}
		});
	}

	// shell
	public static void shellExec(String associatedFile) {

		try {
			// Opens the file with the platform's associated application; any failure, including an
			// unsupported Desktop, is reported through SystemErrorHandler instead of thrown.
			Desktop.getDesktop().open(new File(associatedFile));
		} catch (Exception ex) {
			SystemErrorHandler.handleError("Cannot run program: " + associatedFile);
		}
	}

	public static Component getParentWindow(Component component) {
		// may have a chance of error
		for (int try_i = 1; try_i <= 20; try_i++) {
			component = component.getParent();
			if (component == null) {
				return null;
			}
			TestLog.nlog(component.getName() + " " + component.getClass().getName());
			if (component instanceof Dialog || component instanceof JFrame) {
				TestLog.nlog("parent class found");
				return component;
			}
		}
		return null;
	}

	/**
	 * 
	 * @return The height of the taskbar in number of pixels
	 */
	public static int getTaskBarHeight() {
		GraphicsEnvironment envi = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Toolkit tk = Toolkit.getDefaultToolkit();
		// Full screen height minus usable window height, rounded, e.g. 1080 - 1040 = 40.
		return (int) Math.round(tk.getScreenSize().getHeight() - envi.getMaximumWindowBounds().getHeight());
	}

	/**
	 * 
	 * @return Whether the taskbar takes up part of the screen height
	 */
	public static boolean getTaskBarIsON() {
		GraphicsEnvironment envi = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Toolkit tk = Toolkit.getDefaultToolkit();
		// True whenever the usable height differs from the screen height at all.
		if (envi.getMaximumWindowBounds().getHeight() == tk.getScreenSize().getHeight()) {
			return false;
		} else {
			return true;
		}
	}

	public static void addDragLocationAdapter(Component component) {
		DragLocationAdapter ad = new DragLocationAdapter(true);
		component.addMouseListener(ad);
		component.addMouseMotionListener(ad);
	}

	/**
	 * Invoke a dialog using Class
	 */
	public static JDialog invokeDialog(JDialog parentDialog, Class dialogClass, Object... otherParams) {
		
		try {
			// Slot 0 holds the parent dialog and the extra params follow in order, e.g. two params
			// give [parentDialog, p1, p2].
			Class[] paramClasses = new Class[1 + otherParams.length];
			Object[] effectiveParams= new Object[1 + otherParams.length];
			
			paramClasses[0] = JDialog.class;
			effectiveParams[0] = parentDialog;
			
			for(int obj_i = 1; obj_i < 1+otherParams.length; obj_i++){
				paramClasses[obj_i] = Object.class;
				effectiveParams[obj_i] = otherParams[obj_i-1];
			}
			

			for (Constructor constructor : dialogClass.getConstructors()) {
				// Takes the first public constructor with one more parameter than params and
				// JDialog exactly as its first type. The other parameter types are not checked, so
				// a mismatch makes newInstance throw and the method returns null. getConstructors
				// has no fixed order, so with several matches the choice is not defined.
				if (constructor.getParameterTypes().length == 1+otherParams.length && constructor.getParameterTypes()[0].equals(JDialog.class)) {
			        JDialog compDialog = (JDialog) constructor.newInstance(effectiveParams);
					compDialog.pack();
					compDialog.toFront();
					// For a modal dialog this blocks until it closes, so the caller gets a dialog
					// that is already closed.
					compDialog.setVisible(true);
					return compDialog;
				}
			}
			// No matching constructor gives null, as does any reflection or construction failure;
			// failures are printed, not thrown.
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static void setComponentsFont(Container container, Font font) {
		// Only direct children get the font; components nested deeper keep theirs.
		for (Component component : container.getComponents()) {
			component.setFont(font);
		}
	}

	public static void testImage(String imagePathFile) {
		Image image = createImage(imagePathFile);
		GUITestingTools.testImage(image);
	}

	public static void compressImage(String sourceFile, String targetFile, int width, int length) throws DasError {
		ImageCompressor.compressImage(sourceFile, targetFile, width, length);
	}

	public static void compressImageByRatio(String sourceFile, String targetFile, double ratio) throws DasError {
		ImageCompressor.compressImageByRatio(sourceFile, targetFile, ratio);
	}
	
	public static void zlabel_alignCentre(JLabel label){
	}
	
	public static void paintImmediately(JComponent component){
		int width = component.getWidth();
		int height = component.getHeight();
		// Rectangle(width, height) starts at 0,0, so the whole component is repainted at once on
		// this thread.
		component.paintImmediately(new Rectangle(width, height));
	}
	
	public static Font deriveFontUnderline(Font font){
        Map attributes = font.getAttributes();
        // A new font is derived with a two-pixel low underline added to the source font's
        // attributes.
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_TWO_PIXEL);
        return font.deriveFont(attributes);		
	}

	/**
	 * Error / Audible Notification
	 */
	public static void beepError() {
		if (!SystemParameters.isDeveloperMode()) {
		}
		// Two beeps, each followed by a 400 ms pause, so the caller's thread is blocked for about
		// 800 ms.
		for (int beep_i = 1; beep_i <= 2; beep_i++) {
			beep();
			SysUtilities.sleepNoThrow(400);
		}
	}
	
	public static void beep(){
		java.awt.Toolkit.getDefaultToolkit().beep();		
	}

	
	/**
	 * Set the label aligned to the center
	 * @param label The label 
	 */
	public static void setLabelAlignedCentered(JLabel label){
        label.setHorizontalAlignment(SwingConstants.CENTER);		
	}
	
	/**
	 * Set the label aligned to the right
	 * @param label The label 
	 */
	public static void setLabelAlignedRight(JLabel label){
        label.setHorizontalAlignment(SwingConstants.RIGHT);		
	}

	
	/**
	 * Set the label aligned to the left
	 * @param label The label 
	 */
	public static void setLabelAlignedLeft(JLabel label){
        label.setHorizontalAlignment(SwingConstants.LEFT);		
	}

	/**
	 * 
	 * @return An empty border of 20 pixels on each side
	 */
	public static Border getDialogDefaultBorder() {
		return new EmptyBorder(new Insets(20, 20, 20, 20));
	}

	
	/**
	 * @param includeTaskBar Include taskbar size
	 */
	public static Dimension getDesktopSize(boolean includeTaskBar) {
		// Maximum window bounds leave out areas such as the taskbar. Adding getTaskBarHeight back
		// gives the full height, e.g. 1040 + 40 = 1080, while the width stays the usable width.
		Dimension winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
		if (includeTaskBar) {
			return new Dimension(winSize.width, winSize.height + GUIUtilities0.getTaskBarHeight());
		} else {
			return winSize;
		}
	}

	/**
	 * createColorGray.
	 * 
	 * @param grayness
	 *            0: Black to 255: White
	 */
	public static Color createColorGray(int grayness) {
		// Equal red, green and blue give a neutral gray; values outside 0 to 255 make the Color
		// constructor throw IllegalArgumentException.
		return new Color(grayness, grayness, grayness);
	}
	
	// setPreferredWidth
	public static void setPreferredWidth(Component component, int width) {
		// Keeps the current preferred height and replaces only the width.
		component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
	}
	
	// setPreferredHeight
	public static void setPreferredHeight(Component component, int height) {
		// Keeps the current preferred width and replaces only the height.
		component.setPreferredSize(new Dimension(component.getPreferredSize().width, height));
	}

	// Measures with the plain style of the current font
	public static int getTextWidth_FixJREBug(Graphics g, String text) {
		return g.getFontMetrics(g.getFont().deriveFont(Font.PLAIN)).stringWidth(text);
	}

	public static int getTextWidth(Graphics g, String text) {
		// Pixel width of text in the graphics context's current font, including its style.
		return g.getFontMetrics(g.getFont()).stringWidth(text);
	}

	/**
	 * Set the label vertically aligned to the center
	 * @param label The label 
	 */
	public static void setLabelVAlignedCentered(JLabel label){
        label.setVerticalAlignment(SwingConstants.CENTER);		
	}
	
	public static Color getGray(int i) {
		
		// Like createColorGray, i is used for all three channels.
		return new Color(i, i, i);
	
	}	
}
