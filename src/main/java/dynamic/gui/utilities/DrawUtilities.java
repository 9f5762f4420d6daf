/*
 * Helpers for drawing text and arrows on a Graphics, measuring strings with the current
 * FontMetrics. The three drawStringAutoWrap methods split the text with wrapText against a width
 * taken from the component, less a 5-pixel margin. They then draw one line per yStep, placed left,
 * right or centred.
 */
package dynamic.gui.utilities;

import dynamic.tools.TraceLog;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class DrawUtilities {  
	/**
	 * return right x;
	 */
	public static int drawStringLeft (Graphics g,String text, int x, int y){
		g.drawString(text, x, y); 

		Rectangle2D rect = g.getFontMetrics().getStringBounds(text, g);
		
		return x+(int)rect.getWidth();
	}
	/**
	 * x is right x;
	 */
	public static void drawStringRight (Graphics g,String text, int x, int y){
		
		Rectangle2D rect = g.getFontMetrics().getStringBounds(text, g);
		// Example: a string 40 pixels wide with x of 200 starts drawing at 160.
		g.drawString(text, x-(int)rect.getWidth(), y); 

	}
	public static void drawStringCentre(Graphics g, String text, int width, int y) {
		Rectangle2D bounds = g.getFontMetrics().getStringBounds(text, g);
		// Centres the text between 0 and width; for example, a 60-pixel string in a width of 200
		// starts at 70.
		int x = (int) (width - bounds.getWidth())/2;
		g.drawString(text, x, y); 
	}
	
    /**
     * A greedy wrapper. It grows the current line one character at a time, and once the measured
     * width exceeds maxWidth it cuts at the last space seen or, if there is none, just before the
     * current character. Empty text gives an empty list.
     */
    public static List<String> wrapText (Graphics g,String text, FontMetrics fm , int maxWidth) {
       List<String> list = new ArrayList<String>();
       int lastSpaceIndex = 0;
       int lastWrapIndex = 0;
        TraceLog.nlog("width: " + maxWidth);
        String substr;      // The string built so far
        String substrAdded;
        
        
       Rectangle2D substrBounds;        // The bounds of the string

       for (int i = 0; i < text.length(); i++) {
           // Measures from the line start up to and including i.
           substr = text.substring(lastWrapIndex, i + 1);
           
			substrBounds = fm.getStringBounds(substr, g);
           
           TraceLog.nlogFurther(substr + " " + substrBounds.getWidth()+ " << " + i + "," + lastSpaceIndex + "," + lastWrapIndex);
           
           // The i > lastWrapIndex test keeps at least one character on each line, so a single
           // character wider than maxWidth cannot produce an empty line.
           if (substrBounds.getWidth() > maxWidth && i > lastWrapIndex) {
               if (lastWrapIndex == lastSpaceIndex) {
                   // No spaces on this line. Add up to the last generic
                   // character and continue from there
                   substrAdded = text.substring(lastWrapIndex, i).trim();
                   // Example: "abcdef" at 10 pixels per character with maxWidth 25 breaks at i of
                   // 2 and 4, giving "ab", "cd" and "ef".
                   lastWrapIndex = i;
               } else {
                   // Add up till the last space and continue from the first
                   // non-space char from there.
                   substrAdded = text.substring(lastWrapIndex, lastSpaceIndex + 1).trim();
                   // Example: for "ab cd" at 10 pixels per character with maxWidth 45, i of 4
                   // measures 50 and the last space is at 2, so "ab" is added and the next line
                   // starts at index 2.
                   lastWrapIndex = lastSpaceIndex;
               }
               lastSpaceIndex = lastWrapIndex;
               
               list.add(substrAdded );
               TraceLog.nlogFurther(".... added " + substrAdded + "//");
           }

           // Note: makes multiple word spaces to a single break. Won't work if intentional formatting is used.
           // Modify this if that's important
           if (text.charAt(i) == ' ') {
               lastSpaceIndex = i;
           }
       }

       // Get the last bit.
       if (lastWrapIndex < text.length()) {
           list.add(text.substring(lastWrapIndex).trim());
       }
       
       return list;
    }
    
    public static void drawStringAutoWrap_Left (Graphics g, JComponent comp,String text, int x, int y, int yStep) {
    	    
        // The width left for text runs from x to 5 pixels short of the component's right edge.
        List<String> wraps = wrapText(g, text, g.getFontMetrics(), comp.getWidth()-5-x);
        TraceLog.nlogArray("Result", wraps);
        
        for (String wrap: wraps){
        	g.drawString(wrap, x, y);
        	y += yStep;
        }   
    }
    public static void drawStringAutoWrap_Right (Graphics g, JComponent comp,String text, int x, int y, int yStep) {
    	 int xRight = comp.getWidth()-5;
        List<String> wraps = wrapText(g, text, g.getFontMetrics(),xRight);
        for (String wrap: wraps){
        	drawStringRight(g, wrap, xRight, y);
        	y += yStep;
        }   
    }
    public static void drawStringAutoWrap_Centre (Graphics g, JComponent comp,String text, int x, int y, int yStep) { 
    	 int xRight = comp.getWidth()-5;
        List<String> wraps = wrapText(g, text, g.getFontMetrics(),xRight);
        for (String wrap: wraps){
        	drawStringCentre(g, wrap, comp.getWidth()-5, y);
        	y += yStep;
        }   
    }
    
    private static final int ARR_SIZE = 4;
    public static void drawArrow(Graphics g1, int x1, int y1, int x2, int y2) {
        // Works on a copy of the Graphics so the translate and rotate below do not carry over to
        // the caller.
        Graphics2D g = (Graphics2D) g1.create();

        double dx = x2 - x1;
        double dy = y2 - y1;
        double angle = Math.atan2(dy, dx);
        int len = (int) Math.sqrt(dx*dx + dy*dy);
        AffineTransform at = AffineTransform.getTranslateInstance(x1, y1);
        // Translating to the start point and rotating by the line's angle lets the arrow be drawn
        // as a horizontal line of length len; for example, (0,0) to (30,40) gives a len of 50.
        at.concatenate(AffineTransform.getRotateInstance(angle));
        g.transform(at);

        // Draw horizontal arrow starting in (0, 0)
        g.drawLine(0, 0, len, 0);
        // The head is a triangle with its tip at the end point and its base ARR_SIZE pixels back,
        // reaching ARR_SIZE pixels on either side of the line.
        g.fillPolygon(new int[] {len, len-ARR_SIZE, len-ARR_SIZE, len},
                      new int[] {0, -ARR_SIZE, ARR_SIZE, 0}, 4);
        g.dispose();
    }
    
	public static int getMaxWidth(FontMetrics fm , Graphics g, String[] texts){
		// Widths are truncated to int, and an empty array gives 0.
		int maxWidth =0;
		for (String text: texts) {
			maxWidth = Math.max(maxWidth, (int) fm.getStringBounds(text, g).getWidth());
		}
		return maxWidth;
	}
	
	

}
