/*
 * Opens the page-level version of the fill-control demo. It wraps the same 400 by 180 button
 * settings in FillPageDisplayStd, builds the sample page and fills it with 15 sample items.
 */
package dynamic.guiLib.components.jToggle;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.tsDialog.FillPage;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.guiLib.components.fillPage.FillPageDisplayStd;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

public class DasToggleButton_Image_Test3_FillPage
{public static void main(String[]args)
 {
	String IMAGE = "res/resource/images/A_SysImages/DasLOGO.jpg";
	   
	FillControlDisplayStd displaySettings=new FillControlDisplayStd(3,2)
	 {@Override public IButtonDisplay buttonSettings()
	   {return new ButtonDisplayStd(400,180);
	   }
	 };
	 
	// The first argument, true, and the control settings are handed to the page settings, which
	// the sample page reads its button settings from.
	FillPageDisplayStd pageDisplaySettings=new FillPageDisplayStd(true,displaySettings);

	 ;
	// The arguments are isFIFO true and largeJumps false.
	FillPage<FillItem> f=new DasToggleButton_Image_Test3_FillPageSample(pageDisplaySettings,true,false);
	f.setCells(Fill.sampleString(15));
	
	GUITestingTools.test1Component(f);
 }

}
