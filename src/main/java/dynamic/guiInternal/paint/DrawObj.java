/*
 * Paints text, fills and simple layouts onto one Swing component, which subclasses use from their
 * paintComponent with that component's Graphics. Vertical positions come from yPosInternal: it
 * stacks font rows using FontMetrics, then either centers the block in the component or indents it
 * by a small scaled margin. drawGUIFieldsInternal uses those row baselines to place each GUIField
 * by its row number. Horizontal placement uses the component width, a fixed left margin and a
 * border-based right margin. The text helpers and drawRect add the optional offset from
 * setOffsetOfComponent, so one instance can paint into translated regions of a larger canvas.
 */
package dynamic.guiInternal.paint;

import dynamic.gui.tsDialog.dialog.DrawTools;
import dynamic.gui.utilities.DrawUtilities;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.guiField.GUIField;
import dynamic.guiLib.guiField.GUIFields;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * DrawObj only supports canvas whose left top component is (0,0).
 * By default offset is (0,0).
 * offset can be used for translation.
 * 
 */
public abstract class DrawObj {
		/**
		 * Component whose size, font, border and font metrics drive every layout computation; set
		 * once in the constructor.
		 */
		private JComponent _comp;

	public DrawObj(JComponent comp) {
		_comp = comp;
	}

	

	/**
	 * Baseline for a single row of this font centered vertically in the component; a null font
	 * falls back to the component font.
	 */
	public int yCenter(Font font) {
		if (font == null)
			font = getComponent().getFont();
		return yPos(new Font[] { font })[0];
	}

	public int yCenter() {
		return yCenter(getComponent().getFont());
	}

	/**
	 * Per-row fonts set by setFonts; while null, getFonts treats the layout as one row in the
	 * component font and yGrid uses a fixed scaled step.
	 */
	private Font[] _fonts;

	protected Font[] getFonts() {
		if (_fonts == null)
			return new Font[] { getComponent().getFont() };
		return _fonts;
	}

	/**
	 * Baseline of the given row; an index past the last row is clamped to the last row, so with
	 * two fonts yPos(5) returns yPos(1).
	 */
	public int yPos(int rowIndex) {
		if (rowIndex >= yPos(getFonts()).length)
			return yPos(getFonts().length - 1);
		return yPos(getFonts())[rowIndex];
	}

	/**
	 * A y0 of 0 selects centering the stacked rows in the component height.
	 */
	public int[] yPos(Font[] fonts) {
		return yPosInternal(fonts, 0);
	}

	/**
	 * Calculate Y Position for each text row.
	 * This method is not to calculate the top/font height position.
	 * This method is to calculate the actual font drawing position/ascent position.
	 */
	private int[] yPosInternal(Font[] fonts, int y0) {
		int heights = 0;
		int[] height = new int[fonts.length];
		int y = y0;
		int[] yPos = new int[height.length];
		// Each row starts where the previous row's height ended, and its baseline is that top plus
		// the font ascent; two fonts of height 16 and ascent 12 from y0 = 0 give 12 and 28, with y
		// ending at 32.
		for (int font_i = 0; font_i < fonts.length; font_i++) {
			FontMetrics fm = getComponent().getFontMetrics(fonts[font_i]);
			heights += fm.getHeight();
			yPos[font_i] = y + fm.getAscent();
			y += fm.getHeight();
		}
		int margin = 0;
		// A positive y0 means the caller gave the top, so only a scaled 5 px indent is added;
		// otherwise the leftover height is split evenly, e.g. (100 - 32) / 2 = 34 in a 100 px
		// component, giving baselines 46 and 62, and text taller than the component gets a
		// negative margin.
		if(y0 > 0){
			margin = TSGUISettings.scaler().getScaledWidth(5);
		}else{
			int componentHeight = getComponent().getSize().height;
			margin = (componentHeight - y) / 2;			
		}
		for (int font_i = 0; font_i < yPos.length; font_i++) {
			yPos[font_i] += margin;
		}
		{
			// Logs y0 followed by every computed baseline through TraceLog.
			String str = "yPosInternal y0: " + y0;
			for (int pos : yPos)
				str += "," + pos;
			TraceLog.nlog(str);			
		}
		return yPos;
	}
	private int[] yPosInternal_Back(Font[] fonts, int y0) {
		int heights = 0;
		int[] height = new int[fonts.length];
		int y = y0;
		int[] yPos = new int[height.length];
		for (int font_i = 0; font_i < fonts.length; font_i++) {
			FontMetrics fm = getComponent().getFontMetrics(fonts[font_i]);
			heights += fm.getHeight();
			yPos[font_i] = y + fm.getAscent();
			y += fm.getHeight();
		}
		int componentHeight = getComponent().getSize().height;
		int margin = (componentHeight - y) / 2;
		for (int font_i = 0; font_i < yPos.length; font_i++) {
			yPos[font_i] += margin;
		}
		return yPos;
	}
	
