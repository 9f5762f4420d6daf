/*
 * Developer helpers that show temporary modal windows: single components, split or stacked pairs,
 * images, messages, list selections and dialogs built by reflection. Each helper makes its own
 * hidden owner, either a bare JFrame or the undecorated non-modal JDialog from createDialogOwner.
 * It then shows a modal child, which blocks until closed, and disposes the owner. The component
 * viewers all end in test1Component, which packs a ComponentTester and can add a wrapped
 * diagnostic text area on top. The testSay helpers show a dialog only in developer mode, though
 * testSay(Object) always prints to standard output.
 */
package dynamic.guiInternal.tools;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.ImageUtilities;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import tests.Printable_PrintImage;

/**
 * Tools for debugging the GUI
 *
 */
public class GUITestingTools {

    public static void main(String[] args) {
        // The owner must be disposed explicitly; its dispose override also disposes the hidden
        // frame behind it.
        JDialog parent = createDialogOwner();
        testSay(parent, "Test message");
        parent.dispose();
    }

    public static void test1Component(JComponent component) {
        test1Component(component, null);
    }
    
    /**
     * The label sits above the component in one BorderLayout panel, so both appear in a single
     * tester window.
     */
    public static void test1ComponentWithLabel(JComponent component, JLabel label){
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(label, BorderLayout.NORTH);
        panel.add(component, BorderLayout.CENTER);
        test1Component(panel);
    }

    public static void test1Component(JComponent component, String diagMessage) {
        // A new invisible frame owns each tester, so the call works without any application
        // window.
        JFrame parentFrame = new JFrame();
        ComponentTester tester = new ComponentTester(parentFrame);
        try {
            tester.init(component);
            // The text area is added after init has packed, so the dialog is packed again to make
            // room for three wrapped rows at the top.
            if (diagMessage != null) {
                JTextArea textArea = new JTextArea();
                textArea.setText(diagMessage);
                textArea.setFont(new Font("細明體", Font.BOLD, 16));
                textArea.setRows(3);
                textArea.setLineWrap(true);
                textArea.setAutoscrolls(true);
                tester.getContentPane().add(new JScrollPane(textArea), BorderLayout.NORTH);
                tester.pack();
            }
            tester.toFront();
            // Blocks until OK disposes the modal tester; the finally block disposes both windows
            // even if init or layout throws.
            tester.setVisible(true);
        } finally {
            tester.dispose();
            parentFrame.dispose();
        }
    }
    
    public static void test2ComponentsVertical(JComponent component1, JComponent component2){
        // GridLayout(0,1) means any number of rows in one column, so the two components stack top
        // to bottom at equal height.
        JPanel panel = new JPanel(new GridLayout(0,1));
        panel.add(component1);
        panel.add(component2);
        test1Component(panel);
    }

    public static void test2Components(JComponent leftComponent, JComponent rightComponent) {
        test2Components(leftComponent, rightComponent, null);
    }

    public static void test2Components(JComponent leftComponent, JComponent rightComponent, String diagMessage) {
        JSplitPane split = new JSplitPane();
        split.setLeftComponent(leftComponent);
        split.setRightComponent(rightComponent);
        // Both branches end in test1Component(split, diagMessage), because the one-argument
        // overload passes null.
        if (diagMessage == null) {
            test1Component(split);
        } else {
            test1Component(split, diagMessage);
        }
    }

    /**
     * Display the name of the calling method in a dialog
     */
    public static void testSayProc() {
        testSay(SysUtilities.getProcMethodName(1));
    }

    /**
     * Show a test message using a dialog in developer mode
     * @param msg Message to be displayed
     */
    public static void testSay(JDialog parentDialog, Object msg) {
        // Outside developer mode the call returns before any window is built.
        if (!SystemParameters.isDeveloperMode()) {
            return;
        }
        // String concatenation turns a null msg into the text null instead of throwing.
        TestDialog testDialog = new TestDialog(parentDialog, "" + msg);
        testDialog.setVisible(true);
    }

    /**
     * Show a test message using a dialog in a non-modal parent
     * @param msg Message to be displayed
     */
    public static void testSay(Object msg) {
        // Printed before the mode check, so every mode gets this output; no newline is added.
        System.out.print("testSay: " + msg);
        if (!SystemParameters.isDeveloperMode()) { return; }
        TestDialog.testSay(msg);
    }

    /**
     * Show selections from a Fill
     * @param fill
     */
    public static String getSelectedValue(Fill fill) {
        // The temporary frame is disposed after the modal dialog returns, and the dialog's list
        // can still be read for the selection.
        JFrame tempFrame = new JFrame();
        GUITestingSelectDialog<FillItem> component = new GUITestingSelectDialog<FillItem>(tempFrame);
        component.setFill(fill);
        component.setVisible(true);
        tempFrame.dispose();
        // With nothing selected the fixed text None Selected comes back; otherwise the chosen
        // FillItem's getTrim result is returned.
        if (component.getSelectedValue()==null){
            return "None Selected";
        }else{
            return component.getSelectedValue().getTrim();
        }
    }
    
    public static void ntestSay(Object msg) {
        return;
    }

    /**
     * Invoke a dialog using Class.
     * @param dialogClass Class of the Dialog. This Class must have a single
     * argument constructor which accepts a parent JDialog
     */
    public static JDialog winvokeTestDialog(Class dialogClass) {
    	// Passes no extra params, so dialogClass needs a constructor that takes only the parent
    	// JDialog.
    	return testInvokeDialog(dialogClass);
    }
    

