/*
 * Describes one field placed on a painted layout: its spec, row, column and a display-mode
 * character that picks its alignment. Instances come only from the static factories, each fixing
 * one mode, and the is... predicates compare against that character. Colors and font are optional;
 * a null Colors means default colors. The two caption factories wrap a caption in an anonymous
 * SpecString whose value is the caption itself, whatever field values are passed.
 */
package dynamic.guiLib.guiField;

import dynamic.gui.systemObjs.Colors;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Font;

// display mode constants are used as an enum here
public class GUIField {
	/**
	 * Mode characters stored in _displayMode; the predicates compare by value, so each must stay
	 * distinct.
	 */
	private final static char ALIGN_LEFT = 'L';

	final static char ALIGN_PAGECENTER = 'C';
	private final static char ALIGN_RIGHT = 'R';

	private final static char ALIGN_SPLIT_PAGERIGHT = 'P';

	private final static char ALIGN_FULLCAPTION = 'A';
	private static char ALIGN_SPLIT_RIGHT = '1';

	private static char ALIGN_SPLIT_LEFT = '2';

	public static GUIField createFieldCenter(DasSpec spec, int row) {
		return new GUIField(spec, row, 0, GUIField.ALIGN_PAGECENTER);
	}

	/**
	 * The spec width is the caption's length, and fieldgetValue looks the caption up again on
	 * every call, ignoring the values passed in.
	 */
	public static GUIField createFieldFullCaption(final CharSequence capID, int row) {
		final DasSpec spec = new SpecString("CAPTION", capID, Captions.getCaption(capID).length()) {

			@Override
			public Object fieldgetValue(FieldsInterface values) {
				return Captions.getCaption(capID);
			}
		};
		return new GUIField(spec, row, 0, GUIField.ALIGN_FULLCAPTION);
	}

	public static GUIField createFieldLeft(DasSpec spec, int row) {
		return new GUIField(spec, row, 0, GUIField.ALIGN_LEFT);
	}

	// split column counted from the right border
	public static GUIField createFieldPageRightSplit(DasSpec spec, int row, int splitAtColPosFromRightBorder) {
		return new GUIField(spec, row, splitAtColPosFromRightBorder, GUIField.ALIGN_SPLIT_PAGERIGHT);
	}

	public static GUIField createFieldRight(DasSpec spec, int row) {
		return new GUIField(spec, row, 0, GUIField.ALIGN_RIGHT);
	}

	/**
	 * splitAt is stored as the column; GUIFields.createFromSpecs passes the widest caption length
	 * here.
	 */
	public static GUIField createFieldRightSplit(DasSpec spec, int row, int splitAt) {
		return new GUIField(spec, row, splitAt, ALIGN_SPLIT_RIGHT);
	}

	private boolean _autoWrap = false;
	private DasSpec _spec;

	/**
	 * Rows are compared as given; GUIFields numbers them from 1.
	 */
	private int _row; // top to bottom
	private int _col; // left to right

	private Colors _colors;
	private Font _font;

	public boolean isAutoWrap() {
		return _autoWrap;
	}

	public void setAutoWrap(boolean autoWrap) {
		_autoWrap = autoWrap;
	}

	/**
	 * Every factory goes through the constructor, which always replaces this initial mode.
	 */
	private char _displayMode = GUIField.ALIGN_SPLIT_LEFT;

	private boolean _alignNumericLeft = false;

	/**
	 * Split modes use col as the split position; the other factories pass 0.
	 */
	private GUIField(DasSpec spec, int row, int col, char displayMode) {
		_spec = spec;
		_row = row;
		_col = col;
		_displayMode = displayMode;
	}

	public int col() {
		return _col;
	}

	/**
	 * Returns null both when no colors are set and when the colors report a null background;
	 * getForeground checks only for missing colors.
	 */
	public Color getBackground() {
		if (getColors() == null || getColors().isNullBackground()) {
			// null means default background
			return null;
		} else {
			return getColors().background();
		}
	}

	public Font getCaptionFont() {
		return _font;
	}

	public int getCol() {
		return _col;
	}

	public Colors getColors() {
		return _colors;
	}

	public Font getDataFont() {
		return _font;
	}

	public Color getForeground() {
		if (getColors() == null) {
			// null means default foreground
			return null;
		} else {
			return getColors().foreground();
		}
	}

	public String getName() {
		return _spec.getName();
	}

	/**
	 * @return Returns the row.
	 */
	public int getRow() {
		return _row;
	}

	public DasSpec getSpec() {
		return _spec;
	}

	public boolean isAlignNumericLeft() {
		return _alignNumericLeft;
	}

	public boolean isFullCaption() {
		return _displayMode == GUIField.ALIGN_FULLCAPTION;
	}

	public boolean isPageCenter() {
		return _displayMode == GUIField.ALIGN_PAGECENTER;
	}

	public boolean isPageRightSplit() {
		return _displayMode == GUIField.ALIGN_SPLIT_PAGERIGHT;
	}

	public boolean isRight() {
		return _displayMode == GUIField.ALIGN_RIGHT;
	}

	public boolean isRightSplit() {
		return _displayMode == ALIGN_SPLIT_RIGHT;
	}

	public void setColors(Colors colors) {
		_colors = colors;
	}

	public void setFont(Font font) {
		_font = font;
	}

	/**
	 * Replaces any font set through setFont; once a size above the standard size has been set,
	 * _alignNumericLeft stays true even if a smaller size is set later.
	 */
	public void setFontSize(int style, int size) {
		_font = TSGUISettings.getFontStd(style, size);
		if (size > TSGUISettings.getFontSizeStd()) {
			_alignNumericLeft = true;
		}
	}

	@Override
	public String toString() {
		return getName() + " " + _spec.getCaption() + " " + getRow() + " " + _col + " isRight: " + isRight();
	}

	/**
	 * The caption is looked up once and captured, the width comes from its printed length, and
	 * every field made here shares the name XX.
	 */
	public static GUIField createCaptionLeft(final CharSequence capID, int row) {
		final String caption = Captions.getCaption(capID);
		DasSpec spec = new SpecString("XX", "_", Str.printLength(caption)) {

			@Override
			public Object fieldgetValue(FieldsInterface values) {
				return caption;
			}
		};
		return createFieldLeft(spec, row);
	}
}