	public void fill(Graphics g, Color bg) {
		fillWithGradient(g, bg);
	}
	
	/**
	 * With gradient false, fills the area inside the component's insets in a flat color and
	 * restores the previous Graphics color.
	 */
	public void fill(Graphics g, Color color, boolean gradient) {
		if (gradient)
			fillWithGradient(g, color);
		else {
			JComponent b = getComponent();
			Color c1 = g.getColor();
			g.setColor(color);
			g.fillRect(b.getInsets().left, b.getInsets().top,
					b.getWidth() - b.getInsets().left - b.getInsets().right,
					b.getHeight() - b.getInsets().top - b.getInsets().bottom);
			g.setColor(c1);
		}
	}

	protected void zwfill(Graphics g, Color bg, int zzOffset_Pixels_Not_Used) {
		g.setColor(bg);
	}

	public void fillWithGradient(Graphics g, Color bg) {
		DrawTools.fillComponentGradiant(g, getComponent(), bg);
	}

	protected JComponent getComponent() {
		return _comp;
	}
	
	/**
	 * Text is centered horizontally in the component width and vertically by the height of the
	 * given font.
	 */
	public void drawStringComponentCentered(Graphics g, Font font, Color color,
			String text) {
		drawStringCenter(g, font, null, color, text, yCenter(font));
	}
	
	public int[] drawGUIFields(Graphics g, GUIFields fields, FieldsInterface fs) {
		return drawGUIFieldsInternal(g, fields, fs, 0, 0);
	}
	
	public int[] drawGUIFieldsEx(Graphics g, GUIFields fields, FieldsInterface fs, int x0, int y0) {
		return drawGUIFieldsInternal(g, fields, fs, x0, y0);
	}

	
	/**
	 * Fills the background if the field colors supply one, picks one font per row (the component
	 * font for each of getRows() rows when none are given), computes the row baselines, and draws
	 * each field on the baseline of its 1-based row. Field rows must therefore lie between 1 and
	 * the number of fonts. The baselines are returned so callers can place more content.
	 */
	private int[] drawGUIFieldsInternal(Graphics g, GUIFields fields, FieldsInterface fs, int x0, int y0) {
		if (fields.getColors() != null && fields.getColors().background() != null)
			fillWithGradient(g, fields.getColors().background());
		Font[] fonts;
		if (fields.getFonts() != null) {
			fonts = fields.getFonts();
		} else {
			fonts = new Font[fields.getRows()];
			for (int font_i = 0; font_i < fonts.length; font_i++)
				fonts[font_i] = getComponent().getFont();
		}
		
		int[] yPos = yPosInternal(fonts, y0);
		for (GUIField f : fields.getFields())
			drawGUIField1(g, f, fs, yPos[f.getRow() - 1]);
		return yPos;
	}
	
