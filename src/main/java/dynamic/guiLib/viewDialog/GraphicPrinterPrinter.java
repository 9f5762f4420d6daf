/*
 * Adapts a java.awt.Graphics held in _g to GraphicPrinterInterface, forwarding arcs, lines,
 * rectangles, fills, text and images to it. Most drawing calls pass coordinates through identity
 * transform helpers, so positions reach Graphics as given. A string scale set by setStringScale
 * makes the text methods swap in a font from FontTransfer.scale for one draw and then restore the
 * previous font. drawImage fits an image into a box keeping its aspect ratio and retries while the
 * image is not ready. Logged and displayed messages are fixed substrings of the static TEXT
 * string.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.tools.chanOnly.Chan_Utilities;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

public class GraphicPrinterPrinter implements GraphicPrinterInterface
{ 
  /**
   * Every message in this class is a fixed substring range of TEXT, so its length must reach at
   * least 449, the largest end index used.
   */
  private static String TEXT;

  // Decode the XOR-masked text table
  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0; i < 449; i++)
      chars[i] ^= 0x37;
    TEXT = String.copyValueOf(chars);
  }

  public static void main(String[] args) {
  }
  
  @Override
  public String toString()
  { TraceLog.logStack();
    // Reports whether _g is a Graphics2D, both scale factors, and the size of the font last passed
    // to setFont rather than the font _g currently holds.
    String s = TEXT.substring(39, 76) + (_g instanceof Graphics2D);
    s += TEXT.substring(21, 39) + _stringScaleX + TEXT.substring(20, 21) + _stringScaleY;
    if (_font != null)
      s += TEXT.substring(0, 8)+_font.getSize();
    else
      s += TEXT.substring(8, 20);
    
    return s;     
  }
  
  /**
   * A value of 1 means text uses the context's font unchanged; any other value makes the text
   * methods draw with a scaled font.
   */
  protected double _stringScaleX = 1;
  protected double _stringScaleY = 1;


  @Override
  public void setStringScale(double stringScaleX, double stringScaleY)
  {
    _stringScaleX = stringScaleX;
    _stringScaleY = stringScaleY;
  }
  public double getStringScaleX(){
    return _stringScaleX; }

  public double getStringScaleY(){
    return _stringScaleY; }




  public Graphics  _g;
  
  /**
   * These four helpers return their input, so coordinates reach Graphics unchanged; drawImage and
   * printBarcode call Graphics directly without them.
   */
  private int transformX(int x)
  {
    return x;
  }
  
  private int transformY(int y)
  {
    return y;
  }
  
  private int transformWidth(int width)
  {
    return width;
  }
  
  private int transformHeight(int height)
  {
    return height;
  }

  public GraphicPrinterPrinter(Graphics g)
  {
    _g = g;
  }

  @Override
  public void arc(int x1, int y1, int x2, int y2, float startAngle, float arcAngle)
  {
    // The two points are opposite corners of the bounding box, turned into width and height;
    // angles are rounded to whole degrees for fillArc, so 44.5f becomes 45, and the arc is filled,
    // not outlined.
    _g.fillArc(transformX(x1), transformY(y1), transformWidth(x2 - x1), transformHeight(y2 - y1), Math.round(startAngle), Math.round(arcAngle));
  }

  /**
   * Largest size that fits d with the image's aspect ratio: a 200x100 image in a 50x50 box gives
   * scales 0.25 and 0.5, min 0.25, so 50x25. Returns null when a dimension is zero or negative, as
   * AWT reports -1 while the image is not loaded.
   */
  static public Dimension getImageScaledSize(Image image, Dimension d)
  {
    double width = image.getWidth(null);
    double height = image.getHeight(null);

    if (width <= 0 || height <= 0)
      return null;

    double scaleX = d.width / width;
    double scaleY = d.height / height;
    double scaleFactor = Math.min(scaleX, scaleY);
    int w = (int) (scaleFactor * width);
    int h = (int) (scaleFactor * height);
    return new Dimension(w, h);
  }

  static boolean FIX_RECT_PERIMETERS = true; // (not totally 'fix' !!) Try to ensure series of concentric rectangles have equal-widths - see 'drawRect' below
  
  
  @Override
  public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer, boolean centred)
  { if (_g == null)
      return false;
    
    int yAdj;
    int ascentAdj;
    
    // Centred images are lifted by 90% of the font ascent to sit around the baseline y; with
    // ascent 20, ascentAdj is 18, and if y is 18 or less no lift is applied so the image does not
    // start above the top edge.
    if (centred)
    { final double PARAM = 0.9; // Proportion of font ascent we want adjustment to reduce the ascent to
      ascentAdj = (int) (_g.getFontMetrics().getAscent()*PARAM);
      yAdj = -ascentAdj;
      if (y <= ascentAdj)
      { yAdj = 0;  // And we will not adjust
        LogObjs.debugLog().log(TEXT.substring(220, 254));
      }
    }
    else
    { ascentAdj = 0;
      // When not centred, y is the image's bottom, so its top is drawn at y - height.
      yAdj = -height;
    }
    
    boolean developerMode = SystemParameters.isDeveloperMode();
    if (developerMode && SystemParameters.isChan())
      LogObjs.chanOnlyLog().log(TEXT.substring(198, 220) + yAdj);
          
    
    
    // Developer mode draws guides padded by 3 pixels: a baseline from the left edge to past the
    // image with a label, then either a frame with top and bottom labels or two horizontal lines.
    if (developerMode)
    { final int L = 3;
      int x1 = x-L;
      int x2 = x+width+L;
      drawLine(0,y,x2,y,1);
      String S = TEXT.substring(177, 198)+centred;
      drawString(S, x2+10, y);
      if (centred)
      {
        int yLow = y-ascentAdj-L;
        int yHi = y-ascentAdj+height+L;
        
        drawRect(x1, yLow, x2-x1,yHi-yLow,1);

        drawString(TEXT.substring(169, 177), x2, yLow);
        drawString(TEXT.substring(161, 169), x2, yHi);
       
      }
      else
      { int yLow = y+L;
        int yHi = y- (height+L);
        // The upper guide is clamped so it never goes above y = 0.
        if (yHi < 0)
          yHi = 0;
        int color = 4;
        drawLine(x, yLow, x2, yLow, color);
        drawLine(x-1, yHi, x2, yHi, color);
      }
    }


    double FACTOR = 5;  // Not to exceed 5 attempts
    boolean imageDrawn = false;
    // An image still loading yields a null size or a false drawImage, so up to 5 attempts are
    // made, each failure sleeping 200 ms; a fully failed call blocks the calling thread about one
    // second.
    for (int i=1; i <= FACTOR;  i++)   // try a few times
    {
      Dimension d = new Dimension(width, height);
      Dimension size = getImageScaledSize(image, d);
      if (size != null)
      {
        int xAdj = x;
        // For the page-centred sentinel, x becomes half the leftover box width, so a 400-wide box
        // holding a 300-wide image gives xAdj 50.
        if (x == PrnFileGraphicBasic.X_PAGECENTERED)
          xAdj = (width-size.width) / 2;
        
        if (SystemParameters.isDeveloperMode())
        { final int L = 1;
          int x1 = xAdj+size.width+L;
          int y2 = y+yAdj+size.height+L*20;
          drawLine(x1, y+yAdj, x1, y2, 1);
        }
        
        
        // Drawing at the scaled size keeps the aspect ratio; false means the image is not yet
        // complete and the observer will be notified.
        imageDrawn = _g.drawImage(image, xAdj, y+yAdj, size.width, size.height, observer);
        LogObjs.debugLog().log(TEXT.substring(137, 161) + x + TEXT.substring(20, 21) + (y+yAdj) + TEXT.substring(130, 137) + size.width + TEXT.substring(20, 21) + size.height);
        if (imageDrawn)
          break;
      }
      try {
        LogObjs.debugLog().log(TEXT.substring(105, 130) + i + TEXT.substring(0, 1) + x + TEXT.substring(20, 21) + y);
        Thread.sleep (200);
      } catch (InterruptedException e) {
          e.printStackTrace();
      }

    }
    // After all attempts fail, a short text marker is drawn at (x, y) in place of the image.
    if (!imageDrawn)
    { LogObjs.errorsLog().log(TEXT.substring(79, 105));
      drawString(TEXT.substring(76, 79), x, y); 
    }
    return imageDrawn; 
  }


  @Override
  public void drawLine(int x1, int y1, int x2, int y2, int penButt)
  {
    // penButt is ignored here and in drawRect; line width comes from the Graphics' current state.
    _g.drawLine(transformX(x1), transformY(y1), transformX(x2), transformY(y2));
  }


  @Override
  public void drawRect(int x, int y, int width, int height, int penButt){
    // With one ring, w is 0 and both branches draw exactly (x, y, width, height); for w above 0
    // the flag grows rings outward by w per side, otherwise they shrink inward with sizes clamped
    // at 0.
    final int NUM_CONCENTRIC_RECTANGLES = 1;

    for (int w=0; w < NUM_CONCENTRIC_RECTANGLES;  w++){ 
      if (FIX_RECT_PERIMETERS) {
        _g.drawRect(transformX(x-w), transformY(y-w), transformWidth(width+w*2), transformHeight(height+w*2));
      } else { // The normal way
          int _width = Math.max(0, width-2*w);
          int _height = Math.max(0, height-2*w);
          _g.drawRect(transformX(x+w), transformY(y+w), transformWidth(_width), transformHeight(_height));
      }
    }
  }

  @Override
  public void drawString(String text, int x, int y)
  {
    Font f= _g.getFont();
    
    Chan_Utilities.nlogFont(f);
    TraceLog.nlog(TEXT.substring(254, 265)+Str.padLeft((""+x), 4)+Str.padLeft((""+y), 4) + TEXT.substring(0, 1) + text);
    
    // Scale is compared exactly with 1 here; the original font is restored after drawing so the
    // caller's font survives.
    if (getStringScaleX() != 1 || getStringScaleY() != 1)
    { Font font = _g.getFont();
      Font font1 = FontTransfer.scale(font, getStringScaleX(), getStringScaleY());
      _g.setFont(font1);
    
      _g.drawString(text, transformX(x), transformY(y));

      _g.setFont(font);
    }
    else
      _g.drawString(text, transformX(x), transformY(y));
  }

  @Override
  public void fillRect(int x, int y, int width, int height)
  {
    _g.fillRect(transformX(x), transformY(y), transformWidth(width), transformHeight(height));
  }

  public Graphics g()
  {
    return _g;
  }

  private static Rectangle2D getStringsBound(String s, Graphics2D g2)
  {
    Font font = g2.getFont();
    // Measuring with a plain derived font means widths can differ from what a bold or italic
    // current font actually draws.
    font = font.deriveFont(Font.PLAIN);
    FontMetrics fm = g2.getFontMetrics(font);
    return fm.getStringBounds(s, g2);
  }

  @Override
  public Rectangle2D getStringsBound(String s)
  {
    if (_g instanceof Graphics2D)
      return getStringsBound(s, (Graphics2D) _g);
    // Non-2D contexts are measured with the current font as it is, style included.
    return _g.getFontMetrics().getStringBounds(s, _g);
  }

  @Override
  public void setBackground(Color color)
  {
    if (_g instanceof Graphics2D)
    { Graphics2D g2 = (Graphics2D) _g;
      // Contexts that are not Graphics2D ignore the background colour.
      g2.setBackground(color);
    }

  }

  @Override
  public void setColor(Color color)
  {
    _g.setColor(color);
  }

  /**
   * Only written by setFont and only read by toString.
   */
  private Font _font;

  @Override
  public void setFont(Font font)
  { _font = font;
    TestLog.nlog(TEXT.substring(265, 275)+ font.getName());
    TestLog.nlogTrace();
    _g.setFont(font);
    
    Chan_Utilities.nlogFont(font);         
    Chan_Utilities.nlogFont(_g.getFont());   
  }

  @Override
  public Object getSource()
  { return _g;
  }

  
  @Override
  public void drawStringRightAligned(String text, int x, int y)
  {
    drawStringRightAlignedInternal(text, x, y);
  }


  /**
   * Draws str so that it ends at x and returns its measured width truncated to int; both paths
   * cast _g to Graphics2D, so they require a Graphics2D context. With x 500 and width 120.7,
   * drawing starts at 379.
   */
  private int drawStringRightAlignedInternal(String str, int x, int y)
  {
    // Unlike drawString, scale is compared with a tolerance through DoubleComparator.
    boolean scale = !DoubleComparator.general().isEqual(getStringScaleX(), 1) || !DoubleComparator.general().isEqual(getStringScaleY(), 1);
    LogObjs.chanOnlyLog().nlog(TEXT.substring(385, 408)+x+TEXT.substring(20, 21)+y+TEXT.substring(379, 385)+str+TEXT.substring(377, 379)+TEXT.substring(368, 377)+scale);
     
    Font f= _g.getFont();
    LogObjs.chanOnlyLog().nlog(TEXT.substring(347, 368)+f.isBold());

    if (scale)
    { LogObjs.chanOnlyLog().logFurther(TEXT.substring(333, 347));
      LogObjs.infoLog().nlog(TEXT.substring(300, 333));
      
      Font font = _g.getFont();
      Font font1 = FontTransfer.scale(font, getStringScaleX(), getStringScaleY());
      _g.setFont(font1);
      Rectangle2D bounds = getStringsBound(str, (Graphics2D) _g);
      // The scaled path measures with the scaled font and draws directly, so the width matches the
      // drawn text.
      _g.drawString(str, (int) (transformX(x) - bounds.getWidth()), transformY(y));
      _g.setFont(font);
      return (int) bounds.getWidth();
    }
    else
    { 
      Rectangle2D bounds = getStringsBound(str, (Graphics2D) _g);
      // The unscaled path goes through drawString, which adds its own logging.
      drawString(str, (int) (x - bounds.getWidth()), y);
      
      LogObjs.chanOnlyLog().nlogFurther(TEXT.substring(283, 300)+x+TEXT.substring(275, 283)+bounds.getWidth());
      
      return (int) bounds.getWidth();

    }
  }



  @Override
  public int drawStringCentred(String s, int x1, int x2, int y, boolean drawLine)
  {
    // Centres s between x1 and x2: with x1 100, x2 300 and text width 60, the text starts at 170.
    TraceLog.nlog(TEXT.substring(429, 449)+x1+TEXT.substring(20, 21)+x2+TEXT.substring(0, 1)+y+TEXT.substring(0, 1) + s+ TEXT.substring(427, 429)+TEXT.substring(419, 427)+getStringScaleX() + TEXT.substring(20, 21)+getStringScaleY());
    if (getStringScaleX() != 1 || getStringScaleY() != 1)
    {
      int w = x2-x1;
      Font font = _g.getFont();
      Font font1 = FontTransfer.scale(font, getStringScaleX(), getStringScaleY());
      _g.setFont(font1);
      Rectangle2D bound = getStringsBound(s);
      int textWidth = (int) bound.getWidth();
      // The scaled path does not trim s and ignores drawLine.
      int x3 = (int) (x1+(w-bound.getWidth())/2);
      _g.drawString(s, transformX(x3), transformY(y));
      _g.setFont(font);
      Rectangle rect = new Rectangle(x3, y, textWidth, bound.getBounds().height);
      // The rectangle is built with textWidth as its width, so this returns textWidth.
      return (int)rect.getBounds().getWidth();
    }
    else
    {
      // The untrimmed s is measured but the trimmed s is drawn, so leading or trailing spaces
      // shift the text from centre.
      Rectangle2D bound = _g.getFontMetrics().getStringBounds(s, _g);
      int textWidth = (int)bound.getWidth();
      int x = (int) (x1+(x2-x1-bound.getWidth())/2);
      TraceLog.nlogFurther(TEXT.substring(408, 419)+bound.getWidth() + TEXT.substring(296, 300)+x);
      
      drawString(s.trim(), x, y);
      if (drawLine)
      {
        int width = 10; // Gap between the text and the line on each side
        // Rules sit a third of the text height above the baseline, y - 5 for a 15-pixel height,
        // leaving a 10-pixel gap on each side of the text.
        int y1 = y-(int)(bound.getHeight()/3);
        drawLine(x1+width, y1, x - width, y1 , 1);
        int x5 = (int)(x+bound.getWidth())+width;
        drawLine(x5 , y1, x2, y1 , 1);
      }
      return textWidth;
    }
  }

  @Override
  public void printBarcode(int x, int y, String strBarcode, int intBarStyle, int intModWidth, int intFont_Size, int intOffset)
  {
    IBarcodePrinter barcodePrinter = FileGridToPrintUtilities._barcodePrinter;
    // With no shared printer set, the barcode value is drawn as plain text and the style, width,
    // font size and offset are ignored.
    if (barcodePrinter == null)
    {
      _g.drawString(strBarcode, x, y);
    }
    else
    {
      FileGridToPrintUtilities._barcodePrinter.printBarcode(_g, x, y, strBarcode, intBarStyle, intModWidth, intFont_Size, intOffset);
    }
  }

  /**
   * Fills with the given colour, outlines in black, and leaves the colour black.
   */
  private void drawBox(int x, int y, int w, int h, int penButt, Color color)
  { setColor(color);
    fillRect(x, y, w, h);
    setColor(Color.black);
    drawRect(x, y, w, h, penButt);
  }

  @Override
  public void drawStringWithPenBrush(String strText, int intX, int intY, Font font, PenBrush pen)
  { final int LINE_WIDTH=1;
    final int DROP_Y=2;
    final int X_INCREMENT= LINE_WIDTH;
    final int Y_INCREMENT= 1;

    int y=intY;
  
    _g.setColor(pen._pen);

    _g.setColor(Color.black);
    Color Color_DKGRAY = Color.black;
    
    setBackground(Color_DKGRAY);
    // The box is measured with the given font before that font is applied to _g.
    FontMetrics fontMetrics = _g.getFontMetrics(font);
    Rectangle bounds = fontMetrics.getStringBounds(strText, _g).getBounds();
    // The box starts one pixel left and is the text width plus 3; with height 14 and y 100 its top
    // is 100 - 13 + 2 = 89, so it reaches 3 pixels below the baseline.
    drawBox(intX-X_INCREMENT, (int)(y-(bounds.getHeight()-Y_INCREMENT)+DROP_Y), (int)(bounds.getWidth()+2*X_INCREMENT+LINE_WIDTH), (int)bounds.getHeight(), 1, pen._brush);
    _g.setColor(pen._pen);
    Font currentFont = _g.getFont();
    _g.setFont(font);
    drawString (strText, intX, y);
    // The previous font is restored and the colour is left black.
    _g.setFont(currentFont);
    setColor(Color.BLACK);
  }



}