    /**
     * Invoke a dialog using Class.
     * @param dialogClass Class of the Dialog. This Class must have a
     * constructor which accepts a parent JDialog followed by one argument per param
     */
    public static JDialog testInvokeDialog(Class dialogClass, Object... params) {
    	JDialog parentDialog = createDialogOwner();
        // invokeDialog has already shown the dialog; disposing the owner then also disposes the
        // returned dialog, as AWT disposes a window's owned windows with it.
        JDialog testDialog = GUIUtilities0.invokeDialog(parentDialog, dialogClass, params);
        parentDialog.dispose();
        return testDialog;
    }
    
    /**
     * Create a dialog using a DialogCreator. This method will show the dialog
     * automatically
     * @param dialogCreator Creator of the dialog. To be implemented
     */
    public static JDialog wtestCreateDialog(DialogCreator dialogCreator) {
        JFrame tempFrame = new JFrame();
        // Non-modal and undecorated, with no content or size, so it shows nothing yet gives the
        // created dialog a live owner.
        JDialog parentDialog = new JDialog(tempFrame, false);
        parentDialog.setUndecorated(true);
        parentDialog.setVisible(true);
        JDialog testDialog = null;
        try {
            // If createDialog throws DasError, the trace is printed, the windows are still
            // disposed and null is returned.
            testDialog = dialogCreator.createDialog(parentDialog);
            testDialog.pack();
            testDialog.setVisible(true);
        } catch (DasError ex) {
            ex.printStackTrace();
        }
        parentDialog.dispose();
        tempFrame.dispose();
        return testDialog;
    }

    public static JDialog createDialogOwner(){
    	final JFrame tempFrame = new JFrame();
        JDialog parentDialog = new JDialog(tempFrame, false){
        	// The frame is disposed only on the first dispose call, while super.dispose runs on
        	// every call.
        	private boolean _disposeInvoked = false;
        	public void dispose(){
        		super.dispose();
        		if (!_disposeInvoked) {
					_disposeInvoked = true;
					tempFrame.dispose();
				}
        		
        	}
        };
        parentDialog.setUndecorated(true);
        // Shown before returning so it can act as a live owner for modal children.
        parentDialog.setVisible(true);
        return parentDialog;
    }
    

    public static void testImage(String picPathFile){
        testImage(GUIUtilities0.createImage(picPathFile), "File Size: " + FileUtilities.getSize(picPathFile));
    }    
    
    public static void testImage(final Image image) {
        testImage(image, "");
    }
    
    public static void testImage(final Image image, String message) {
        testImage(image, message, 1.0);
    }
    
    public static void testImage(final Image image, String message, final double scale) {
        // A null image is reported through testSay and nothing else is shown.
        if (image == null){ testSay("null image"); return;}
        TestLog.log("image panel width x height: " + image.getWidth(null) + " , " + image.getHeight(null) + " scale: " + scale);
        JPanel imagePanel = new JPanel() {
            protected void paintComponent(Graphics g) {
                
                // At scale 1 the image is drawn at natural size; otherwise it is drawn at the
                // truncated scaled size, e.g. 301x200 at 0.5 gives 150x100.
                if (scale==1){
                    g.drawImage(image, 0, 0, null);
                }else{
                    g.drawImage(image, 0, 0, (int)(image.getWidth(null)*scale), (int)(image.getHeight(null)*scale), this);
                }
            }
        };
        if (message == null) {
            message = "";
        }
        
        // A null message was replaced by an empty string above, so the label then holds only this
        // size text.
        message  = message + " image panel width x height: " + image.getWidth(null) + " , " + image.getHeight(null) + " scale: " + scale;
        // getWidth(null) returns -1 while the width is still unknown, so a fixed 200x200 area is
        // used; otherwise the preferred size equals the scaled image size.
        if (image.getWidth(null) <= 0) {
            imagePanel.setPreferredSize(new Dimension(200, 200));
        } else {
            imagePanel.setPreferredSize(new Dimension((int)(image.getWidth(null)*scale), (int)(image.getHeight(null)*scale)));
        }
        JPanel tempPanel = new JPanel(new BorderLayout());
        JLabel label = new JLabel(message);
        label.setBorder(new LineBorder(Color.gray, 1));
        tempPanel.add(label, BorderLayout.NORTH);
        tempPanel.add(imagePanel, BorderLayout.CENTER);
        test1Component(tempPanel);
    }
    
    public static Image createSampleImageFromResource(){    
        String resourcePathFile  = "/resource/image/eps.jpg";
        resourcePathFile = "/resource/A_SysImages/ViewSave.GIF";
        resourcePathFile = "/resource/A_SysImages/DasLOGO.jpg";
        
        return ImageUtilities.createImageFromResource(resourcePathFile);

    }

    public static void printImage(String showText, final Image image) {
        Printable_PrintImage.testPrint(showText, image);        
    }
    
    public static void invokeDialogTest(DialogTest dialogTest) {
        JDialog parentDialog = null;
        parentDialog = createDialogOwner();
        try {
            // The owner is disposed in finally, so it closes even if the test throws; a modal
            // dialog opened inside invokeTest blocks before that point.
            dialogTest.invokeTest(parentDialog);
        } finally {
            parentDialog.dispose();
        }
    }
}
