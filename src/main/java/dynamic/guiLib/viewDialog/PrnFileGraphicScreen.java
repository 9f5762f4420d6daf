/*
 * Renders print-file pages on screen with a font stretched horizontally by _scaleX. Each printPage
 * call first runs initSettings on the target graphics, which picks the font style, takes character
 * width and line height from its metrics and fixes the maximum width before the base class draws.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.WinDimensions;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TestLog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class PrnFileGraphicScreen extends PrnFileGraphicBasic implements IPrnFileGraphic_Screen
{
	private double _scaleX=1;
	
	@Override
	public int maxChars() { return getPageWidth(); }

	@Override
	protected double scaleX() { return _scaleX; }

	@Override
	public void setScaleX( double xx ) { _scaleX=xx; }
	
	//
	@Override
	public int maxHeight() { return _maxHeight; }
	
	//
	@Override
	public int maxWidth() { return _maxWidth; }
	
	@Override
	public double widthChar() { RELEASE_W_TODOUBLE(); return _w; }

	//
	@Override
	public int columnSize() { return getPrnFile().getPrnColumns().size(); }
	
	//
	@Override
	public Dimension getPageSize()
	{
		PrnPage pp=_prnFile.getPrnPage( 1, false );
		GUITestingTools.testSay( pp.getColumnTitles( true ).size() + _texts.substring(0, 1) + pp.getPrnRowsBody().size() );
		// Uses fixed cell sizes: width 12*40=480, and height 10 per title and body row on page 1,
		// so 3 titles and 20 rows give 230.
		int wc=12;
		int hc=10;  
		int width=wc *  40;
		int heights=hc * ( pp.getColumnTitles( true ).size() + pp.getPrnRowsBody().size());
		return new Dimension( width, heights );
	}
	
	//
	public PrnFileGraphicScreen( String rcRef )
	{ 
		super( new PrnFile( rcRef ) );
		
		// A desktop 800 pixels wide gets a base font of 16.
		if( new WinDimensions( false )._widthDesktop == 800 )
			setBaseFontSize( 16 );
	}
	
	//
	@Override
	protected boolean isToScreen() { return true; }

	//for small res 
	protected void setBaseFontSize( int sizeIn )
	{
		FONT_BASESIZE=sizeIn;
		_font=new Font( _font.getFamily(), Font.PLAIN, FONT_BASESIZE );
	}
	
	//
	@Override
	public void printPage( GraphicPrinterInterface g2, int ii )
	{
		initSettings( (Graphics)( g2.getSource() ) );
		super.printPage( g2, ii );
	}

	static private String _texts;
	
	//decode the text table
	static
	{
		char[] chars="".toCharArray();
		for( int ii=0; ii < 12; ii++ )
			chars[ii]^=0x28;
		_texts=String.copyValueOf( chars );
	}
	
	//
	public void initSettings( Graphics g )
	{
		if( _scaleX < 1 )
			_scaleX=Math.round( ( _scaleX * 10 ) - 0.5 ) / 10.0;  //round down to one decimal
		_font=FontTransfer.scale( _font, _scaleX, 1 );	
		// Shrunk fonts are always plain; otherwise bold follows useBold.
		if( _scaleX < 1 )
			_font=_font.deriveFont( Font.PLAIN );  //Normal
		else
		{
			final int parms=( useBold() ? Font.BOLD : Font.PLAIN ) ;
			_font=_font.deriveFont( parms );
		}	
		TestLog.nlog( _texts.substring(1, 12) + _font.getName() );
		setInitialFont( _font );
		g.setFont( _font );
		FontMetrics fm=g.getFontMetrics();    
		// Character width is the width of '-', and line height is the font height.
		_w=fm.charWidth( '-' );
		_h=fm.getHeight();   
		_maxCount=getPageWidth();            
		RELEASE_W_TODOUBLE();
		_maxWidth=getWidths( _maxCount );
	}
}
