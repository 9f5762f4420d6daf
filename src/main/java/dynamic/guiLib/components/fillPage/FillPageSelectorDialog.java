/*
 * Dialog that lists Fill items in a FillPage grid and returns the chosen item's trimmed value. The
 * constructor lays out an optional north pane from the createNorthPane hook, the grid in the
 * centre, and either a cancel panel or an OK panel at the bottom. With direct invoke, picking an
 * item immediately calls eventOK. eventOK refuses to close with nothing selected unless a north
 * pane exists, which lets a subclass such as the one in main accept typed text instead. The
 * alignment and two-row flags are read only while painting, so they can be set after construction.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.captions.CapSY2A;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.tsDialog.FillPage;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.editPanel.DasEditPanel;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.utilities.MathUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JToggleButton;
import javax.swing.plaf.ButtonUI;

public class FillPageSelectorDialog extends TSDialogMasterEx
{

	//---------------------
	// main
	//---------------------
	
	public static String listToString(@SuppressWarnings("rawtypes") List list,String delimiter) {
		// Joins the elements' string forms with delimiter; an empty list gives an empty string.
		String str ="";
		for(Object obj:list)
		{
			if(!str.equals("")) str += delimiter;
			str += obj;
		}
		return str; 
	}
	
	public static void main(String[] args) 
	{
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		for(final boolean directInvoke : new boolean[] {false  })
		{
			int COUNT = 30;
			Fill fill= new Fill();
			for(int count_i=1; count_i<=COUNT;count_i++ )
			{
				fill.addFillItem2Line("LINE1 " + count_i,"LINE2 " + count_i,"ITEM" + count_i);
			}

			
			DasSpec spec = new SpecString("PR",Cap00.Product,14);
			final DasEditPanel editPanel = TSComponentFactory.createEditPanel(spec,true, true);
			// A 3 by 4 grid holds 12 of the 30 items, so the page gets a navigator; typed text in
			// the edit panel wins over the grid selection.
			FillPageSelectorDialog dialog = new FillPageSelectorDialog(dialogOwner,"_Select", fill,true,directInvoke,new Dimension(3,4) ){
				@Override
				public String getSelectedValue() {
					if(!Str.empty(editPanel.getEdit().getText()) )
						return editPanel.getEdit().getText();
					return super.getSelectedValue();
				}

				@Override
				protected JComponent createNorthPane() {
					return editPanel.getPanel();
				}
				
			};
			dialog.setPreferredSize(new Dimension(900,600));
			dialog.setDisplayItemsLeftAligned();
			dialog.setDisplay2Rows();
			
			dialog.setDefaultValue("ITEM22");
			dialog.setVisible(true);
			GUITestingTools.testSay("Cancelled: " + dialog.wasCancelled());
			
			if(!dialog.wasCancelled())
			{
				if(true) 
				{
					// 1 item
					GUITestingTools.testSay("1 item: "  + dialog.getSelectedValue() );
				}
				
				String items = listToString(dialog.getFillPage().getSelectedItems(),","); // list of selected
				GUITestingTools.testSay("items: "  + items );
				
			}
		}
		
		dialogOwner.dispose();
		
	}
	
	private boolean _isItemsLeftAligned = false;
	private boolean _isDisplayIn2Rows = false;
	
	public String getSelectedValue()
	{
		if(getFillPage().getSelectedItem()!=null)
			return getFillPage().getSelectedItem().getTrim();
		return null;
	}
	
	public void setDisplayItemsLeftAligned() {
		_isItemsLeftAligned =true  ;
	}
	
	public void setDisplay2Rows() {
		_isDisplayIn2Rows =true  ;
	}
	
	public FillPage<FillItem> getFillPage() {
		return _fillPage;
	}

	private FillPage<FillItem> _fillPage;
	private boolean _directInvoke;
	private Dimension _rowCols;
	private JComponent _northPanel;
	
	public FillPageSelectorDialog(JDialog owner, CharSequence capID , Fill fill, boolean singleSelect,boolean directInvoke,Dimension rowCols) {
		super(owner, capID ,true );
		// Must be set before createFillPage, which reads it through getRowsCols.
		_rowCols = rowCols;
		
		_directInvoke = directInvoke;
		
		setLayout(new BorderLayout());
		
		_fillPage = createFillPage(fill,singleSelect);
		
		_northPanel = createNorthPane();
		if(_northPanel!=null)
			getContentPane().add(_northPanel,BorderLayout.NORTH);
		
		getContentPane().add(_fillPage,BorderLayout.CENTER);

		if(directInvoke)
			getContentPane().add(createCancelPanel(),BorderLayout.SOUTH); 
		else
			getContentPane().add(createOKPanel(true),BorderLayout.SOUTH); 
			
		setMinimumSize(new Dimension(500,200));
		pack();
	}
	
	protected JComponent createNorthPane() {
		return null;
	}

	/**
	 * Returns rows in width and columns in height. Without a fixed size, columns are items over 10
	 * and rows are items over columns, both passed through roundUp: 30 items give 3 columns and 10
	 * rows, and no items give one cell.
	 */
	protected Dimension  getRowsCols(int itemsCount)
	{
		if(_rowCols!=null)
			return _rowCols;
		
		if(itemsCount==0) 
			return new Dimension(1,1);
		
		int cols = MathUtilities.roundUp(itemsCount/(double)10);
		int rows = MathUtilities.roundUp(itemsCount/(double)cols);

		return new Dimension(rows, cols);
	}
	
	private FillPage<FillItem> createFillPage(Fill fill, boolean singleSelect)
	{
		Dimension rowsCols = getRowsCols(fill.size());
		IFillControlDisplay controlSettings = new FillControlDisplayStd(rowsCols.width, rowsCols.height );
		// A navigator is needed only when the items exceed the cells, e.g. 30 items over 12 cells.
		boolean useNavigator =  fill.size() > controlSettings.getColsPerRow() * controlSettings.getRowsPerPage();
		
		FillPage<FillItem> fillPage = new FillPage<FillItem>(new FillPageDisplayStd(false,controlSettings), useNavigator, singleSelect)
		{
			protected ButtonUI createDetailButtonUI(AbstractButton button)
			{
				return new FillControlButtonUI4() 
				{
					@Override
					protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
						// Custom drawing in black at x = 10 replaces the default only when one of
						// the two flags is set.
						if(_isItemsLeftAligned || _isDisplayIn2Rows)
						{
							DrawObj drawObj = DrawObj.createDrawObj(b);
							g.setColor(Color.black);
							if(_isDisplayIn2Rows)
							{
								// Two-row mode splits the caption and places each part at a y
								// position computed for two lines of the current font.
								String[] splits = FillItem.splitCaption(text );
								int[] yPos = drawObj.yPos(new Font[]{g.getFont(),g.getFont()});
								for(int split_i=0; split_i<splits.length; split_i++)
								{
									drawObj.drawString(g, splits[split_i], 10,yPos[split_i]);
								}
							}
							else 
								{
								drawObj.drawString(g, text, 10,drawObj.yCenter());
								}
						}
						else
							super.paintText(g, b, textRect, text);
					}
				};
			}
			
			@Override
			protected void itemSelected(int index, FillItem value) {
			// Direct invoke closes on the first pick, still subject to eventOK's selection check.
			if(_directInvoke)
				eventOK();
			}
		};
		
		JToggleButton buttons[] = fillPage.getFillControl().getButtons();
		for(int comp_i = 0; comp_i<buttons.length; comp_i++)
		{
			// Under isChan, buttons 0, 3, 6 and so on get a tinted background.
			if(SystemParameters.isChan() && comp_i % 3 == 0)
				buttons[comp_i].setBackground(new Color(222, 222,255));
		}

		  fillPage.setCells(fill);
		  return fillPage;
	}

	public void setDefaultValue(Object defaultValue) {
		// Compares each cell's trimmed value with defaultValue by equals and selects every match;
		// with no match, selectCell is never called.
		for(int item_i=0; item_i<_fillPage.getCells().size(); item_i++)
		{
			if(_fillPage.getCells().get(item_i).getTrim().equals(defaultValue))
			{
				_fillPage.selectCell(item_i); 
			}
		}
	}


	/**
	 * True exactly when createNorthPane returned a component.
	 */
	protected boolean acceptNoItemSelected() { return _northPanel!=null; }

	@Override
	public void eventOK() {
		if(getFillPage().getSelectedItem()==null && !acceptNoItemSelected())
		{
			handleError(new DasError(CapSY2A.NoItemSelected));
			return;
		}
		super.eventOK();
	}

}
