/*
 * Draws a printer-style page layout into a PDF file through the OpenPDF/iText API, using a
 * TrueType base font chosen from the AWT font family. Callers give coordinates measured from the
 * top-left of the printable area. Each drawing method turns them into PDF points with the origin
 * at the bottom-left, by adding the left margin to x and flipping y against the page height and a
 * fixed top margin. The constructor opens the document, and initSettings calibrates the scaler and
 * font from the print file. After that, callers draw, call newPage between pages, and call close
 * once at the end. Text goes through a shared ColumnText over the direct content, and lines,
 * rectangles, arcs and images go straight onto the content byte.
 */
package dynamic.pdf.trueType;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import dynamic.guiLib.viewDialog.PenBrush;
import dynamic.guiLib.viewDialog.PrnFileGraphicBasic;
import dynamic.pdf.FileGridToPDF;
import dynamic.pdf.IGraphicPrinterPDF;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.io.FileOutputStream;

/**
 * 用来绘制PDF 文件（TrueType字体）
 */

public class W140403_PDF_TrueType implements IGraphicPrinterPDF

{


	/**
	 * Returns the scaler built by the latest calibrate call, or null if calibrate has not run yet.
	 */
	public PrintScaler getScaler()
	{
		return _scaler;
	}
	
	/** 定义页面的左侧边界（页面宽度的百分比） */
	public static double MARGIN_LEFT_FRACTION = 0.03;
	
	/** 定义页面的右侧边界（页面宽度的百分比） */
	public static double MARGIN_RIGHT_FRACTION = 0.04;
	
	/** 用来绘制的字体对象 */
	private BaseFont	_baseFont = null;
	
	/**
	 * Fill colour that only fillRect applies; when it is null, the rectangle keeps whatever fill
	 * colour the content byte already has.
	 */
	private Color _bgColor	= null;
	
	/**
	 * Current foreground colour, applied to line strokes and to the PDF font before text is drawn.
	 */
	private Color _foreColor = null;
	
	/**
	 * File stream the PdfWriter writes into; close shuts it after the document is closed.
	 */
	private FileOutputStream _out = null;

	/**
	 * Cached calculated size of the current PDF font, used as the height and leading of text
	 * columns.
	 */
	private float _fontSize;
	
	/**
	 * Sets the test output file name from the string table, then hands control to
	 * FileGridToPDF.main.
	 */
	public static void main(String[] args)
	{
		FileGridToPDF.TEST_OUTPUTFILE = _texts.substring(0, 35);
		FileGridToPDF.main(args);
	}

	/** PDF文档主对象 */
	private Document _doc = null;
	
	/** 在PDF文档中写入字符串的层 */
	private PdfContentByte	_cb = null;

	/**
	 * Column helper over the direct content layer, reused for every string drawn.
	 */
	private ColumnText		_ct				= null;
	
	/** 当前使用的字体（PDF） */
	private com.lowagie.text.Font			 _pdfFont				= null;
	
	/** 当前使用的AWT字体 */
	private java.awt.Font	_awtFont = null;
	
	/** PDF 文件名 */
	private String 			_pdfFile				= null;
	
	/** 页面左侧边界 */
	private int 			_xLeftMargin			= 0;

	/** 页面右侧边界    */
	private int 			_xRightMargin			= 0;
	
	/** 页面上边界 */
	private int 			_yMargin		= 18;	
	
	/**
	 * Scaler that holds the character width and grid height; drawImage and initSettings need it,
	 * so calibrate must run first.
	 */
	private PrintScaler _scaler;
	
	private boolean _imagePrinted = false;

	/**
	 * Chooses how getStringsSize measures text: true uses the real chunk width in the font, false
	 * uses a fixed half-size width per character.
	 */
	private boolean _calculateByChunkSize = true;

	private static final boolean TESING_SHOW1IMAGEONLY = false;
	
	/** 加密的字符串表，在类加载时解码 */
	private static String _texts;