	/**
	 * Formats the value from fs through the field's spec, then picks one layout from the flags in
	 * this order: split caption and value, page-centered, right-aligned, full caption, plain text
	 * at leftMargin.
	 */
	public void drawGUIField1(Graphics g, GUIField f, FieldsInterface fs, int y) {
		DasSpec spec = f.getSpec();
		String dataText = (spec.fieldgetAndFormatValue(fs)).trim();

		if(Str.empty(dataText)){
			dataText = "";//no text
		}
		
		if (f.isRightSplit() || f.isPageRightSplit()) {
			int x = 0;
			// Page-right split reserves the width of getCol() zeros before the right margin, e.g.
			// col 8 measures "00000000"; the caption ends at x and the value starts there.
			if (f.isPageRightSplit()) {
				FontMetrics fmForRightPos = g.getFontMetrics();
				Rectangle2D rectForRightPos = fmForRightPos.getStringBounds(Str
						.replicate("0", f.getCol()), g);
				x = getComponent().getWidth() - rightMargin()
						- (int) rectForRightPos.getWidth();
			} else {
				// Ordinary split converts the column into x from the width of that many 'A'
				// characters in the first row font.
				x = getXStandard(g, f.getCol());
			}

			{
				// The caption is drawn bold and right-aligned so that it ends at x, the point
				// where the value begins.
				String caption = Captions.getCaption(f.getSpec().getCapID()) + ":";
				drawStringRight(g, g.getFont().deriveFont(Font.BOLD), null, null,
						caption, x, y);				
			}

			// Right-aligned numbers move x by the width of getDataLength() zeros in the data font
			// and end there, so digits of equal-length fields line up; other values start one
			// space after the caption.
			if (f.getSpec().isNumeric() && !f.isAlignNumericLeft()) {
				FontMetrics fm;
				if (f.getDataFont() == null)
					fm = g.getFontMetrics();
				else
					fm = g.getFontMetrics(f.getDataFont());
				Rectangle2D rect;
				rect = fm.getStringBounds(Str
						.replicate("0", f.getSpec().getDataLength()), g);
				x += (int) rect.getWidth();
				drawStringRight(g, f.getDataFont(), f.getBackground(), f
						.getForeground(), dataText, x, y);
			} else {
				drawString(g, f.getDataFont(), f.getBackground(), f
						.getForeground(), " " + dataText, x, y);

			}
			
		} else if (f.isPageCenter()) {
			// Each wrapped line moves down one yGrid step; only the local y changes, so the
			// caller's row positions stay the same.
			if (f.isAutoWrap()) {
				List<String> lines = wrapText(g, f.getDataFont(), dataText);
				for (String line : lines) {
					drawStringCenter(g, f.getDataFont(), f.getBackground(), f.getForeground(),
							line, y);
					y += yGrid();
				}
			} else {
				drawStringCenter(g, f.getDataFont(), f.getBackground(), f
						.getForeground(), dataText, y);
			}
		} else if (f.isRight()) {
			int x = getComponent().getWidth() - rightMargin();
			drawStringRight(g, f.getDataFont(), f.getBackground(), f
					.getForeground(), dataText, x, y);
		} else if(f.isFullCaption()){
			// Full-caption fields paint a white box 10 px in from both sides, one third of the
			// component high, starting at y, and draw no text.
			int x = 10;
			Color oldColor = g.getColor();
			g.setColor(Color.WHITE);
			g.fillRect(x, y, getComponent().getWidth() - 2*x, getComponent().getHeight()/3);
			g.setColor(oldColor);
		} else {
			drawString(g, f.getDataFont(), f.getBackground(), f
					.getForeground(), dataText, leftMargin(), y);
		}
	}				

	/**
	 * Use this inside GUIField painting
	 * @return the distance between two rows
	 */
	protected int yGrid(){
		// With fewer than two row fonts the step is a scaled 20 px; otherwise it is the distance
		// between the first two row baselines.
		if(_fonts == null || _fonts.length <= 1)
			return TSGUISettings.scaler().getScaledHeight(20);
		else{
			return yPos(1) - yPos(0);
		}
	}
	
