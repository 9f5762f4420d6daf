package dynamic.guiInternal.paint;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * <br>
 * <br>A size for a panel/component can be determined by the client of the component. 
 * So, the example does not specify the size. The size is specified by the main test
 * panel.
 * </br>
 */
public abstract class DrawObjTest2_AutoWrap {
	
	public static void main(String[] args) {

		JLabel dummy1  = new JLabel(){
			protected void paintComponent(Graphics g) {
				DrawObj drawObj = DrawObj.createDrawObj(this);
				int y = 30;
				int yConsumed = 0;
				super.paintComponent(g);
				
				// The second sample checks wrapping of non-Latin text.
				for (String text : new String[] { "This is interesting",
						"此段文章甚為有趣" }) {
					// Each call returns the height it used, so the next block starts below it.
					// Each wrapped line takes 35 pixels.
					yConsumed += drawObj.drawStringComponentAutoWrapLeft(g, text, y + yConsumed, 35);
					yConsumed += drawObj.drawStringComponentAutoWrapCentred(g, text, y + yConsumed, 35);
					yConsumed += drawObj.drawStringComponentAutoWrapRight(g, text, y + yConsumed, 35);
				}
			}
		};
		// A 40-point font on a 250-pixel-wide label makes the sample texts wrap.
		dummy1.setFont(new Font("COURIER", Font.PLAIN, 40));
		dummy1.setPreferredSize(new Dimension(250, 650));
		
		GUITestingTools.test1Component(dummy1);

	}
}
