/*
 * Static factories returning ready-made display settings for fill controls and fill pages. Each
 * fixes a row-by-column grid and, for pages, wraps it in a FillPageDisplayStd with a navigator
 * flag. Group samples use one row of 8 and differ only in button colours, while detail and
 * group-level samples vary the grid shape.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.displaySettings.IFillPageDisplay;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;

public final class FillPageDisplaySamples
{
	public static IFillControlDisplay createNavigator()
	{
		return new FillControlDisplayStd(1,5);
	}
	
	//=============================
	// groups 
	//=============================
	public static IFillPageDisplay sampleMainGroups()
	{
		// One row of 8 buttons whose settings pair a bluish colour with black; a fresh
		// ButtonDisplayStd is built on each buttonSettings() call.
		IFillControlDisplay controlSettings = new FillControlDisplayStd(1,8)
		{
			@Override
			public IButtonDisplay buttonSettings() {
				return new ButtonDisplayStd()
				{
					@Override
					public Colors colors  () { return new Colors( new Color(168, 168, 255),Color.black); }          
				};
			} 
		};
		
		return new FillPageDisplayStd(false, controlSettings); 
	}
	
	public static FillPageDisplayStd sampleSubGroups()
	{
		// Same one-by-eight grid as the main groups, told apart by a greenish colour.
		IFillControlDisplay controlSettings = new FillControlDisplayStd(1, 8)
		{
			@Override
			public IButtonDisplay buttonSettings() {
				return new ButtonDisplayStd()
				{
					@Override
					public Colors colors  () { return new Colors( new Color(128, 255, 128), Color.black); }
				};
			}

		};
		
		return new FillPageDisplayStd(false, controlSettings); 
	}
	
	//=============================
	// items
	//=============================
	
	public static FillPageDisplayStd sampleDetail()
	{
		IFillControlDisplay controlSettings = new FillControlDisplayStd(5,3)
		{
		};
		
		// Five rows of three give 15 cells per page, passed with the navigator flag set.
		return new FillPageDisplayStd(true, controlSettings); 
	}
	public static FillPageDisplayStd sampleDetail1Row()
	{
		IFillControlDisplay controlSettings = new FillControlDisplayStd(1,5)
		{
		};
		
		return new FillPageDisplayStd(true, controlSettings); 
	}
	public static IFillControlDisplay sampleFillControl1Row()
	{
		IFillControlDisplay controlSettings = new FillControlDisplayStd(1,5)
		{
		};
		
		return controlSettings; 
	}
	public static IFillPageDisplay sampleGroup1Level()
	{
		// Three rows of 8 give 24 cells per page.
		IFillControlDisplay controlSettings = new FillControlDisplayStd(3,8)
		{
		};
		
		return new FillPageDisplayStd(true, controlSettings); 
	}

	public static IFillControlDisplay sampleGroup1LevelX()
	{
		IFillControlDisplay controlSettings = new FillControlDisplayStd(2,8)
		{
		};
		
		return controlSettings; 
	}
	
	public static IFillPageDisplay sampleDetail1Col(int rows)
	{
		// Eight rows in a single column, giving 8 cells per page.
		IFillControlDisplay controlSettings = new FillControlDisplayStd(8,1)
		{
		};
		
		return new FillPageDisplayStd(true, controlSettings)
		{
		};
	}
}
