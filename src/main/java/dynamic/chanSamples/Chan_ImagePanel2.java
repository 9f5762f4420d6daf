/*
 * Shows an image in a panel whose preferred, minimum, maximum and current sizes are all fixed to
 * the image's natural size. A path that does not exist on disk is passed to an image converter,
 * while an existing file is loaded directly. If the result has no positive width the panel stays
 * empty. Static helpers also scale an icon to fit a box, pack the enclosing window on a click, and
 * move a window to its parent's top-right corner.
 */
package dynamic.chanSamples;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.viewDialog.ImageTransfer;
import dynamic.tools.TestLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class Chan_ImagePanel2 extends JPanel {

    private Image _curImg;

    private Image _origImg;

    /**
     * The image's natural width and height, recorded once by init.
     */
    private Dimension _originalitySize;

    private static String stringPool;

    // Decodes the XOR-masked string table used by this class.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 266; i++) {
            chars[i] ^= 0xf;
        }
        stringPool = String.copyValueOf(chars);
    }


    public Chan_ImagePanel2(String i_sRawFileName) {
        File f = new File(i_sRawFileName);
        ImageIcon ii;
        if (!f.exists()) {
            TestLog.log(stringPool.substring(0, 17) + i_sRawFileName);
            ii = new ImageIcon(wcreateImageGeneral(i_sRawFileName));
        } else {
            ii = new ImageIcon(i_sRawFileName);
        }
        // Width ≤ 0 means the load failed; returning before init leaves _curImg null, so
        // paintComponent draws nothing.
        if (ii.getIconWidth() <= 0) {
            return;
        }
        init(ii.getImage());
    }


    public static Image wcreateImageGeneral(String i_sFileName) {
        return ImageTransfer.w_bmp2pngEx(i_sFileName);
    }


    /**
     * Null layout together with the fixed size keeps the panel at exactly the image's pixel
     * dimensions unless a caller changes them later.
     */
    private void init(Image _origImg) {
        this._origImg = _origImg;
        this._curImg = _origImg;
        _originalitySize = new Dimension(this._origImg.getWidth(null),
                this._origImg.getHeight(null));
        this.setPreferredSize(_originalitySize);
        this.setMinimumSize(_originalitySize);
        this.setMaximumSize(_originalitySize);
        this.setSize(_originalitySize);
        this.setLayout(null);
    }

    @Override
    public void paintComponent(Graphics i_Graphics) {
        try {
            if (_curImg != null) {
                i_Graphics.drawImage(_curImg, 0, 0, null);
            }
        } catch (java.lang.Throwable ex) {
            throw ex;
        }
    }


    /**
     * Icons whose description ends with the 3-character suffix at table offsets 19–22 are returned
     * unscaled.
     */
    public static Image getScaledImage(ImageIcon ii, int i_iWidthMax, int i_iHeightMax) {
        boolean iOldStyle = ii.getDescription() != null && ii.getDescription().
                endsWith(stringPool.substring(19, 22));

        if (iOldStyle) {
            return ii.getImage();
        }
        int iW = ii.getIconWidth();
        int iH = ii.getIconHeight();
        int iNewW = 0;
        int iNewH = 0;

        //"If w/maxw > h/maxh, then h' = h*(maxw/w) [and w'=maxw]; otherwise w' = w*(maxh/h) [and h'=maxh]."
        if (iW < i_iWidthMax && iH < i_iHeightMax) {
            iNewW = iW * i_iHeightMax >= i_iWidthMax * iH ? i_iWidthMax : i_iHeightMax * iW / iH;
            iNewH = iH * i_iWidthMax >= i_iHeightMax * iW ? i_iHeightMax : i_iWidthMax * iH / iW;
        } else {
            iNewW = iW * i_iHeightMax >= i_iWidthMax * iH ? i_iWidthMax : i_iHeightMax * iW / iH;
            iNewH = iH * i_iWidthMax >= i_iHeightMax * iW ? i_iHeightMax : i_iWidthMax * iH / iW;
        }

        // The RGB buffer has no alpha, so transparent areas of the source lose their transparency
        // in the result.
        BufferedImage bi = new BufferedImage(iNewW, iNewH,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        System.out.println(iNewW + stringPool.substring(17, 19) + iNewH);
        g2.drawImage(ii.getImage(), 0, 0, iNewW, iNewH, null); // scaling here
        g2.dispose();
        return bi;
    }


    public static void addResizeToggle(final Chan_ImagePanel2 _imagePanel) {
        _imagePanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The walk starts at the panel's parent and climbs until it reaches a Window.
                pack(_imagePanel.getParent());
            }


            // Recursive: a Window is packed and the walk stops; any other component passes the
            // walk on to its own parent.
            public void pack(Component i_AWTComponent) {
                if (i_AWTComponent instanceof Window) {
                    ((Window) i_AWTComponent).pack();
                    return;
                }
                pack(i_AWTComponent.getParent());
                return;
            }

        });
    }

    public static void initPosition(Window top) {
        Component comp1 = top.getParent();
        Rectangle r1 = comp1.getBounds();
        Component comp2 = top;
        Dimension dim2 = comp2.getPreferredSize();
        Rectangle r2 = comp2.getBounds();
        // The window keeps its current size but is placed 10 px in from its parent's right edge
        // and 10 px below its top. Example: parent at x=100, y=50, width 800, preferred width 300
        // gives x = 100+800−300−10 = 590 and y = 60; a negative x is clamped to 0.
        double x2 = r1.getX() + r1.width - dim2.width - 10;
        double y2 = r1.getY() + 10;
        double newx2 = Math.max(0, (int) x2);
        r2.setLocation((int) newx2, (int) y2);
        top.setBounds(r2);
    }

    public static void main(String i_sArgs[]) {
        String dirTo = stringPool.substring(22, 42);
        String img = stringPool.substring(75, 85);
        String f1 = stringPool.substring(42, 75);
        String fromDir = dirTo + img;

        // The image from the resource directory replaces the fallback path.
        boolean useResourceDir = true;
        if (useResourceDir) {
            f1 = fromDir;
        }

        Chan_ImagePanel2 panelImg1 = new Chan_ImagePanel2(f1);
        // This overrides the preferred size that init set from the image, so the layout requests
        // 300×300 whatever the image size.
        panelImg1.setPreferredSize(new java.awt.Dimension(300, 300));
        GUITestingTools.test1Component(panelImg1, fromDir);
    }


    public static boolean toPngFile(String i_sFromRaw, String i_sToPNG) {
        return false;
    }

}
