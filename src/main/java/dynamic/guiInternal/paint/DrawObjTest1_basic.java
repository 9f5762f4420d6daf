package dynamic.guiInternal.paint;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <br>A size for a panel/component can be determined by the client of the component. 
 * So, the example does not specify the size. The size is specified by the main test
 * panel.</br>
 * 
 * @see DrawObjTest2_AutoWrap
 */
public abstract class DrawObjTest1_basic {
	
	public static void main(String[] args) {
		JComponent dummy1 = new JLabel();
		// setSize instead of a preferred size, because this label is never laid out. Centring and
		// right alignment read its width.
		dummy1.setSize(new Dimension(150, 150));
		final DrawObj drawObj = DrawObj.createDrawObj(dummy1);	

		JPanel panelMain = new JPanel() {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				for (Point p : new Point[] { new Point(150, 150),
						new Point(320, 320) }) {
					// One DrawObj draws the same 150x150 layout twice. Each offset shifts every
					// position, while widths still come from dummy1.
					drawObj.setOffsetOfComponent(p);

					drawObj.drawRect(g, 0, 0, dummy1.getWidth(), dummy1.getHeight());
					drawObj.drawString(g, "left at 10px", 10, 15);
					drawObj.drawStringCenter(g, "Good", 45);
					drawObj.drawStringComponentRight(g, "right", 75);
				}
			}
		};
		panelMain.setPreferredSize(new Dimension(500, 500));

		GUITestingTools.test1Component(panelMain);
	}
}
