/*
 * Paints a vertical scroll bar with image textures on top of the Metal look, and gives its arrow
 * buttons image icons with no border or filled background. The track and thumb images load once
 * per UI instance when the fields initialize. paintTrack and paintThumb each move the Graphics
 * origin to their bounds, paint through the shared static fillTexture, then undo the move and
 * restore the previous Paint so the scroll bar's later painting is unaffected. makeArrwoButton is
 * public and static so subclasses can strip their buttons the same way.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.guiLib.GUIUtilities3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class TSListView_VScrollBarUI extends MetalScrollBarUI {
  /**
   * Loaded when the UI is constructed; if an image is null or has no size, fillTexture paints
   * nothing for it.
   */
  protected BufferedImage trackBuf = GUIUtilities3.getImage("/images/bar/track.png");
  protected BufferedImage thumbDownBuf = GUIUtilities3.getImage("/images/bar/thumb_down.png");
  protected BufferedImage thumbCenterBuf = GUIUtilities3.getImage("/images/bar/thumb_center.png");
  protected BufferedImage thumbUpBuf = GUIUtilities3.getImage("/images/bar/thumb_up.png");

  /**
   * These are resource paths rather than images because the arrow button factories, here and in
   * the subclass, load them when each button is made.
   */
  protected String downImage = "/images/bar/down_button.png";
  protected String upImage = "/images/bar/up_button.png";
  protected String downImagePress = "/images/bar/down_button_press.png";


  @Override
  protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
    Graphics2D g2 = (Graphics2D) g;
    Paint oldPaint = g2.getPaint();
    g.translate(trackBounds.x, trackBounds.y);

    fillTexture(g2, trackBuf, 0, 0, trackBounds.width, trackBounds.height, true);

    g.translate(-trackBounds.x, -trackBounds.y);
    g2.setPaint(oldPaint);
  }

  private void fillTexture(Graphics2D g2, BufferedImage img, int x, int y, int width, int height) {
    fillTexture(g2, img, x, y, width, height, false);
  }

  /**
   * The anchor is as wide as the fill area and as tall as the image, so TexturePaint stretches the
   * image across the width and repeats it only downward; a 10x4 image filling 12x20 becomes a 12x4
   * tile repeated five times. The new Paint and the antialiasing hint stay set on g2 afterwards,
   * which is why callers restore the Paint themselves.
   */
  static public void fillTexture(Graphics2D g2, BufferedImage img, int x, int y, int width,
      int height, boolean isRound) {
    if (img == null || img.getWidth(null) <= 0 || img.getHeight(null) <= 0)
      return;
    Rectangle anchor = new Rectangle(0, 0, width, img.getHeight(null));
    TexturePaint paint = new TexturePaint(img, anchor);
    g2.setPaint(paint);
    g2.translate(x, y);
    if (isRound) {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.fillRoundRect(0, 0, width, height, 5, 5);
    } else {
      g2.fillRect(0, 0, width, height);
    }
    g2.translate(-x, -y);
  }

  @Override
  protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
    // With empty bounds or a disabled scroll bar no thumb is drawn, so only the track shows.
    if (thumbBounds.isEmpty() || !scrollbar.isEnabled())
      return;

    g.translate(thumbBounds.x, thumbBounds.y);
    Graphics2D g2 = (Graphics2D) g;
    Paint oldPaint = g2.getPaint();

    int thumbHeight = thumbBounds.height;
    int upHeight = 0;
    int w = thumbBounds.width;

    // The fill is inset 3 pixels on each side, so a thumb 17 wide gets an 11-wide fill; with
    // upHeight at 0 the fill covers the full thumb height.
    int imageOffset = 3;

    // Draw center
    fillTexture(g2, thumbCenterBuf, imageOffset, upHeight, thumbBounds.width - imageOffset * 2,
        thumbBounds.height - upHeight * 2, true);
    g.translate(-thumbBounds.x, -thumbBounds.y);
    g2.setPaint(oldPaint);
  }

  @Override
  protected JButton createDecreaseButton(int orientation) {
    JButton bt = new JButton(GUIUtilities3.getImageIcon(upImage));
    makeArrwoButton(bt);
    // The pressed icon comes from GUIUtilities3.createMovedIcon applied to the normal icon with
    // offsets 0 and 1.
    bt.setPressedIcon(GUIUtilities3.createMovedIcon(bt.getIcon(), 0, 1));
    return bt;
  }

  @Override
  protected JButton createIncreaseButton(int orientation) {
    ImageIcon image = GUIUtilities3.getImageIcon(downImage);
    JButton bt = new JButton(image);
    bt.setPressedIcon(GUIUtilities3.getImageIcon(downImagePress));
    makeArrwoButton(bt);
    // This must follow makeArrwoButton, whose empty border would otherwise replace this one that
    // leaves 1 pixel below the icon.
    bt.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));
    return bt;
  }

  /**
   * Clears the border, focus and background fill so only the icon shows; because the button is not
   * focusable, clicking it does not take focus.
   */
  public static void makeArrwoButton(JButton bt) {
    bt.setBorder(BorderFactory.createEmptyBorder());
    bt.setFocusable(false);
    bt.setBorderPainted(false);
    bt.setContentAreaFilled(false);
  }


}
