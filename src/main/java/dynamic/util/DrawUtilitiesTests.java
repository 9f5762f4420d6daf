/*
 * Opens small windows to check W_DrawUtilities by eye. main runs only the right-aligned text
 * check.
 */
package dynamic.util;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DrawUtilitiesTests {

	
	public static void main(String[] args) {
		
		drawStringRightTest();
	}
	
	public static void drawStringRightTest(){
		
		JButton button = new JButton(){
			
			@Override
			protected void paintComponent(Graphics g) {

				super.paintComponent(g);
				
				
				// The text's right edge sits 2 pixels inside the button's right edge, with y taken
				// from W_DrawUtilities.yCenter.
				W_DrawUtilities.drawStringRight(g, "Sam Doe", getWidth() - 2, W_DrawUtilities.yCenter(this));
			}
		};
		
		button.setPreferredSize(new Dimension(100, 100));
		
		GUITestingTools.test1Component(button);
	}
	
	public static void paintGradientTest(){
		
		int rows = 10;
		int cols = 10;

		JPanel panel = new JPanel(new GridLayout(rows, cols));
		
		// Fills a 10 by 10 grid with 100 labels, each 100 by 50.
		for(int label_i = 0; label_i < rows * cols; ++ label_i){
			
			JLabel label = new JLabel("Paint"){

				@Override
				protected void paintComponent(Graphics g) {
					
					// The gradient is painted before super.paintComponent, so the white label text
					// is drawn on top of it.
					W_DrawUtilities.paintGradient(g, getSize(), Color.blue, Color.white);
					
					super.paintComponent(g);
				}
			};
			
			label.setForeground(Color.WHITE);
			label.setPreferredSize(new Dimension(100, 50));
			panel.add(label);
		}
		
		GUITestingTools.test1Component(panel);
	}
}
