package dynamic.gui.tsDialog;

import dynamic.gui.tsDialog.dialog.DrawTools;
import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JToggleButton;

public class DasToggleButton extends JToggleButton
{
    public static void main(String[] a){
	DasToggleButton button = new DasToggleButton(_label.substring(0, 11));
	button.setPreferredSize(new Dimension(300,300));
	GUITestingTools.test1Component(button);
    }	

    public DasToggleButton() {
    	setBorder(DrawTools.standardBorder());
    	setBackground(Color.cyan);
    	setUI(new FillControlButtonUI());
    }

    public DasToggleButton(String text) {
    	this();
    	setText(text);
    }
    
	@Override
	protected void paintBorder(Graphics g) {
		super.paintBorder(g);
		DrawTools.paintToggleBorder(g, this);
	};
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
	}
	private static String _label =_s("RCUR\u0006URTOHA".toCharArray(),11,(char)38);    

	// XOR-decodes the first length chars with the given code
	private static String _s(char[] chars,int length,char code) {
		for(int i=0;i<length;i++) chars[i] ^= code;
		return String.copyValueOf(chars);
	}
}
