/*
 * Gathers unrelated static helpers for Swing and AWT: building scroll panes and XYLayout panels,
 * drawing right-aligned text, finding the enclosing Dialog or JFrame, classifying data components,
 * listing fonts and printers, measuring the task bar, creating dialogs by reflection, checking
 * language system properties and adjusting preferred sizes. The only shared state is the masked
 * string table, whose fixed slices supply log texts, a client property key, and system property
 * names and values. Several methods log through TestLog.nlog as a side effect.
 */
package dynamic.guiInternal.utilities;

import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

// ********************************************************************
//     W120925_GUIUtilities1
// ********************************************************************
// Class:
//    W120925_GUIUtilities1
// Extends:
//    n/a
// Package:
//    dynamic.guiInternal.utilities
// Description:
//    GUI Utility Methods
// ********************************************************************

public class W120925_GUIUtilities1 {

    /**
     * Slices: 0 to 18 is the message logged when a parent window is found, 6 to 7 and 54 to 58 are
     * log separators, 18 to 25 is the label client property key, 25 to 27 and 40 to 42 are
     * compared values, and 27 to 40 and 42 to 54 are system property names.
     */
    private static String strings;

    // XOR-masked string table
    static {
        char[] chars = ""
                .toCharArray();
        for (int i = 0; i < 58; i++) {
            chars[i] ^= 0x25;
        }
        strings = String.copyValueOf(chars);
    }

