/*
 * Supplies page-level display settings. items() hands back the control settings given to the
 * constructor, while navigator() and navigatorPanel() build fresh settings objects on every call:
 * one for a one-row navigator strip and one for the panel that holds it. The panel's preferred
 * height is derived from the navigator's height so the strip fits inside the panel's border.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.displaySettings.IFillPageDisplay;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.components.displaySettings.PanelDisplayStd;
import dynamic.gui.systemObjs.Colors;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FillPageDisplayStd implements IFillPageDisplay
{
	IFillControlDisplay _controlSettings;
	
	public FillPageDisplayStd(boolean enableNavigator, IFillControlDisplay controlSettings)
	{
		_controlSettings = controlSettings;
	}

	public IFillControlDisplay navigator()
	{
		// Seven navigator buttons, 60 pixels wide, in one row of 35 pixels with a 1 pixel border.
		IFillControlDisplay controlSettings = new FillControlDisplayStd(1,7)
		{
			@Override
			public int getPreferredHeight() {
				return 35;
			}
			@Override
			public Border border() {
				return new EmptyBorder(1, 1,1,1);
			}
			
			@Override
			public IButtonDisplay buttonSettings() {
				return new DasToggleButtonDisplaySettings()
				{
					@Override
					public Colors colors  () { return new Colors( new Color(236, 236,236),Color.blue); }          
					
					@Override
					public Dimension preferredSize() {
						return new Dimension(60, getPreferredHeight());
					}
				};
			}
		};
		
		return controlSettings; 
	}
	
	@Override
	public IFillControlDisplay items()
	{
		return _controlSettings;
	}

	public IPanelDisplaySettings outer() {
		return new PanelDisplayStd();
	}

	public IPanelDisplaySettings navigatorPanel() {
		
		 return new PanelDisplayStd()
		 {
		
	 		public LayoutManager layout(){
	 			FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 0);
	 			layout.setAlignOnBaseline(false);
	 			return  layout;
	 		}
	 		
	 		@Override
	 		public Border border() {
	 			final int inset = getVgap();
	 			// Bottom inset is doubled: 4 on top and sides, 8 below.
	 			return new EmptyBorder(inset, inset,inset*2, inset);
	 		}
			
	 		int getVgap() {
				return  4;
			}
	 		
			public Dimension preferredSize() {
				TraceLog.nlog("navigatorPanel: " + navigator().getPreferredHeight());
				// Height is the navigator's 35 plus three gaps of 4, giving 47, which covers the
				// 12 pixels of vertical border; each call builds two new navigator settings
				// objects and logs.
				return new Dimension(0, navigator().getPreferredHeight() + getVgap()*3); 
			}
		 };
	}
	
}
