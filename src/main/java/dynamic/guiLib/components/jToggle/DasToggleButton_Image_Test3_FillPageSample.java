/*
 * A FillPage whose detail toggle buttons show the image with their item's trimmed text, styled
 * from the page's display settings and painted through FillControlButtonUI4. Selecting an item
 * logs its caption.
 */
package dynamic.guiLib.components.jToggle;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillPageDisplay;
import dynamic.gui.tsDialog.FillPage;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.fillPage.FillControlButtonUI4;
import dynamic.sys.fill.FillItem;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ButtonUI;

final class DasToggleButton_Image_Test3_FillPageSample
extends FillPage<FillItem>
{

DasToggleButton_Image_Test3_FillPageSample(IFillPageDisplay pageDisplaySettings,boolean isFIFO,boolean largeJumps)
 {
	super(pageDisplaySettings,isFIFO,largeJumps);
	 
 }

@Override
protected void paintComponent(Graphics g)
 {
	// Only delegates to the superclass painting.
	super.paintComponent(g);
 }

protected JToggleButton createDetailToggleButton()
 {
	JToggleButton button=new DasToggleButton_Image("res/resource/images/A_SysImages/DasLOGO.jpg",5,50)
	 {
		@Override
		protected void paintComponent_Text(Graphics g,int y0)
		 {
			// The item is looked up through the page's fill control by passing this button, not
			// kept in the button.
			FillItem FillItem=getFillControl().getCellValue(this);
	    	
			g.drawString(FillItem.getTrim() ,
					     10,
						 y0+10);
		 }
	 };
	
	// Colours come from the item button settings of the page display settings.
	IButtonDisplay buttonDisplay=displaySettings().items().buttonSettings();
	
	button.setBorder(buttonDisplay.border());
	button.setBackground(buttonDisplay.colors().background());
	button.setForeground(buttonDisplay.colors().foreground());
	// This replaces the border set two lines above with a gray 5-pixel line border, the same one
	// the constructor sets, so the image and strip offsets stay at 5.
	button.setBorder(new LineBorder(Color.GRAY, 5));
     
	return button;
 }

/**
 * Each call returns a new UI instance.
 */
protected ButtonUI createDetailButtonUI(AbstractButton abstractbutton)
{return new FillControlButtonUI4();
}
	
@Override
protected void itemSelected(int itemNr,FillItem item)
{GUITestingTools.testSay("Item selected: "+item.getCaption()   );
}

}