	/**
	 * Measures colPos copies of 'A' in the first row font and adds leftMargin, so colPos 0 gives
	 * leftMargin().
	 */
	public int getXStandard(Graphics g, int colPos) {
		FontMetrics fm = g.getFontMetrics(getFonts()[0]);
		Rectangle2D rect = fm.getStringBounds(Str.replicate("A", colPos), 0,
				colPos, g);
		return leftMargin() + (int) rect.getWidth();
	}

	public void drawStringCenter(Graphics g, String text, int y){
		drawStringCenter(g, null, null, null, text, y);
	}
	
	/**
	 * Null or empty text draws nothing; font and foreground are applied only when given and are
	 * restored afterwards.
	 */
	public void drawStringCenter(Graphics g, Font font, Color background,
			Color foreground, String text, int y) {
		JComponent b = getComponent();
		
		if (text == null || text.isEmpty())
			return;
		Font oldFont = g.getFont();
		if (font != null)
			g.setFont(font);
		Color oldColor = null;
		if (foreground != null) {
			oldColor = g.getColor();
			g.setColor(foreground);
		}
		int x = 0;
		FontMetrics metrics = b.getFontMetrics(g.getFont());
		Rectangle2D size = metrics.getStringBounds(text, g);
		double width = b.getWidth();
		// Centers on the full component width, ignoring insets: width 150 with text 40 wide gives
		// x = 55, and text wider than the component gets a negative x.
		x = (int) (width - size.getWidth()) / 2;
		g.drawString(text, x + getXOffset(), y + getYOffset());
		TraceLog.nlog(new Object[]{"drawCenter: " + b.getWidth() + "," + b.getHeight() + "," + x + "," + y});
		if (font != null)
			g.setFont(oldFont);
		if (foreground != null)
			g.setColor(oldColor);
	}

	public void drawStringComponentRight(Graphics g, String text, int y){
		drawStringComponentRight(g, null, null, text, y);
	}

	/**
	 * Ends the text at x in the current font and color, without margins.
	 */
	public void drawStringRight(Graphics g, String text, int x, int y){
		Rectangle2D rect = g.getFontMetrics().getStringBounds(text, g);
		g.drawString(text, x - (int) rect.getWidth() + getXOffset(), y + getYOffset());
	}
	
	/**
	 * Draws the text right aligned at the right border of the component.
	 * @return the position where the text starts, or null if the text is empty
	 */
	public Point drawStringComponentRight(Graphics g, Font font, Color color,
			String text, int y) {
		// Without a border a 5 px right inset is assumed; otherwise the border's right inset is
		// used, so text ends just inside it.
		Insets insets;
		if (getComponent().getBorder() == null)
			insets = new Insets(5, 5, 5, 5);
		else
			insets = getComponent().getBorder().getBorderInsets(getComponent());
		int xRight = getComponent().getWidth() - insets.right;
		return drawStringRight(g, font, null, color, text, xRight, y);
	}

	/**
	 * Empty text returns null and draws nothing. The width is measured in the given font (or the
	 * current one), and drawString then places the text so it ends at xRight. The returned point
	 * is the text's start and baseline, which callers use to put a caption to its left.
	 */
	public Point drawStringRight(Graphics g, Font font, Color background, Color foreGround, String text, int xRight, int y) {
		if(Str.empty(text))
			return null;
		Font f1 = null;
		if (font != null) {
			f1 = g.getFont();
			g.setFont(font);
		}
		FontMetrics metrics = getComponent().getFontMetrics(g.getFont());
		Rectangle2D size = metrics.getStringBounds(text, g);
		int x = xRight - (int) size.getWidth();
		drawString(g, font, background, foreGround, text, x, y);
		if(font != null)
			g.setFont(f1);
		return new Point(x, y);
	}
	
