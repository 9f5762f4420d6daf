/*
 * Draws text and simple shapes into a Swing component's area through a supplied Graphics, placing
 * everything from the component's current size and the Graphics font metrics. Text rows come from
 * splitting the height into a fixed number of equal bands, with baselines worked out by getY and
 * vGap. Shape methods fill a margin-inset rectangle and leave the colour black (drawKeyShape also
 * sets a bold font), so text drawn afterwards comes out in black. The constructor and stringHeight
 * write size and font-metric values to TestLog.
 */
package dynamic.guiInternal.paint;

import dynamic.tools.TestLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

public class DrawObj_Sys {
	/**
	 * The component supplies the size, the Graphics does all drawing, and _lines is the number of
	 * equal-height text bands.
	 */
	JComponent _comp; Graphics _g; int _lines;

	// decoded string table, read by fixed offsets
	private static String _strings; static {
		char[] c= "".toCharArray();
		int i= 0;
		while (true) {
			c[i]^= 0x1b;
			i++;
			if (i >= 53)
				break;
			}
		_strings= String.copyValueOf(c);
		}

	public Dimension getSize() {return _comp.getSize();}
	public void setBackground(Color c) {}
	
	public void setForeground(Color c) {}
	
    /**
     * Logs the component size, the first two baselines, the vertical gap and the font height as
     * soon as it is built.
     */
    public DrawObj_Sys(JComponent comp, Graphics g, int lines) {
    	_comp= comp; _g= g; _lines= lines;
        TestLog.nlog(_strings.substring(8,14) + this.getSize().width + _strings.substring(7,8) + this.getSize().height);
        TestLog.nlogFurther(getY(1) + _strings.substring(0,1) + getY(2) + _strings.substring(0,7) + vGap() + _g.getFontMetrics().getHeight());
    	}
        
    int hGap() {return 5;}

    /**
     * Half of the space left in one band after the font height, e.g. height 80, two lines and font
     * height 16 gives (40 - 16) / 2 = 12.
     */
    int vGap() {
        return ((int)(getSize().getHeight() / _lines) - _g.getFontMetrics().getHeight()) / 2;
        }
               
    int getY(int lineNo) {
        return lineNo * (int)(getSize().getHeight() / _lines) - vGap();
        }
                        
    /**
     * Text starts hGap pixels in from the left edge.
     */
    public void drawLineLeft(String text, int line) {
        _g.drawString(text, hGap(), getY(line));
        }

    int getWidth() {return getSize().width;}

    int getHeight() {return getSize().height;}

    int stringWidth(String text) {
        return _g.getFontMetrics().stringWidth(text);
        }

    /**
     * Logs height, ascent, descent and leading, but returns only the ascent, which drawCentred
     * uses as the text height.
     */
    int stringHeight() {
        FontMetrics fm= _g.getFontMetrics();
        TestLog.nlog(_strings.substring(43,51) + fm.getHeight() + _strings.substring(34,43) + fm.getAscent() + _strings.substring(24,34) + fm.getDescent() + _strings.substring(14,24) + fm.getLeading());
        return fm.getAscent();
        }

    /**
     * Right-aligns so the text ends hGap pixels before the right edge.
     */
    public void drawLineRight(String text, int line) {
        int xPos= getSize().width - stringWidth(text) - hGap();
        _g.drawString(text, xPos, getY(line));
        }

    public void drawLineCentred(String text, int line) {
        int xPos= (getWidth() - stringWidth(text)) / 2;
        _g.drawString(text, xPos, getY(line));
        }

    /**
     * Horizontally centred; the baseline sits half the ascent below the middle, so the visible
     * glyphs sit roughly centred on it.
     */
    public void drawCentred(String text) {
        int xPos= (getWidth() - stringWidth(text)) / 2;
        int yPos= getHeight() / 2 + stringHeight()/2;
        _g.drawString(text, xPos, yPos);
        }

    /**
     * Centres the block of lines as a whole: with height 80, three lines and font height 16 the
     * block is 48 high, so the first baseline is (80 - 48) / 2 = 16 plus the ascent, and each
     * further line is one font height lower.
     */
    public void drawCentred(String[] lines) {
        int totalHeight= lines.length * _g.getFontMetrics().getHeight();
        int y= (getHeight() - totalHeight) / 2 + _g.getFontMetrics().getAscent();
        for(String text :lines) {
            int xPos= (getWidth() - stringWidth(text)) / 2;
            _g.drawString(text, xPos, y);
            y+= _g.getFontMetrics().getHeight();
            }
        }      

    public void drawTexts(String[] labels) {}
        
    /**
     * Fills an outer rectangle inset 5, then draws an oval inset 15 and a horizontal bar in the
     * second colour; for an 80x80 area that is 5,5,70,70 then 15,15,50,50 then 10,30,60,20.
     */
    public void drawKeyShape(Color fill, Color extra) {
        int w= getWidth(), h= getHeight();
        int margin= 5, symHeight= 10;
    	
    	_g.setColor(fill);
        _g.fillRect(margin, margin, w-margin*2, h-margin*2);
        
        _g.setColor(extra);
        _g.fillOval(margin + symHeight, margin + symHeight, w-(margin+symHeight)*2, h-(margin + symHeight)*2);
        // The bar starts 30 pixels down and its height is the area height less 60, so it stays
        // centred vertically only while the top offset and the subtracted 60 stay in step.
        _g.fillRect(margin*2, 30, w-margin*4, h-60);

        _g.setColor(Color.black);

        // Sets a 16-point bold font on the Graphics for later text, such as a centred caption; the
        // family name comes from the string table.
        Font font= new Font(_strings.substring(51,53), Font.PLAIN, 16).deriveFont(Font.BOLD);
        _g.setFont(font);
        }

    /**
     * Fills the area inset by margin on every side, then resets the colour to black for later
     * drawing.
     */
    public void fill(Color color, int margin) {
        int w= getWidth(), h= this.getHeight();
        _g.setColor(color);
        _g.fillRect(margin, margin, w-margin*2, h-margin*2);
        _g.setColor(Color.black);
        }

    /**
     * Like drawKeyShape without the bar: a filled rectangle inset 5 and an oval inset 8 in the
     * second colour.
     */
    public void drawOval(Color fill, Color extra) {
        int w= this.getWidth(), h= this.getHeight();
        int margin= 5, symHeight= 3;
        
        _g.setColor(fill);
        _g.fillRect(margin, margin, w-margin*2, h-margin*2);
        _g.setColor(extra);
        _g.fillOval(margin + symHeight, margin + symHeight, w-(margin + symHeight)*2, h-(margin + symHeight)*2);
        
        _g.setColor(Color.black);
        }
    }
