/*
 * Builds a fill control whose grid can give one cell to a keypad toggle button, plus a demo main
 * that fills it with sample group objects. The constructor creates and adds the toggle from its
 * own argument. getCellsCount asks the overridable useKeypad() and reports one cell fewer than the
 * parent, so the two must agree, as main's subclass ensures by returning the same flag.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.tsDialog.DasToggleButton;
import dynamic.gui.tsDialog.FillControl;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.sys.tsGroups.ITSGroupObj;
import dynamic.sys.tsGroups.TSGroupObj;
import dynamic.tools.TraceLog;
import dynamic.utilities.MathUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

public abstract class FillControlWithKeypad_Temp extends FillControl<ITSGroupObj> {

	private JToggleButton _keypadButton;

    /**
     * Returns count sample objects numbered from 1, each with two captions and an ITEM<n> code; a
     * count below 1 gives an empty list.
     */
    public static List<ITSGroupObj> loadProductGroups1D_Sample(int count)
	{
	  List<ITSGroupObj> list = new ArrayList<ITSGroupObj>() ;
	  
	  for(int obj_i =1 ; obj_i<=count; obj_i++ ){
		ITSGroupObj groupObj = new TSGroupObj("Item ee " + obj_i,"Item \u4e2d\u6587 " + obj_i,"ITEM" + obj_i);
		list.add(groupObj);
	  }
	  return list; 
	}
    

    private int _itemsCount;
    private boolean _useKeypad; 
    
    
	@Override
	protected int getCellsCount() {
		// the keypad button occupies one cell
		if(useKeypad())
			return super.getCellsCount() -1;
		return super.getCellsCount(); 
	}
    
	//=============================
	// main 
	//=============================
    
	public static void main(String[] args) 
	{
		boolean useKeypad= false; 
		useKeypad=true;

		final  boolean useKeypadFinal = useKeypad; 
		
		int cols = 4      ;  
		int count = cols   ; 
		
			count =2* cols   ;  
		
			count =2* cols + 1   ;  
		
		// The keypad takes a cell, so it is added to the item count before dividing by the
		// columns: 9 items plus 1 over 4 columns gives 2.5 before roundUp.
		int rows = MathUtilities.roundUp((count + (useKeypad? 1 : 0 ))/(double)cols );

		FillControlWithKeypad_Temp control = new FillControlWithKeypad_Temp(new FillControlDisplayStd(rows, cols) ,useKeypad)
		{
			@Override
			protected void itemSelectedInternal(int index, ITSGroupObj itemSelected) {
				
			}

			@Override
			protected boolean useKeypad() {
				return useKeypadFinal;
			}
			
		};
		TraceLog.log(control.getDisplaySettings() );
		control.setCells(loadProductGroups1D_Sample(count)) ;
		
		// getKeypadButton() is null when no keypad was created, hence the guard.
		if(control.useKeypad())
		{
			final JToggleButton toggle = control.getKeypadButton();
			toggle.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					GUITestingTools.testSay("Keypad mode " + (toggle.isSelected() ? "ON" : "OFF" ));
				}
				
			});
		}
		GUITestingTools.test1Component(control);
	}
	
	public FillControlWithKeypad_Temp(IFillControlDisplay settings ,boolean useKeypad) { 
		super(settings   , true  ); 
		_useKeypad = useKeypad;
		
	
		
	if (useKeypad)	
	{
		_keypadButton = createKeypadButton();
		// A single-row layout gets only a 15 pixel left gap; taller grids get 10 pixels above and
		// to the left.
		if(settings.getRowsPerPage()==1)
			add(TSComponentFactory.wrapper(_keypadButton,new Insets(0,15,0,0)));
		else
		 add(TSComponentFactory.wrapper(_keypadButton,new Insets(10,10,0,0)));
	}
		
	setBorder(new EmptyBorder(10, 10, 10, 10));
		
	}
	protected boolean useKeypad() {
		return _useKeypad;
	}

	private JToggleButton createKeypadButton() {
		DasToggleButton button = new DasToggleButton();
		
		String file = "C:/dynamic/logs/images/write.gif";
		file = "c:/dynamic/logs/images/keypad.gif";
		file = "res/images/button/keypad.bmp";
		file = "res/images/button/keypad.gif";
		button.setText("Key");
		
		button.setBackground(Color.GRAY);
		return button;
	}

	public JToggleButton getKeypadButton() {
		return _keypadButton;
	}


	@Override
	public void setCells(List<ITSGroupObj> items)
	{
		// items must be non-null, since its size is read after the parent has taken the list.
		super.setCells(items);
		_itemsCount = items.size();
	}


	@Override
	public void paint(Graphics g) {
		super.paint(g); 
	}
	
}
