/*
 * A key-pad button that is sized square by its constructors. The width comes from the caption's
 * own preferred width, from a given width, or from a TSKeyParameter.
 */
package dynamic.guiLib.components.keyPad;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;

public class TSKeyButton
extends JButton

{public TSKeyButton(String caption)
 {super(caption);
  
  // The square is based on the width worked out from the caption and font at construction.
  setRectSize();
 }

public TSKeyButton(String caption,int width)
 {super(caption);

  setPreferredSize(new Dimension(width,width));  
 }
 
 
public TSKeyButton(String caption,int width,boolean isVisisble)
{super(caption);

 setPreferredSize(new Dimension(width,width));  
 // One flag drives both enabled and visible. false gives a disabled, hidden button that still
 // keeps its square preferred size.
 this.setEnabled(isVisisble);
 if(!isVisisble)this.setVisible(false);
}
 

/**
 * The caption comes from par.getValue(), and the size and flag from its _width and _enabled
 * fields.
 */
public TSKeyButton(TSKeyParameter par)
 {this(par.getValue(),par._width,par._enabled);
 }



// makes the button square, using its preferred width
private void setRectSize()
 {int width=this.getPreferredSize().width;
  setPreferredSize(new Dimension(width,width)); 
 }  

@Override
protected void paintComponent(Graphics g)
{super.paintComponent(g);
}

}