	/**
	 * Bold caption ends at x and the value begins at x, both on baseline y.
	 */
	protected void drawStringRightSplit(Graphics g, Font dataFont,
			Color background, Color foreground, CharSequence capID, String text,
			int x, int y) {
		drawStringRight(g, g.getFont().deriveFont(Font.BOLD), null, null,
				Captions.getCaption(capID) + ": ", x, y);
		drawString(g, dataFont, background, foreground, text, x, y);
	}

	/**
	 * The caption ends at x with two trailing spaces as the gap, and the value is drawn at x in
	 * the current font and color.
	 */
	protected void drawStringRightSplit(Graphics g, CharSequence capID, String text, int x, int y) {
		drawStringRight(g, Captions.getCaption(capID) + ":  ", x, y);
		g.drawString(text, x + getXOffset(), y + getYOffset());
	}
	
	/**
	 * Passing x = 0 starts the text at leftMargin().
	 */
	public int drawStringLeft(Graphics g, String text, int y) {
		return drawString(g, text, 0, y);
	}

	/**
	 * Draws at x + leftMargin() but returns x plus the text width, without that margin, so chained
	 * calls keep the same 10 px shift.
	 */
	public int drawString(Graphics g, String text, int x, int y) {
		Font font = g.getFont();
		FontMetrics metrics = getComponent().getFontMetrics(font);
		Rectangle2D size = metrics.getStringBounds(text, g);
		g.drawString(text, x + leftMargin() + getXOffset(), y + getYOffset());
		return x + (int) size.getWidth();
	}

	/**
	 * Unlike the four-argument overload, x is used without leftMargin. A non-null background fills
	 * the text bounds from the ascent line down, and a null foreground draws in black. Font and
	 * color are restored afterwards, and the x just past the text is returned.
	 */
	public int drawString(Graphics g, Font font, Color backGround, Color foreground,
			String text, int x, int y) {
		FontMetrics fm = font != null ? g.getFontMetrics(font) : g.getFontMetrics();
		Rectangle2D rect = fm.getStringBounds(text, g);
		if(backGround != null){
			Color c = g.getColor();
			g.setColor(backGround);
			g.fillRect(x + getXOffset(), y - fm.getAscent() + getYOffset(), (int) rect.getWidth(), (int)rect.getHeight());
			g.setColor(c);
		}
		
		Font f1 = g.getFont();
		if (font != null)
			g.setFont(font);
		Color c = g.getColor();
		if (foreground != null)
			g.setColor(foreground);
		else{
			foreground = Color.BLACK;
			g.setColor(foreground);
		}
		g.drawString(text, x + getXOffset(), y + getYOffset());
		if (font != null)
			g.setFont(f1);
		if (foreground != null)
			g.setColor(c);
		return x + (int) rect.getWidth();
	}

	protected int leftMargin(){
		return 10;
	}

	/**
	 * Keeps text 5 px inside the border's right inset, or 10 px from the edge when there is no
	 * border.
	 */
	protected int rightMargin(){
		if(getComponent().getBorder() == null)
			return 10;
		
		Insets insets = getComponent().getBorder().getBorderInsets(getComponent());
		return insets.right + 5;
	}

	protected abstract void paintComponent(Graphics g);

	/**
	 * Translation added to text and rectangle coordinates; null means no shift.
	 */
	private Point _offsetOfComponent;
	/**
	 * Should be called within paintComponent
	 * The offset is setting for making translation
	 * @param offset the offset added to all drawing positions
	 */
	public void setOffsetOfComponent(Point offset){
		_offsetOfComponent = offset;
	}

	protected int getYOffset(){
		if(_offsetOfComponent == null)
			return 0;
		return _offsetOfComponent.y;
	}
	
	protected int getXOffset(){
		if(_offsetOfComponent == null)
			return 0;
		return _offsetOfComponent.x;
	}

