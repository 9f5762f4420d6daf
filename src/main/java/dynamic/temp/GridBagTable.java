/*
 * Builds a table on a GridBagPanel from an EditSpecs list: a header row of caption labels, then,
 * for each row, one component per spec made by createComponent as a button, a label or an edit.
 * Cells are kept in one row-major list, so getComponent finds a cell as row times column count
 * plus the spec's index, and getEdit, getLabel and getTotal all go through it. Edits store
 * themselves in _focusOwner when they gain focus, and getFocusOwnerRow derives the row from it.
 * Button columns read their action and caption id from client properties that createGridButtonSpec
 * sets.
 */
package dynamic.temp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.panels.GridBagPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**A basic layout for a gridbag table using gridbag panel.
 *Define a set of dasspecs to create the table columns; a row set of components
 *is inserted per iteration. Components can be accessed by row and column name,
 *and the focused component and its row can be retrieved.
 *
 */
public class GridBagTable extends JPanel
{
	/**
	 * Client property keys under which createGridButtonSpec stores the action and the button
	 * caption id on the spec.
	 */
	private static final String GRID_BUTTON_ACTION="ButtonAction";
	private static final String GRID_BUTTON_CAPID="ButtonCapID";
	protected GridBagPanel _gridBag;
	private EditSpecs _specs;
	/**
	 * Cells in row-major order, without the header labels, filled by initGridBagPanel.
	 */
	private List<JComponent> _components;
	private int _rows;
	/**
	 * Last edit to gain focus. It is null until then, is not cleared on focus loss, and is not set
	 * by labels or buttons.
	 */
	protected JComponent _focusOwner;

	public int getRowCount()
	{
		return _rows;
	}
	
	public List<JComponent> getDataComponents()
	{
		return _components;
	}
	
	public JLabel getLabel(int rowIndex, String name)
	{
		return (JLabel)getComponent(rowIndex, name);
	}
	public DasEdit getEdit(int rowIndex, String name)
	{
		return (DasEdit)getComponent(rowIndex, name);
	}
	/**
	 * This is the component model. The components are arranged by rows
	 */
	public JComponent getComponent(int rowIndex, String name)
	{
		// With 4 specs, row 2 and a spec at index 1, the cell is 2*4+1 = 9. getLabel and getEdit
		// cast the result, so the column must hold that type.
		return _components.get(rowIndex*_specs.size()+_specs.getSpecIndex(name));
	}
	
	public double getTotal(String name)
	{
		double value=0d;
		for(int row_i=0; row_i<_rows; row_i++)
		{
			// Each row's text is parsed by FieldUtilities.getDouble and added, so the named column
			// must hold edits.
			value+=FieldUtilities.getDouble(getEdit(row_i, name).getText());
		}
		return value;
	}
	public static void main(String[] args)
	{
	    EditSpecs specs=new EditSpecs();
	    specs.appendTextPair(new SpecString("PAYTYPE","_Paytype",10)).setDefaultValue("<Select Paytype>");
	    specs.appendEdit(new SpecNumeric("AMOUNT","_Amount",6, 2, true));
	    specs.appendTextPair(new SpecNumeric("CURAMOUNT","_Amount",6, 2, true));
	    specs.appendEdit(new SpecString("REMARKS", "_Remarks",20));
	    // The button action logs the column and row it was clicked on, which createColButton sets
	    // before each call.
	    DasSpec specPush=createGridButtonSpec("Push", "_Button Col Cap", "_GridButton", new GridButtonAction(){
	    	
			public void actionPerformed(ActionEvent e)
			{
				TraceLog.log("Testing:"+getColName()+"-"+getRowIndex());
			}
	    	
	    });
	    specs.add(specPush);
	    GridBagTable gridBag=new GridBagTable(specs, 3);
	    gridBag.setPreferredSize(new Dimension(700,250));
	    GUITestingTools.test1Component(gridBag);
	}

	/**Returns a button spec associated to a button action*/    
    public static DasSpec createGridButtonSpec(String name, String capID, String buttonCapID, GridButtonAction action)
    {
    	// The width defaults to the caption length plus 2.
    	return createGridButtonSpec(name, capID, buttonCapID, Captions.getCaptionLen(buttonCapID)+2, action);
    }
    
