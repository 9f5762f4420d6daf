/*
 * Lays out print-file pages for a printer PageFormat in units of 72 per inch. The pitch
 * (characters per inch, 0 meaning fit-to-page) comes from the print file's info when the object is
 * built. initSettings must run before printing: it stores the graphics and page format, sets line
 * height, chooses and scales the font, and fixes the maximum width. getWidths then turns character
 * counts into x units for margins, positions and font scaling.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.prnFile.PrnCell;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;

public class PrnFileGraphicPrinter extends PrnFileGraphicBasic
{
	
	protected PageFormat _pf;
	protected double _imageableWidth;
	/**
	 * Margins in inches become x or y units in getXMargin and yTop.
	 */
	private double _topMarginInch=0;
	private double _leftMarginInch=0;
	protected boolean _elongation=true;
	/**
	 * The default of 2 spaces is also part of the fit-to-page divisor in getWidths.
	 */
	private int _leftMarginSpaces=2;
	private int _charsPerInch;
	
	//
	@Override
	protected boolean isToPrinter() { return true; }
	
	//
	public void setTopMarginInch( double margin ) { _topMarginInch=margin; }
	
	//
	public void setLeftMarginInch( double margin ) { _leftMarginInch=margin; }
	
	//
	public void setLeftMarginSpaces( int spaces ) { _leftMarginSpaces=spaces; } 
	
	//
	public PrnFileGraphicPrinter( PrnFile prnFileObjC )
	{
		super( prnFileObjC );
		_pitch=prnFileObjC.getInfoObject( _texts.substring(0, 5)).getDouble();
	}	
	
	//
	public void printPage( int pi )  { printPage( _g, pi ); }  
	
	//
	@Override
	protected GraphicPrinterPrinter getPrinter()
	{
		return (GraphicPrinterPrinter)super.getPrinter();
	}
	
	//
	@Override
	protected int getWidths( double chars )
	{
		// With pitch 0 the page width plus margin spaces is fitted to the imageable width: 540
		// units for 88 columns and 2 spaces gives 10 chars 60 units; pitch 12 gives 10 chars 72/12
		// each, also 60.
		if( _pitch == 0 )//default
			return (int)( chars * _pf.getImageableWidth() / ( getPageWidth() + _leftMarginSpaces ) );
		else
		{
			return (int)( chars * ( 72.0 / _pitch ) );
		}
	}
	
	//
	public void initSettings( GraphicPrinterInterface gpi, PageFormat pf )
	{
		_g=gpi; 
		_pf=pf;
		
		_imageableWidth = pf.getImageableWidth();
		
		_elongation=_prnFile.getInfoObject( _texts.substring(170, 180), _texts.substring(93, 94) ).getBoolean();
		
		FONT_BASESIZE=10;
		_charSpacing=1;  //empty pixel between big chars
		_prnFile.getPrnColumns().setColumnGap( _charSpacing );  
		// Default line height is 12 units, six lines per inch; a line-spacing value in inches
		// replaces it, so 0.85 gives round(10.2)=10.
		_h=12;  
		double perInch=_prnFile.getInfoValueDouble( _texts.substring(160, 170) );
		if( perInch != 0 )
			_h=(int)Math.round( perInch * 72 / 6 );
		TraceLog.logFurther(_texts.substring(149, 160) + _h);   
		Font scaledFont;
		if( _pitch == 0 )
		{
			final Font f0=new Font( baseFontName(), Font.PLAIN, FONT_BASESIZE );
			double chars2Width=0, emps=1.0;
			double yScale=1;
			double ratio=0.95;
			if( ( getResolution() > 0) && ( getResolution() <= 300) )
				ratio=0.9; 
			FontMetrics fm;
			int pageWidth=getPageWidth();
			// Measures a line as wide as the page at 10 points, and xScale fits it to the
			// imageable width.
			String testLine=Str.replicate( _texts.substring(148, 149), pageWidth );
			fm=( (Graphics)gpi.getSource() ).getFontMetrics( f0 );
			chars2Width=fm.charsWidth( testLine.toCharArray(), 0, pageWidth );
			double xScale = ( _imageableWidth / chars2Width );
			
			TraceLog.log(_texts.substring(139, 148) + chars2Width +
					_texts.substring(120, 139) + _imageableWidth );
			TraceLog.log(_texts.substring(112, 120) + xScale);                           
			
			final int fontParms=( useBold() ? Font.BOLD : Font.PLAIN ) ;
			scaledFont=FontTransfer.scale( f0.deriveFont( fontParms ), ratio * xScale, yScale );
			// With ratio 0.95 and xScale 1.2, the base size is 10*1.14 truncated to 11; printers
			// of 300 dpi or less use ratio 0.9.
			_baseFontSize=(int)( FONT_BASESIZE * ratio * xScale );
			TraceLog.log(_texts.substring(98, 112) + _baseFontSize + _texts.substring(97, 98) + FONT_BASESIZE + _texts.substring(96, 97)
				+ ratio + _texts.substring(96, 97) + xScale); 
		}
		else
		{	
			// The size is 144/pitch, so pitch 12 gives 12 points and pitch 16 gives 9.
			double bfsize=12.0 * ( 12.0 / _pitch );
			_baseFontSize=(int)bfsize;
			scaledFont=new Font( baseFontName(), Font.PLAIN, (int)bfsize );
			final int fontParms=( useBold() ? Font.BOLD : Font.PLAIN ) ;
			scaledFont=scaledFont.deriveFont( fontParms );	
			
			//keep logical size and scale for microForm
			if( isMicroForm() )
			{
				// Height is stretched by pitch/14, so pitch 16 scales y by about 1.14.
				double yScale=_pitch / 14;
				scaledFont=FontTransfer.scale( scaledFont, 1, yScale );
				TraceLog.log(_texts.substring(73, 96) + yScale);  
			}
			final double xf=12.0 / _pitch;
			TraceLog.nlog( new Object[] { _texts.substring(66, 73) + _pitch + _texts.substring(57, 66)
				+ xf + _texts.substring(45, 57) + bfsize} );
			TraceLog.nlog( new Object[] { _texts.substring(36, 45) + getX( 0 ) + _texts.substring(31, 36)
				+ getX( 40 ) + _texts.substring(26, 31) + getX( 72 ) } );
		}	
		
		//set the font 
		setFont( scaledFont );
		setInitialFont( scaledFont );
			
		// The maximum width is the page's column count turned into x units.
		_maxCount=getPageWidth();            
		_maxWidth=getWidths( _maxCount );
		_w=0;
		TraceLog.log(_texts.substring(5, 26) + baseFontName()); 
	}	
	
	//narrow page printed with more than 14 cpi
	protected boolean isMicroForm()
	{
		int ww=_prnFile.getPageWidth();
		// Narrow pages under 70 columns printed at more than 14 characters per inch.
		return ( ww < 70 ) && ( _pitch > 14 );
	}	
	
	//
	@Override
	protected double getFontScale( PrnCell cell )
	{
		if( cell.getFontPitch() == 0 )
			return super.getFontScale( cell );
		// Cells with their own pitch scale by printer pitch over cell pitch, 12/15 giving 0.8;
		// with printer pitch 0 the scale stays 1.
		double result=1;
		if( _pitch != 0 )
			result=_pitch / cell.getFontPitch();
		return result;
	}     
	
	//
	@Override
	protected void drawStringSize( String str, int x, int y, PrnCell cell ) 
	{
		if( cell.isAlignedCellRight() || cell.isAlignedPageRight() )
			super.drawStringSize( str, x, y, cell );
		else
		{ 
			double scaleX=getFontScale( cell ); 
			double scaleY=scaleX;
			TestLog.nlog( str + _texts.substring(199, 232) 
				+ _pitch + _texts.substring(185, 199) + cell.getFontPitch() 
				+ _texts.substring(181, 185) + scaleX
				+ _texts.substring(180, 181) + scaleY ); 
			_g.setStringScale( scaleX, scaleY );
			drawString( str, x, y );
			// The scale is reset so later strings draw unscaled.
			_g.setStringScale( 1, 1 );
		}
	}
	
	//
	@Override
	protected int yTop()
	{                   
		if( _topMarginInch == 0 )
			return 0;
		// Gives 6*inch*_h, which equals inch*72 only when _h is 12; half an inch then gives 36.
		return (int)( 6 * _topMarginInch * _h );
	}           
	
	//
	@Override
	protected int getXMargin()          
	{            
		int result=super.getXMargin();
		// Extra space width is added only when the setting differs from 2, then left inches at 72
		// units each.
		if( _leftMarginSpaces != 2 )
			result+=getWidths( _leftMarginSpaces );
		result+=_leftMarginInch * 72; //inch
		return result;      
	}
	
	//
	@Override
	protected int getX( double chars )
	{
		double xx=super.getX( chars );
		// Truncates the base position to whole units.
		return (int)xx;
	}
	
	//
	@Override
	protected int inchesToX( double inches )
	{
		return (int)( inches * 72 );
	}
	
	//
	@Override
    protected double temp_xCharsAdjustment_Ralign() { return 0; }
	
	//
	public static void main( String[] args )
	{                         
		// Logs the line height derived from sample line spacings, 0.85 giving 10.
		for( double dd : new double[] { 0.8, 0.83, 0.85, 0.87, 0.90, 0.92 } )
			TestLog.log(_texts.substring(232, 242) + dd + _texts.substring(181, 185) + 
				(int)Math.round( dd * 72 / 6 ) );  
	}
	
	static private String _texts;
	
	//decode the text table
	static
	{
		char[] chars=""
				.toCharArray();
		for( int ii=0; ii < 242; ii++ )
			chars[ii]^=0x13;
		_texts=String.copyValueOf( chars );
	}
}
