/*
 * Static helpers for a Swing touch-screen GUI that build and wrap components, borders, scroll
 * panes and images, walk component trees to recolour, clear or strip children, and show message
 * and yes/no dialogs whose text comes from caption IDs. Most methods stand alone, but some chains
 * recur: getImageIcon and createImageObj go through getImage and a class-path resource lookup,
 * every yes/no variant ends in the three-argument getYesNo, and the sayError overloads end in the
 * three-argument sayError. The dialog helpers read their result right after setVisible(true)
 * returns. No mutable state is shared; the two static fields are constants set when the class
 * loads.
 */
package dynamic.guiLib;

import dynamic.captions.CapSY2A;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.guiLib.components.specViewDialog.TSViewPanel;
import dynamic.guiLib.dialogs.messageDialog.TSInfoDialog;
import dynamic.guiLib.dialogs.messageDialog.TSMessageDialog;
import dynamic.guiLib.dialogs.yesNoDialog.TSYesNoDialog;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.CapDataViewer;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.HashMapInt;
import dynamic.utilities.MapInt;
import dynamic.utilities.StringBufferEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.EventHandler;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.RootPaneContainer;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

import org.apache.poi.hssf.usermodel.DummyGraphics2d;

public class GUIUtilities3 {

    /**
     * Delegates with FlowLayout.LEADING, so the component sits at the start edge of the text
     * direction rather than in the centre.
     */
    static public JPanel wrapWithFlowPanelLeft(JComponent comp) {
        return wrapWithFlowPanel(comp, FlowLayout.LEADING);
    }

    /**
     * Measures the text with the POI DummyGraphics2d rather than a screen Graphics, so it can run
     * before any component is shown. Ten pixels of padding are added to the width only; bounds of
     * 52 by 15 give a Dimension of 62 by 15.
     */
    public static Dimension getStringSize(String text, Font font) {
        Graphics g = new DummyGraphics2d();
        FontMetrics m = g.getFontMetrics(font);
        Rectangle2D rect = m.getStringBounds(text, g);
        g.dispose();
        return new Dimension((rect.getBounds().width + 10), rect.getBounds().height);
    }

    /**
     * Create a component showing the message of the given error.
     *
     */
    public static JComponent createErrorComponent(DasError error) {
        return new WrapLabel(error.getMessage());
    }

    public static JScrollPane createScrollPane(Component comp, boolean enableHorizontal, boolean enableVertical) {
        return TSGUISettings.createScrollPane(comp, enableHorizontal, enableVertical);
    }

    /**
     * Preparing settings for GUI
     *
     */
    public static void initSystemGUI() {
        TSGUISettings.initDynamicGUI();
    }

    /**
     *
     * Create a box contain left and right Components
     *
     */
    public static JComponent createBox_leftRight(JComponent left, JComponent right) {
        // The horizontal glue takes up all spare width, which pushes left to the start of the box
        // and right to its end.
        Box box = Box.createHorizontalBox();
        box.add(left);
        box.add(Box.createHorizontalGlue());
        box.add(right);
        return box;
    }

    /**
     * Create a panel with XYLayout which contain the comp component.
     *
     *
     */
    public static JPanel wcreateXYPanel(JComponent comp, int width, int height) {
        // The component is placed at the panel origin with a fixed width and height under
        // XYLayout; the panel's own size is not set here.
        JPanel panel = new JPanel(new XYLayout());
        panel.add(comp, new XYConstraints(0, 0, width, height));
        return panel;
    }

