/*
 * Writes a print layout into an A4 PDF through iText, drawing text in one TrueType-collection
 * BaseFont and also drawing lines, rectangles, pie arcs and images. The constructor opens the
 * document and its direct content. initSettings then picks the font, the left margin and a
 * horizontal scale, and that scale is applied to all later content through transformContent. Each
 * drawing call shifts x by the left margin and flips y with getAbsoluteY, because the caller's y
 * grows downward and PDF y grows upward. newPage sets the font and scale again, because PDF
 * graphic state does not carry over to a new page.
 */
package dynamic.pdf.baseFont;

import com.lowagie.text.Document;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Watermark;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.guiLib.viewDialog.PenBrush;
import dynamic.guiLib.viewDialog.PrnFile;
import dynamic.guiLib.viewDialog.PrnFileGraphicBasic;
import dynamic.pdf.FileGridToPDF;
import dynamic.pdf.IGraphicPrinterPDF;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.image.ImageScaler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.io.FileOutputStream;

/**
 * Renders text (e.g. Chinese characters) into a PDF through an iText BaseFont.
 */
public class PDF_BaseFont implements IGraphicPrinterPDF {
	private static final boolean RELEASE_RECT_USINGLINE140321 = true;
	
	/**
	 * Shared text. Log messages, labels and info keys are cut from it by fixed index ranges.
	 */
	private static String _text;

	static {
		char[] cs = ""
				.toCharArray();
		for (int i = 0; i < 363; i++) {
			cs[i] ^= 0x1d;
		}
		_text = String.copyValueOf(cs);
	}

	public static void main(String[] args) {		
		FileGridToPDF.main(args);
	}

	/**
	 * Public, mutable and shared by all instances; initSettings reads both fractions, so a change
	 * affects each later initSettings call.
	 */
	public static double MARGIN_LEFT_FRACTION = .05;
	public static double MARGIN_RIGHT_FRACTION = .06;
	private String _fontName;
	private BaseFont _baseFont;	
	private float _fontSize;
	/**
	 * Reference font size: setFont and setStringScale express sizes as multiples of it, so a scale
	 * of 1 gives 8 points.
	 */
	private double BASESIZE = 8;
	private PdfWriter _writer;
	private FileOutputStream _out;
	private PdfContentByte _cb;
	private com.lowagie.text.Document _doc;
	private int _lineBreak = 0;
	private int _leftMarginInPixels = 0;
	private String _pdfFile = "";
	/**
	 * Vertical offset: getAbsoluteY subtracts it twice from the page height, and drawImage uses
	 * 0.6 of it for the border offset. initSettings sets it to 12.
	 */
	private double _h = 0;
	private Color _bgColor = null;
	private Color _foreColor = null;
	
	@Override
	public String toString() {
		// Reads the page size, font metrics and scale, so a font must already be set through
		// initSettings or setFontAndSize.
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF(_text.substring(118,137));
		sb.appendLF(_text.substring(104,118)+
					_doc.getPageSize().width()+_text.substring(31,32)+_doc.getPageSize().height());		
		sb.appendLF(_text.substring(88,104)+_fontName);
		sb.appendLF(_text.substring(67,88));
		sb.appendLF(_text.substring(57,67)+BASESIZE);
		sb.appendLF(_text.substring(47,57)+this._fontSize);		
		sb.appendLF(_text.substring(43,47)+this._h);
		sb.appendLF(_text.substring(33,43)+getFontWidth()
				+_text.substring(30,33)
				+getFontHeight());
		sb.appendLF(_text.substring(25,30)+_sx);
		sb.appendLF(_text.substring(0,25));
		return sb.toString();
	}
	