	static
	{
		char[] chars = "".toCharArray();
		for (int i = 0; i < 548; i++)
			chars[i] ^= 0xa;
		_texts = String.copyValueOf(chars);
	}
	
    /**
     * return the information of PdfWriter
     */
	@Override
	public String toString()
	{
		// Builds a multi-line diagnostic dump of page size, margins, scaler, font sizes and base
		// font, framed by the same header line at top and bottom.
		StringBufferEx result = new StringBufferEx();
		
		result.appendLF(_texts.substring(267, 296));
		result.appendLF(_texts.substring(432, 457));
		result.appendLF(_texts.substring(420, 432) + getPageWidth() + _texts.substring(403, 408) + getPageWidth()/72f);
		result.appendLF(_texts.substring(408, 420) + getPageHeight() + _texts.substring(403, 408) + getPageWidth()/72f);
		result.appendLF(_texts.substring(392, 403) + _xLeftMargin + _texts.substring(296, 297) + _xRightMargin);
		result.appendLF(_texts.substring(373, 392) + _scaler);
		
		if (_pdfFont != null)		
			result.appendLF(_texts.substring(349, 373)  + _pdfFont.getCalculatedSize());
				
		if (_awtFont == null)
			result.appendLF(_texts.substring(336, 349) );
		else
			result.appendLF(_texts.substring(325, 336)+ _awtFont.getFamily() +_texts.substring(38, 39)+ _awtFont.getSize());
		
		result.appendLF(_texts.substring(314, 325) + getBasefontInfo(_baseFont));
		result.appendLF(_texts.substring(297, 314) + _xLeftMargin + _texts.substring(296, 297) + _yMargin);

		result.appendLF(_texts.substring(267, 296));
		
		return result.toString();
	}
	