    /**
     *
     * Create a JToggleButton
     *
     */
    public static JToggleButton createToggle(String name, final String yesText, final String noText, boolean initialState) {
        // The initial text follows the initial state, and the listener keeps the text matched to
        // the selection on every later change, including calls to setSelected from code.
        final JToggleButton toggle = new JToggleButton(initialState ? yesText : noText, initialState);
        toggle.setName(name);
        toggle.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                toggle.setText(toggle.isSelected() ? yesText : noText);
            }
        });
        return toggle;
    }

    /**
     * Set a component as the content of a panel. <br>
     * When the panel already contains a content pane, the old one is removed.
     *
     */
    public synchronized static void setPaneContent(JPanel panel, JComponent target) {
        // Only the component at index 0 is compared. If it is already the target, nothing is
        // touched, which avoids a needless relayout. Otherwise index 0 is replaced; any further
        // children stay. The CENTER constraint only takes effect when the panel uses BorderLayout.
        // The method is synchronized on the class, so concurrent calls run one after the other.
        if (panel.getComponents().length > 0) {
            Component comp = panel.getComponent(0);
            if (comp.equals(target)) {
                return;
            } else {
                panel.remove(0);
                panel.add(target, BorderLayout.CENTER);
                // updateUI reinstalls the look-and-feel delegate, which also forces the panel to
                // lay out and repaint with the new child.
                panel.updateUI();
            }
        } else {
            panel.add(target, BorderLayout.CENTER);
            panel.updateUI();
        }
    }

    /**
     * Create a common touch screen JButton with appropriate toucch screen
     * button captions and settings. The buttons are initialied using
     * an action which is provided by the button caption.
     *
     */
    public static JButton createJButton(CharSequence capID, Action action) {
        return TSComponentFactory.createButton(capID, action);
    }



    /**
     * Create a Border with outer space.
     *
     */
    public static Border createOuterBorder() {
        // Gives a 50-pixel empty margin on all four sides.
        return BorderFactory.createEmptyBorder(50, 50, 50, 50);
    }

    /**
     *
     * Creates the NumPad GUI and initializes it.
     *
     */
	public static TSNumPadPanel createNumPad(DasSpec spec, int inset) {
		// Sets an empty border of inset pixels on every side; unlike the no-argument form, no
		// preferred size is set, so the layout decides both dimensions.
		TSNumPadPanel numPad = new TSNumPadPanel();

        numPad.setBorder(new EmptyBorder(inset, inset, inset, inset));
		return numPad;
	}

    /**
     *
     * Numpad with border.
     *
     */
    public static TSNumPadPanel createNumPad() {
        TSNumPadPanel numPad = new TSNumPadPanel();
        // The preferred width of 0 leaves the width to the enclosing layout, while the height is
        // fixed at 250 pixels.
        numPad.setBorder(new EmptyBorder(20, 20, 20, 20));
        numPad.setPreferredSize(new Dimension(0, 250));
        return numPad;
    }

    /**
     * Build a viewer to show record data which used to be embedded in another panel without title.
     *
     * @return the viewer table
     */
    public static JPanel createViewer(SpecsArray specs, FieldsInterface values) {
        // Passing specs.size() as minRows makes the test specs.size() > minRows false, so this
        // overload shows a single column.
        return createViewer(specs, values, specs.size());
    }


    public static JPanel createViewer(SpecsArray specs, FieldsInterface values, int minRows) {
        // Two columns are used when there are more specs than minRows, otherwise one; 12 specs
        // with minRows 8 give two columns.
        return CapDataViewer.createViewer(specs, values,
            specs.size() > minRows ? 2 : 1);
    }

	/**
	 * Resolved when the class loads; getFile is called directly on the lookup result, so loading
	 * the class requires the images resource folder to be on the class path.
	 */
	public static final String IMAGE_FOLDER = GUIUtilities3.class.getResource(GUIResources.PATH_IMAGES_).getFile();
	public static final boolean DASEDIT_CHAN = false;

    /**
     * Log the size of a component.
     *
     */
    public static void logComponent(JComponent comp) {
        // Writes the component name followed by its preferred size to the test log.
        TestLog.nlog(comp.getName() + " " + comp.getPreferredSize());
    }

    /**
     * Build an image icon with a given name.
     *
     */
    public static ImageIcon getImageIcon(String url) {
        // Returns null whenever getImage does, which covers a null or empty path, a missing
        // resource and an unreadable image; createImageObj then yields a label with no icon.
        BufferedImage buf = getImage(url);
		return buf == null ? null : new ImageIcon(buf);
    }

    /**
     * Test
     *
     */
    public static void main(String[] args) {
        // Manual check: builds a two-line info text, shows it in a yes/no dialog, reports the
        // answer through testSay and disposes the owner afterwards.
        JDialog dialogOwner = GUITestingTools.createDialogOwner();
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF("DBM-1 quantity>stock02");
        sb.appendLF("DBM-2 quantity>stock02");
        GUITestingTools.testSay(getYesNoWithInfo(dialogOwner, "_accept stocks in short", sb.toString()));
        dialogOwner.dispose();
    }

    /**
     * Hide the close-button for a dialoge or window.
     *
     */
    public static void hideCloseButton(Component component) {
        // setDefaultLookAndFeelDecorated is a static switch, so it also affects windows created
        // later. setUndecorated must run before the window is first packed or shown, otherwise
        // Swing throws IllegalComponentStateException. PLAIN_DIALOG then asks the look and feel to
        // draw its own title pane in place of the native one.
        if (component instanceof JFrame) {
            JFrame frame = (JFrame) component;
            //set the frame in undecorated mode
            frame.setDefaultLookAndFeelDecorated(true);
            frame.setUndecorated(true);
            frame.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
        } else if (component instanceof JDialog) {
            JDialog dialog = (JDialog) component;
            dialog.setDefaultLookAndFeelDecorated(true);
            dialog.setUndecorated(true);
            dialog.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
        }

        // Only the title pane that the look and feel adds beside the content pane and menu bar
        // holds the close button; the window's own buttons stay.
        if (component instanceof RootPaneContainer) {
            RootPaneContainer window = (RootPaneContainer) component;
            for (Component comp : window.getLayeredPane().getComponentsInLayer(JLayeredPane.FRAME_CONTENT_LAYER)) {
                if (comp != window.getContentPane() && comp != window.getRootPane().getJMenuBar()) {
                    // Removes every component whose class is exactly JButton anywhere inside that
                    // title pane.
                    removeComponentsByClass(comp, JButton.class);
                }
            }
        }
    }

    /**
     * Set the current JVM lookAndFeel to Window Style LookAndFeel.
     * when the operating system is not window, it do nothing.
     */
    public static void setWindowStyle() {
        // When the Windows look and feel cannot be loaded, for example on a JRE that lacks it, the
        // stack trace is printed and the current look and feel is kept.
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the JRE support Nimbus lookAndFeel, set the current JVM lookAndFeel to Nimbus LookAndFeel.
     *
     */
    public static void setNimbusStyle() {
        boolean hasNimbusLAF = false;
        String nimbusLAF = "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel";
        // Matches either the class name or the display name "Nimbus". The class name found then
        // replaces the default string, so Nimbus is also picked up when it is installed under
        // another package. If nothing matches, the look and feel is left unchanged.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (nimbusLAF.equals(info.getClassName()) || "Nimbus".equals(info.getName())) {
                nimbusLAF = info.getClassName();
                hasNimbusLAF = true;
                break;
            }
        }

        if (hasNimbusLAF) {
            try {
                UIManager.setLookAndFeel(nimbusLAF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * Close the dialog or window that the component belong to.
     *
     */
    public static void closeCurrentWindow(Container container) {
        // Walks up the parent chain and disposes the first JDialog or JFrame it meets. When it
        // reaches a null parent, for example for a component not yet added to a window, it returns
        // without closing anything.
        if (container instanceof JDialog) {
            JDialog dialog = (JDialog) container;
            dialog.dispose();
        } else if (container instanceof JFrame) {
            JFrame frame = (JFrame) container;
            frame.dispose();
        } else {
            Container parentContainer = container.getParent();
            if (parentContainer != null) {
                closeCurrentWindow(parentContainer);
            }
        }
    }

    /**
     * Remove components by a certain class, if the component is a container, it is a recursive method.
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void removeComponentsByClass(Component component, Class clazz) {

        // Matching uses class identity, so subclasses of clazz are not removed, and the children
        // of a matched component are not searched. A match removes the component and then
        // revalidates and repaints its former parent.
        if (component.getClass() == clazz) {
            Container parent = component.getParent();
            parent.remove(component);
            parent.validate();
            parent.repaint();
        } else if (component instanceof Container) {
            Container con = (Container) component;
            // getComponents returns a snapshot array, so removals made by the recursive calls do
            // not disturb this loop.
            Component[] components = con.getComponents();
            for (Component subComponent : components) {
                removeComponentsByClass(subComponent, clazz);
            }
        }
    }

    /**
     *
     * Create a common touch screen scroll pane.<br>
     * The component must be of an appropriate size already
     *
     */
    public static JScrollPane zcreateScrollPane(JComponent component) {
        // The 35-pixel thickness is applied to both bars. The zero in each Dimension leaves the
        // other axis to the scroll pane layout.
        int touchWidth = 35;

        JScrollPane pane = new JScrollPane(component);

        JScrollBar verticalBar = pane.getVerticalScrollBar();
        verticalBar.setPreferredSize(new Dimension(touchWidth, 0));

        JScrollBar horizontalBar = pane.getHorizontalScrollBar();
        horizontalBar.setPreferredSize(new Dimension(0, touchWidth));

        return pane;
    }

    /**
     * Changed the background color for the parent and the children of the given component.
     *
     */
    public static void setBackgroundColor(Container subPanel, Color mainGroupColor) {
        // Recurses into every Container child. Since every Swing JComponent is a Container, all
        // Swing descendants are recoloured, while plain AWT leaf components are skipped.
        subPanel.setBackground(mainGroupColor);
        Component[] components = subPanel.getComponents();
        for (Component component : components) {
            if (component instanceof Container) {
                setBackgroundColor((Container) component, mainGroupColor);
            }
        }
    }

    /**
     *
     * Adjust a container related to another container.
     *
     */
    public static void adjustCenter(Container owner, Container dialog) {
        Rectangle referRectangle = owner.getBounds();
        // Bounds of windows are in screen coordinates, so owner and dialog are compared in the
        // same space.
        Rectangle dialogRectangle = dialog.getBounds();

        // The dialog origin is the owner's origin plus half of the owner size minus the dialog size.
        // With the owner at x = 0 and width 800 and a dialog 400 wide, the origin is x = 200.
        // Math.abs turns a negative origin into a positive offset.
        dialogRectangle.setLocation(Math.abs(referRectangle.x + (referRectangle.width - dialogRectangle.width) / 2),
            Math.abs(referRectangle.y + (referRectangle.height - dialogRectangle.height) / 2));

        dialog.setBounds(dialogRectangle);
        dialog.setLocation(dialogRectangle.x, dialogRectangle.y);
    }

    /**
     * A path without a leading slash is resolved relative to this class's package. A missing
     * resource makes getResource return null, ImageIO.read then throws, and the catch logs the
     * path and returns null. ImageIO.read itself also returns null when no reader handles the
     * format.
     */
    public static BufferedImage getImage(final String url) {
		if (url == null || url.isEmpty()) {
            return null;
        }
        try {
			URL imgURL = GUIUtilities3.class.getResource(url);

            return ImageIO.read(imgURL);
        } catch (Exception e) {
			TestLog.log("file is not exist:" + url);
            return null;
        }
    }

    /**
     * Get a moved icon for the most common case.
     *
     */
    public static Icon createMovedIcon(Icon icon) {
        // Uses a one-pixel offset to the right and one pixel down.
        return createMovedIcon(icon, 1, 1);
    }

    /**
     * Get a new created moved Icon from the given Icon.
     * The new Icon displayed in a different place with the original icon when paint the Icon,
     * which looks like the second image move down several pixels.
     *
     */
    public static Icon createMovedIcon(final Icon icon, final int offsetX, final int offsetY) {
        // Painting is delegated and offset. The icon size reported is that of the wrapped icon,
        // so a centred icon keeps its place and is drawn moved by the offset.
        return new ImageIcon() {
            public int getIconWidth() {
                return icon.getIconWidth();
            }

            public int getIconHeight() {
                return icon.getIconHeight();
            }
            public void paintIcon(Component c, Graphics g, int x, int y) {
                icon.paintIcon(c, g, x + offsetX, y + offsetY);
            }
        };

    }

    /**
     * Make an icon in the component to move down few pixels when the mouse press the component.<br>
     * The mouse release will makes the icon move up to the original place.
     *
     */
    public static void makeMovedWhenPress(AbstractButton bt) {
        // A press moves the button 2 pixels right and down, and the release moves it back by the
        // same amount, so each pair of events cancels out. The cast holds because the listener is
        // only added to bt, which is an AbstractButton.
        bt.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                JComponent com = (JComponent) e.getComponent();
                Point oldPoint = com.getLocation();
                com.setLocation(oldPoint.x + 2, oldPoint.y + 2);
            }

            public void mouseReleased(MouseEvent e) {
                JComponent com = (JComponent) e.getComponent();
                Point oldPoint = com.getLocation();
                com.setLocation(oldPoint.x - 2, oldPoint.y - 2);
            }
        });
    }

    /**
     * Only nested JPanels are made non-opaque, and the recursion only descends through JPanels; jp
     * itself keeps its opacity, and a null jp is ignored.
     */
    public static void setTransInChildrenPanel(JPanel jp) {
        if (jp == null) {
            return;
        }
        final Component[] components = jp.getComponents();
        for (Component component : components) {
            if (component instanceof JPanel) {
                JPanel son = (JPanel) component;
                son.setOpaque(false);
                setTransInChildrenPanel(son);
            }
        }
    }

    public static BufferedImage getScaledImage(final Image image, final int maxWidth, final int maxHeight) {
        // The image must be fully loaded, because getWidth(null) and getHeight(null) return -1
        // while the size is still unknown.
        int width = image.getWidth(null);
        int height = image.getHeight(null);
        final int thumbWidth;
        // Compares aspect ratios by cross-multiplying to stay in integers and fit inside maxWidth
        // by maxHeight. For a 400 by 200 image in a 100 by 100 box, 400*100 >= 100*200 gives width
        // 100; 200*100 < 100*400, so height is 100*200/400 = 50.
        if (width * maxHeight >= maxWidth * height) {
            thumbWidth = maxWidth;
        } else {
            thumbWidth = maxHeight * width / height;
        }
        final int thumbHeight;
        if (height * maxWidth >= maxHeight * width) {
            thumbHeight = maxHeight;
        } else {
            thumbHeight = (maxWidth * height) / width;
        }

        // Both sizes must come out at least 1, because BufferedImage rejects a zero width or
        // height; a 1000 by 1 image in a 100 by 100 box gives height 0.
        BufferedImage resizedImg = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2 = resizedImg.createGraphics();
        // Bilinear interpolation smooths the downscaled result instead of picking the nearest
        // pixels.
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, 0, 0, thumbWidth, thumbHeight, null);
        g2.dispose();

        return resizedImg;
    }

    /**
     * Combine two pictures into a single picture, the top picture center in
     * the bottom picture.
     *
     */
    public static BufferedImage getTowPicMix(BufferedImage bottomImage, BufferedImage topImage) {
        // The result has the bottom image's size. The top image is offset by half the size
        // difference, so a 40 by 20 top image on a 100 by 100 bottom is drawn at (30, 40). A top
        // image larger than the bottom gets negative offsets and is clipped.
        BufferedImage buf = new BufferedImage(bottomImage.getWidth(),
            bottomImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = buf.createGraphics();
        g2d.drawImage(bottomImage, 0, 0, null);
        g2d.drawImage(topImage, (bottomImage.getWidth() - topImage.getWidth()) / 2,
            (bottomImage.getHeight() - topImage.getHeight()) / 2, null);
        g2d.dispose();
        return buf;
    }

    public static Border createLineBorder(Color lineColor, int top, int left, int bottom, int right) {
        // The one-pixel line is the outer border and the empty insets are the padding inside it.
        return BorderFactory.createCompoundBorder(
            new LineBorder(lineColor),
            new EmptyBorder(new Insets(top, left, bottom, right)));
    }

    public static void setComponentDisplay(JComponent comp, IComponentDisplay settings) {
        // Copies the colours, preferred size and border from the settings object; setButtonDisplay
        // does the same for the button settings type.
        comp.setBackground(settings.colors().background());
        comp.setForeground(settings.colors().foreground());
        comp.setPreferredSize(settings.preferredSize());
        comp.setBorder(settings.border());
    }

    public static void setButtonDisplay(AbstractButton comp, IButtonDisplay settings) {
        comp.setBackground(settings.colors().background());
        comp.setForeground(settings.colors().foreground());
        comp.setPreferredSize(settings.preferredSize());
        comp.setBorder(settings.border());
    }

    public static ActionListener createAction(Object target, String eventName) {
        // The returned listener calls the target's public method named eventName by reflection
        // when an action fires. A wrong name therefore fails only then, not here.
        return EventHandler.create(ActionListener.class, target, eventName);
    }

    public static JComponent createWhiteSpace(int width, int height) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        // Only the minimum size is set, so layouts that use the preferred size do not see width
        // and height.
        panel.setMinimumSize(new Dimension(width, height));
        return panel;
    }

    public static JComponent createWhiteSpace(int chars) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        // The width comes from the character count through TSGUISettings.getWidth, and the height
        // is 1 pixel.
        panel.setPreferredSize(new Dimension(TSGUISettings.getWidth(chars), 1));
        return panel;
    }

    public static ScrollBarUI createScrollBuiltIn() {
        // Arrow buttons with a 0 by 0 preferred size leave only the track and thumb visible.
        // Installing this UI on a bar replaces its look-and-feel delegate.
        ScrollBarUI ui = new MetalScrollBarUI() {
            @Override
            protected JButton createDecreaseButton(int orientation) {
                JButton button = new JButton();
                button.setPreferredSize(new Dimension(0, 0));
                return button;
            }

            @Override
            protected JButton createIncreaseButton(int orientation) {
                JButton button = new JButton();
                button.setPreferredSize(new Dimension(0, 0));
                return button;
            }
        };
        return ui;
    }

    public static Dimension sizeEdit(Dimension superSize, int length) {
        int height = 35;
        // The height is fixed at 35 pixels; the width is TSGUISettings.getWidth for length with a
        // factor of 1.35.
        return new Dimension(TSGUISettings.getWidth(length, 1.35), height);
    }

    public static JTextField createEdit(DasSpec spec) {
        return TSGUIUtilities.createEdit(spec);
    }

    /**
     * Create a image Object with path.
     *
     */
    public static JComponent createImageObj(String path) {
        JLabel label = new JLabel();
        label.setIcon(getImageIcon(path));
        return label;
    }

    public static JScrollBar createVerticalScrollBar(boolean touchScreen) {
        JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);
        // Touch-screen bars are widened to 40 pixels; otherwise the look-and-feel default width is
        // kept.
        if (touchScreen) {
            scrollBar.setPreferredSize(new Dimension(40, 0));
        }
        return scrollBar;
    }

    /**
     * Yes/No dialog without info.
     *
     */
    public static boolean getYesNo(JDialog dialogOwner, CharSequence capID, Object value) {
        // All yes/no helpers end here. The dialog is centred and raised before it is shown, and
        // the answer is true unless the dialog reports cancellation, read right after setVisible
        // returns.
        TSDialogMaster yesNoDialog = new TSYesNoDialog(dialogOwner, capID, value);
        yesNoDialog.center();
        yesNoDialog.toFront();
        yesNoDialog.setVisible(true);
        return !yesNoDialog.wasCancelled();
    }

    public static void sayMessage(JDialog dialogOwner, CharSequence capID, Object data) {
        // Unlike sayWarning and sayError, this passes false to the dialog and does not centre it.
        new TSMessageDialog(dialogOwner,
            Cap00.Message, Captions.getCaption(capID, data), false).setVisible(true);
    }

    public static void sayWarning(JDialog dialogOwner, CharSequence capID, Object data) {
        TSMessageDialog dialog = new TSMessageDialog(dialogOwner,
            Cap00.Warning_Message, Captions.getCaption(capID, data), true);
        dialog.setLocationCentered();
        dialog.setVisible(true);
    }

    public static void sayErrorEx(Window dialogOwner, CharSequence capID, Object data) {
        // The constructor is chosen by the owner's type. A null owner, or a window that is neither
        // a JDialog nor a JFrame, falls through to the last branch.
        if (dialogOwner instanceof JDialog) {
            TSMessageDialog dialog = new TSMessageDialog((JDialog) dialogOwner,
                Cap00.Error, Captions.getCaption(capID, data), true);
            dialog.setLocationCentered();
            dialog.setVisible(true);
        } else if (dialogOwner instanceof JFrame) {
            TSMessageDialog dialog = new TSMessageDialog((JFrame) dialogOwner,
                Cap00.Error, Captions.getCaption(capID, data), true);
            dialog.setLocationCentered();
            dialog.setVisible(true);
        } else {
            // temporary owner frame for windows that are neither a dialog nor a frame
            JFrame frame = new JFrame();
            TSMessageDialog dialog = new TSMessageDialog(frame,
                Cap00.Error, Captions.getCaption(capID, data), true);
            dialog.setLocationCentered();
            dialog.setVisible(true);
            // The temporary frame is disposed only after setVisible on the dialog returns.
            frame.dispose();
        }
    }

    public static void sayError(JDialog dialogOwner, CharSequence capID, Object data) {
        TSMessageDialog dialog = new TSMessageDialog(dialogOwner,
            Cap00.Error, Captions.getCaption(capID, data), true);

        dialog.setLocationCentered();

        // The beep sounds before the dialog is shown, so the sound comes as the dialog appears.
        GUIUtilities0.beepError();
        dialog.setVisible(true);
    }

    public static void sayError(JDialog dialog, Exception e) {
        // Uses the cause's message when there is a cause, otherwise the exception's own. It passes
        // the text in the same "_" prefixed form the other helpers use for built text; a null
        // message becomes the text "null".
        if (e.getCause() == null) {
			sayError(dialog, "_" + e.getMessage());
        } else {
			sayError(dialog, "_" + e.getCause().getMessage());
        }
    }

    public static void sayError(JDialog dialogOwner, CharSequence capID) {
        // Delegates with an empty data value.
        sayError(dialogOwner, capID, "");
    }


    /**
     * Yes/No dialog without a value.
     *
     */
    public static boolean getYesNo(JDialog dialogOwner, CharSequence capID) {
        // Delegates with an empty value.
        return getYesNo(dialogOwner, capID, "");
    }


    /**
     * Yes/No dialog showing additional info.
     *
     */
    public static boolean getYesNoWithInfo(JDialog dialogOwner, CharSequence capID, String info) {
        // Unlike getYesNo, the dialog is neither centred nor raised here; the answer is again true
        // unless it was cancelled.
        TSInfoDialog dialog = new TSInfoDialog(dialogOwner, capID, info, 'Y');
        dialog.setVisible(true);
        return !dialog.wasCancelled();
    }

    /**
     * Attach a timer to a lable component and show the current time in 24-hour format.
     *
     * This timer must stop running when it is not used to avoid memory leaking.
     */
    public static Timer attachClockToLabel(final JLabel attachToLabel) {
        // A Swing Timer runs the listener on the event dispatch thread, so the label is updated
        // there.
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                attachToLabel.setText(new DasTime().time24());
            }
        };

        // Firing every 900 ms refreshes the label at least once in every second. The label keeps
        // its old text until the first tick after 900 ms, and the caller owns the returned timer
        // and must stop it.
        Timer timer = new Timer(900, listener);
        timer.start();
        return timer;
    }

    public static void showLog(ArrayList<String> logs, String titleID, boolean enablePrint) {
        File file = new File(SystemParameters.getTempFileName("log", "log"));
        // The earlier file is deleted first, so the append-mode writer below starts on an empty
        // file.
        if (file.exists()) {
            file.delete();
        }
        FileWriter output;
        try {
            output = new FileWriter(file, true);
            try {
                // Lines are written without separators, so each entry must carry its own line
                // break.
                for (String line : logs) {
                    output.write(line);
                }
            } finally {
                output.close();
            }

            // The dialog opens only after the file is closed; on an IOException the failure is
            // logged and no dialog is shown.
            if (enablePrint) {
                ShowLogDialog.showLog(file.getAbsolutePath(), titleID);
            } else {// don't print
                ShowLogDialog.showLogNoPrint(file.getAbsolutePath(), titleID);
            }
        } catch (IOException ex) {
            LogObjs.infoLog().log("Cannot write to log file: " + file);
        }
    }

    public static JLabel createLabel(CharSequence capID) {
        // The caption text is looked up once, so a later change to the caption is not reflected in
        // the label.
        JLabel label = new JLabel(Captions.getCaption(capID));
        label.setFont(TSGUISettings.getFontCaption());
        return label;
    }

    public static void saySound(int[] notes) {

    }

    /**
     *
     * Scale the Dimension with the scale ratio.
     *
     */
    public static Dimension scale(double scale, Dimension orgSize) {
        // Each side is scaled and truncated toward zero; a scale of 0.75 turns 333 by 200 into 249
        // by 150.
        return new Dimension((int) (scale * orgSize.getWidth()), (int) (scale * orgSize.getHeight()));
    }

    /**
     * Wrap the touch panel in a flow panel.
     *
     */
    static public JPanel wrapWithFlowPanel(JComponent comp, int flowAlignment) {
        // Centre, leading or trailing placement comes from the FlowLayout alignment constant
        // passed in.
        JPanel panel = new JPanel(new FlowLayout(flowAlignment));
        panel.add(comp);
        return panel;
    }

    /**
     * Show a dialog with the given panel as content. The panel is finally
     * closed with the standard touch screen ok button.
     *
     */
    public static void showComponentInDialog(JDialog owner, CharSequence capID, JComponent comp) {
        // A null preferred size leaves the dialog size to pack and its content.
        showComponentInDialog(owner, capID, comp, null);
    }

    public static void showComponentInDialog(JDialog owner, CharSequence capID, JComponent comp,
        Dimension preferredSize) {
        TSDialogMasterEx dialog = new TSDialogMasterEx(owner, capID, true);

        dialog.getContentPane().setLayout(new BorderLayout());

        dialog.getContentPane().add(comp, BorderLayout.CENTER);

        // The standard OK button is reused and only its text is replaced with the Close caption.
        JButton button = dialog.createButtonOK();
        button.setText(Captions.getCaption(Cap00.Close));

        dialog.getContentPane().add(wrapWithFlowPanel(button, FlowLayout.CENTER),
            BorderLayout.SOUTH);

        // The preferred size is set before pack, so pack uses it instead of the content's size.
        if (preferredSize != null) {
            dialog.setPreferredSize(preferredSize);
        }

        dialog.pack();
        // Unlike viewComponent, the dialog is placed staggered from its parent rather than
        // centred.
        dialog.setLocationStaggeredToParent();
        dialog.setVisible(true);
    }

    public static JDialog getParentDialog(Component comp) {
        // Checks at most 30 ancestors, starting with the parent, so comp itself is never returned.
        // For a window, getParent returns its owner, so passing a JDialog finds its owning dialog.
        // The result is null when no JDialog is found or the chain ends.
        for (int try_i = 1; try_i <= 30; try_i++) {
            comp = comp.getParent();
            if (comp == null) {
                return null;
            } else if (comp instanceof JDialog) {
                return (JDialog) comp;
            }
        }
        return null;
    }

    public static void invokeViewDialog(JDialog dialogOwner, CharSequence capID,
        SpecsArray specs, FieldsInterface values, boolean split) {
        TSViewPanel.invokeViewDialog(dialogOwner, capID, specs, values, split);
    }


    /**
     * Shift the location of a dialog by xToRight and xToBottom.
     *
     */
    public static void shiftLocation(JDialog dialog, int xToRight, int xToBottom) {
        // Offsets are relative to the current location; negative values move the dialog left or
        // up.
        final Point origin = dialog.getLocation();

        dialog.setLocation(new Point(origin.x + xToRight, origin.y + xToBottom));
    }

    public static void setLocationStaggered(JDialog dialog) {
        // Delegates without stretching to full width or height.
        setLocationStaggered(dialog, false, false);
    }

    public static void setLocationStaggered(JDialog dialog, boolean fullWidth, boolean fullHeight) {
        JDialog parent = getParentDialog(dialog);
        int x = parent.getX();
        int y = parent.getY();

        int gap = TSGUISettings.staggerredGap();

        // A parent close to the left edge, below 100, is stepped right by gap; otherwise the
        // dialog snaps to gap from the screen edge. With gap 20, a parent at x 40 gives 60, and
        // one at x 300 gives 20. y is treated the same way.
        if (x < 100) {
            x += gap;
        } else {
            x = gap;
        }
        if (y < 100) {
            y += gap;
        } else {
            y = gap;
        }
        // The location is set before the size is computed, because full width and full height are
        // measured from x and y.
        dialog.setLocation(new Point(x, y));

        int width;
        if (dialog.getPreferredSize() == null) {
            width = TSGUISettings.getWidthDesktop();
        } else {
            width = (int) dialog.getPreferredSize().getWidth();
        }
        if (fullWidth) {
            // Full width stretches the dialog from x to the right edge of the desktop; a desktop
            // 1024 wide with x 60 gives 964.
            width = TSGUISettings.getWidthDesktop() - x;
        }
        int height;
        if (dialog.getPreferredSize() == null) {
            height = TSGUISettings.getHeightDesktop();
        } else {
            height = (int) dialog.getPreferredSize().getHeight();
        }
        if (fullHeight) {
            height = TSGUISettings.getHeightDesktop() - y;
        }
        // The preferred size is only changed when one of the full flags is set; otherwise the
        // computed width and height are not applied.
        if (fullWidth || fullHeight) {
            TraceLog.log("" + width + "," + height);
            dialog.setPreferredSize(new Dimension(width, height));
        }
    }

    /**
     * Wrap thr touch panel with a vertical box centered in the component.
     *
     */
    static public Box wrapWithVerticalBox(JComponent comp) {
        JPanel inner = new JPanel(new BorderLayout());
        inner.add(comp, BorderLayout.CENTER);
        // The cap uses the component's preferred size at call time, so BoxLayout does not stretch
        // it; later changes to that preferred size do not move the cap.
        inner.setMaximumSize(comp.getPreferredSize());

        Box box = Box.createVerticalBox();
        // Equal glue above and below centres the capped panel vertically.
        box.add(Box.createVerticalGlue());
        box.add(inner);
        box.add(Box.createVerticalGlue());

        return box;
    }

    public static void tabbedPane_addTabWithSpecialTitle(JTabbedPane tabPane,
        JComponent titleComponent, JComponent content) {
        tabPane.addTab(null, content);
        // The custom title component goes onto the tab just added, which is the last index.
        tabPane.setTabComponentAt(tabPane.getTabCount() - 1, titleComponent);
    }

    public static Border createEmptyBorderSameGap(int gap) {
        return new EmptyBorder(gap, gap, gap, gap);
    }

    public static JComponent createBrowserPane(String htmlText) {
        // HTML rendering is enabled before the text is set, so the markup is parsed rather than
        // shown as text. The pane is transparent, and centre alignment applies inside BoxLayout
        // containers.
        JEditorPane pane = new JEditorPane();
        pane.setContentType("text/html");
        pane.setText(htmlText);
        pane.setOpaque(false);
        pane.setAlignmentX(Component.CENTER_ALIGNMENT);
        return pane;
    }

    public static boolean getYesNoDouble(JDialog dialog, CharSequence capID, Object value) {
        // The second dialog is shown only after a yes to the first, and its text is the Confirm
        // caption followed by the first caption. A no to either question returns false.
        if (getYesNo(dialog, capID, value)) {
            String caption = Captions.getCaption(capID, value);
            return getYesNo(dialog, "_" + Captions.getCaption(Cap00.Confirm) + " " + caption);
        } else {
            return false;
        }
    }

    public static boolean getConfirm(JDialog dialog, CharSequence capID, String value) {
        // Uses the caption found under the ID merged from Confirm and capID.
        return getYesNo(dialog, Captions.mergeID(Cap00.Confirm, capID), value);
    }

    public static void ensureCompVisibleInScroll(JComponent comp, JScrollPane scrollPane) {
        // The check compares comp's bounds, which are relative to its parent, with the visible
        // view rectangle; the two match when comp's parent is the viewport's view. When comp is
        // not fully visible, its top edge is scrolled to the top of the viewport and the
        // horizontal position is reset to 0.
        if (!scrollPane.getViewport().getViewRect().contains(comp.getBounds())) {
            scrollPane.getViewport().setViewPosition(new Point(0, comp.getLocation().y));
            scrollPane.updateUI();
        }
    }

    public static boolean getYesNo_Proceed(JDialog dialogOwner, CharSequence capID) {
        // The text is the caption, a full stop and the Proceed caption.
        return getYesNo(dialogOwner, "_" + Captions.getCaption(capID) + ". "
            + Captions.getCaption(Cap00.Proceed));
    }

    public static boolean getYesNo_Warning(JDialog dialog, CharSequence warningID, CharSequence proceedID) {
        // As getYesNo_Proceed, but the second sentence comes from proceedID.
        return getYesNo(dialog, "_" + Captions.getCaption(warningID) + ". "
            + Captions.getCaption(proceedID));
    }

    public static void setToolTipText_PressKey(JComponent comp, int modifier, int keycode) {
        // The key caption from getKeyCaption is merged into the PressKey caption.
        comp.setToolTipText(Captions.getCaption(CapSY2A.PressKey,
            getKeyCaption(modifier, keycode)));
    }

    // Builds a readable key caption, prefixed with "Ctrl " when the Ctrl modifier is given.
    // Returns an empty string for keys without a caption.
    public static String getKeyCaption(int modifier, int keycode) {
        String caption = "";
        // The lookup map is rebuilt on every call and maps F2 to F8, F10 and the digits 1 to 9.
        MapInt<String> captions = (MapInt<String>) new HashMapInt();

        captions.put(KeyEvent.VK_F10, "F10");
        captions.put(KeyEvent.VK_F2, "F2");
        captions.put(KeyEvent.VK_F3, "F3");
        captions.put(KeyEvent.VK_F4, "F4");
        captions.put(KeyEvent.VK_F5, "F5");
        captions.put(KeyEvent.VK_F6, "F6");
        captions.put(KeyEvent.VK_F7, "F7");
        captions.put(KeyEvent.VK_F8, "F8");

        captions.put(KeyEvent.VK_1, "1");
        captions.put(KeyEvent.VK_2, "2");
        captions.put(KeyEvent.VK_3, "3");
        captions.put(KeyEvent.VK_4, "4");
        captions.put(KeyEvent.VK_5, "5");
        captions.put(KeyEvent.VK_6, "6");
        captions.put(KeyEvent.VK_7, "7");
        captions.put(KeyEvent.VK_8, "8");
        captions.put(KeyEvent.VK_9, "9");

        // The modifier is compared with ==, so a mask that combines Ctrl with another modifier
        // gets no prefix.
        if (modifier == KeyEvent.CTRL_DOWN_MASK) {
            caption = "Ctrl ";
        }

        // Codes 48 to 90 cover VK_0 to VK_9 and VK_A to VK_Z and are shown as the character, after
        // a space; with no modifier, VK_S (83) gives " S". Any other code without a map entry,
        // such as F1 or F9, returns an empty string.
        if (keycode >= 48 && keycode <= 90) {
            caption = caption + " " + (char) keycode;
        } else {
            caption = caption + captions.get(keycode);
            if (captions.get(keycode) == null) {
                return "";
            }

        }
        return caption;
    }

    public static JLabel createInputlikeLabel(DasSpec spec, Color background) {
        JLabel textField = new JLabel();
        // A JLabel is not opaque by default, so opacity must be set for the background colour to
        // be painted.
        textField.setOpaque(true);
        textField.setBorder(new LineBorder(Color.gray, 1));
        textField.setForeground(Color.black);
        textField.setBackground(background);
        // The size follows the spec's data length, so the label matches the text field built for
        // the same spec.
        textField.setPreferredSize(TSGUISettings.getSizeText(spec.getDataLength()));
        return textField;
    }

    public static void removeAllActionListeners(AbstractButton button) {
        // The listeners are copied into an array first, so removing them inside the loop is
        // unaffected.
        ActionListener[] listeners = button.getActionListeners();
        if (listeners != null) {
            for (ActionListener listener : listeners) {
                button.removeActionListener(listener);
            }
        }
    }

    public static boolean getAccept(JDialog dialog, CharSequence capID, Object value) {
        // The text is the caption for capID with value, a full stop and the Accept caption.
        String caption = Captions.getCaption(capID, value);
        return getYesNo(dialog, "_" + caption + ". "
            + Captions.getCaption(Cap00.Accept));
    }

    public static void viewComponent(JDialog dialogOwner, CharSequence capID, Component comp) {
        TSDialogMasterEx dialog = new TSDialogMasterEx(dialogOwner, capID, true);
        // The component fills the main area and the OK panel goes in the south; unlike
        // showComponentInDialog, the dialog is centred.
        dialog.setMainAndSouthPanes(comp, dialog.createOKPanel(false));
        dialog.setLocationCentered();
        dialog.setVisible(true);
    }

}
