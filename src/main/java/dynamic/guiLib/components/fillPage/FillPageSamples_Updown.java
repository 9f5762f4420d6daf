/*
 * Demo that builds a FillPageUpDown over count sample strings laid out rows by cols and shows two
 * of them side by side from main. Every selection is logged twice: once through the itemSelected
 * override and once through a listener added afterwards. The navigator is enabled only when count
 * exceeds rows times cols.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.displaySettings.IFillPageDisplay;
import dynamic.gui.components.fillControl.IFillPage;
import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.gui.tsDialog.FillPageUpDown;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.plaf.ButtonUI;

public final class  FillPageSamples_Updown
{

	public static void main(String[] args)
	{
		// 3 by 4 gives 12 cells: 12 items fit exactly with no navigator, while 121 items need one.
		GUITestingTools.test2Components(createSample(3,4,12).getPanel(), createSample(3,4,121).getPanel());
	}		

	@SuppressWarnings("rawtypes")
	public static IFillPage createSample(int rows, int cols, int count)
	{
		IFillControlDisplay controlSettings = new FillControlDisplayStd(rows,cols) ;
		IFillPageDisplay settings = new FillPageDisplayStd(rows * cols < count,  controlSettings  ); 

		boolean enableNavigator =  count > rows * cols  ;
		boolean isSingleSelectionMode =  false;
		// Only the control settings from settings.items() are passed, not the page settings.
		IFillPage<FillItem> fillPage = new FillPageUpDown<FillItem>(settings.items() , enableNavigator, isSingleSelectionMode)
		{

			protected ButtonUI createDetailButtonUI(AbstractButton button)
			{
				return new FillControlButtonUI4() 
				{
					@Override
					protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
						super.paintText(g, b, textRect, text);
					}
				};
			}
			
			@Override
			protected void itemSelected(int index, FillItem value) {
				GUITestingTools.testSay("Item selected: " + value.getCaption());
			}
		};
		
		 Fill fill = Fill.sampleString(count);
		
		 // The navigator caption names the count only when the items overflow a page; otherwise it
		 // is empty.
		 if(rows * cols < count)
		 {
			 fillPage.setCells("Navigator for: " + count,fill);
		 }
		 else
			 fillPage.setCells(""  ,fill);
		
		 fillPage.getPanel().setPreferredSize(new Dimension( 500,   500));
		
		   fillPage.addItemSelectedEvent(new IItemSelectedEvent<FillItem>(){
	
			@Override
			public void itemSelected(int index, FillItem itemSelected) {
				GUITestingTools.testSay("itemSelectedEvent from main() "+itemSelected.getCaption());
			}});
		return  fillPage;
	}
}