	/**
	 * Demo that draws a border rectangle and left, centered and right-aligned text on a 150 x 150
	 * label.
	 */
	public static void main(String[] args) {
		JComponent dummy1 = new JLabel() {
			public void paint(Graphics g) {
				// A new DrawObj is built on each paint; it holds only the component, with no fonts
				// or offset set.
				DrawObj drawObj = DrawObj.createDrawObj(this);
				super.paint(g);
				drawObj.drawRect(g, 0, 0, getWidth(), getHeight());
				drawObj.drawString(g, "left at 10px", 10, 15);
				drawObj.drawStringCenter(g, "Good", 45);
				drawObj.drawStringComponentRight(g, "right", 75);
			}
		};
		dummy1.setPreferredSize(new Dimension(150, 150));

		GUITestingTools.test1Component(dummy1);

	}

	protected void drawRect(Graphics g, int x, int y, int width, int height) {
		g.drawRect(x + getXOffset(), y + getYOffset(), width, height);
	}
	
	/**
	 * DrawObj with an empty paintComponent, for callers that only use the helper methods.
	 */
	public static DrawObj createDrawObj(JComponent dummy1) {
		DrawObj drawObj = new DrawObj(dummy1) {
			protected void paintComponent(Graphics g) {
			}
		};
		return drawObj;
	}
	
	/**
	 * Two rows in the component font, so yPos and yGrid work with two baselines.
	 */
	public static DrawObj createDrawObj2Lines(JComponent dummy1) {
		DrawObj drawObj = createDrawObj(dummy1);
		drawObj.setFonts(new Font[]{dummy1.getFont(), dummy1.getFont()});
		return drawObj;
	}

	public void setFonts(Font[] fonts) {
		_fonts = fonts;
	}

	/**
	 * Wraps to the component width, draws each line at leftMargin steps pixels apart, and returns
	 * lines times steps so callers can stack the next block below.
	 */
	public int drawStringComponentAutoWrapLeft(Graphics g, String text, int y, int steps) {
		List<String> lines = wrapText(g, g.getFont(), text);

		int yConsumed = 0;
		for (String line : lines) {
			drawString(g, line, 0, y + yConsumed);
			yConsumed += steps;
		}
		return yConsumed;
	}

	/**
	 * Font height plus ascent, e.g. height 16 and ascent 12 give 28.
	 */
	public static int yStepStandard(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int step = fm.getHeight();
		step += fm.getAscent();
		return step;
	}

	/**
	 * Usable width is the component width minus both margins and another 20 px, e.g. 250 - 10 - 10
	 * - 20 = 210 px for a borderless component.
	 */
	protected List<String> wrapText(Graphics g, Font font, String text){
		int margin = 0;
		margin += leftMargin() + rightMargin();
		margin += 20;
		if(font == null)
			font = g.getFont();
		return DrawUtilities.wrapText(g, text, g.getFontMetrics(font), getComponent().getWidth() - margin);
	}
	
	/**
	 * Stacks lines like the left variant but centers each one; an empty wrapped line draws nothing
	 * yet still takes a step.
	 */
	public int drawStringComponentAutoWrapCentred(Graphics g, String text, int y, int steps) {

		List<String> lines = wrapText(g, g.getFont(), text);

		int yConsumed = 0;
		for (String line : lines) {
			drawStringCenter(g, line, y + yConsumed);
			yConsumed += steps;
		}
		return yConsumed;
	}

	/**
	 * Each wrapped line ends at the component's right inset; the return value is the height
	 * consumed.
	 */
	public int drawStringComponentAutoWrapRight(Graphics g, String text,int y, int steps) {
		List<String> lines = wrapText(g, g.getFont(), text);

		int yConsumed = 0;
		for (String line : lines) {
			drawStringComponentRight(g, line, y + yConsumed);
			yConsumed += steps;
		}
		return yConsumed;
	}
}
