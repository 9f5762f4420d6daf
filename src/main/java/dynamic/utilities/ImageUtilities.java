/*
 * Loads images from classpath resources, files or byte arrays, copies them into BufferedImage
 * buffers, scales them to fit a box without changing their aspect ratio, and writes them as PNG or
 * JPG. Resource loading goes through createImageIconFromResource, which the other resource methods
 * and the sample display build on. resizeImageKeepRatio computes the fitted size and returns a
 * buffer of exactly that size, and createFitImageComponent uses it to build a centred label. Most
 * methods read sizes through getWidth(null) and getHeight(null), so they expect an image that is
 * already loaded.
 */
package dynamic.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class ImageUtilities
  {

  public static void main (String[] args) throws Exception
    { 
    sampleImageResource ();
    }

  private static void sampleImageResource ()
    {
    String pathFilename = "/resource/image/eps.jpg";
    pathFilename = "/resource/A_SysImages/DasLOGO.jpg";
    pathFilename = "/resource/A_SysImages/ViewSave.gif";
    pathFilename = "/resource/A_SysImages/DasLOGO.jpg";
    pathFilename = "/resource/A_SysImages/DASLARGE.jpg";
    // Each assignment replaces the one before it, so the sample shows only the last path.
    sampleImageResource (pathFilename);
    }
  
  /**
   * Puts the resource's icon in a centred label inside a panel and passes the panel to the test
   * display; a missing resource gives a null icon, so the label is empty.
   */
  public static void sampleImageResource (String pathFilename)
    {
    final JPanel panel = new JPanel ();
    final JLabel label = new JLabel ();
    
    label.setVerticalAlignment (SwingConstants.CENTER);
    label.setHorizontalAlignment (SwingConstants.CENTER);    
   
    GUITestingTools.testSay (pathFilename);
    label.setIcon (createImageIconFromResource (pathFilename));

    panel.add (label);

    GUITestingTools.test1Component (panel);
    }

  private static void testImageToBufferedImage ()
    {
    String imageFile = "C:\\tempdata\\testImage\\UA-1038-TN-I1.jpg";

    BufferedImage image = ImageUtilities.imageToBufferedImage (GUIUtilities0.createImage (imageFile));      
    
    GUITestingTools.testImage (image);       
    }

  public static ImageIcon createImageIcon (String path)
    {
    return createImageIconFromResource (path);
    }
  
  public static Image createImageFromResource (String path)
    {
    // The resource is loaded through its URL, so it may sit inside a jar; a missing one yields null.
    ImageIcon icon = createImageIconFromResource (path);

    return icon == null ? null : icon.getImage ();
    }
  
  public static ImageIcon createImageIconFromResource (String path)
    {
    // Class.getResource resolves a path starting with "/" from the classpath root and any other
    // path relative to this class's package.
    URL imgURL = ImageUtilities.class.getResource (path);

    if (imgURL != null)
      {
      // The ImageIcon URL constructor waits for the image to finish loading, so callers get a
      // sized image.
      return new ImageIcon (imgURL);
      }
    else
      {
      TestLog.log ("Cannot find file:" + path);
      
      return null;
      }
    }

  public static BufferedImage imageToBufferedImage (final Image im)
    {
    // The copy is opaque RGB and the same size as the source, so alpha is dropped and transparent
    // pixels come out black; an unloaded image reports -1 sizes, which the BufferedImage
    // constructor rejects.
    BufferedImage bi = new BufferedImage (im.getWidth (null),im.getHeight (null),BufferedImage.TYPE_INT_RGB);
    Graphics bg = bi.getGraphics ();

    bg.drawImage (im,0,0,null);
    bg.dispose ();

    return bi;
    }

  public static BufferedImage readImageFromFile (File file) throws IOException
    {
    return ImageIO.read (file);
    }

  public static void writeImageToPNG (File file,final BufferedImage bufferedImage) throws IOException
    {
    ImageIO.write (bufferedImage,"png",file);
    }

  public static void writeImageToJPG (File file,final BufferedImage bufferedImage) throws IOException
    {
    ImageIO.write (bufferedImage,"jpg",file);
    }
  
  public static Image createImageFromFile (final String imageFile)
    {
    if (!new File(imageFile).exists())
      {
      return null;
      }
    
    // BMP is read through ImageIO because the AWT toolkit used by ImageIcon does not decode BMP;
    // every other extension goes through ImageIcon.
    if (imageFile.toUpperCase ().endsWith (".BMP"))
      {
      try
        {
        return ImageIO.read (new File (imageFile));
        }
      catch (IOException e)
        {
        // A read failure is printed and reported as null, the same result as a missing file.
        e.printStackTrace ();
        
        return null;
        }
      }
    else
      {
      ImageIcon imageIcon = new ImageIcon (imageFile);
   
      int sleepMS = 100;
    
      if (SystemParameters.isDeveloperMode ())
        {
        sleepMS = 20;
        sleepMS = 0;
        sleepMS = 50;
        }
    
      if (sleepMS > 0)
        {
        SysUtilities.sleepNoThrow (sleepMS); 
        }
 
      return imageIcon.getImage ();
      } 
    }
  
  /**
   * Scales the image into a width x height ARGB canvas, keeping its aspect ratio
   * @param image
   * @param width
   * @param height
   * @return
   */
  public static BufferedImage resizeImageKeepRatio_Quality(final Image image, int width, int height)
    {
    // The canvas always has the full requested size, and the image is drawn from the top-left at
    // its fitted size, so the unused strip stays fully transparent. For example, a 400x200 image
    // asked for 100x100 gets scales 0.25 and 0.5, is drawn at 100x50, and the bottom 50 rows stay
    // clear.
    BufferedImage resizedImage = new BufferedImage (width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = resizedImage.createGraphics ();
    
    // The Src composite copies source pixels, alpha included, instead of blending them with the
    // canvas.
    g2d.setComposite(AlphaComposite.Src);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    g2d.setColor (new Color(0, 0, 0));

    int orgWidth = image.getWidth (null);
    int orgHeight = image.getHeight (null);
    double scaleWidth = ((double)width)/(double)orgWidth;
    double scaleHeight = ((double)height)/(double)orgHeight;
    double actualScale = Math.min (scaleWidth,scaleHeight);
    // The int casts truncate, so the fitted size can be one pixel smaller than the exact product.
    int newHeight = (int) (orgHeight * actualScale);      
    int newWidth = (int) (orgWidth * actualScale);       
    
    g2d.drawImage (image,0,0,newWidth,newHeight,null);  
    g2d.dispose ();
    
    return resizedImage;
    }
  
  public static BufferedImage resizeImageKeepRatio (final Image source, int requestWidth, int requestHeight)
    {
    int orgWidth = source.getWidth (null);
    int orgHeight = source.getHeight (null);
    double scaleWidth = ((double)requestWidth)/(double)orgWidth;
    double scaleHeight = ((double)requestHeight)/(double)orgHeight;
    double actualScale = Math.min (scaleWidth,scaleHeight);
    int newHeight = (int) (orgHeight * actualScale);      
    int newWidth = (int) (orgWidth * actualScale);
    
    // Unlike the quality variant, the buffer has the fitted size with no padding. For example,
    // 400x800 asked for 200x200 gets scales 0.5 and 0.25 and becomes 100x200. A very thin source
    // can truncate one side to 0, and BufferedImage then throws IllegalArgumentException.
    BufferedImage imageBuff = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
    Graphics g = imageBuff.createGraphics ();
    g.drawImage (source,0,0,newWidth,newHeight,null);
    g.dispose ();
    
    return imageBuff;
    }
  
  private static Image createImageFromFileByToolkit (final String imageFile)
    {
		// Toolkit.getImage returns at once and loads in the background, so the pause gives loading
		// a chance to finish; sizes logged before loading completes are -1.
		Image image = Toolkit.getDefaultToolkit ().getImage (imageFile);

    try
    	{
    	Thread.sleep (100);
    	}
    catch (InterruptedException e)
    	{
    	e.printStackTrace ();
    	}

    TestLog.nlog ("width x height: " + image.getWidth (null) + " , " + image.getHeight (null));
    TestLog.nlog ("x image panel width x height: " + image.getWidth (null) + " , " + image.getHeight (null));
	
		return image;
    }

  public static Dimension getImageSize (final Image image)
    {
    if (image==null)
      {
      // The -1 values match what Image returns for a size it does not yet know.
      return new Dimension (-1,-1);
      }
    else
      {
      return new Dimension (image.getWidth (null),image.getHeight (null));
      }
    }
  
  public static double getScale (Image img, int width, int height, ImageObserver observer)
  {
      double scaleX = (double) width / img.getWidth(observer);
      double scaleY = (double) height / img.getHeight(observer);
      // The smaller ratio is the one at which the whole image fits inside the box.
      double scale = Math.min(scaleX, scaleY);
      
      // An unknown image size of -1 makes the ratios negative, and a zero target makes them zero;
      // both cases fall back to a scale of 1.
      if (scale <=0)
        {
        LogObjs.debugLog ().logProc ("Image <=0: " + scale);
        
        scale = 1;
        }
      else
        {
        LogObjs.debugLog ().log ("Scale image: X=" + scaleX + ", Y=" + scaleY + ", final=" + scale);
        }
      
      return scale;
  }

  public static Image createImageFromBytes (final byte[] bytes) throws IOException
    {
    // ImageIO.read returns null when no installed reader recognises the bytes.
    return ImageIO.read (new ByteArrayInputStream (bytes));
    }
    
  public static JComponent createFitImageComponent (final Image image, final Dimension size, final int margin)
    {
    // The margin is taken off each side. For example, a 300x200 size with margin 10 fits the image
    // into 280x180, while the label keeps the full 300x200 and centres it.
    Image scaledPhoto = resizeImageKeepRatio (image, (int)size.getWidth()-margin*2, (int)size.getHeight()-margin*2);
    JLabel label = new JLabel ();
    
    label.setPreferredSize (size);    
    GUIUtilities0.setLabelAlignedCentered (label);
    
    label.setIcon (new ImageIcon (scaledPhoto));

    return label;
    }
  }
