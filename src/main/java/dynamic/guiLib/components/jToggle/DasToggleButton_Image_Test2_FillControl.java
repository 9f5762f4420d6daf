/*
 * Opens a demo of a fill control whose cells are image toggle buttons. It fills the control with
 * 15 sample items from Fill.sampleString and shows it through GUITestingTools.
 */
package dynamic.guiLib.components.jToggle;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.tsDialog.FillControl;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

public class DasToggleButton_Image_Test2_FillControl
{public static void main(String[]args)
 {
	String IMAGE = "res/resource/images/A_SysImages/DasLOGO.jpg";
	   
	// Only the button settings are overridden, so that each button requests a size of 400 by 180.
	FillControlDisplayStd displaySettings=new FillControlDisplayStd(3,2)
	 {@Override public IButtonDisplay buttonSettings()
	   {return new ButtonDisplayStd(400,180);
	   }
	 };
	 ;
	// true is passed as the FIFO flag.
	FillControl<FillItem> fillControl=new DasToggleButton_Image_Test2_FillControlSample(displaySettings,true);
	fillControl.setCells(Fill.sampleString(15));
	
	GUITestingTools.test1Component(fillControl);
 }
}