	public PDF_BaseFont(String pdfFile, boolean landscape) {    	
    	// Any failure here is printed and not rethrown, so the object can be left without a writer
    	// or content byte.
    	try {
    		this._pdfFile = pdfFile;
    		if (landscape)
    			_doc = new Document(PageSize.A4.rotate());
    		else
    			_doc = new Document(PageSize.A4);
    		
    		_out = new FileOutputStream(_pdfFile);
    		_writer = PdfWriter.getInstance(this._doc, _out);

    		// The document is opened here, before initSettings and the drawing calls that write to
    		// _cb.
    		_doc.open();
    		this._cb = _writer.getDirectContent();
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
	public boolean add(Watermark watermark){
		return _doc.add(watermark);
	}
	
	public boolean addAuthor(String author){
		return _doc.addAuthor(author);
	}
	
	public boolean addCreationDate(){
		return _doc.addCreationDate();
	}
	
	public boolean addCreator(String creator){
		return _doc.addCreator(creator);
	}
	
	public boolean addKeywords(String keywords){
		return _doc.addKeywords(keywords);
	}
	
	public boolean addProducer(){
		return _doc.addProducer();
	}

	public boolean addSubject(String subject){
		return _doc.addSubject(subject);
	}

	public void addText(String text, float x, float y){				
		// Only x is shifted by the margin here; y goes through getAbsoluteY, so text lands in the
		// same frame as lines and rectangles.
		x = this.transformX(x);
		_cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text, x, getAbsoluteY(y),
                0); 
	}


	public boolean addTitle(String title){
		return _doc.addTitle(title);
	}
	
	public void arc(float x, float y, float width, float height, float angle,
			float extent) {
		// only the x values are shifted by the left margin; y values are passed unchanged
		int x0 = (int) transformX(x),
				x1 = (int) transformX(width);
		_cb.arc(x0, (y),
				x1, (height)
				, angle, extent);		
	}
	

	@Override
	public void arc(int x1, int y1, int x2, int y2, float sAngle, float extent) {
		// Corners are converted to PDF space first. The centre then uses integer halves, so X1=10
		// and X2=30 give x0=20.
		int y3 = (int) getAbsoluteY(y1), y4 = (int)getAbsoluteY(y2), 
				X1 = (int) transformX(x1), X2 = (int) transformX(x2);
		float x0 = X1 + (X2 -X1)/2, y0 = y3 + (y4 - y3)/2;
		// The path starts at the centre, follows the arc and returns to the centre, so
		// closePathFillStroke draws a filled pie slice rather than an open curve.
		_cb.moveTo(x0, y0);
		_cb.arc(X1, y3,
				X2, y4,
				sAngle, extent);
		_cb.lineTo(x0,y0);
		_cb.closePathFillStroke();
	}
	
    public void beginText() {
    	_cb.beginText();
    }

	@Override
	public void close() {
		// The document is closed before the stream, so iText can finish writing into it first.
		_doc.close();
		try {
			_out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean drawImage(Image img, int x1, int y1, int maxX, int maxY, ImageObserver imgObs, boolean addBorder){
		boolean R = true;
		com.lowagie.text.Image imgPdf = null; 
		
		try {
			imgPdf = com.lowagie.text.Image.getInstance(img, null, false);
			// The source width is divided by _sx, so the fit happens at the size the image will
			// have after the page's horizontal scaling.
			ImageScaler scaleImg = new ImageScaler(
					new Dimension(
							(int) (imgPdf.width()/_sx), (int)imgPdf.height()),
					new Dimension(maxX, maxY));
			// The page-centred marker puts the image at the left-margin origin, the same as x=0.
			int x = (x1 != PrnFileGraphicBasic.X_PAGECENTERED)
					? (int) transformX(x1) : (int)transformX(0),
					y =(int) getAbsoluteY(y1);
			
			// With a border, y0 moves the lower-left corner down by the scaled height less 0.6*_h,
			// so the image hangs below y instead of standing on it.
			int off = (addBorder) ? (int) (0.6 * this._h) : 0,
					y0= (addBorder) ? (int) (imgPdf.height() * scaleImg.getScale()) - off : 0, 
					width = (int) (scaleImg.getScale() * imgPdf.width() / _sx),
					height = (int) (scaleImg.getScale() * imgPdf.height());
			// The x percent is divided by _sx so that, after the content transform stretches x by
			// _sx, the image keeps its aspect ratio.
			imgPdf.scalePercent(
					(int)(100 * scaleImg.getScale() / _sx) ,
					(int)(100 * scaleImg.getScale())
							);
			y -= y0;
				
			imgPdf.setAbsolutePosition(x, y);
			
			if (SystemParameters.isChan()) {
				TraceLog.log((_text.substring(158,174))+addBorder);
				// Both branches draw guide lines straight in PDF space through drawLinePDF,
				// without the margin shift or y flip.
				if (addBorder) {
					int border = 4;
					width = x + (scaleImg.getResultingSize().width + border);
					int y2 = y+y0;
					this.drawLinePDF(0,y2 ,width , y2, 1);
					int papa = off + (int) (imgPdf.height()*scaleImg.getScale());
					y2 = y + border;
					y += y0 - (border + papa + border);
					this.drawLinePDF(x,y2 ,width , y2, border);
					this.drawLinePDF(x,y ,width , y, border);
				} else {
					int border = 2;
					int minX = x - border,
							maxX1 = x + width + border,
							upperX = x + (int)(maxX/_sx),
							upperY = y + maxY, highY = y + height + border,
							lowY = y - border;
				
					drawLinePDF(Math.max(0, minX-30), highY, upperX+30, highY, 1);
					drawLinePDF(Math.max(0, minX-30), lowY, upperX+30, lowY, 1);
					drawLinePDF(Math.max(0, minX-30), upperY, upperX+30, upperY, 1);
					
					
					drawLinePDF(minX, Math.max(0, lowY-30), minX, highY+30, 1);
					drawLinePDF(maxX1, Math.max(0, lowY-30), maxX1, highY+30, 1);
					drawLinePDF(upperX, Math.max(0, lowY-30), upperX, highY+30, 1);
				}				
			}
			
			// Any exception is logged and the method still returns true, because R is never
			// changed.
			_cb.addImage(imgPdf);			
		} catch (Exception e) {
			LogObjs.infoLog().log(_text.substring(137,158)+e.getMessage());			
		}
		
		
		return R;
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int sortRule) {
		x1 = (int) transformX(x1); 
		y1 = (int)getAbsoluteY(y1);
		x2 = (int) transformX(x2);		
		y2 = (int)getAbsoluteY(y2);
		
		this.drawLinePDF(x1, y1, x2, y2, sortRule);
	}
	
	private void drawLinePDF(int x1, int y1, int x2, int y2, int sortRule) {
		
    	// transformThickness returns 0.3 for every sortRule, so all lines are stroked at the same
    	// width.
    	_cb.setLineWidth(transformThickness(sortRule));
    	_cb.moveTo(x1, y1);
    	_cb.lineTo(x2, y2);
    	// The stroke colour is set after the path is built but before stroke, which is allowed in
    	// PDF. A null colour keeps whatever stroke colour is current.
    	if (_foreColor != null) {    		
    		_cb.setColorStroke(_foreColor);
    	}
		_cb.stroke();
	}
	
	private float transformThickness(int sortRule) {		
		float sx= (float) Math.max(0.751,
				1);
		return (float) 0.3;
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int sortRule) {
		TraceLog.log(_text.substring(174, 186));
		x = (int) transformX(x);
		// Only the left edge is margin-shifted, and width is added afterwards. yLow is the flipped
		// bottom edge (y+height) and yHigh the flipped top edge.
		int xLow= x + width,
			yLow = (int)getAbsoluteY(y+height),
			yHigh= (int)getAbsoluteY(y);
		
		this.drawLinePDF(x, yLow, x, yHigh, sortRule);
		this.drawLinePDF(xLow, yLow, xLow, yHigh, sortRule);
		this.drawLinePDF(x, yLow, xLow, yLow, sortRule);
		this.drawLinePDF(x, yHigh, xLow, yHigh, sortRule);
		if (_foreColor != null) {    		
			_cb.setColorStroke(_foreColor);
		}
	}

	@Override
	public void drawString(String s, int x, int y) {
		beginText();
		addText(s, x, y);
		endText();
	}

	@Override
	public void drawStringRightAligned(String s, int rightX, int y) {
		// The width is measured with the current font and size, so the string's right end lands at
		// rightX.
		rightX -= this.getStringsSize(s).width;
		this.drawString(s, rightX, y);
	}

	public void endText() {
		_cb.endText();
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		
		x = (int) transformX(x);
		// The PDF rectangle is anchored at its lower-left corner, which is the flipped y+height.
		// Width and height are not scaled here; the content transform scales them.
		_cb.rectangle(x, getAbsoluteY(y+height), width, height);
		
		if (_bgColor != null) {    		
    		_cb.setColorFill(_bgColor);
    	}
    	// Fills with _bgColor when set, otherwise with the current fill colour, such as one left
    	// by setColor, and also strokes the outline.
    	_cb.closePathFillStroke();
	}

	private float getAbsoluteY(float y) {		
		// With an A4 portrait height of 842 and _h=12, y=100 maps to 842-24-100=718.
		return (float) (-1*2*_h)+(_doc.getPageSize().height())-y ;
	}
	
    public static BaseFont createBaseFont(String fontName)
    {
    	return PDF_FontsUtilities.createFont(
    			PDF_FontsUtilities.getTTCFileNameByFontName(fontName), true);    	
    }
    
	private float getFontHeight() {
		String sampleStr = _text.substring(186,253);
		// uses descent and ascent of a sample string
		float descant = this._baseFont.getDescentPoint(sampleStr, this._fontSize), 
				asBase = this._baseFont.getAscentPoint(sampleStr, this._fontSize - descant);
		return asBase + this._lineBreak;
	}

	private float getFontWidth() {
		String sampleStr = _text.substring(186,253);
		int len = sampleStr.length();
		float wd = 0;
		Dimension size =getStringsSize(sampleStr);		
		
		// size.width and len are both ints, so the average character width is truncated before it
		// becomes a float.
		wd = size.width / len;
	
		return wd;
	}

	@Override
	public Rectangle2D getStringsBound(String s) {    	
    	float wd = 0;
    	// Sums the advance width of each char at the current size. The total is truncated to int
    	// only after summing.
    	for(char c : s.toCharArray()){
    		float w = this._baseFont.getWidthPoint(c, this._fontSize);
    		wd += w;
    	}
    	int w = (int)wd;
    	int h = (int)getFontHeight();
		Dimension size = new Dimension(w, h);
		return new Rectangle(0,0,size.width, size. height);	        
	}
	
	private Dimension getStringsSize(String s) {
    	float wd = 0;
    	for(char c : s.toCharArray()){
    		float w = this._baseFont.getWidthPoint(c, this._fontSize);
    		wd += w;
    	}
    	int w = (int)wd;
    	int h = (int)getFontHeight();
		return new Dimension(w, h);		
	}

	@Override
	public boolean newPage() {
		boolean bl = false;
		try {
			this._doc.newPage();
			// Setting the font and the scale again keeps measurements and output the same on every
			// page.
			this.setFontAndSize(this._baseFont, this._fontSize);
			transformContent(_sx);
			bl = true;
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return bl;
	}
	
    public String pdfFile()
    {
        return _pdfFile;
    }

	public void removeWatermark(){
		_doc.removeWatermark();
	}
	
	public void resetFooter(){
		_doc.resetFooter();
	}
	
	public void resetHeader(){
		_doc.resetHeader();
	}
	
	public void resetPageCount(){
		_doc.resetPageCount();
	}
	
	@Override
	public void setBackground(Color c) {
		this._bgColor = c;
	}

	@Override
	public void setColor(Color color) {
		this._foreColor= color;
		// Sets both stroke and fill. A null colour is stored but leaves the PDF's current colours
		// unchanged.
		if (_foreColor != null) {
    		this._cb.setColorStroke(_foreColor);
    		this._cb.setColorFill(_foreColor);
    	}
	}

	@Override
	public void setFont(java.awt.Font font) {
		// The AWT size is turned into a multiple of 8, so after setStringScale a 12-point font
		// gives scale 1.5 and a PDF font size of 12.
		double sz = font.getSize()/BASESIZE;
		this.setStringScale(sz, sz);		
		TraceLog.log(_text.substring(262, 275)+font.getSize()+_text.substring(253,262)+sz);
	}
        
	protected void setFontAndSize(BaseFont bf, float size) {
		this._baseFont = bf;		
		// Logs only when the new size differs from 8. It logs the old and new size.
		if (size != this.BASESIZE) {			
			TraceLog.log(_text.substring(279, 299)+this._fontSize+_text.substring(275,279)+size);
		}
		this._fontSize = size;		
		this._cb.setFontAndSize(bf, size);
	}

	public void setFooter(HeaderFooter footer){
		_doc.setFooter(footer);
	}
	
	public void setHeader(HeaderFooter header){
		_doc.setHeader(header);
	}
	
	@Override
	public void setLeftMarginInch(double leftMargin) {
		// Uses 72 points per inch: 0.5 inch gives 36.
		this._leftMarginInPixels = (int) (leftMargin * 72);
	}
	
	public void setPageCount(int pageN){
		_doc.setPageCount(pageN);
	}
	
	public boolean setPageSize(com.lowagie.text.Rectangle pageSize){
		return _doc.setPageSize(pageSize);
	}
	
	@Override
	public void setStringScale(double sx, double sy) {
		// Only sx is used; the font size becomes 8*sx, and sy has no effect.
		BaseFont bf = this._baseFont;
		double sSize = this.BASESIZE; 
		this.setFontAndSize(bf, (float) (sSize*sx));		
		if (!(sx == 1)) {
			TraceLog.log(_text.substring(310,337)+sx+_text.substring(299,310)+this._fontSize);			
		}
	}

	protected double _sx = 1;
	/**
	 * Transform Content Any (Text &amp; Images): scales horizontally by sx.
	 * @param sx
	 */
	public void transformContent(double sx) {
		this._sx = sx;
		double sy = 1;
		// cb.transform concatenates with the current matrix, so a second call on the same page
		// compounds the scale, while _sx keeps only the last value.
		_cb.transform(AffineTransform.getScaleInstance(sx,sy));
	}
	
	private float transformX(float x) {
		return x + this. _leftMarginInPixels;
	}
	
	
	@Override
	public int drawStringCentred(String text, int left, int right, int y, boolean trunc) {
		Dimension ss = this.getStringsSize(text);
		int returnedValue = ss.width;
		// Centres on the measured width: left 0, right 100 and width 40 give x=30.
		int x = left+(right-left-ss.width)/2;
		this.drawString(text, x, y);
		// Truncation draws rules a third of the text height above y. They run from left+5 to 5
		// before the text, and from 5 after it to right.
		if (trunc) {
			int offsetX = 5;
			y -= (int) (ss.getHeight()/3);
			this.drawLine(left+offsetX, y, x - offsetX, y, 1);
			x += ss.getWidth()+offsetX;
			this.drawLine(x, y, right, y, 1);
		}
		
		return returnedValue;
	}

	@Override
	public void printBarcode(int xFrom, int yFrom, String barcodeVal,
			int alignMode, int widthItem, int marginParam, int heightItem) {
		Image img = null;
		// An image is used only when a barcode printer is registered and it returns a non-null
		// image. Otherwise the barcode value is drawn as text.
		boolean call120415 = (null != FileGridToPrintUtilities._barcodePrinter) &&
				null!= (img = FileGridToPrintUtilities._barcodePrinter.createBarcodeImage(barcodeVal));
		if (call120415) {
			this.drawImage(img,
					xFrom, yFrom, 100, 100, null, true);
		} else {				
			this.drawString(barcodeVal, xFrom, yFrom);
		}
	}
	
	@Override
	public void initSettings(PrnFileGraphicBasic prnFileBasic){

		PrnFile prnFile = prnFileBasic.getPrnFile();
		// The usable width is 180 when the info value matches one fixed string, otherwise the
		// document's page width.
		double PAP_PIXELS_WIDTH = (prnFile.
				getInfoValue(_text.substring(351, 363)).equals(_text.substring(217,218))) ? 
				180 : this._doc.getPageSize().width();
		
		String fontName = prnFileBasic.getFontName();
		BaseFont font = PDF_BaseFont.createBaseFont(fontName);
		this._fontName = fontName;
		this.setFontAndSize(font, (int) BASESIZE);

		double leftMarginInch = 0; // in 72 PPI
		
		String mrgS;
		if (Str.isNumeric((mrgS = prnFileBasic.getPrnFile().getInfoValue(_text.substring(337, 351))))) {
			leftMarginInch = Double.parseDouble(mrgS); 
		}
		
		// On A4 portrait (595 wide) the margins come to (int)(0.05*595)=29 on the left and
		// (int)(0.06*595)=35 on the right.
		int marginRight = (int) (MARGIN_RIGHT_FRACTION * PAP_PIXELS_WIDTH);
		
		this._leftMarginInPixels = (int) (MARGIN_LEFT_FRACTION*PAP_PIXELS_WIDTH);
		
		// A numeric, non-zero left-margin value replaces the fractional left margin. The right
		// margin still uses its fraction.
		if (leftMarginInch != 0) {
			this.setLeftMarginInch(leftMarginInch);
		}
		
        // The local BASESIZE (10.4) shadows the field; contentWidth uses the field's 8. On A4
        // portrait, 595-29-35=531 is doubled to 1062, and with a print-file page width of 80 this
        // gives 1062/80/8≈1.66 and sx≈1.28.
        double  DESIRED_PAGE_WIDTH_MM=PAP_PIXELS_WIDTH-this._leftMarginInPixels-marginRight,
        		DESIRED_WIDTH_MM_80 = 2*DESIRED_PAGE_WIDTH_MM ,
        		BASESIZE =1.3*this.BASESIZE,
        		FONTHEIGHT  = 12,
        		contentWidth = DESIRED_WIDTH_MM_80 / prnFile.getPageWidth() / this.BASESIZE,
        		sy = contentWidth/1.3,
        		dh = FONTHEIGHT;
        
        double sx = sy;
        this._h = dh;
        // The print file receives a half character width of 5.2, a height of 12 and the inverse of
        // the horizontal scale, so it can lay text out in unscaled units.
        prnFileBasic.setWH(BASESIZE/2,
        		FONTHEIGHT, 1./sx);
        transformContent(sx);
	}

	@Override
	public Object getSource() {
		return null;
	}

	@Override
	public void drawStringWithPenBrush(String text, int x, int y, Font font,
			PenBrush penBrush) {
		
	}	
	
}
