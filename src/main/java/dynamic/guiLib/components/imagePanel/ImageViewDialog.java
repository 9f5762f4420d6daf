/*
 * Undecorated dialog that shows an image file as a thumbnail and switches to full view on click.
 * invokeViewPicTimerDialog chooses the owner type, runs init to build the content, places the
 * dialog near the parent's top-right and shows it. When the file is missing, init shows a label
 * naming the path instead of the image. Each click toggles the ImagePanel, then repacks and
 * repositions so the dialog tracks the new size.
 */
package dynamic.guiLib.components.imagePanel;

import dynamic.tools.LogObjs;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ImageViewDialog extends TSDialogMasterEx
{
    private int _timeSecond;
    private String _imageUrl;
    dynamic.guiLib.components.imagePanel.ImagePanel _imagePanel;
    /**
     * Set only by main; addClose disposes it, so it must exist before any event reaches that
     * listener.
     */
    static JFrame frame;

    public ImageViewDialog(JDialog owner, CharSequence capID, boolean modal, String imageUrl) {
        super(owner, capID, modal);
        _imageUrl = imageUrl;
    }

    public ImageViewDialog(JFrame owner, CharSequence capID, boolean modal, String imageUrl) {
        super(owner, capID, modal);
        _imageUrl = imageUrl;
    }

    /**
     * Must run before the dialog is shown: setUndecorated is refused once the dialog is
     * displayable, and pack makes it displayable, so undecorating comes first.
     */
    private void init() {
        setUndecorated(true);
        if (!new File(_imageUrl).exists()) {
            LogObjs.infoLog().log(
                    "Image not found: "  + _imageUrl);
            getContentPane().add(new JLabel("Image not found: "  + _imageUrl));
            pack();
            return ;
        }
        _imagePanel = new dynamic.guiLib.components.imagePanel.ImagePanel(_imageUrl);

        _imagePanel.setBorder(BorderFactory.createEtchedBorder());
        // Starts as a thumbnail, so the first click restores full size.
        _imagePanel.resizeSmall();
        add(_imagePanel);
        final ImageViewDialog viewPicDialog = this;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if(_imagePanel !=null) {
                    _imagePanel.toggle();
                    // pack adopts the panel's new preferred size, and initPosition recomputes x
                    // from it so the right edge stays 10 px inside the parent's.
                    pack();
                    initPosition(viewPicDialog);
                }
            }
        });
        pack();

    }

    public static ImageViewDialog invokeViewPicTimerDialog(Window owner, CharSequence capID, String imageUrl, boolean modal) {
        ImageViewDialog viewPicDialog = null;
        // Any owner that is not a JDialog is cast to JFrame, so another Window type throws
        // ClassCastException.
        if (owner instanceof JDialog)
            viewPicDialog = new ImageViewDialog((JDialog)owner, capID, modal, imageUrl);
        else
            viewPicDialog = new ImageViewDialog((JFrame)owner, capID, modal, imageUrl);

        viewPicDialog.init();
        // Follows init because initPosition reads the packed preferred size.
        initPosition(viewPicDialog);
        // With modal true this blocks until the dialog closes, so the return happens only
        // afterwards.
        viewPicDialog.setVisible(true);
        return viewPicDialog;
    }

    /**
     * Non-modal variant that returns as soon as the dialog is shown.
     */
    public static ImageViewDialog invokeViewPicTimerDialog(Window owner, CharSequence capID, String imageUrl) {
        return invokeViewPicTimerDialog(owner, capID, imageUrl, false);
    }

    /**
     * Registers a global listener for mouse and key events; any event whose string form contains
     * PRESSED or RELEASED disposes frame. The listener is never removed here, so it stays active
     * for every later event.
     */
    public static void addClose() {
        AWTEventListener _listener = new AWTEventListener() {
            public void eventDispatched(AWTEvent event) {
                String eventText = event.toString();
                if (eventText.indexOf("PRESSED") != -1 || eventText.indexOf("RELEASED") != -1) {
                    frame.dispose();
                }
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(
                _listener,
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }
    /**
     * Only the last assigned path is used; the modal dialog blocks until closed, then both windows
     * are disposed.
     */
    static public void main(String[] args) {
        frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        String imagePath = ImageViewDialog.class.getResource("/img/defaultImg/sun/btborder01.png").getPath();
        imagePath = "C:/cavo25/_testbmps/daslogo.png";
        imagePath = "C:/_tempback/images/image1.bmp";
        imagePath = "C:/dynamic/b_oceap/inimage/dbm-fox-pr2.jpg";
        ImageViewDialog d = ImageViewDialog.invokeViewPicTimerDialog(frame, "_title", imagePath, true);
        d.dispose();
        frame.dispose();
    }

    /**
     * Same placement as ImagePanel.initPosition: 10 px in from the parent's right edge and 10 px
     * below its top, with x clamped at 0.
     */
    public static void initPosition(ImageViewDialog viewPicDialog) {
        Rectangle parentBound = viewPicDialog.getParent().getBounds();
        Dimension viewDimension = viewPicDialog.getPreferredSize();
        Rectangle viewRectangle = viewPicDialog.getBounds();

        int x = Math.max(0, (int)(parentBound.getX() + parentBound.width - viewDimension.width - 10));
        viewRectangle.setLocation(x, (int)(parentBound.getY() + 10));
        viewPicDialog.setBounds(viewRectangle );
    }

    public String getImageUrl() {
        return _imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        _imageUrl = imageUrl;
    }

    public int getTimeSecond() {
        return _timeSecond;
    }

    public void setTimeSecond(int timeSecond) {
        _timeSecond = timeSecond;
    }

}