	/**
	 * 返回字体的描述信息
	 * @param font BaseFont
	 * @return String
	 */
	static String getBasefontInfo(BaseFont font)
	{
		// Describes a base font by the width of the glyph 'A' in the font's glyph units, or by a
		// fixed text when the font is null.
		if (font == null)
			return _texts.substring(345, 349);
		else
			return _texts.substring(457, 469) + font.getWidth('A');
	}	
	/**
	 * 初始化打开文件
	 * 
	 * @return
	 */
	private boolean open(boolean isLandScape)
	{
		// Creates an A4 document, rotated when landscape is requested, and writes it to the file,
		// replacing any existing content. The PdfWriter must be attached before open, and the
		// direct content can only be taken after open.
		String stroutput = _pdfFile;
		try
		{
			//建立PDF文档主对象
			_doc = new Document(isLandScape ? PageSize.A4.rotate() : PageSize.A4);
						// 建立PDF写入对象
			_out = new FileOutputStream(stroutput, false);
			PdfWriter xpdfWriter = PdfWriter.getInstance(_doc, _out);

			//打开文件  
			_doc.open();

			// All shapes and images are written straight onto this layer, ignoring the document's
			// flowing-text margins.
			_cb = xpdfWriter.getDirectContent();						
			
			_ct = new ColumnText(_cb);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * 工具对象创建
	 * 
	 * @param pdfFile
	 * @param isLandScape
	 *            是否水平模式
	 */
	public W140403_PDF_TrueType(String pdfFile, boolean isLandScape)
	{
		// The result of open is not checked, so every drawing call depends on the file having
		// opened successfully.
		_pdfFile = pdfFile;
		open(isLandScape);
	}

	/**
	 * 画arc对象
	 * 
	 * @param x1
	 *            int 坐标左上x
	 * @param y1
	 *            int 坐标左上y
	 * @param x2
	 *            int 坐标右下x
	 * @param y2
	 *            int 坐标右下y
	 * @param start
	 *            float
	 * @param extent
	 *            float
	 */
	@Override
	public void arc(int x1, int y1, int x2, int y2, float start, float extent)
	{
		// Draws a pie slice: it moves to the centre of the bounding box, adds the arc, draws a
		// line back to the centre, then fills and strokes the closed path.
		float x0 = (transformX(x1) + transformX(x2)) / 2f, y0 = (getY(y1) + getY(y2)) / 2f;
		_cb.moveTo(x0, y0);
        _cb.arc(transformX(x1), getY(y1), transformX(x2), getY(y2), start, extent);
		_cb.lineTo(x0, y0);
		_cb.closePathFillStroke();
    }
	
	 
	 
	@Override
	
	public void close()
	{
		// The document must be closed before the stream, because closing the document writes the
		// remaining PDF data to the stream. A failure while closing the stream is only printed.
		_doc.close();

		try
		{
			_out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/***
	 * 绘制图片
	 * @param image
	 *            Image
	 * @param x
	 *            int 坐标左上x
	 * @param y
	 *            int 坐标左上y
	 * @param width
	 *            int
	 * @param height
	 *            int
	 * @param observer
	 *            ImageObserver
	 * @param canAlign 是否可以对齐
	 */
	@Override
	
	public boolean drawImage(Image image, int x, int y, int width, int height,
			ImageObserver observer, boolean canAlign)
	{
		try
		{

			com.lowagie.text.Image imgForPdf = com.lowagie.text.Image.getInstance(image, null, false);
			
			// Takes the smaller of the two ratios so the image fits the box and keeps its aspect
			// ratio. For example, a 400x100 image in a 200x100 box gets min(0.5, 1.0) = 0.5.
			float scale = Math.min(width / imgForPdf.width(), height / imgForPdf.height()) * 1f;

			int startx = (x == PrnFileGraphicBasic.X_PAGECENTERED) ? x : x;

			// Shifts the top edge down the page by 0.6 of a grid row from the flipped y, so the
			// image sits lower within its text row.
			int newy = (int) (0.6*getScaler().getGridHeight()) + (int) getY(y);
			
			int starty = newy;
			
			float newScaleX = scale;
			
			float newScaleY = scale;
			
			int newHigh = (int) (imgForPdf.height() * newScaleY);
			
			imgForPdf.scalePercent(100 * newScaleX, 100 * newScaleY);

			// iText places images by their lower-left corner, so the scaled height is subtracted
			// to make the image hang down from starty.
			imgForPdf.setAbsolutePosition(startx, starty - newHigh);
			_cb.addImage(imgForPdf);


	
		
		}
		catch (Exception e)
		{
			// Errors are only logged, and the method returns true whether or not the image was
			// drawn.
			LogObjs.infoLog().log(_texts.substring(35, 56)+e.getMessage());
		}

		return true;
	}



	/**
	 * 画线
	 * 
	 * @param x1
	 *            int
	 * @param y1
	 *            int
	 * @param x2
	 *            int
	 * @param y2
	 *            int
	 * @param strokeWidth
	 *            int
	 */
	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int strokeWidth)
	{
		// Flips only the y values here; drawLinePDF adds the left margin to x.
		int y11 = (int) getY(y1);
		int y22 = (int) getY(y2);
		drawLinePDF(x1, y11, x2, y22, strokeWidth);
	}

	/**
	 * 画线（y坐标已是PDF坐标）
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private void drawLinePDF(int x1, int y1, int x2, int y2, int strokeWidth)
	{
		// Expects y already in PDF coordinates; the stroke colour is set only when a foreground
		// colour exists, otherwise the previous stroke colour stays.
		x1 = transformX(x1);
		x2 = transformX(x2);
		
		try
		{
			_cb.setLineWidth(strokeWidth);

			_cb.moveTo(x1, y1);
			_cb.lineTo(x2, y2);
			if (_foreColor !=null)
				_cb.setColorStroke(_foreColor);
		}
		catch (Exception e)
		{
			throw e;
		}

		_cb.stroke();
	}

	/**
	 * 画方框
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param strokeWidth
	 */
	@Override
	public void drawRect(int x, int y, int w, int h, int strokeWidth)
	{
		// Traces the four sides and returns to the first corner. Width and height are in the same
		// page units as x and y, and y + h gives the lower edge.
		int lx = transformX(x);
		int rx = transformX(x + w);
		_cb.setLineWidth(strokeWidth);
		
		_cb.moveTo(lx, this.getY(y));
		_cb.lineTo(rx, this.getY(y));
		_cb.lineTo(rx, this.getY(y + h));
		_cb.lineTo(lx, this.getY(y + h));
		_cb.lineTo(lx, this.getY(y));
		
		try
		{
			if (_foreColor !=null)
				_cb.setColorStroke(_foreColor);
		}
		catch (Exception e)
		{
			throw e;
		}

		_cb.stroke();

	}

	/**
	 * 绘制字符串
	 * 
	 * @param x
	 * @param y
	 */
	@Override
	public void drawString(String text, int x, int y)
	{
		
		
		// Empty text is logged and skipped, so nothing is drawn and no font is needed.
		if (Str.empty(text))
		{
			TraceLog.log(_texts.substring(65, 84)+x+_texts.substring(38, 39)+x+_texts.substring(38, 39)+y);
			return;
		}
		
		TraceLog.nlog(_texts.substring(56, 65) + x + _texts.substring(38, 39) + y + _texts.substring(38, 39) + text ) ;
		drawStringInternal(text, x, y);
	}

	public static boolean isUnderline(java.awt.Font font)
	{
		// Reports underline only when the UNDERLINE attribute is numeric and equals 0, 1 or 2. A
		// missing or non-numeric value gives false.
		Object underline = font.getAttributes().get(TextAttribute.UNDERLINE);
		
		if (underline == null)
			return false;

		if (Str.isNumeric(underline))
		{
			int under = Str.parseInt(underline + "");

			return (under == 0 || under == 1 ||
					under == 2);
		}

		return false;
	}	
	/**
	 * 绘制字符串
	 * 
	 * @param sdata
	 * 
	 * @param x
	 * 
	 * @param y
	 */
	private void drawStringInternal(String sdata, int x, int y)
	{
		// Needs setFont to have run, because _pdfFont is used without a null check. The column box
		// runs from the flipped y up by one font size and is exactly as wide as the chunk, so the
		// text fits on a single line.
		int x2 = transformX(x);		

		x = x2;
		
		Object[] args = { _texts.substring(106, 110) + x + _texts.substring(38, 39) + y  + _texts.substring(38, 39) + _pdfFont.getCalculatedSize() };	
		TraceLog.nlog(args);
		
		try
		{
			
				Chunk chunk = new Chunk(sdata, _pdfFont);
				
				if (_foreColor !=null)
					_pdfFont.setColor(_foreColor);
				float widthToPrint = chunk.getWidthPoint();
				
				// Uses font size minus 2 as the leading, so the first baseline lands inside the
				// box height.
				_ct.setSimpleColumn(x, getY(y), x + widthToPrint, getY(y)+_fontSize, _fontSize - 2, Paragraph.ALIGN_LEFT);
				_ct.addText(chunk);
				_ct.go();				

		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogObjs.errorsLog().log(_texts.substring(84, 106) + sdata + _texts.substring(54, 56)+e.getMessage());
		}
	}

	/**
	 * 
	 * @param s String
	 * @param x1 int
	 * @param x2 int
	 * @param y int
	 * @param setWhiteFlag boolean
	 * @return int
	 */
	@Override
	public int drawStringCentred(String s, int x1, int x2, int y, boolean setWhiteFlag)
	{
		if (Str.empty(s))
		{
			TraceLog.log(_texts.substring(132, 159) + x1 + _texts.substring(38, 39) + x2 + _texts.substring(38, 39) + y);
			return 0;
		}
		
		TraceLog.nlog(_texts.substring(114, 132)+x1+_texts.substring(38, 39)+_texts.substring(110, 114)+y+_texts.substring(38, 39)+s);
		Dimension fmSize = this.getStringsSize(s);
		
		// Centres by integer arithmetic: for x1 = 0, x2 = 100 and a measured width of 40, the text
		// starts at 30. The measured width is returned, and 0 is returned for empty text.
		int x = x1 + (x2 - x1 - fmSize.width) / 2;
		
		drawStringInternal(s, x, y);

		return fmSize.width;
	}

	
	/**
	 * 右靠对齐打印字符串
	 * @param text String
	 * @param x int
	 * @param y int
	 */
	@Override
	public void drawStringRightAligned(String text, int x, int y)
	{		if (Str.empty(text))
		{
			TraceLog.log(_texts.substring(176, 200)+ x + _texts.substring(38, 39) + y);
			return;
		}
		
		TraceLog.nlog(_texts.substring(159, 176)+x+_texts.substring(38, 39)+y+_texts.substring(38, 39)+text);
		Dimension strSize = this.getStringsSize(text);
		// Ends the text at x: a 40-point-wide string with x = 300 starts at 260.
		int destX = (int) (x - strSize.getWidth());
		
		this.drawStringInternal(text, destX, y);
	}	
	/**
	 * 填充一个区域
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 */
	@Override
	public void fillRect(int x, int y, int width, int height)
	{
		int localx = transformX(x);
		
		try
		{
			// The rectangle's lower-left corner is the flipped y + height. The fill colour is the
			// background colour when one is set, and the path is then filled and stroked with the
			// current stroke colour.
			_cb.rectangle(localx, this.getY(y + height), width, height);
			if (_bgColor != null)
				_cb.setColorFill(_bgColor);
		}
		catch (Exception e)
		{
			throw e;
		}

		_cb.closePathFillStroke();
	}
	private float getFontHeight()
	{
		BaseFont bf = _baseFont;
		String text = _texts.substring(200, 267);
		float descent = bf.getDescentPoint(text, _fontSize);
		return bf.getAscentPoint(text, _fontSize - descent);
	}
	public float getPageWidth()
	{
		com.lowagie.text.Rectangle rect = _doc.getPageSize();
		return rect.width();
	}
	
	/**
	 * 
	 * @return Object
	 */
	@Override
	public Object getSource()
	{
		return null;
	}
	
	/**
	 * 字符串绑定的矩形框（取长宽）
	 * 
	 * @param s String
	 * 
	 * @return Rectangle2D
	 */
	@Override
	public Rectangle2D getStringsBound(String s)
	{
		Dimension dim =	getStringsSize(s);
		Rectangle2D bounds = new Rectangle(0, 0, dim.width, dim.height);
		
		return bounds;
	}
	
	/**
	 * @param text
	 * @return Dimension
	 */
	private Dimension getStringSize_ByChunkSize(String text)
	{
		Chunk chunk = new Chunk(text, _pdfFont);
		float width = chunk.getWidthPoint();
		return new Dimension((int)width, (int)_pdfFont.getCalculatedSize());
	}
	
	private Dimension getStringSize_ByFontSize(String text)
	{
		// Counts characters with Str.printLength, which is used as the number of half-size cells.
		int n = Str.printLength(text);
		
		float fontWidth = _pdfFont.getCalculatedSize();
		
		// Each cell is half the font size, truncated before multiplying: size 11 gives 5 points
		// per cell, so 10 cells give 50.
		int width = (int)(fontWidth/2) * n;
		
	
		return new Dimension(width, (int)_pdfFont.getCalculatedSize());
	}
	
	public void setCalculateByChunkSize(boolean value)
	{
		_calculateByChunkSize = value;
	}
	
	/**
	 * @param text
	 * @return Dimension
	 */
	private Dimension getStringsSize(String text)
	{
		// Both branches report the calculated font size as the height; only the width method
		// differs.
		if (_calculateByChunkSize)
			return getStringSize_ByChunkSize(text);
		else
			return getStringSize_ByFontSize(text);
	}
	
	/**
	 * 将y坐标转换为PDF坐标（以页面底部为原点）
	 * @param y
	 * @return float
	 */
	private float getY(float y) 
	{
		com.lowagie.text.Rectangle rect = _doc.getPageSize();
		// Turns a top-down y into PDF's bottom-up system with an 18-point (quarter-inch) top
		// margin. On portrait A4, which is 842 points high, y = 100 becomes 842 - 100 - 18 = 724.
		float result = rect.height() - y - _yMargin;
		
		return result;
	}
	
	@Override
	public boolean newPage()
	{
		try
		{
			// Any failure to start a page is reported as false instead of being thrown.
			_doc.newPage();
		}
		catch (Exception e)
		{
			return false;
		}
			
			
		return true;
	}

	/**
	 * 条码打印（暂不支持）
	 */
	@Override
	public void printBarcode(int x, int y, String msg, int wide, int height, int narrow, int X)
	{
		//暂不支持条码打印的场景
	}

	/**
	 * 设置背景颜色
	 * @param bgColr Color
	 */
	@Override
	public void setBackground(Color bgColr)
	{
		_bgColor = bgColr;
	}
	
	/**
	 * 设置字体
	 * @param fontName String
	 */
	private void setBaseFont(String fontName)
	{
		// Loads a new base font for every family given to setFont; the PDF font is rebuilt from it
		// afterwards.
		_baseFont = getFont(fontName);
	}
	
	/**
	 * 设置前景颜色 
	 * @param color Color
	 */
	@Override
	public void setColor(Color color)
	{

		try
		{
			this._foreColor = color;
			// Sets both stroke and fill colour, so later fills use this colour unless fillRect
			// applies a background colour. A null colour leaves the content's colours unchanged.
			if (_foreColor != null)
			{
				_cb.setColorStroke(_foreColor);	
				_cb.setColorFill(_foreColor); 
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		
	}
		

	/**
	 * 设置打印字体，并据此创建PDF字体
	 * @param font java.awt.Font
	 */
	@Override
	public void setFont(java.awt.Font font)
	{
		
		// Logs the new size, the previous size when there is one, and two caller entries from the
		// call stack, before replacing the font.
		Object[] args = { _texts.substring(486, 499)+ font.getSize2D()};
		
		TraceLog.log(args);
		
		if (_awtFont != null)
			TraceLog.logFurther(_texts.substring(469, 486)+ _awtFont.getSize2D());
		
		TraceLog.logFurther(SysUtilities.getProcName(3, true));
		
		TraceLog.logFurther(SysUtilities.getProcName(2, true));
		
		_awtFont = font;
		
		setBaseFont(font.getFamily());
		
		
											// With underline, the style is rebuilt as iText codes
											// (bold 1, italic 2, both 3) plus the UNDERLINE flag.
											// Otherwise the AWT style is passed through, since its
											// plain, bold and italic values match iText's. In both
											// cases the size is truncated to an int and the colour
											// starts as black.
											if (isUnderline(_awtFont))
											{
												int style = 0;
												
												if (_awtFont.isBold() && _awtFont.isItalic())
													style = style + 3;
												else
													if (_awtFont.isBold())
														style ++;
													else
														if (_awtFont.isItalic())
															style = style + 2;		
												style = style + com.lowagie.text.Font.UNDERLINE;
												_pdfFont = new com.lowagie.text.Font(this._baseFont, (int) font.getSize2D(), style, Color.BLACK);
											}
											else
											{
												_pdfFont = new com.lowagie.text.Font(this._baseFont, (int) font.getSize2D(), font.getStyle(), Color.BLACK);
											}
					
		// Caches the size so column heights and leading match the new font.
		_fontSize = _pdfFont.getCalculatedSize();
		
	}
	
    private Font _orgFont;
    
    /**
     *
     * @return Font
     */
    protected Font getOrgFont()
    {
        return _orgFont;
    }

	
	public void setOrgFont(Font font) 
	{
		_orgFont = font;
	}
	
    
    @Override
	public void setStringScale(double hScale, double vScale)
	{
    	//Do nothing.
	}
    
    /**
     * 对x轴坐标进行转换（加上左侧边界）
     * @param x int
     * @return int
     */
    private int transformX(int x)
    {
    	// Only adds the left margin and does not scale, so callers pass x already in points from
    	// the left margin.
    	return x + _xLeftMargin;  
	}
	
	public PrintScaler calibrate(int width)
    {
		return calibrate(width, 0);
    }
	
	private PrintScaler calibrate(int width, double inch)
	{
		// Margins are derived from the page width only while the left margin is still 0. On
		// portrait A4 (595 points wide) that gives 17 and 23 points. If setLeftMarginInch already
		// set the left margin, the right margin is left unchanged.
		if (this._xLeftMargin == 0)
		{
			_xLeftMargin = (int) (getPageWidth() * MARGIN_LEFT_FRACTION);
			_xRightMargin = (int) (getPageWidth() * MARGIN_RIGHT_FRACTION);
		}
		
		TraceLog.log(_texts.substring(517, 530) + inch);
			double xUnit = 0.0;
			// With no characters-per-inch value, the printable width is split over the page width
			// in columns: (595 - 17 - 23) / 80 = 6.9375 points per column. Otherwise each
			// character is 72 / inch points, so 10 per inch gives 7.2.
			if (inch == 0)
				xUnit = (getPageWidth() - _xLeftMargin - _xRightMargin)/ width;
			else
				xUnit = 72.0/inch;
			
			
			double yUnit = getPageHeight() / 66.0f;
			
			TraceLog.nlog(_texts.substring(499, 517) + yUnit);

			yUnit = 12; 
			
			// The scaler always gets the computed x unit and a fixed second value of 12.6,
			// whatever yUnit holds.
			_scaler = new PrintScaler(xUnit,12.6); 
			return _scaler;
	}
	
	private BaseFont getFont(String javaFontName)
	{
		// Maps the Java font family to a font file path, then builds the base font from that file.
		String url = PDF_FontsUtilities.getTTCFileNameByFontName(javaFontName);		
    	return PDF_FontsUtilities.createFont(url, true); 
	}
	
	public float getPageHeight()
	{
		
		com.lowagie.text.Rectangle rect = this._doc.getPageSize();
		return rect.height();
		
	}
	
	public float getFontWidth()
	{
		return _pdfFont.getCalculatedSize();
	}

	/**
	 * 左侧边界的修正
	 * @param inch double
	 */
	@Override
	public void setLeftMarginInch(double inch) 
	{
		// Converts inches to points at 72 points per inch; 0.5 inch becomes 36.
		this._xLeftMargin = (int) (inch * 72);
	}
	
	@Override
	public void initSettings(PrnFileGraphicBasic prnFileImage)
	{

		String fontFace = _texts.substring(544, 548);

		int width =  prnFileImage.getPrnFile().getPageWidth();
		
		// A left margin from the print file replaces the default margin only when it is positive.
		// It must be set before calibrate, which computes default margins only when the left
		// margin is 0.
		double y = prnFileImage.getPrnFile().getInfoValueDouble(_texts.substring(530, 544));
		
		if (y > 0)
			this.setLeftMarginInch(y);
		
		double xPerInch = prnFileImage.getPrnFile().getInfoValueDouble(_texts.substring(523, 528));
		
		this.calibrate(width, xPerInch);

		// The font size is twice the calibrated character width, truncated. It is set after
		// calibrate because it depends on the scaler.
		int size = (int)(_scaler.getCharWidth() * 2);
		this.setFont(new java.awt.Font(fontFace, java.awt.Font.PLAIN, size));

		// Passes the calibrated cell width and grid height back to the print image so its layout
		// matches the PDF.
		prnFileImage.setWH(_scaler.getCharWidth(), _scaler.getGridHeight(), 1.0 );
	}
	
	@Override
	public void drawStringWithPenBrush(String text, int x, int y, java.awt.Font orgFont,
			PenBrush penBrush) {
		// 不实现
		
	}



}
