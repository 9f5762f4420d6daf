/*
 * Shows DrawObj and DrawObjShapes in a test frame, using anonymous subclasses whose paintComponent
 * draws sample text and shapes. Each Swing paintComponent override first runs the superclass
 * paint, then builds a fresh drawing object for its own component and calls its paintComponent.
 * Sizes therefore come from the layout at paint time.
 */
package dynamic.guiInternal.paint;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <br>
 * <br>A size for a panel/component can be determined by the client of the component. 
 * So, the example does not specify the size. The size is specified by the main test
 * panel.
 * </br>
 */
public class DrawObjExTests {

	public static DrawObj sampleSimple(JComponent comp){
		return new DrawObj(comp) {
			protected void paintComponent(Graphics g) {
				drawStringComponentRight(g, "Right", 20);
				// The returned start point of the red text is kept so a caption can be drawn right
				// before it later.
				Point right = drawStringComponentRight(g, new Font("Courier New", Font.BOLD, 30), Color.RED, "Right" , 40);
				drawStringCenter(g, "Centered", 60);
				drawStringCenter(g, new Font("Courier New", Font.BOLD, 30), null, Color.BLUE, "Centered" , 80);
				// Ends exactly where the red "Right" began, on the same baseline, using the point
				// returned above.
				drawStringRight(g, new Font("Courier New", Font.BOLD, 30), null, Color.BLACK, "Right Caption: " , right.x, right.y);
				int x = 150;
				// Captions end at x = 150 and values start there, on rows 20 px apart.
				drawStringRightSplit(g, new Font("Courier New", Font.PLAIN, 15), null, null, "Left Caption 1", "11111", x, 150);
				drawStringRightSplit(g, new Font("Courier New", Font.PLAIN, 15), null, null, "Left Caption 2", "22222", x, 170);
				// Placed by the component's height, regardless of the fixed y values used above.
				drawStringComponentCentered(g, new Font("Courier New", Font.BOLD, 25), Color.BLUE, "Panel Center");
			};
		};			
	}	
	
	public static void main(String[] args) {
		JPanel panel1 = new JPanel(){
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				DrawObj drawObj1 = sampleSimple(this);
				drawObj1.paintComponent(g);
			};
		};
		panel1.setPreferredSize(new Dimension(200, 400));
		
		JPanel panel2 = new JPanel(){
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				DrawObj drawObj1 = sampleShapes(this);
				drawObj1.paintComponent(g);
			};
		};
		panel2.setPreferredSize(new Dimension(200, 400));

		JPanel panel3 = new JPanel(new GridLayout(0, 1));
		panel3.setPreferredSize(new Dimension(300, 0));

		// A label in the one-column grid shows the key shape with centered text.
		panel3.add(new JLabel(){
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				DrawObjShapes draWObjShapes = new DrawObjShapes(this){
					protected void paintComponent(Graphics g) {
						drawKeyShape(g, Color.BLUE, Color.WHITE);
						drawStringComponentCentered(g, sampleFont(), Color.BLUE, "Rice");
					}
				};
				draWObjShapes.paintComponent(g);
			};
		});
		
		GUITestingTools.test2Components(panel1, panel3);
	}

	static Font sampleFont() {
		return new Font("Courier New", Font.BOLD, 15);
	}

	/**
	 * The same drawing as the grid label, returned as a DrawObj bound to the given component.
	 */
	public static DrawObj sampleShapes(JComponent comp) {
		return new DrawObjShapes(comp) {
			protected void paintComponent(Graphics g) {
				drawKeyShape(g, Color.BLUE, Color.WHITE);
				drawStringComponentCentered(g, sampleFont(), Color.BLUE, "Rice");
			}
		};
	}
}
