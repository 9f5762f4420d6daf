/*
 * Draws print output (boxes, lines, plain and cell-styled strings, images and pie charts) through
 * the GraphicPrinterInterface held in _g. It converts relative x positions to device units with _w
 * plus a margin, and uses _h as the row height for offsets. Fonts are switched per call: a forced
 * Chinese font, italic or underline from the PrnCell, and a bold flag. Each temporary switch is
 * undone once the text is drawn. The isPDF*, isToPrinter and isToScreen hooks return false here,
 * which picks the zero offset in drawText and skips image rescaling in toImage. Drawing calls need
 * _g set first; only setFont tolerates a null _g.
 */
package dynamic.guiLib.viewDialog;

import dynamic.chanSamples.Chan_ImagePanel1;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.SystemParameters;
import dynamic.sys.prnFile.PrnCell;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PrinterWindowRaw {
	private String _fontNameChinese;
	/**
	 * Bold is on by default; setBold changes it only after setUseNoBold has set _useNoBold.
	 */
	private boolean _useBold = true;
	private boolean _useNoBold = false;		
	protected static boolean FIX_REWRITE080802 ;
	protected static boolean FIX_UNKNOWN_CHARMARGIN ;
	public static final boolean FIX_RIGHT_ALIGNED = true;
	public static final boolean FIX_REPL_WIDTH = true;
	/**
	 * Instance field; _baseFontSize copies its initial value, so changing FONT_BASESIZE later does
	 * not change _baseFontSize.
	 */
	public int FONT_BASESIZE = 20;	
	protected int _baseFontSize = FONT_BASESIZE;	
	protected boolean _enableColours;
	/**
	 * Multiplies the pie width in drawPie, so a value other than 1 draws an ellipse.
	 */
	protected double _aspectXY = 1.;
	/**
	 * Every line thickness passed to drawLine is multiplied by this.
	 */
	protected int _thicknessFactor = 1;
	/**
	 * _fontName is still null during field initialization, so this font uses the system font from
	 * SystemParameters.
	 */
	protected Font _font = new Font(baseFontName(),Font.PLAIN,FONT_BASESIZE);
	/**
	 * Starts as the same Font object as _font; setInitialFont replaces it.
	 */
	private Font _initialFont = _font;
	protected GraphicPrinterInterface _g;
	/**
	 * Row height in device units, used for underline offsets, pie legend rows and heightText.
	 */
	protected int _h;
	protected int _maxCount;
	protected int _maxHeight;
	protected int _maxWidth;
	protected Color _standardBackground = Color.WHITE;
	protected Color _standardPen = Color.BLACK;
	/**
	 * Device width of one x unit; getWidths multiplies by it.
	 */
	protected double _w;
	protected String _fontName;
	private static String decodedText;
	static{
		char[] toCharArray = "".toCharArray(); int i=0;
		while(true){
		toCharArray[i++]^=0x3A;
		if(i>73) break;
		}
		decodedText = String.copyValueOf(toCharArray);
		FIX_REWRITE080802 = true;
		FIX_UNKNOWN_CHARMARGIN = RELEASE_W_TODOUBLE();		
	}
	
	protected GraphicPrinterInterface getPrinter() {
		return _g;
	}

	protected double scaleX() {		
		return 1.;
	}

	/**
	 * Because FIX_REPL_WIDTH is a true constant, b is 1.01. For example, with _w = 10 the margin
	 * is (int) 10.1 = 10.
	 */
	protected int getXMargin() {
		double a = .85;
		double b = 1.1;
		if (FIX_REPL_WIDTH) 
			b = 1.01;
		return getWidths(b);
	}

	/**
	 * Adds the margin to the scaled offset. For example, _w = 10 and x = 3 give 10 + 30 = 40.
	 * Positions of 1 or less are also written to the trace log.
	 */
	protected int getX(double x) {
		int margin = getXMargin();
		int xx = margin + getWidths(x);
		if (x <=1) {
			TraceLog.nlog(new Object[] {
				new StringBuilder(String.valueOf(x)).append(decodedText.substring(2,4)).append(xx).
						append(decodedText.substring(1,2)).append(getXMargin()).append(decodedText.substring(0,1)).append(
						getWidths(x)).toString() });
		}

		return xx;
	}

	/** return x * this width */
	protected int getWidths(double x) {
		// The cast truncates toward zero.
		return (int) (_w * x);
	}

	protected void drawBox(int x, int y, int w, int h, int dthk, Color color) {
		// The fill happens only with a colour and colours enabled. The pen is then reset to
		// _standardPen, and the outline is drawn in every case.
		if (color != null && _enableColours) {
			_g.setColor(color);
			_g.fillRect(x, y, w, h);
			_g.setColor(_standardPen);
		}
		drawBox(x, y, w, h, dthk);
	}

	protected void drawBox(int x, int y, int w, int h, int dthk) {
		int x1 = x + w;
		int y1 = y + h;

		// Four edges joining the corners (x, y) and (x + w, y + h).
		drawLine(x, y, x, y1, dthk);
		drawLine(x, y, x1, y, dthk);
		drawLine(x1, y, x1, y1, dthk);
		drawLine(x, y1, x1, y1, dthk);
	}

	/** PDF base fonts get the image scaled to about 600x600 pixels in area */
	protected Image toImage(String fileName) {
		Image img = null;
		if(isPDFBaseFont() || isPDFBaseFontNew()) {		
			img = Chan_ImagePanel1.createImageGeneral(fileName);
			int imgw = img.getWidth(null);
			int imgh = img.getHeight(null);
			int final_size = 600;
			// Chooses a ratio so the scaled area is about 600 × 600. For example, a 1200 × 1200
			// image gives sqrt(360000 / 1440000) = 0.5, which makes it 600 × 600.
			double ratio = Math.sqrt((double) (final_size * final_size) / (imgw * imgh));
			TraceLog.log(new Object[] { new StringBuilder(decodedText.substring(17,24)).append(imgw).append(decodedText.substring(16,17)).
				append(imgh).append(decodedText.substring(4,16)).append(ratio).toString()});
			img = img.getScaledInstance((int) (ratio * imgw), (int) (ratio * imgh), Image.SCALE_DEFAULT);
		} else
			img = Chan_ImagePanel1.createImageGeneral(fileName);
		return img;
	}

	protected void drawImage(String fileName, Point p, Dimension dim, boolean scaleImage) {
		File ff = new File(fileName);
		// A missing file is reported by drawing a label and the file name at p, and nothing is
		// thrown.
		if(!ff.exists()) {			
			drawString(new StringBuilder(decodedText.substring(47,58)).append(fileName).toString(), p.x, p.y);
			return;
		}
		Image img = toImage(fileName);
		// If the image cannot be created, a label and the file name are drawn instead.
		if(img==null) {
			drawString(new StringBuilder(decodedText.substring(24,47)).append(fileName).toString(), p.x, p.y);
		}else {
			_g.drawImage(img, p.x, p.y, dim.width, dim.height, null, scaleImage);
		}
	}

	public void drawLine(int x, int y, int x1, int y1, int dthk) {
		_g.drawLine(x, y, x1, y1, _thicknessFactor * dthk);
	}

	/**
	 * For a space, two lines are drawn above p.y, at 0.3·_h and 0.5·_h. Otherwise one line is
	 * drawn at 0.3·_h above p1.y. For example, _h = 20 puts the space lines at p.y−6 and p.y−10.
	 */
	protected void drawRepl(Point p, Point p1, boolean isSpace) {
		if (isSpace) {
			int h = p.y - (int) (_h * .3);
			drawLine(p.x, h, p1.x, h, 1);
			h = h - (int) (_h * .2);
			drawLine(p.x, h, p1.x, h, 1);
		} else {
			int h = p1.y - (int) (_h * .3);

			drawLine(p.x, h, p1.x, h, 1);
		}
	}

	protected void drawString(String s, int x, int y) {
		// Chinese text with a forced Chinese font is drawn in wcreateFont(true), and the previous
		// font is restored afterwards. Strings with the marker substring go through drawStringEx.
		if(enableForceChineseFont(s)) {
			Font f = _font;
			setFont(wcreateFont(true));
			if (s.contains(decodedText.substring(58,60)))
				drawStringEx(s, x, y);
			else
				_g.drawString(s, x, y);
			setFont(f);
		}
		else	
			if (s.contains(decodedText.substring(58,60)))
			drawStringEx(s, x, y);
		else
			_g.drawString(s, x, y);
	}

	/** draw align left */
	protected void drawStringLeft(String s, int x, int y, PrnCell cell) {
		// Like drawString, but the font comes from createFont, so the cell's italic and underline
		// settings apply. In both branches the font is restored after drawing.
		if(enableForceChineseFont(s)) {
			Font f = _font;

			setFont(createFont(true, cell));
			if (s.contains(decodedText.substring(58,60)))
				drawStringEx(s, x, y);
			else
				_g.drawString(s, x, y);
			setFont(f);
		}
		else {
			Font f = _font;
			if (cell.isItalicOrUnderlined())
				setFont(deriveFontItalics(_font, cell));
			if (s.contains(decodedText.substring(58,60)))
				drawStringEx(s, x, y);
			else
				_g.drawString(s, x, y);
			if (cell.isItalicOrUnderlined())
				setFont(f);
		}
	}

	/**
	 * Returns true only if every character is '-' or ' '. An empty string also returns true.
	 */
	protected static boolean isAllRepl(String text) {
		for (char c : text.toCharArray()) {
			switch (c) {
			case '-':
			case ' ':
				break;
			default:
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps a cell's font-size code digit to a scale factor. With isChan every digit maps to 1.0;
	 * otherwise the values run from 0.8 for '0' to 2.5 for '9'. A new map is built on each call.
	 */
	protected Map<Character, Double> sizeMap() {
		Map<Character, Double> a;
		(a = new HashMap<Character, Double>()).put('0', .8);
		a.put('1', .9);
		if(SystemParameters.isChan()) {
			a.put('0', 1.);
			a.put('1', 1.);	
			a.put('2', 1.);	
			a.put('4', 1.);	
			a.put('3', 1.);	
			a.put('5', 1.);	
			a.put('6', 1.);	
			a.put('7', 1.);	
			a.put('8', 1.);
			a.put('9', 1.);	
			return a;
		}
		
		a.put('2', 1.);
		a.put('4', 1.15);
		a.put('3', 1.25);
		a.put('5', 1.4);
		a.put('6', 1.5);
		a.put('7', 1.6);
		a.put('8', 1.7);
		a.put('9', 2.5);

		return a;
	}

	protected double getFontScale(PrnCell cell) {
		double a = 1;
		// Pitch 0 looks up the size code, and an unknown code gives 1. With a nonzero pitch, b
		// stays 0, so the result is 1.
		if (cell.getFontPitch() == 0) {
			Double d = sizeMap().get(cell.getFontSize());
			if (d == null)
				return 1.;
			a = d;
		} else {
			double b = 0;
			if (b != 0)
				a = b / cell.getFontPitch();
		}
		return a;
	}

	/** draw scaled to the cell's font size */
	protected void drawStringSize(String s, int x, int y, PrnCell cell) {
		// Code '2' draws unscaled and skips the logging and the scale set and reset.
		if (cell._fontSize == '2') {
			drawString(s, x, y);
			return;
		}
		double scale = getFontScale(cell);
		LogObjs.chanOnlyLog().log(new Object[] { new StringBuilder(decodedText.substring(60,74)).append(scale).
				append(decodedText.substring(3,4)).append(cell).toString() });
		// Scales both axes, for example 1.4 for code '5' outside isChan. The scale is reset to 1
		// after drawing, so later strings are unaffected.
		_g.setStringScale(scale, scale);
		if (cell.isAlignedCellRight() || cell.isAlignedPageRight()) {
			if (enableForceChineseFont(s)) {
				
				Font f = _font;
				setFont(createFont(true, cell));
				_g.drawStringRightAligned(s, x, y);
				setFont(f);
			} else
				_g.drawStringRightAligned(s, x, y);
		} else
			drawString(s, x, y);

		_g.setStringScale(1., 1.);
	}

	protected void drawStringEx(String s, int x, int y) {
		_g.drawString(s, x, y);
	}

	/**
	 * Draws a box filled with the brush (when colours are enabled) around the text, then draws the
	 * text in the pen colour.
	 */
	protected void drawText(String text, int x, int y, Font font, PenBrush a) {
		Dimension d = getStringSize(text);
		int extraWidth = 0;

		int added = 2;
		if (isPDFBaseFont()) {
			extraWidth = getX(1.2);
		}
		_g.setBackground(a._brush);
		int y1;
		// The vertical offset of the box depends on the output target; with every hook false it is
		// 0.
		if (isPDFBaseFont())
			y1 = 4;
		else if (isPDFBaseFontNew())
			y1 = -1;
		else if (isPDFTrueType())
			y1 = -1;
		else if (isToPrinter())
			y1 = 0;
		else if (isToScreen())
			y1 = 6;
		else
			y1 = 0;
		int thick = 1;

		// For example, 50 × 15 text gives a box at (x−3, y−14) with width 56 and height 17 when
		// the offsets are zero.
		drawBox(x - (1 + added), y - (d.height - thick) + y1, d.width + 2 * (1 + added) + extraWidth, d.height + 2,
				thick, a._brush);

		_g.setColor(a._pen);
		drawString(text, x, y);
		// Resets to black, not to _standardPen.
		_g.setColor(Color.BLACK);
	}

	public Font getFont() {
		return _font;
	}

	public Dimension getStringSize(String text) {
		Rectangle2D r = _g.getStringsBound(text);
		// Truncates the fractional bounds to whole pixels.
		return new Dimension((int) r.getWidth(), (int) r.getHeight());
	}

	/**
	 * _font is always updated; it is passed on only once _g exists.
	 */
	public void setFont(Font font) {
		_font = font;
		if (_g != null) {
			_g.setFont(font);
		}
	}

	/** draw a pie graphic. */
	public void drawPie(int x, int y, int r, GraphData data) {
		Point p1 = new Point(x, y);
		// Bounding corners of the pie, with the width stretched by _aspectXY; center is half that
		// width.
		Point p2 = new Point(x + (int) (r * _aspectXY), y + r);

		int center = (int) (r / 2 * _aspectXY);
		Color[] colors = { Color.MAGENTA, Color.CYAN, Color.GRAY, Color.BLUE, Color.GREEN };

		// pass 1 draws the slices, pass 2 the labels and the legend
		for (int pass = 1; pass <= 2; pass++) {
			float a1 = 0;

			for (int index = 0; index < data.getCount(); index++) {
				float a;
				// Each slice gets its share of 360°. For example, values 1 and 3 give 90° and
				// 270°, and a1 accumulates the start angle.
				a = (float) (360.0 * data.getValue(index) / data.getSum());
				float a01 = a1 + a / 2;
				// The colours repeat after five slices.
				Color color = colors[index % colors.length];

				String c = Str.alpha(index + 1);
				if (pass == 1) {
					_g.setColor(color);
					_g.arc(p1.x, p1.y, p2.x, p2.y, a1, a);
					_g.setColor(Color.BLACK);

				} else {
					// The slice letter goes two-thirds of the way out along the slice's middle
					// angle. Sin is negated because device y grows downward.
					int x1 = (int) (Math.cos(a01 * 2 * Math.PI / 360) * center * 2.0 / 3.0) + x + center;
					int y1 = -(int) (Math.sin(a01 * 2 * Math.PI / 360) * center * 2.0 / 3.0) + y + center;
					_g.setColor(Color.BLACK);
					_g.drawString(c, x1, y1);

					// The legend sits to the right at 1.1 times the diameter, one _h-high row per
					// slice.
					x1 = x + (int) (2 * center * 1.1);
					y1 = y + (index + 1) * _h;
					int h = (int) (_h * .6);

					fillRect(x1, y1 - h, getX(3), h, color);
					drawString(c + decodedText.substring(3,4) + data.getCaptionAndPercent(index) + "", x1 + getX(5), y1);

				}
				a1 += a;
			}
		}
	}

	protected void fillRect(int x, int y, int w1, int h1, Color color) {
		_g.setColor(color);
		_g.fillRect(x, y, w1, h1);
		_g.setColor(Color.BLACK);
	}

	protected int heightText() {
		// Text height is taken as 80% of the row height.
		return (int)(0.8 * _h);
	}

	protected String baseFontName() {
		if (_fontName == null)
			return SystemParameters.getSystemFont();
		return _fontName;
	}

	public void setBaseFontName(String name) {
		_fontName = name;
		// _font is replaced without calling setFont, so _g keeps its font until setFont is next
		// called.
		_font = new Font(baseFontName(),Font.PLAIN,FONT_BASESIZE);
	}

	
	/** return forced font or null */
	protected String getFontNameChinese() {
		return _fontNameChinese;
	}

	/**
	 * True only when a Chinese font name is set and Str.isChinese accepts the text.
	 */
	protected boolean enableForceChineseFont(String s) {
		if (getFontNameChinese() == null)
			return false;
		
		return Str.isChinese(s);
	}

	protected Font createFont(boolean isSrs, PrnCell cell) {
		// The Chinese family keeps the current style, size and transform; otherwise the current
		// font is used.
		Font f = isSrs ? new Font(getFontNameChinese(), _font.getStyle(), _font.getSize()).deriveFont(_font.getTransform()) : _font;
		if (cell.isItalicOrUnderlined()) {
			f = deriveFontItalics(f, cell);
		}
		return f;
	}

	protected Font wcreateFont(boolean isSrs) {
		String name = isSrs ? getFontNameChinese() : baseFontName();
		// Plain when scaleX is below 1, otherwise bold according to useBold. scaleX is 1 here, so
		// no scaling is applied.
		Font f = new Font(name, scaleX() < 1 ? Font.PLAIN : useBold() ? Font.BOLD : Font.PLAIN, FONT_BASESIZE);
		if (scaleX() != 1)
			f = FontTransfer.scale(f, scaleX(), 1.);
		return f;
	}

	protected void setChineseFont(String fontName) {
		_fontNameChinese = fontName;
	}

	public int getGridHeight() {
		return _h;
	}

	protected static boolean RELEASE_W_TODOUBLE() {
		return true;
	}

	public static Font deriveFontItalics(Font f, PrnCell cell) {
		if (cell.isItalic()) {
			// Keeps bold when italic is added.
			f = f.deriveFont((f.isBold() ? Font.BOLD : Font.PLAIN) + Font.ITALIC);
		}
		if (cell.isUnderLined()) {
			f = GUIUtilities0.deriveFontUnderline(f);
		}
		return f;
	}

	/**
	 * These output-target hooks all return false in this class.
	 */
	protected boolean isPDFTrueType() {
		return false;
	}

	protected boolean isPDFBaseFont() {
		return false;
	}

	protected boolean isPDFBaseFontNew() {		
		return false;
	}

	protected boolean isToPrinter() {
		return false;
	}

	protected boolean isToScreen() {
		return false;
	}

	protected void setInitialFont(Font f) {
		// Applies the current bold setting and makes the result the active font.
		_initialFont = f.deriveFont(useBold()?Font.BOLD:Font.PLAIN);
		setFont(_initialFont);
	}

	protected void setUseNoBold() {
		// Setting the flag first lets setBold(false) act, switching the initial font to plain.
		_useNoBold = true;
		setBold(false);
	}
	
	protected void setBold(boolean b) {
		// Ignored until setUseNoBold has been called.
		if (!_useNoBold)
			return;

		if(b!=_useBold) {
			_useBold = b;		
			if(_initialFont!=null)
				setInitialFont(_initialFont.deriveFont(b?Font.BOLD:Font.PLAIN));
		}
	}

	protected boolean useBold() {
		return _useBold;
	}

}
