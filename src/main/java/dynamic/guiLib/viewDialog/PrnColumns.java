/*
 * Describes the column layout of a print file as a list of DasSpec entries. Positions come from
 * the base finalise step, and over-title cells spanning several columns are re-gridded against
 * them. Grid indexes are one-based spec positions, and grid 0 is treated as the first spec or as
 * enabled. Specs whose getViewHidden is true are skipped when output indexes, enabled lists and
 * widths are computed. The enabled-spec list is built once and cached, so it does not follow
 * hidden flags changed later.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnCellColSpan;
import dynamic.sys.prnFile.PrnColumn;
import dynamic.sys.prnFile.PrnRow;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.List;

public class PrnColumns extends SpecsArray
{
	/**
	 * Created lazily by the first addOverTitle, so it stays null until then.
	 */
	private List<PrnCell>	_colSpanCells;
	private ArrayList<DasSpec>	_enabledSpecsOnly;
	
	//
	public PrnCell addOverTitle( String colFrom, String colTo, CharSequence caption1 ) //1]  
	{
		PrnCell cell=new PrnCell();
		String caption=Captions.getCaption(caption1);
		PrnCellColSpan.setColSpan( cell, colFrom, colTo, caption );
		// Grids are updated right away so the cell is usable before finalise, which updates them
		// again.
		new PrnCellColSpan( cell ).updateGrids( this );
		addOverTitle( cell );
		return cell;
	}
	
	//
	public List<PrnCell> getOverTitles()
	{
		return _colSpanCells;
	}
	
	//
	public PrnCell addOverTitle( PrnCell cell ) //1]
	{
		if( _colSpanCells == null )
			_colSpanCells=new ArrayList<>();  
		_colSpanCells.add( cell );
		return cell;
	}
	
	//
	@Override
	public int getX( int gridIndex, int gap )
	{
		return getColPos( gridIndex ) * gap;  
	}
	
	//
	public int getColumnsWidth()
	{
		// Span from the first to the last column position; it needs at least one entry in _colPos.
		return _colPos[_colPos.length - 1] - _colPos[0];
	}
	
	//
	@Override
	public int getPageWidth()
	{
		// Finalises lazily, so positions exist before the span is read.
		if( !_finalised )
			finalise();
		return getColumnsWidth();
	}
	
	//
	//not count spaces between fields
	public int getPageWidthNoSpace()
	{
		// Sums only the column lengths of visible specs, with no field gaps.
		int ii=0;
		for( Object item : this )
			if( !((DasSpec)item).getViewHidden() )
				ii+=((DasSpec)item).getColLength();
		return ii;
	}
	
	//
	public ArrayList<DasSpec> getEnabledSpecs()
	{
		initEnabledSpecs();
		return _enabledSpecsOnly;
	}
	
	//
	void initEnabledSpecs()
	{
		// Built once; later calls return the same list even if specs were hidden or shown since.
		if( _enabledSpecsOnly != null ) return;
		_enabledSpecsOnly=new ArrayList<>();
		for( DasSpec spec : this )
			if( !spec.getViewHidden() )
				_enabledSpecsOnly.add( spec );
	}
	
	//
	public int getOutputIndex( int gridIndex )
	{			
		// Grid 0 maps to output 0, the same as the first visible column.
		if( gridIndex == 0 ) return 0;
		// Counts visible specs among the first gridIndex specs, starting at -1; for visibility
		// [shown, hidden, shown], grid 3 gives 1.
		int ii=-1;
		for( int jj=1; jj <= gridIndex; jj++ )
		{
			if( !this.get( jj - 1 ).getViewHidden() )
				ii++;
		}
		return ii;
	}
	
	//
	public int wgetOutputIndex( String specName )
	{			
		// Counts visible specs before a case-insensitive name match; returns -1 if no name
		// matches.
		int ii=0;
		for( Object item : this )
		{
			DasSpec spec=(DasSpec)item;
			if( spec.getName().equalsIgnoreCase( specName ) )
				return ii;
			if( !spec.getViewHidden() )
				ii++;  
		}
		return -1;
	}
	
	//
	//counts only enabled grids
	public int[] wtoEnabledGrids()
	{
		// Holds the one-based grid index of each visible spec; for visibility [shown, hidden,
		// shown] it gives {1, 3}.
		int[] grids=new int[getEnabledSpecs().size()];
		int ii=1, jj=0; 
		for( Object item : this )
		{
			DasSpec spec=(DasSpec)item;  
			if( !spec.getViewHidden() )
			{
				grids[jj]=ii;
				jj++;
			}
			ii++;
		}	
		return grids;
	}
	
	//
	public DasSpec getSpecFromGrid( int gridIndex )
	{			
		// Grid 0 is taken as the first spec.
		if( gridIndex == 0 ) 
			gridIndex=1;
		return this.get( gridIndex - 1 );
	}
	
	//
	public void setColumnGap( int value )
	{
		setFieldGap( value );
	}
	
	//
	public int getContractedWidth()
	{
		int contracted=0;
		TestLog.nlog(_texts.substring(34, 46) + 
				getPageWidth() + 
				_texts.substring(7, 9) +
				_colPos[_colPos.length - 1] + 
				_texts.substring(6, 7) +
				_colPos[0] +
				_texts.substring(27, 34) +
				getFieldGap());
		
		//add the ui stretch and field spaces
		int visibleFields=0;
		for( Object item : this )
			if( ((DasSpec)item).getViewHidden() && !((DasSpec)item).getPrnHidden() )
			{
				contracted+=( ((DasSpec)item).getColLength() + getFieldGap() );
				visibleFields++;
			}
		
		//!!! if there is contraction !!!
		if( contracted > 0 )
		{
			TestLog.nlogFurther(_texts.substring(20, 27) + contracted);
			
			//reduce the visible field spaces
			contracted-=( getPageWidth() - ( _colPos[_colPos.length - 1] - _colPos[0] ) );
			TestLog.nlogFurther(_texts.substring(9, 20) + getPageWidth() + _texts.substring(7, 9) + ( _colPos[_colPos.length - 1] - _colPos[0] ) );
			
			//reduce the field spaces of the visible fields
			contracted-=( visibleFields * ( getFieldGap() - 1 ) );
		}
		TestLog.nlogFurther(_texts.substring(0, 7) + contracted);
		// Never negative.
		return Math.max( 0, contracted );
	}
	
	//
	public boolean isEnabled( int gridIndex )
	{
		// Grid 0 always counts as enabled.
		if( gridIndex == 0 ) return true;
		return !getSpec( gridIndex - 1 ).getViewHidden() ;
	}
	
	//
	@Override
	public String toString()
	{
		StringBufferEx sb=new StringBufferEx();
		sb.appendLF(_texts.substring(87, 96) + size() + _texts.substring(75, 87) + getPageWidth());
		for( Object item : this )
		{
			DasSpec spec=(DasSpec)item;  
			if( spec.getViewHidden())
				sb.appendLF(_texts.substring(62, 75) + spec.getName() + _texts.substring(6, 7)
					+ spec.getDataLength());
			else
				sb.appendLF(_texts.substring(57, 62) + spec.getName() + _texts.substring(6, 7) + 
					spec.getColLength() );
		}
		if( getOverTitles() != null)
			for( PrnCell cell : getOverTitles() )
				sb.appendLF(_texts.substring(46, 57) + new PrnCellColSpan( cell ));
		return sb.toString();
	}
	
	@Override
	public void log()
	{
		TraceLog.log(this);
	}

	//
	public static PrnColumns createFromPrnRow( PrnRow headerRow )
	{
		PrnColumns crs=new PrnColumns();
		for( Object item : headerRow )
		{
			PrnCell cell=(PrnCell)item; 
			// Only cells with a positive column grid describe columns; each becomes a spec parsed
			// from its stored text.
			if( cell._colGrid > 0)
			{
				PrnColumn pc=new PrnColumn();
				pc.fromString( cell._fromString );
				crs.add( pc.toSpec() );
			}
		}
		// Finalised here so the result has positions before use.
		crs.finalise();
		return crs;
	}

	//
	public static int getColOffset( PrnRow headerRow )
	{
		int offset=0;
		for( Object item : headerRow )
		{
			PrnCell cell=(PrnCell)item; 
			// The offset comes from the first cell with grid 0; 0 if there is none.
			if( cell._colGrid == 0)
			{
				offset=cell._colOffset;
				break;
			}
		}
		return offset;
	}
	
	@Override
	public void finalise()  
	{
		// Positions must exist before the over-title cells are converted to grid coordinates.
		super.finalise();
		
		//convert coordinates into position
		if( getOverTitles() != null )
		{
			for( PrnCell cell : getOverTitles() )
			{
				new PrnCellColSpan(cell).updateGrids(this); 
			}
		}
	}
	
	/**
	 * Log labels in this class are fixed substrings of this table, built in the static block.
	 */
	static private String _texts;
	
	//decode the text table
	static
	{
		char[] chars=""
				.toCharArray();
		for( int ii=0; ii < 96; ii++ )
			chars[ii]^=2;
		_texts=String.copyValueOf( chars );
	}
}
