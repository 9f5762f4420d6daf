/*
 * Same image-panel code as the other sample panel, but its main stays set up for PNG conversion
 * through the Jimi library. The constructor either loads an existing file or, for a path that does
 * not exist, builds the image with a converter. It then fixes every size of the panel to the
 * image. main takes the source path from the string table, skips conversion because a flag is set,
 * and shows the panel at 400×300 with a caption giving the path and whether the file exists.
 */
package dynamic.chanSamples;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.PNGOptions;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.viewDialog.ImageTransfer;
import dynamic.tools.TestLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class Chan_JimiTests extends JPanel {

    private Image _curImg;

    private Image _origImg;

    /**
     * The natural image size, copied into the preferred, minimum, maximum and current sizes.
     */
    private Dimension _originalitySize;

    private static String stringPool;

    // Decodes the XOR-masked string table used by this class.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 181; i++) {
            chars[i] ^= 0xa;
        }
        stringPool = String.copyValueOf(chars);
    }


    public Chan_JimiTests(String i_sRawFileName) {
        File f = new File(i_sRawFileName);
        ImageIcon ii;
        try {
            // A path that is not on disk goes to ImageTransfer's conversion helper; otherwise
            // ImageIcon loads the file by name.
            if (!f.exists()) {
                TestLog.log(stringPool.substring(0, 17) + i_sRawFileName);
                ii = new ImageIcon(wcreateImageGeneral(i_sRawFileName));
            } else {
                ii = new ImageIcon(i_sRawFileName);
            }
            // If the width is not positive, init is skipped and the panel paints nothing.
            if (ii.getIconWidth() <= 0) {
                return;
            }
        } catch (Throwable e) {
            // Anything thrown while loading is rethrown unchanged, so callers see the original
            // exception.
            throw e;
        }
        init(ii.getImage());
    }


    public static Image wcreateImageGeneral(String i_sFileName) {
        return ImageTransfer.w_bmp2pngEx(i_sFileName);
    }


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
        } catch (Throwable e) {
            throw e;
        }
    }


    public static Image getScaledImage(ImageIcon ii, int i_iWidthMax, int i_iHeightMax) {
        // Icons whose description ends with the suffix at offsets 19–22 are returned as they are,
        // without scaling.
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

        // TYPE_INT_RGB drops any alpha channel, and bilinear interpolation smooths the resized
        // pixels.
        BufferedImage bi = new BufferedImage(iNewW, iNewH,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Prints the chosen size as width, a two-character separator, then height.
        System.out.println(iNewW + stringPool.substring(17, 19) + iNewH);
        g2.drawImage(ii.getImage(), 0, 0, iNewW, iNewH, null); // scaling here
        g2.dispose();
        return bi;
    }


    public static void addResizeToggle(final Chan_JimiTests _imagePanel) {
        _imagePanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                pack(_imagePanel.getParent());
            }


            // Walks up the parent chain and packs the first Window found.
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


    public static void main(String i_sArgs[]) {
        // Slices 70–90 and 90–100 together give the text at offsets 70–100.
        String img = stringPool.substring(70, 90) + stringPool.substring(90, 100);

        // PNG conversion is switched off; the source image is shown directly.
        boolean useSourceDirectly = true;
        // With conversion enabled, the PNG path replaces the source only when toPngFile succeeds;
        // otherwise main prints a message and exits without a window.
        if (!useSourceDirectly) {
            String pngTarget = stringPool.substring(37, 70);
            boolean done = toPngFile(img, pngTarget);
            if (!done) {
                GUITestingTools.testSay(stringPool.substring(22, 37) + img);
                return;
            }
            img = pngTarget;
        }

        Chan_JimiTests panelImg1 = new Chan_JimiTests(img);
        // Replaces the image-based preferred size that init set.
        panelImg1.setPreferredSize(new java.awt.Dimension(400, 300));
        GUITestingTools.test1Component(panelImg1, img + stringPool.substring(5, 6) + (new File(img).exists()));
    }

    /**
     * Unlike the other sample's conversion method, this one does not delete the target first, so
     * an existing file at that path is left in place if conversion fails.
     */
    public static boolean toPngFile(String i_sFromRaw, String i_sToPNG) {
        File fileSource = new File(i_sFromRaw);
        try {

            if (!fileSource.exists()) {
                GUITestingTools.testSay(stringPool.substring(164, 181) + i_sFromRaw);
                return false;
            }
            JimiWriter writer = Jimi.createJimiWriter(i_sToPNG);
            writer.setSource(Jimi.getImageProducer(i_sFromRaw));
            writer.setOptions(new PNGOptions());
            writer.putImage(i_sToPNG);
            return true;
        } catch (JimiException ex) {
            // A JimiException is printed and leads to the false return below.
            ex.printStackTrace();
        }
        return false;
    }

    static void test1_UseRaw(String i_sRawFileName) {
    }

}
