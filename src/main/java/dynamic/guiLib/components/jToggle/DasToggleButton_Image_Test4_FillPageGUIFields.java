/*
 * A demo in which each detail button draws a set of GUI fields in its bottom strip instead of
 * text. It loads sample field definitions and values, builds an anonymous FillPage whose buttons
 * paint those fields through DrawObj, and gives the buttons a UI that paints no text. It then
 * fills the page with 15 sample items and shows it.
 */
package dynamic.guiLib.components.jToggle;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.tsDialog.FillPage;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.fillPage.FillControlButtonUI4;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.guiLib.components.fillPage.FillPageDisplayStd;
import dynamic.guiLib.guiField.GUIFields;
import dynamic.guiLib.guiField.GUIFieldsSamples1A_DataOnly;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ButtonUI;

public class DasToggleButton_Image_Test4_FillPageGUIFields
{
public static void main(String[]args)
 {
	String IMAGE = "res/resource/images/A_SysImages/DasLOGO.jpg";
	
	// fields and values are captured by the anonymous classes below, so they must stay effectively
	// final.
	GUIFields fields=GUIFieldsSamples1A_DataOnly.productCode(false);
	FieldsInterface values=GUIFieldsSamples1A_DataOnly.values();
	   
	FillControlDisplayStd displaySettings=new FillControlDisplayStd(3,2)
	 {@Override public IButtonDisplay buttonSettings()
	   {return new ButtonDisplayStd(400,180);
	   }
	 };
	 
	FillPageDisplayStd pageDisplaySettings=new FillPageDisplayStd(true,displaySettings);

	final FillPage<FillItem> fillPage=new FillPage<FillItem>(pageDisplaySettings,true,false)
	 {
		@Override
		protected void paintComponent(Graphics g)
		 {
			super.paintComponent(g);
		 }
		
		protected JToggleButton createDetailToggleButton()
		 {
			JToggleButton button=new DasToggleButton_Image("res/resource/images/A_SysImages/DasLOGO.jpg",5,50)
			 {
				@Override
				protected void paintComponent_Text(Graphics g,int y0)
				 {DrawObj drawObj=DrawObj.createDrawObj(this);
				  // x 0 is the component's left edge, not the inner edge of the 5-pixel border.
				  int x0=0;
				  // Every button draws the same fields and values whatever item it holds, so the
				  // buttons differ only in selection state.
				  drawObj.drawGUIFieldsEx(g,fields,values,x0,y0);
				 }
			 };
			
			IButtonDisplay buttonDisplay=displaySettings().items().buttonSettings();
			
			button.setBorder(buttonDisplay.border());
			button.setBackground(buttonDisplay.colors().background());
			button.setForeground(buttonDisplay.colors().foreground());
			// As in the page sample, this overrides the settings border with a gray 5-pixel line
			// border, matching the strip offsets.
			button.setBorder(new LineBorder(Color.GRAY, 5));
		     
			return button;
		 }

		protected ButtonUI createDetailButtonUI(AbstractButton abstractbutton)
		{return new FillControlButtonUI4()
		 {
			// the text is drawn by the button itself, so the UI paints none
			@Override
			protected void paintText(Graphics g,AbstractButton b,Rectangle textRect,String text)
			 {
			 }
		};
		}

		@Override
		protected void itemSelected(int itemNr,FillItem item)
		{GUITestingTools.testSay("Item selected: "+item.getCaption()   );
		}
		 
	}
	 ;
	// Cells are set after construction, once the button factory methods are in place.
	fillPage.setCells(Fill.sampleString(15));
	
	GUITestingTools.test1Component(fillPage);
 }

}