    public static DasSpec createGridButtonSpec(String name, String capID, String buttonCapID, int len, GridButtonAction action)
    {
    	DasSpec specPush=new SpecString(name, capID, len);
	    // EDIT_BUTTON_EVENT marks a button column; createComponent tests it before the text pair check.
	    specPush._editType=DasSpec.EDIT_BUTTON_EVENT;
	    specPush.putClientProperty(GRID_BUTTON_ACTION, action);
	    specPush.putClientProperty(GRID_BUTTON_CAPID, buttonCapID);
	    return specPush;
    }
	
	
	
	
	protected JComponent createComponent(int rowIndex, DasSpec spec)
	{
		JComponent comp; 
		if (spec._editType==DasSpec.EDIT_BUTTON_EVENT)
		{
			comp=createColButton(spec, rowIndex);			
		}
		else if (spec.isTextPairType())
		{
			// Text pair columns show the spec's trimmed value in a label, right aligned for
			// numeric specs.
			JLabel caption=new JLabel(spec.getTrim());
			if (spec.isNumeric()) caption.setHorizontalAlignment(JLabel.RIGHT);
			comp=caption;
		}
		else
		{
			comp=GUIUtilities3.createEdit(spec);
			// Only edits register this listener, so focus on a button or label does not change
			// _focusOwner.
			comp.addFocusListener(new FocusListener(){

				public void focusGained(FocusEvent e)
                {
	                _focusOwner=comp;
                }

				public void focusLost(FocusEvent e)
                { }			
			});
		}
		comp.setName(spec.getName());
		return comp;
	}

	/**
	 * Creates a jbutton for jbutton specs.
	 *It looks for the row action and sets the row index on each click
	 */
	private JComponent createColButton(DasSpec spec, int rowIndex)
	{
		// One action object serves every row of the column. Its row index is set at click time,
		// just before actionPerformed, so it reads the row of the button clicked.
		final GridButtonAction action=(GridButtonAction)spec.getClientProperty(GRID_BUTTON_ACTION);
		action.setColName(spec.getName());
		JButton button=GUIUtilities3.createJButton((String)spec.getClientProperty(GRID_BUTTON_CAPID), new AbstractAction(){
			public void actionPerformed(ActionEvent e)
            {
				action.setRowIndex(rowIndex);
				action.actionPerformed(e);
            }				
		});
		
		FontMetrics metrics=button.getFontMetrics(button.getFont());
		Dimension preferredSize=button.getPreferredSize();
		TraceLog.log(spec.getDataLength());
		// The button is widened to fit dataLength 'W' characters plus 20 pixels, but it is never
		// narrowed below its own preferred width.
		int width=metrics.stringWidth(Str.replicate("W", spec.getDataLength()))+20;
		if (width>preferredSize.width)
		{
			preferredSize=new Dimension(width, preferredSize.height);
			button.setPreferredSize(preferredSize);
		}
		return button;
	}
	
	/**
	 * Placeholder for adding custom titles
	 */
	public void addTitle()
	{
	}
	
	public GridBagTable(EditSpecs specs, int rows)
	{
		super(new BorderLayout());
		initGridBagPanel(specs, rows);
		add(_gridBag, BorderLayout.CENTER);
	}
	
	protected GridBagPanel initGridBagPanel(EditSpecs specs, int rows)
	{
		_specs=specs;
		_rows=rows;
		_gridBag=new GridBagPanel();
		_gridBag.setWeightX(1d);
		// Numeric columns are right aligned, with one flag per spec.
		boolean[] rightAligns=new boolean[specs.size()];
		for(int spec_i=0; spec_i<specs.size(); spec_i++)
			rightAligns[spec_i]=specs.get(spec_i).isNumeric();
		_gridBag.setMaxCols(specs.size(), rightAligns);
		
		TraceLog.log("Language: "+CurrentSession.isChinese()+"//"+CurrentSession.isEnglish());
		
		// The first row holds one caption label per spec, which fills it because the column count
		// equals the number of specs.
		for(DasSpec spec:specs)
		{
			JLabel label=new JLabel(spec.getCaption());
			if(SystemParameters.isChan())label.setBorder(new LineBorder(Color.LIGHT_GRAY,1));
			_gridBag.add(label);
			label.setFont(TSGUISettings.getDasFontCaption().getFontStd(false));
		}
	
		_components=new ArrayList<JComponent>();
		for(int row_i=0; row_i<rows; row_i++)
		{
			for(DasSpec spec: specs)
			{
				JComponent comp=createComponent(row_i, spec);				
				if (spec.isTextPairType())
					comp.setPreferredSize(new Dimension(comp.getFont().getSize()*spec.getColLength(), comp.getPreferredSize().height));
				// Minimum size is set equal to the preferred size so the layout does not shrink
				// cells below it.
				comp.setMinimumSize(comp.getPreferredSize());
				_components.add(comp);
				_gridBag.add(comp);
			}
		}
		return _gridBag;
	}

	public JComponent getFocusOwner()
	{
		return _focusOwner;
	}
	public int getFocusOwnerRow()
	{
		for(int index_i=0; index_i<_components.size(); index_i++)
		{
			// Dividing the index by the column count gives the row. When no edit has focus, the
			// method returns 0, the same as the first row.
			if (_focusOwner==_components.get(index_i)) return index_i/_specs.size();  
		}
		return 0;
	}
}