    public static JScrollPane createScroll(JComponent component,
                                            boolean autoSize, // not used
                                            boolean bounded,
                                            boolean reverseAlignment){
        // ----------------------------------------------------
        // createScroll
        // ----------------------------------------------------
        // Description: creates a scrollpane
        // ----------------------------------------------------

        JScrollPane scrollPane = new JScrollPane(component);
        // The vertical bar is offered only when reverseAlignment is true; otherwise vertical
        // scrolling is turned off entirely.
        if (reverseAlignment){
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        } else {
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }

        // Likewise, bounded alone decides whether a horizontal bar can appear.
        if (bounded){
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        } else {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        return scrollPane;
    }

    public static void drawStringRight(Graphics g, String text, int xPos, int yPos){
        // -------------------------------------------
        // drawStringRight
        // -------------------------------------------
        // Description: Draw string right align
        // -------------------------------------------

        FontMetrics fm;
        fm   = g.getFontMetrics(); // get the fontMetrics object
        // get the bounding rectangle of string to be drawn
        Rectangle2D rect = fm.getStringBounds(text, g);
        // textHeight actually holds the string's width. Subtracting it from xPos makes the text
        // end at xPos: for example, xPos 200 and width 48 draw from x 152, with yPos kept as the
        // baseline.
        int textHeight = (int) rect.getWidth();
        int x = xPos - textHeight ;
        int y = yPos;
        g.drawString(text, x, y);
    }

    /**
     * Climbs at most 20 parent links, logging each parent's name and class, and stops at the first
     * Dialog or JFrame. The starting component is never tested itself, because the first step
     * already moves to its parent. A null argument throws NullPointerException.
     */
    public static Component getParentWindow(Component desiredComponent){
        int count = 1; // loop counter, gives up after 20 levels
        Component parent = desiredComponent; // start with desired component
        while (count <= 20) {
            parent = parent.getParent() ;
            if (parent == null) return null;
            // Show the class type in comp in Log
            TestLog.nlog( parent.getName() + strings.substring(6, 7) + parent.getClass().getName());
            if (parent instanceof Dialog ) {
                break;
            } else if (parent instanceof JFrame ){
                break;
            }
            count++;
        }
        // count goes past 20 only when twenty parents were checked without a break, so no window
        // was found within range.
        if (count > 20) {
            return null;
        }
        // Return parent
        TestLog.nlog(strings.substring(0, 18));
        return parent;
    }

    public static boolean isDataComponent(Object component){
        // -----------------------------------------
        // isDataComponent
        // -----------------------------------------
        // Description: returns boolean indicating whether component
        //   gets db data, or is structure, label etc
        // -----------------------------------------

        boolean isData = false;
        // Text fields, combo boxes and check boxes always count as data components. Labels count
        // only when they carry the client property, and every other type is not data.
        if (component instanceof JTextField ||
            component instanceof JComboBox ||
            component instanceof JCheckBox ){
            isData = true;
        } else if (component instanceof JLabel){
            JLabel labelComponent = (JLabel)component;
            // Labels count only when they carry the client property
            Object obj = labelComponent.getClientProperty(strings.substring(18, 25));
            if (obj != null)
                isData = true;

        } else {
            isData = false;
        }
        return isData;
    }

    public static void wpaintImmediately(JComponent jComponent){
        int w = jComponent.getWidth();
        int h = jComponent.getHeight();
        // The Rectangle built from width and height sits at 0,0, so the whole component is painted
        // synchronously.
        jComponent.paintImmediately(new Rectangle(w,h));
    }


    public static JPanel wcreateXYPanel(JComponent component, int posX, int posY){
        // -------------------------------------------------------
        // createXYPanel
        // -------------------------------------------------------
        // Description: create panel using XYLayout
        // -------------------------------------------------------

        // Add content to XY panel
        JPanel pnl = new JPanel(new XYLayout());
        // The component goes at constraint position 0,0, with posX and posY passed as the third
        // and fourth XYConstraints values.
        pnl.add(component, new XYConstraints(0, 0, posX, posY));
        return pnl;
    }

    public static Font wderiveFont(Font font, double size){
        // size is a scale factor, not a point size: for example, 1.5 applied to a 12-point font
        // gives 18 points.
        return font.deriveFont((float)(size * font.getSize2D()));
    }

    public static ArrayList<String> wgetFontList(boolean isBold, boolean isItalic){
        // ------------------------------------------
        // wgetFontList
        // ------------------------------------------
        // Description: get list of available font family names
        //   isBold and isItalic are not used
        // ------------------------------------------

        ArrayList<String> fontList = new ArrayList<String>();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Names are added in the order the graphics environment returns them.
        String[] names = ge.getAvailableFontFamilyNames();
        for (int i = 0; i < names.length; i++) {
                fontList.add(names[i]);
        }

        return fontList;
    }

    public static Fill wgetPrintersList(){
        // -----------------------------------------------------------
        // wgetPrintersList
        // -----------------------------------------------------------
        // Description: Return a list of available printers
        // -----------------------------------------------------------
        Fill fill = new Fill();
        // A null flavor with an empty attribute set lists every available print service, and each
        // service name becomes a fill item in lookup order.
        PrintService[] printService = PrintServiceLookup.lookupPrintServices(null,new HashPrintRequestAttributeSet());

        for (int i = 0; i < printService.length; i++) {
            fill.addFillItem(printService[i].getName());
        }
        return fill;
    }

     public static int wgetTaskBarHeight(){
        int  taskBarHeight;  // Taskbar height {pixels}
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        double screenHeight = toolkit.getScreenSize().getHeight();
        // Screen height minus maximum window height, rounded: for example, 1080 - 1040 gives 40.
        // Only height is compared, so a task bar on a side edge gives 0.
        taskBarHeight = (int) Math.round(screenHeight - ge.getMaximumWindowBounds().getHeight());
        return taskBarHeight;
    }

    public static boolean wgetTaskBarIsON(){
        // -------------------------------------------------
        // getTaskBarIsON
        // -------------------------------------------------
        // Description:  check whether taskbar is open
        // -------------------------------------------------

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

            double a = ge.getMaximumWindowBounds().getHeight();
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            double b = toolkit.getScreenSize().getHeight();
            // Any difference between the two heights counts as the task bar being on, so a bar on
            // a side edge is reported as off.
            if (a != b){
                return true;
            }else{
                return  false;
            }

    }


    public static JDialog winvokeDialog(Class<JDialog> thisClass) {
        // -------------------------------------------
        // winvokeDialog
        // -------------------------------------------
        // Description: creates frame and dialog class instance through reflection
        // Use this techniques to show dialogs which can be parent to other dialogs
        // -------------------------------------------
            try {
                // Any exception from the no-argument path, including one thrown inside the
                // constructor or setVisible, falls through to the JFrame-argument constructor.
                JDialog dialog = thisClass.getConstructor().newInstance();
                dialog.setVisible(true);
                return dialog;
            } catch (Exception e) {
                try {
                    Constructor ctor = thisClass.getConstructor(new Class[] { JFrame.class });
                    // A new frame that is never shown acts as the dialog's owner.
                    final JFrame frame = new JFrame();
                    JDialog dialog = (JDialog) ctor.newInstance(frame);
                    dialog.setVisible(true);
                    // destroy the frame: a modal dialog is closed by now, a non-modal one still shows
                    // and would go with its frame, so the frame goes when the dialog is disposed
                    if (dialog.isModal()) {
                        frame.dispose();
                    } else {
                        dialog.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowClosed(WindowEvent e) {
                                frame.dispose();
                            }
                        });
                    }
                    return dialog;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // null means neither constructor could be used; the stack trace is printed,
                    // not rethrown.
                    return null;
                }
            }
    }

    public static boolean wlanguageInUseChinese(){
        // System.getProperty returns null for an unset property, and calling equals on it then
        // throws NullPointerException.
        if ( System.getProperty(strings.substring(27, 40)).equals(strings.substring(25, 27))){
            return true;
        }else{
            return false;
        }
    }
     public static boolean wlanguageInUseChineseBig5(){
        // The single & evaluates both comparisons, so both properties are read even when the first
        // test fails. Big5 needs both values to match, while the GB check below needs the first to
        // match and the second not to.
        if ( System.getProperty(strings.substring(27, 40)).equals(strings.substring(25, 27)) &
             System.getProperty(strings.substring(42, 54)).equals(strings.substring(40, 42))){
            return true;
        }else{
            return false;
        }
    }
    public static boolean wlanguageInUseChineseGB(){
        if ( System.getProperty(strings.substring(27, 40)).equals(strings.substring(25, 27)) &
             !System.getProperty(strings.substring(42, 54)).equals(strings.substring(40, 42))){
            return true;
        }else{
            return false;
        }
    }

    public static JScrollPane wnewScrollPane(JComponent jComponent){
        // Both scroll bars are always shown, whatever the content size.
        return new JScrollPane(jComponent,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }
    public static JScrollPane wnewScrollPanez(JComponent jComponent){
        // Same scroll bar policies as wnewScrollPane.
        return new JScrollPane(jComponent,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }

    public static void wsetPreferredHeight(JComponent jComponent, int height){
        // Keeps the current preferred width and replaces only the height.
        jComponent.setPreferredSize(new Dimension(jComponent.getPreferredSize().width,
                                    height));
    }

    public static void wsetPreferredWidth(JComponent jComponent, int width){
        // Logs the component's name, its old preferred width and height, and the requested width
        // before changing the size.
        TestLog.nlog(jComponent.getName() + strings.substring(6, 7) + jComponent.getPreferredSize().getWidth() + strings.substring(6, 7) + jComponent.getPreferredSize().getHeight() + strings.substring(54, 58) + width);
        jComponent.setPreferredSize(new Dimension(width,(int)jComponent.getPreferredSize().getHeight()));
    }

    public static void wshellExec(String command){
         // --------------------------------------------
         // shellExec
         // --------------------------------------------
         // Description
         //   Method to initiate external programs
         // --------------------------------------------
        GUIUtilities0.shellExec(command);
    }
}
