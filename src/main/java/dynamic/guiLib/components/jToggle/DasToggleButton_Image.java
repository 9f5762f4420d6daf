/*
 * A toggle button that paints an image at the top-left corner inside its border, then draws its
 * text in a strip of fixed height at the bottom. paintComponent finds the top of that strip and
 * passes it to paintComponent_Text, which subclasses override to draw other content there. main
 * shows one sample button.
 */
package dynamic.guiLib.components.jToggle;

import dynamic.gui.tsDialog.DasToggleButton;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;

public class DasToggleButton_Image
extends DasToggleButton
{
public static void main(String[]args)
 {
	String IMAGE = "res/resource/images/A_SysImages/DasLOGO.jpg";
	   
	JToggleButton toggle=new DasToggleButton_Image(IMAGE,5,50);
	toggle.setPreferredSize(new Dimension(400,180));
	toggle.setText("this is a sample toggle");
	
	GUITestingTools.test1Component(toggle);
 }

private Image _image;
private int _heightText;

/**
 * inset is the thickness of the gray line border, and so also the insets that position the image
 * and the text strip.
 */
public DasToggleButton_Image(String image,int inset,int heightText)
 {
	_image=GUIUtilities0.createImage(image);
	
	_heightText=heightText;
	
	this.setBorder(new LineBorder(Color.gray, inset));
 }

@Override
protected void paintComponent(Graphics g)
 {
	super.paintComponent(g);
	
	// The image is drawn at its own size with no scaling, so a large image can run under the text
	// strip.
	g.drawImage(_image,this.getInsets().left,this.getInsets().top,null); 
	
	// the text area is reserved at the bottom, above the bottom inset
	int y0=this.getHeight()-this.getInsets().bottom-_heightText;
	
	paintComponent_Text(g,y0);
	
}

/**
 * y0 is the top of the text strip. With height 180, inset 5 and heightText 50, y0 is 125 and the
 * baseline is 145, always at x 10.
 */
protected void paintComponent_Text(Graphics g,int y0)
 {
	String t=this.getText();
	
	g.drawString(t,
			10,
			y0+20); 
 }
}
