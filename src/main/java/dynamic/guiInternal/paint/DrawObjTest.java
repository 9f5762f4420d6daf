/*
 * Paints a test dialog that stacks seven 80-pixel-square labels in one column, each of which
 * repaints itself through cellPaint. The text a label holds picks how cellPaint draws it:
 * left-aligned lines, right-aligned lines, three centred lines, an oval or key symbol with a
 * centred caption, or a plain filled box. Each paint builds a fresh DrawObj_Sys over the label and
 * its Graphics with two text lines, so all drawing sizes come from the label's current size.
 */
package dynamic.guiInternal.paint;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;
import dynamic.tools.Tests_A_Sys;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DrawObjTest extends DasDialogMaster {
    static final String LEFT_1 = "left,1";
    static final String CENTER_1 = "center,1";
    static final String RIGHT_1 = "right,1";
	static final String OVAL1= "Oval1";
	static final String OVAL2= "Oval2";
    
	private final static String FILL1;
	private final static String FILL2;
	// decoded string table, read by fixed offsets
	private static String _strings; static {
		char[] c= "".toCharArray();
		int i= 0;
		while (true) {
			c[i]^= 0x24;
			i++;
			if (i >= 45)
				break;
			}
		_strings= String.copyValueOf(c);
		FILL1= null;
		FILL2= null;
		}

    /**
     * The dialog title is the first twelve characters of the string table; the caller frame and
     * the true flag go straight to DasDialogMaster.
     */
    public DrawObjTest(JFrame caller) {
        super(caller, _strings.substring(0, 12), true);
        }
    public static void main(String[] args) {
        Tests_A_Sys.invokeDialogTest(DrawObjTest.class);
        }
        
    public void initDialog() {
        JPanel panel= new JPanel();
        // The order here sets the top-to-bottom order of the cells; FILL1 and FILL2 sit in slots
        // two and three.
        String[] s= new String[] { _strings.substring(37,43), FILL1, FILL2, _strings.substring(29,37), _strings.substring(22,29), _strings.substring(17,22), _strings.substring(12,17) };
        // Labels are placed by absolute XY constraints: all at x 0, 80 wide and 80 high, starting
        // at y 2.
        int y= 2, nH= 80, w= 80;
        panel.setLayout(new XYLayout());
        for (String copy :s) {
            final String text= copy;
            // The anonymous label lets the default label painting run first, so the custom drawing
            // lands on top of it and its border.
            JLabel label= new JLabel() {
            	public void paint(Graphics g) {
                    super.paint(g);
                    cellPaint(this, g, text);
                    }
                };
            label.setBorder(BorderFactory.createLineBorder(Color.blue));
            panel.add(label, new XYConstraints(0, y, w, nH));
            // A 4-pixel gap between cells gives y values 2, 86, 170 and so on, so the seventh cell
            // starts at 506.
            y+= nH + 4;
            }
        getContentPane().add(panel);
        this.pack();
        }
        
    /**
     * Chooses a drawing for one cell by comparing text with fixed slices of the string table; the
     * first match wins.
     */
    protected static void cellPaint(JLabel l, Graphics g, String text) {
        int w= l.getWidth(), h= l.getHeight();
        // Two lines means each text line gets half the label's height as its band.
        DrawObj_Sys draw= new DrawObj_Sys(l, g, 2);
    	if (_strings.substring(37,43).equals(text)) {
            draw.drawLineLeft(text, 1);
            draw.drawLineLeft(text, 2);
            }
        else if (_strings.substring(29,37).equals(text)) {
            draw.drawCentred(new String[] { text, text, text });
            }
        else if (_strings.substring(22,29).equals(text)) {
            draw.drawLineRight(text, 1);
            draw.drawLineRight(text, 2);
            }
        else if (_strings.substring(17,22).equals(text)) {
        	draw.drawOval(Color.red, Color.WHITE);
            draw.drawCentred(_strings.substring(43,45));
            }
        else if (_strings.substring(12,17).equals(text)) {
        	draw.drawKeyShape(Color.BLUE, Color.WHITE);
            draw.drawCentred(_strings.substring(43,45));
            }
        else if (text == FILL1) {
            draw.fill(Color.RED, 8);
            }
        else {
            g.setColor(Color.blue);
            g.fillRect(5, 5, w-10, h-10);
            g.setColor(Color.black);
            g.drawRect(5, 5, w-10, h-10);
            }
        }
        
    public void paint(Graphics g) {
        super.paint(g);
        }
    }
