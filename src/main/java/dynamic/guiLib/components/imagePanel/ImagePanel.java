/*
 * Panel that paints one image at its top-left corner and switches it between a thumbnail and a
 * full view. The file-path constructor loads the image from disk or falls back to a classpath
 * resource; init records the original and pins the panel's preferred, minimum and maximum sizes to
 * it. resizeSmall and resizeRestore swap in a scaled or original copy and reset the preferred
 * size, and toggle picks between them from the _isSmall flag. Static helpers add a click-to-toggle
 * listener that repacks the enclosing window and place a window near its parent's top-right.
 */
package dynamic.guiLib.components.imagePanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.tools.TestLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImagePanel extends JPanel
{
    /**
     * Stored by init and returned by wdisplaySettings.
     */
    private dynamic.guiLib.components.imagePanel.ImageDisplaySettingsInterface _displaySettings;
    private Image _origImg; // the original image
    private Image _curImg; // the current image (orig or scaled)
    /**
     * Size of _origImg captured once in init; scaling and restore measure against it rather than
     * against _curImg.
     */
    private Dimension _originalitySize;
    /**
     * False until resizeSmall runs; toggle reads it to choose the next state.
     */
    private boolean _isSmall;

    protected ImageDisplaySettingsInterface wdisplaySettings() {
        return _displaySettings;
    }
    public ImagePanel(String imageFileName) {
        this(imageFileName, new dynamic.guiLib.components.imagePanel.ImageDisplaySettingsSample());
    }
    /**
     * A path that is not an existing file is looked up as a classpath resource relative to this
     * class. init only runs when the icon has a positive width, so on a missing or unreadable
     * image the fields stay null and paintComponent draws nothing.
     */
    public ImagePanel(String imageFileName, dynamic.guiLib.components.imagePanel.ImageDisplaySettingsInterface displaySettings) {
        File imgFileObj = new File(imageFileName);

        ImageIcon imageIcon = null;
        if (!imgFileObj.exists()) {
            TestLog.log("Image not found: "  + imageFileName);
            try {
                Image image;
                if (imageFileName.contains("JPEG"))
                    image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(imageFileName));
                else
                    image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(imageFileName));

                imageIcon = new ImageIcon(image);
            } catch (Exception ecc) {
                ecc.printStackTrace();
            }
        } else {
            imageIcon = new ImageIcon(imageFileName);
        }
        // An icon whose image failed to load reports a width that is not above zero, which skips
        // init.
        if (imageIcon != null && imageIcon.getIconWidth() > 0) {
            init(imageIcon.getImage(), displaySettings);
        }
    }

    /* use a pre-loaded image */
    public ImagePanel(Image img, dynamic.guiLib.components.imagePanel.ImageDisplaySettingsInterface displaySettings)
    {
        init(img, displaySettings);
    }

    /**
     * getWidth(null) returns -1 while an image is still loading; the ImageIcon path waits for
     * loading, but an Image passed to the other constructor must already be loaded or these sizes
     * come out as -1.
     */
    private void init(Image image, dynamic.guiLib.components.imagePanel.ImageDisplaySettingsInterface displaySettings)
    {
        _displaySettings = displaySettings;
        _origImg = image;
        _curImg = image;
        _originalitySize = new Dimension(_origImg.getWidth(null), _origImg.getHeight(null));
        setPreferredSize(_originalitySize); // initially image size
        setMinimumSize(_originalitySize); // minimum = original
        setMaximumSize(_originalitySize); // no bigger
        setSize(_originalitySize);
        // With no layout manager, the panel keeps the size set on it and positions no children.
        setLayout(null);
    }

    /* shrink the image to fit into 200x200 and resize the panel to it */
    public void resizeSmall() {
        // Scales only when either side exceeds 200, e.g. 150x250 scales because 250 > 200, and the
        // scaled image's own size becomes the panel's. An image already within 200x200 keeps its
        // current image and size but is still marked small.
        int width = 200;
        if (width < _originalitySize.width || width < _originalitySize.height) {
            _curImg = dynamic.guiLib.GUIUtilities3.getScaledImage(_origImg, width, width);
            Dimension dimension = new Dimension(_curImg.getWidth(null), _curImg.getHeight(null));
            setPreferredSize(dimension);
            setSize(dimension);
        }
        _isSmall = true;
    }
    /** scale the image by giving a new desired width
     * i.e  ensure resized is the same height/width ratio */
    @Deprecated
    public Image scaleImageByWidth(int width) {
        Image result = null;
        // Height keeps the original ratio with integer division: width 300 on a 600x400 original
        // gives 400*300/600 = 200. Wrapping in ImageIcon loads the scaled image so its size can be
        // read next.
        _curImg = new ImageIcon(_origImg.getScaledInstance(width, (_originalitySize.height*width/_originalitySize.width), Image.SCALE_DEFAULT)).getImage();
        Dimension dimension = new Dimension(_curImg.getWidth(null), _curImg.getHeight(null));
        setPreferredSize(dimension);
        setSize(dimension);
        return result;
    }

    /** scale the image by giving a new desired height
     * i.e  ensure resized is the same height/width ratio */
    @Deprecated
    public Image scaleImageByHeight(int height) {
        Image result = null;
        // Width keeps the ratio: height 200 on a 600x400 original gives 600*200/400 = 300.
        _curImg = new ImageIcon(_origImg.getScaledInstance((_originalitySize.width*height/_originalitySize.height), height, Image.SCALE_DEFAULT)).getImage();
        Dimension dimension = new Dimension(_curImg.getWidth(null), _curImg.getHeight(null));
        setPreferredSize(dimension);
        setSize(dimension);
        return result;
    }

    /**
     * An original larger than the screen in either dimension is scaled into the screen size less
     * 20 px of width and 50 px of height; otherwise the original comes back. Either way the
     * preferred size is then taken from the resulting image, and since no setSize is called the
     * change applies on the next layout or pack.
     */
    public void resizeRestore() {
        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        if (_originalitySize.height > screenDimension.height || _originalitySize.width > screenDimension.width) {
            //if full size is more then screensize then shrink it temp
            _curImg = dynamic.guiLib.GUIUtilities3.getScaledImage(_origImg, screenDimension.width - 20, screenDimension.height - 50);
        } else {
            setPreferredSize(_originalitySize);
            _curImg = _origImg; // put back original
        }
        setPreferredSize(new Dimension(_curImg.getWidth(null), _curImg.getHeight(null)));
        _isSmall = false;
    }

    public void toggle() {
        if (_isSmall)
            resizeRestore();
        else
            resizeSmall();
        // updateUI reinstalls the look-and-feel delegate, which revalidates and repaints so the
        // new size and image show.
        updateUI();
    }

    /* Paint the image onto the panel
     * at the top left just draw the image as-is
     * all scaling and dimensions are taken care off
     * we just "drew" the image. */
    @Override
    public void paintComponent(Graphics g) {
        if(_curImg!=null) // image actually here?
            g.drawImage(_curImg,0,0,null); // show image
    }


    @Deprecated
    public static Image getScaledImage(ImageIcon icon, int maxWidth, int maxHeight) {
        // ImageIcon sets its description to the file name when built from a path, so icons from
        // files ending in gif are returned unscaled.
        boolean isGif = icon.getDescription() != null && icon.getDescription().endsWith("gif");
        if (isGif) {
            return icon.getImage();
        }

        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        int thumbWidth = 0;
        int thumbHeight = 0;
        // Images smaller in both dimensions are stretched to exactly maxWidth x maxHeight,
        // ignoring their ratio.
        if (width < maxWidth && height < maxHeight) {
            thumbWidth = maxWidth;
            thumbHeight = maxHeight;
        } else {
            // The tighter side is pinned to its limit and the other follows the ratio: 800x400
            // into 200x200 gives width 200 since 800*200 >= 200*400, and height 200*400/800 = 100.
            thumbWidth = (width*maxHeight >= maxWidth*height) ? maxWidth : maxHeight*width/height;
            thumbHeight = (height*maxWidth >= maxHeight*width) ? maxHeight : maxWidth*height/width;
        }

        // draw original image to thumbnail image object and
        // scale it to the new size on-the-fly
        BufferedImage resizedImg = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = resizedImg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        System.out.println(thumbWidth + "][" + thumbHeight);
        g2.drawImage(icon.getImage(), 0, 0, thumbWidth, thumbHeight, null);
        g2.dispose();
        return resizedImg;
    }

    /**
     * Each click toggles the size, then walks up the parents to the first Window and packs it so
     * the window fits the new preferred size.
     */
    public static void addResizeToggle(final ImagePanel _imagePanel) {
        _imagePanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                _imagePanel.toggle();
                pack(_imagePanel.getParent()); //so that the overall frame always remains a resonable size
            }

            public void pack(Component c) {
                if (c instanceof Window)
                    ((Window)c).pack();
                else
                    pack(c.getParent());
            }
        });
    }

    /**
     * Places the window 10 px inside its parent's right edge and 10 px below its top, with x
     * clamped at 0: a parent at x=100, 800 wide, and a 300-wide window give x = 100+800-300-10 =
     * 590. Position uses the preferred width while the size comes from the current bounds.
     */
    public static void initPosition(Window viewPicDialog) {
        Rectangle parentBound = viewPicDialog.getParent().getBounds();
        Dimension viewDimension = viewPicDialog.getPreferredSize();
        Rectangle viewRectangle = viewPicDialog.getBounds();

        int x = Math.max(0, (int)(parentBound.getX() + parentBound.width - viewDimension.width - 10));
        viewRectangle.setLocation(x, (int)(parentBound.getY() + 10));
        viewPicDialog.setBounds(viewRectangle );
    }

    /**
     * Each assignment replaces the last, so only the .JPEG path is opened, through the file check
     * and then the resource fallback.
     */
    static public void main(String[] args) {
        String imagePath = "C:\\Documents and Settings\\Administrator\\My Documents\\My Pictures\\WhatTheCustomerWanted.gif";
        imagePath = "C:/cavo25/_testBmps/daslogo.png";
        imagePath = "C:/_tempback/images/image1.png";
        imagePath = "C:/_tempback/images/image1.bmp";
        imagePath = "C:/_tempback/images/image1.jpg";
        imagePath = "C:/_tempback/images/image1.JPEG";
        dynamic.guiLib.components.imagePanel.ImagePanel imagePanel1 = new ImagePanel(imagePath);

        // Replaces the preferred size that init set from the image.
        imagePanel1.setPreferredSize(new Dimension(200, 200));
        GUITestingTools.test1Component(imagePanel1);
    }
}
