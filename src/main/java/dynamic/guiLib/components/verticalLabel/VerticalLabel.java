/*
 * Draws a JLabel's text as a column of characters, each rotated 90 degrees, and can start a new
 * column after a set number of characters. getPreferredSize and paintComponent use the same cell
 * geometry: each cell is as wide as the widest character from getMaxCharWidth and as tall as the
 * font's line height. Sizing and painting must therefore change together, or characters will be
 * clipped or leave gaps.
 */
package dynamic.guiLib.components.verticalLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VerticalLabel extends JLabel {
  private int wordsNumberPerCol;// 每列显示的最大文字个数，如果等于0则不分列

  /**
   * 根据指定文字生成竖向排列的文字
   * 
   * @param text 显示的文字
   */

  public VerticalLabel(String text) {
    super(text);
    setDoubleBuffered(true);
  }

  /**
   * 
   * @param text 显示的文字
   * @param wordsNumberPerCol 每列显示的最大文字个数，如果等于0则不限制列数，如果大于0，那么最大显示文字个数=每列最大
   *        显示文字个数*最大列数
   */
  public VerticalLabel(String text, int wordsNumberPerCol) {
    super(text);
    this.wordsNumberPerCol = wordsNumberPerCol;
    setDoubleBuffered(true);
  }

  @Override
  public Dimension getPreferredSize() {
    String text = getText();
    FontMetrics fm = getFontMetrics(getFont());
    int w = VerticalLabel.getMaxCharWidth(this, getFont(), getText());
    int cols = 1;
    int rows = text.length();
    // Example: with 12 characters and 5 per column, cols = ceil(2.4) = 3, so the width is 3*w and
    // the height is 5 lines. With 0 there is a single column of 12 lines.
    if (wordsNumberPerCol != 0) {
      cols = (int) Math.ceil(text.length() * 1.0 / wordsNumberPerCol);
      w *= cols;
      rows = Math.min(wordsNumberPerCol, text.length());
    }
    return new Dimension(w, fm.getHeight() * rows);
  }

  /**
   * 获取给定文本框和字体对应的最大字符宽度
   */
  public static int getMaxCharWidth(JComponent jCom, Font font, String text) {

    // Null or empty text gives width 0, so an empty label has no preferred width.
    if (text == null || text.isEmpty())
      return 0;

    FontMetrics fm = jCom.getFontMetrics(font);

    int max = 0;
    // Because of the trim, leading and trailing spaces don't count toward the maximum, but spaces
    // inside the text still do.
    String temp = text.trim();
    final int textLength = temp.length();
    for (int textIndex = 0; textIndex < textLength; textIndex++) {

      int w = fm.charWidth(temp.charAt(textIndex));
      max = Math.max(max, w);
    }

    return max;

  }

  // 逐个字符竖向绘制：每个字符绕其绘制起点旋转90度，
  // 然后向y方向按字符高度（fm.getHeight()）步进；达到每列字数后另起一列。
  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;

    FontMetrics fm = getFontMetrics(getFont()); // 获得字符测量
    int h = fm.getAscent(); // 获得该字体的文字高度

    // 首先获得文字中字宽最大值
    int w = VerticalLabel.getMaxCharWidth(this, getFont(), getText());
    g.setFont(getFont());// 设置绘制字体
    int y = h; // 设置即将要写入字符的左下角的y坐标
    int x = 0;// 设置即将要写入字符的左下角的x坐标
    final int textLength = getText().length();
    for (int textIndex = 0; textIndex < textLength; textIndex++) {
      // The textIndex != 0 check stops a wrap before the first character; with 5 per column,
      // indexes 5 and 10 each start a new column, moved right by one cell width.
      if ((wordsNumberPerCol != 0) && (textIndex != 0) && ((textIndex % wordsNumberPerCol) == 0)) {
        y = h; // 设置即将要写入字符的左下角的y坐标
        x += w;// 因为需要另起一列,所以需要设置步长的x坐标
      }

      // Centers the character within its column: with w = 20 and a character 12 wide, it is drawn
      // 4 pixels in.
      int x2 = x + (w - fm.charWidth(getText().charAt(textIndex))) / 2;

      g2.rotate(Math.PI / 2, x2, y); // 以绘画起点（x,y）旋转90度。
      g2.drawString(String.valueOf(getText().charAt(textIndex)), x2, y);
      // Rotating back around the same point leaves the transform unchanged for the next character.
      g2.rotate(-Math.PI / 2, x2, y);// 旋转坐标重置回去
      y += fm.getHeight();// y方向（向下）将字符步长高度，取得下一个绘画组件的系统原点
    }
  }

  /**
   * Demo: a bold 36-point vertical label with 5 characters per column between two ordinary labels,
   * each with a colored border showing its bounds.
   */
  public static void main(String[] args) {
    JFrame f = new JFrame("豎排文字");
    f.setUndecorated(false);
    JLabel comp =
        new VerticalLabel("白日依山盡黃河入,海流欲窮千里目更上一層樓ABCDELI", 5);
    Font font = new Font("Serif", Font.BOLD, 36);
    comp.setFont(font);
    comp.setForeground(Color.BLUE);
    JLabel v = new JLabel("橫\r\n排文字");// 横排文字
    comp.setBorder(BorderFactory.createLineBorder(Color.RED));
    v.setBorder(BorderFactory.createLineBorder(Color.GREEN));
    v.setFont(font);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(v, BorderLayout.NORTH);
    panel.add(comp, BorderLayout.CENTER);
    JLabel v2 = new JLabel(v.getText());
    v2.setBorder(BorderFactory.createLineBorder(Color.GREEN));
    v2.setFont(font);
    panel.add(v2, BorderLayout.SOUTH);
    f.setContentPane(panel);

    f.pack();

    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setVisible(true);
  }
}
