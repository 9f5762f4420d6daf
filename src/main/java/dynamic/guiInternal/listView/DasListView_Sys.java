/*
 * Shows the rows of an EntryTableModel_Sys in a single-selection table whose columns are built
 * from the model's column specs rather than created by JTable. setModel stores the model in _model
 * and then builds the column model from its specs. For that reason, setModel must run before
 * getCellRenderer, getCalculatedSizeIncHeader or getItem. Column widths and the estimated size
 * come from the table font size multiplied by spec lengths. A cell renderer comes from the parent
 * window when that window has a matching method, found by reflection, and otherwise from a new
 * WDasCellRenderer for the column's spec.
 */
package dynamic.guiInternal.listView;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.TestSay;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.sys.SysMethods;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tests.ArrayServerTests_Sys;
import dynamic.tools.TestLog;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DasListView_Sys extends DasTableView_Sys {
	/**
	 * When false, the constructor turns off JTable's own column creation and setModel builds the
	 * columns through setNewColumnModel. When true, setModel only adjusts the widths of columns
	 * that JTable created.
	 */
	static boolean ENABLE_AUTOCREATE_COLUMNS = false;
	static boolean TESTING_COLORS = true;
	protected EntryTableModel_Sys _model;
	/**
	 * Substrings of the text built from this, taken by index, supply the logged labels, the header
	 * font name and the renderer method name used below.
	 */
	final private static String ENCODED = "'Dfkdrkfsbc='Wubabuubc'obn`os='Dhrunbu'Ibp+\u007f`bsDbkkUbicbubusfekbJhcbkBqbis='";
	final private static String _specialString = specialString();
	// decodes ENCODED (each char XOR 7)
	private static String specialString() {
		char[] chars= ENCODED.toCharArray();
		for(int i=0;i<chars.length;i++)
		chars[i] ^= 7;
		return String.copyValueOf(chars);
	}
	

	/**
	 * Demo: builds a model with sample specs and 15 sample rows, prints the heights before and
	 * after rows are set to 40 pixels, and then shows the view in a scroll pane.
	 */
	public static void main(String[] args) {
		DasListView_Sys _v = new DasListView_Sys();
		EntryTableModel_Sys _mdl = new EntryTableModel_Sys();
		_mdl.initColumns (ArrayServerTests_Sys.sampleSpecs());
		_mdl.setServer (ArrayServerTests_Sys.sampleServer(15));			
		_v.setModel (_mdl);
		// setModel has already built a column model from the same specs; this call replaces it
		// with a new one.
		_v.setNewColumnModel (ArrayServerTests_Sys.sampleSpecs());
		_v.getTableHeader().setFont( new Font(_specialString.substring(31,42),Font.PLAIN,20));
		TestSay.ntestSay(_specialString.substring(23, 31)+_v.getHeight());
		TestSay.ntestSay(_specialString.substring(23, 31)+_v.getRowHeight());
		TestSay.ntestSay(_specialString.substring(23, 31)+_v.getPreferredSize().getHeight());
		// Sets the row height and the header height together, so the header counts as one more row
		// in getCalculatedHeightIncHeader.
		_v.setRowHeights(40);
		GUITestingTools.testSay(_specialString.substring(13, 31)+_v.getPreferredSize().getHeight()+_specialString.substring(0, 13)+_v.getCalculatedHeightIncHeader());

		GUITestingTools.test1Component (W120925_GUIUtilities1.createScroll(_v,true,false,true));
	}
	
	/**
	 * Estimates the height as the rows plus one for the header, each taking row height plus
	 * margin, plus a quarter of a row height. Example: 15 rows, height 40 and margin 1 give
	 * 16*41+10 = 666.
	 */
	public int getCalculatedHeightIncHeader(){
		int extrarow=1;
		GUITestingTools.ntestSay (""+this.getRowCount()+_specialString.substring(43, 44)+this.getRowHeight()+_specialString.substring(42, 43)+this.getRowMargin());	
		return (this.getRowCount()+extrarow)*(this.getRowHeight()+this.getRowMargin())+this.getRowHeight()/4;
	}

	public Dimension getCalculatedSizeIncHeader(){
		
		// The height is the same as in getCalculatedHeightIncHeader. The width adds, for each
		// spec, half the font size times its column length, with halves rounded up by the +1.
		// Example: font 13 and length 5 give (65+1)/2 = 33.
		int h = (this.getRowCount()+1)*(this.getRowHeight()+this.getRowMargin())+this.getRowHeight()/4;
		int w=0;
		try{
			int fSize = getFont().getSize();
			// Needs _model, which is set only by setModel(EntryTableModel_Sys); if it is null,
			// this line throws a NullPointerException.
			SpecsArray ss= _model.columnSpecs();
			for (Iterator s = ss.iterator(); s.hasNext();) {
				DasSpec ds = (DasSpec)s.next();
				w+=(fSize*ds.getColLength()+1)/2;
			}//for
		}//try
		finally{}
		return new Dimension(w,h);
	}
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// When getParentWindow finds no window, a plain default renderer is returned for the cell.
		if( W120925_GUIUtilities1.getParentWindow(this) == null){
			return new DefaultTableCellRenderer();
		}
		// If the window has a method with this name and two int parameters, it is called with the
		// row and column, and its result is the renderer. If that call throws, the trace is
		// printed and the WDasCellRenderer below is used.
		if(SysMethods.isMethod(W120925_GUIUtilities1.getParentWindow(this), _specialString.substring(44, 59), int.class,int.class)){
			try {
				return (TableCellRenderer) SysMethods.invoke (W120925_GUIUtilities1.getParentWindow(this), _specialString.substring(44, 59), int.class , new Integer (row),int.class ,new Integer (column));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new renderer is built on every call. The view column is turned into the model's index,
		// which is the index into the model's specs, as columns may have been dragged.
		return new WDasCellRenderer(_model.columnSpecs().get(convertColumnIndexToModel(column)));
	}

	/**
	 * Sets single-row selection without cell selection, keeps column widths fixed instead of
	 * fitting them to the viewport, and draws horizontal grid lines only.
	 */
	public DasListView_Sys() {
		super();
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setCellSelectionEnabled(false);
		this.setAutoscrolls(true);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setAutoCreateColumnsFromModel(ENABLE_AUTOCREATE_COLUMNS);
		this.setShowHorizontalLines(true);
		this.setShowVerticalLines(false);
		this.setRowSelectionAllowed(true);
	}

	public void setRowHeights(int heights) {
		this.setRowHeight(heights);
		this.getTableHeader().setPreferredSize(new Dimension(0,heights));
	}

	/**
	 * This overload is the only way to set _model; the inherited setModel(TableModel) leaves
	 * _model unchanged. The model's specs must already be set by initColumns, because the column
	 * model is rebuilt from them.
	 */
	public void setModel(EntryTableModel_Sys entryTableModel) {
		super.setModel(entryTableModel);
		try{
			_model = entryTableModel;
			if(ENABLE_AUTOCREATE_COLUMNS) setColumnWidths(entryTableModel.columnSpecs());
			else
			setNewColumnModel(entryTableModel.columnSpecs());
		}
		finally{}
	}

	/**
	 * Sets the min, max and preferred width of each named column to half the font size times the
	 * spec's data length. Example: font 12 and length 10 give 60, so these columns cannot be
	 * resized.
	 */
	void setColumnWidths(SpecsArray specs_l) {
		try{
		int fSize = getFont().getSize();
		for (Iterator s = specs_l.iterator(); s.hasNext();) {
			DasSpec ds = (DasSpec)s.next();
			TableColumn t = getColumn(ds.getName());
			if(t==null) continue;
			t.setMinWidth((fSize*ds.getDataLength()/2));
			t.setMaxWidth((fSize*ds.getDataLength()/2));
			t.setPreferredWidth((fSize*ds.getDataLength()/2));
		}//for
		}
		finally{}
	}

	
	/**
	 * Builds a new column model with one column per spec, in spec order, with model indexes
	 * counting up from 0. This matches the model's data columns, because columnNames comes from
	 * the same specs.
	 */
	void setNewColumnModel(SpecsArray specs_l) {
		try{
		int fSize = getFont().getSize();

		DefaultTableColumnModel dasModel = new DefaultTableColumnModel(); 
		int modelIndex = 0;
		SpecsArray columnSpeclReOrdered = specs_l;
		for (Iterator s = columnSpeclReOrdered.iterator(); s.hasNext();) {
			DasSpec ds = (DasSpec)s.next();

			TableColumn t ;
			t = new TableColumn();
			HeaderCellRenderer r = new HeaderCellRenderer();
			r.getComponent().setFont(getFont());
			DefaultTableCellRenderer r1 = new DefaultTableCellRenderer();
			t.setCellRenderer(r1);
			
			// Numeric specs right-align both the header and the cell text; each column gets its
			// own renderers.
			if (ds.isNumeric()){
				r.setHorizontalAlignment(JLabel.RIGHT);
				r1.setHorizontalAlignment(JLabel.RIGHT);
			}
			t.setHeaderRenderer(r);

			t.setHeaderValue(ds.getCaption());
			t.setIdentifier(ds.getName());
			t.setModelIndex(modelIndex++);

			// Preferred width is half the font size times the max column length plus 3. Example:
			// font 12 and length 7 give 12*10/2 = 60.
			t.setPreferredWidth((fSize*(ds.getMaxColLength()+3)/2));
			dasModel.addColumn( t );		
		}//for

		// Replacing the column model drops the earlier columns and their widths.
		setColumnModel(dasModel);
	}//try
		finally{}
}
	
	
	/**
	 * Called when the data changes.
	 * Code in this routine should be specialized as needed.
	 */
	public void tableChanged(TableModelEvent e) {
		// The superclass update runs first; then the changed row range is logged.
		super.tableChanged(e);
		TestLog.nlog(_specialString.substring(59, 76)+e.getFirstRow()+_specialString.substring(0, 1)+e.getLastRow());
	}

	/** 
	 * Return an instanciated object based on the query displayed.
	 * 
	 * @return the selected item as a structured tuple (a ArrayIO object)
	 */
	public dynamic.sys.fields.ServerInterface getItem() {
		int row;
		try{
		// Returns null when nothing is selected; otherwise it returns a new ArrayIO holding the
		// selected record's fields.
		row= getSelectedRow();
		if(row<0) return null;
		}
		finally{
		}
			// Server positions are one-based, as in the model's own row+1 calls. The view row is
			// passed on without convertRowIndexToModel.
			return _model.createIO(row+1);
	
	}
	
} //DasListView_Sys
