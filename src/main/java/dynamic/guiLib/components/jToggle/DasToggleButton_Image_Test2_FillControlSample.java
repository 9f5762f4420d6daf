/*
 * A FillControl whose toggle buttons show the image with the item's trimmed text beneath it, and
 * whose selections are reported through GUITestingTools. Each button has no state of its own: at
 * paint time it fetches its item from the enclosing control.
 */
package dynamic.guiLib.components.jToggle;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.tsDialog.FillControl;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.FillItem;

import java.awt.Graphics;

import javax.swing.JToggleButton;

final class DasToggleButton_Image_Test2_FillControlSample
extends FillControl<FillItem>
{

DasToggleButton_Image_Test2_FillControlSample(IFillControlDisplay displaySettings,boolean FIFO)
 {
	super(displaySettings,FIFO);
	
	
 }

@Override 
protected void itemSelectedInternal(int itemNrStartingByZero,FillItem Id)
 {
	GUITestingTools.testSay("Selected: "+Id.getCaption()   );
 }

protected JToggleButton createToggleButton()
 {
	JToggleButton toggle=new DasToggleButton_Image("res/resource/images/A_SysImages/DasLOGO.jpg",5,50)
	 {
		@Override
		protected void paintComponent_Text(Graphics g,int y0)
		 {
			// The item is fetched from the control by passing this button. Its baseline sits 10
			// pixels below the top of the strip, for example 135 when y0 is 125.
			FillItem FillItem=getCellValue(this);
	    	
			g.drawString(FillItem.getTrim() ,
					     10,
						 y0+10);
		 }
	 };
	 
	return toggle;
 }
 


}
