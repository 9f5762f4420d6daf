/*
 * Renders a table cell as a custom-painted JLabel that is built once and reused for every cell
 * this instance serves. getTableCellRendererComponent only records the selection flag and splits
 * the value into lines. The label's paintComponent then does the work: it fills the background,
 * draws the first line and each attached spec's value, and draws the frame last. Row parity chosen
 * in the constructor picks the normal colour set, and the colors() hook lets subclasses replace
 * both defaults. In checkbox mode selection is shown by a drawn box rather than by the frame.
 */
package dynamic.gui.tsDialog.listView;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.sys.Constants;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TestLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DasCellRenderer implements TableCellRenderer {
	public static boolean FIX_NOBORDER_121118 = true;
	/**
	 * Paints a frame of setSelectedThickness (3 unless set) when selected and 1 otherwise. Top and
	 * bottom bands span the full width, and each side is either a band in the frame colour or a
	 * single light gray line. The caller's colour is restored at the end.
	 */
	private static void paintBorderEx(Graphics g, JComponent c, int borderThickness, boolean leftBorder, boolean topBorder, boolean selected) {
		// the thickness argument is ignored; selection decides it
		borderThickness = selected ? _selectedThickness : 1;
		int w = c.getWidth();
		int h = c.getHeight();
		// h is one less than the height so the bottom band ends on the last pixel row, e.g. height
		// 20 and thickness 3 give y = 19-3+1 = 17, covering rows 17 to 19.
		h--;
		Color currentColor = g.getColor();
		Color fg = selected ? Color.blue : Color.LIGHT_GRAY;
		g.setColor(fg);
		g.fillRect(0, 0, c.getWidth(), borderThickness);
		g.fillRect(0, h-borderThickness+1, c.getWidth(), borderThickness);
		int y = borderThickness;
		// Side bands fill only the gap between top and bottom bands, e.g. 20 - 2*3 = 14 pixels.
		int height = c.getHeight()-2*borderThickness;
		if (leftBorder ) {
			g.setColor(fg);
			g.fillRect(0, y, borderThickness, height);
		} else {
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(0, y, 1, height);
		}
		// Despite its name this flag controls the right edge; the label passes _asLast here.
		if (topBorder) {
			g.setColor(fg);
			g.fillRect(w-borderThickness, y, borderThickness, height);
		} else {
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(w-1, y, 1, height);
		}
		g.setColor(currentColor);
	}
	public static void main(String[] args) {
		
	}
	/**
	 * Static, so setSelectedThickness changes the frame width for every renderer at once.
	 */
	private static int _selectedThickness = 3;
	public static void setSelectedThickness(int aValue) {
		_selectedThickness = aValue;
	}
	
	private boolean _enableCheckBox = false;
	public void setEnableCheckbox() {
		_enableCheckBox = true;
	}
	public JComponent getComponent() {
		return _component;
	}
	private JComponent _component;
	private Colors _highlightedColors = new Colors(Color.blue, Color.white);
	private boolean _isSelected;
	private Colors _normalColors = new Colors(Color.white, Color.black);
	private DasSpec _spec;
	private String[] _texts;
	private String _value;
	private int[] _yPos;

	private boolean _asFirst = true;
	private boolean _asLast = true;

	/**
	 * The flags keep their defaults of true, so this instance frames both sides.
	 */
	private DasCellRenderer( int row, DasSpec spec) {
		_spec = spec;
		_component = createComponent(spec);
		// Row 0 gets oddColors (white by default) and row 1 gets evenColors (light blue by
		// default), alternating from there.
		if (row%2 == 0) {
			setNormalColors(oddColors());
		} else {
			setNormalColors(evenColors());
		}
	}
	public DasCellRenderer( int row, DasSpec spec, boolean asFirst, boolean asLast) {
		_asFirst = asFirst;
		_asLast = asLast;
		_spec = spec;
		_component = createComponent(spec);
		if (row%2 == 0) {
			setNormalColors(oddColors());
		} else {
			setNormalColors(evenColors());
		}
	}
	public JComponent createComponent(DasSpec spec) {
		return new JLabel() {
			protected void paintComponent(Graphics g) {
				// Order matters: background first, then the label's own painting, then the text,
				// and the frame last so nothing overwrites it.
				g.setColor(normalColors().background());
				paintComponentBackground(g);
				super.paintComponent(g);
				Colors colors = normalColors();
				g.setColor(colors.foreground());
				paintComponentForeground(g);
				// In checkbox mode the frame is always drawn unselected, because the box marks the
				// selection.
				if (_enableCheckBox) {
					paintBorderEx( g, this, 3, _asFirst, _asLast, false);
				} else {
					paintBorderEx( g, this, 3, _asFirst, _asLast, isSelected());
				}
			}
		};
	};

	protected Font[] createFonts() {
		Font[] rc = new Font[1];
		rc[0] = getComponent().getFont();
		return rc;
	}

	private static String sharedText = null;
	static {
		char[] aCharArray = "{jw{|".toCharArray();
		for (int x1=0; x1<5; x1++) {
			aCharArray[x1] ^= 0x0F;
		}
		sharedText = String.copyValueOf(aCharArray);
	}

	protected Colors evenColors() {
		Colors rc = colors();
		if (rc == null) {
			new Colors(Color.cyan, Color.black);
			rc = new Colors(new Color(224, 224, 255), Color.black);
		}
		return rc;
	}
	private Font[] _fonts;
	/**
	 * Fonts are created lazily on first use; an index past the end returns the last font instead
	 * of failing.
	 */
	protected Font getFont(int index) {
		if (_fonts==null) {
			_fonts = createFonts();
		}
		if (index>=_fonts.length) {
			return _fonts[_fonts.length-1];
		} else {
			return _fonts[index];
		}
	}
	protected DasSpec getSpec() {
		return _spec;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		_isSelected = isSelected;
		// Concatenation turns a null value into the text "null" rather than throwing; only the
		// first split line is drawn by paintComponentForeground.
		String valStr = "" + value;
		_value = valStr;
		_texts = valStr.split(Constants.LINEFEED);
		TestLog.nlogArray(sharedText.substring(0, 5), _texts);
		return getComponent();
	}
	protected String[] getTexts() {
		return _texts;
	}
	protected String getValue() {
		return _value;
	}
	protected Colors highlightedColors() {
		return _highlightedColors;
	}
	protected boolean isSelected() {
		return _isSelected;
	}
	protected Colors normalColors() {
		return _normalColors;
	}
	protected Colors oddColors() {
		Colors rc = colors();
		if (rc == null) {
			rc = new Colors(Color.white, Color.black);
		}
		return rc;
	}
	protected void paintComponentBackground(Graphics g) {
		if( isSelected()) {

		}
		g.fillRect(0, 0, getComponent().getWidth(), getComponent().getHeight());
	}
	protected void paintComponentForeground(Graphics g) {
		// With the checkbox the text moves right by the 30-pixel box plus a 2-pixel gap, e.g. from
		// 5 to 37.
		int xPos = xMargin();
		if (_asFirst&&_enableCheckBox ) {
			int boxWidth = 30;
			drawSelected( g, getComponent(), _isSelected, xPos,boxWidth);
			xPos = xPos+boxWidth+2;
		}
		if (getSpec().isNumeric()) {
			// Numeric text is right-aligned against width minus xPos, mirroring the left margin.
			W120925_GUIUtilities1.drawStringRight(g, getTexts()[0], getComponent().getWidth()-xPos, yPos(0));
		} else {
			g.drawString(getTexts()[0], xPos, yPos(0));
		}
		if (_spec.getAttachedSpecs()==null) return;
		// Attached spec i is drawn at yPos(i), the line below the main text.
		for(int i = 1; i<=_spec.getAttachedSpecs().size(); i++ ) {
			DasSpec spec = _spec.getAttachedSpecs().get(i-1);
			if (spec.isNumeric()) {
				String text;
				// A numeric spec whose object is already a String is drawn as is, skipping
				// formatting.
				if (spec.getObject() instanceof String) {
					text = (String) spec.getObject();
				} else {
					text = spec.formattedValue();
				}
				W120925_GUIUtilities1.drawStringRight(g, text, getComponent().getWidth()-xPos, yPos(i));
			} else {
				g.drawString(spec.formattedValue(), xPos, yPos(i));
			}
		}
	}
	public void setHighlightedColors(Colors value) {
		// A null argument is ignored and the previous colours stay in place.
		if (value == null) return;
		_highlightedColors = value;
	}
	public void setNormalColors(Colors value) {
		if (value == null) return;
		_normalColors = value;
	}
	/**
	 * Shares the lazily created array with yPos, so both see the same positions.
	 */
	protected int[] wyPos() {
		if (_yPos==null) {
			_yPos = new int[]{20, 40};
		}
		return _yPos;
	}
	protected int xMargin() {
		return 5;
	}
	/**
	 * Lines past the stored positions fall back to the first position, 20.
	 */
	protected int yPos(int aRow) {
		if (_yPos==null) {
			_yPos = new int[]{20, 40};
		}
		if (aRow>=_yPos.length) {
			return _yPos[0];
		} else {
			return _yPos[aRow];
		}
	}	
	
	public static void drawSelected(Graphics g, JComponent component, boolean isSelected, int xPos, int iconSize ) {
		// the box is always drawn at a fixed x offset
		int x = 4;
		// The box is centred vertically, e.g. height 40 and size 30 give y = 5.
		int y = (component.getHeight()-iconSize)/2;
		int w = iconSize;
		int h = iconSize;
		int thickness = 3;
		drawRectWithThickness(g, x, y, w, h, thickness);
		if (!isSelected) return;
		// The mark is a single character of sharedText, drawn near the box centre, e.g. x = 4+15-2
		// = 17.
		String markS = sharedText.substring(2, 3);
		int xMark = x+w/2-2;
		int yMark = y+h/2+3;
		g.drawString(markS, xMark, yMark);		
	}
	public static void drawRectWithThickness( Graphics g, int x, int y, int w, int h, int thickness) {
		for (int x1=0; x1<thickness; x1++) {
			// Each pass insets the rectangle by one more pixel on every side, so thickness 3 gives
			// three nested outlines.
			g.drawRect(x+x1, y+x1, w-2*x1, h-2*x1);
		}
	}	
	/**
	 * Hook for subclasses; null makes oddColors and evenColors use their built-in defaults.
	 */
	protected Colors colors() {
		return null;
	}
}
