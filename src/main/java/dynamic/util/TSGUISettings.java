/*
 * Holds process-wide GUI sizing, font, color and input settings as static state. Most pixel sizes
 * come from the desktop size kept by the WinScaler singleton: the desktop height gives a grid unit
 * of one fifteenth, and button, edit, event-label, big-component and pad sizes are fractions or
 * multiples of it. Character width, standard font size and some fixed sizes come instead from the
 * scaler's scaled base values. Every getter recomputes on each call, so a later setSizeDesktop or
 * setHideTaskBar changes all derived sizes. initDynamic sets up the database and captions before
 * initDynamicGUI installs the button UI delegates and the selection-line thickness.
 */
package dynamic.util;

import dynamic.CaptionsBig5;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.components.displaySettings.PanelDisplayStd;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.WinScaler;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.handInput.HideTaskBarUtil;
import dynamic.guiLib.settings.SystemButtonUI;
import dynamic.guiLib.settings.SystemToggleButtonUI;
import dynamic.guiLib.viewDialog.FontTransfer;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/** GUI style settings all in one class. */
public final class TSGUISettings {

	public static boolean FIX140502_RemoveAlwaysOnTop = true;

	private static boolean _useTouchScreen = true;
	/**
	 * Font stretch factor passed as the third argument to FontTransfer.scale; it is read only
	 * through getElongationScale, which ignores values outside 1.0 to 2.5.
	 */
	private static double  _elongationScale = 1.25;

	/**
	 * Multipliers applied to getFontSizeStd; with a standard size of 16 they give (int)12.8=12,
	 * (int)21.6=21, 28 and 40 for small, medium, large and huge.
	 */
	public static final double SCALE_SMALL  = 0.80;
	public static final double SCALE_MEDIUM = 1.35;
	public static final double SCALE_LARGE  = 1.75;
	public static final double SCALE_HUGE   = 2.5;

	/**
	 * When true, getHeightDesktop returns the scaler's full height; when false, it subtracts the
	 * taskbar height, which shrinks the grid unit and every size derived from it.
	 */
	private static boolean _hideTaskBar  = true;
	private static boolean _isEnabledHotkeys = false;
	private static boolean _isEnabledKeyPad = true;

	private static boolean _useBold = true;
	
	public static void setUseBold(boolean useBold){
		_useBold = useBold;
	}

	public static void setEnableKeyPad(boolean enable) { _isEnabledKeyPad = enable; }
	public static boolean isEnabledKeyPad() { return _isEnabledKeyPad; }

	public static void setEnableHotKeys(boolean enable) { _isEnabledHotkeys = enable; }
	public static boolean isEnabledHotkeys() { 
		//always allow hotkeys in developer mode
		return _isEnabledHotkeys || SystemParameters.isDeveloperMode(); }

	public static void setFontElongation(double elongationScale) {
		_elongationScale = elongationScale;
	}
	/** return 1.0 if _elongationScale is out of normal range. */
	private static double getElongationScale() {
		// For example, 0.9 or 3.0 fall back to 1.0, while 1.25 is returned unchanged; both bounds
		// are inclusive.
		if ((_elongationScale < 1.0) || (_elongationScale > 2.5))
			return 1.0;
		else
			return _elongationScale;
	}

	public static JScrollPane createScrollPane(Component comp,
			boolean enableHorizontal, boolean enableVertical) {
		JScrollPane scroll;
		// A null component gives an empty scroll pane with no view.
		if (comp == null)
			scroll = new JScrollPane();
		else
			scroll = new JScrollPane(comp);
		if (enableHorizontal) {

			// The scroll pane layout takes only the bar's thickness from the preferred size, so
			// the other dimension is left at 0; the same scaled value of 40 is used for both bars.
			scroll.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			//set scrollbar width/height
			scroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0, getScrollWidthOrHeight()));

		} else
			scroll.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		if (enableVertical) {
			scroll.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			//set scrollbar width/height
			scroll.getVerticalScrollBar().setPreferredSize(new Dimension(getScrollWidthOrHeight(), 0));

		} else
			scroll.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		return scroll;
	}
	/** same return value used for vertical and horizontal scrollbars. */
	private static int getScrollWidthOrHeight() { return scaler().getScaledWidth(40); }

	public static Colors infoTitleColors() {
		return new Colors(Color.gray, Color.white);
	}

	public static Colors errorColors() {
		return new Colors(Color.red, Color.black);
	}

	public static String getFontNumbers() {
		return "COURIER";
	}

	public static boolean searchDialog_OKOntop() {
		return true;
	}
	
	public static int buttonH_Gap() { return 2; }

	public static int getHeightBigComponent() {
		// For example, a grid of 48 gives (int)57.6 = 57.
		return (int)(getHeightGrid() * 1.2); }

	/** return number of pixel to display a string of len character. */
	public static int getWidth(int chars) {
		return getWidth(chars, 1.0); }
	public static int getWidth(int chars, double scale) {
		// Two extra characters of padding are added; 10 chars at width 8 and scale 1.35 give
		// (int)(1.35*8*12) = 129 pixels.
		return (int)(scale * getWidthChar() * (chars + 2)); }

	public static int getFontSizeStd() {
		return scaler().getScaledFont(16);
	}

	public static int getFontSizeSmall() { return (int)(getFontSizeStd() * SCALE_SMALL); }
	public static Font getFontStd() {
		return getFontStd(Font.PLAIN, getFontSizeStd());
	}

	public static DasGUIFont getDasFontCaption() {
		return DasGUIFont.createDasFontCaption(); }
	public static DasGUIFont getDasFontStd() {
		return DasGUIFont.createDasFontStd(); }
	public static DasGUIFont getDasFontNumbers() {
		return DasGUIFont.createDasFontNumbers(); }

	public static int getFontSizeMedium() { return ((int) (getFontSizeStd() * SCALE_MEDIUM)); }
	public static int getFontSizeLarge() { return ((int) (getFontSizeStd() * SCALE_LARGE)); }
	public static int getFontSizeHuge() { return ((int) (getFontSizeStd() * SCALE_HUGE)); }

	public static Font getFontStd(int style, int fontSize) {
		// The family comes from SystemParameters.getSystemFont, so every font built here shares it
		// and differs only in style and size.
		return new java.awt.Font(SystemParameters.getSystemFont(), style, fontSize);
	}

	/**
	 * Writes the metrics to TraceLog as a side effect and also returns the same text, so main logs
	 * it twice.
	 */
	private static String toLogString() {
		Dimension winSize = GUIUtilities0.getDesktopSize(true);
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("Base 1024x768 aspect: " + Str.str(1024d/768, 1, 2));
		sb.appendLF("getLocalGraphicsEnvironment().getMaximumWindowBounds(): " +
				winSize.width + "x" + winSize.height + " aspect: " + Str.str(winSize.getWidth()/winSize.getHeight(), 1, 2));
		sb.appendLF("taskbar: " + GUIUtilities0.getTaskBarHeight());
		sb.appendLF("Width desktop: " + getWidthDesktop() + " Height desktop: " + getHeightDesktop());
		sb.appendLF("WidthChar : " + getWidthChar());
		sb.appendLF("gridHeight: " + getHeightGrid());
		sb.appendLF("heightButton: " + getHeightButton());
		sb.appendLF("gridHeightBigComponent: " + getHeightBigComponent());
		sb.appendLF("FontCaptionStd: " + getFontCaption());
		sb.appendLF("FontCaptionMedium: " + getFontCaptionMedium());
		sb.appendLF("FontCombo: " + getFontCombo());
		TraceLog.log(sb.toString());
		return sb.toString();
	}

	public static Font getFontCombo() {
		return getFontCaptionLarge(); }

	public static void main(String[] args) {
		new Dimension(1024, 768);
		new Dimension(1366, 712);
		new Dimension(1920, 1024);
		new Dimension(2166, 1024);

		// Shows the taskbar and resets the desktop size to the system value before the metrics are
		// logged, then switches _hideTaskBar off.
		HideTaskBarUtil.showTaskBar(false);
		setSizeDesktop(null);
		TraceLog.log(toLogString());
		setHideTaskBar(false);
	}

	public static int getWidthChar() { return scaler().getScaledWidth(8); }

	public static int getHeightTaskbar() { return GUIUtilities0.getTaskBarHeight(); }
	public static Dimension getSmallDesktopSize() {
		// Each side is reduced by twice the taskbar height; for example, 1024x768 with a taskbar
		// of 40 and _hideTaskBar true gives 944x688.
		return new Dimension(getWidthDesktop() - 2 * getHeightTaskbar(), getHeightDesktop() - 2 * getHeightTaskbar());
	}

	/** return screen size above task bar. */
	public static Dimension getSizeDesktopAboveTaskbar() {
		// getHeightDesktop already excludes the taskbar when _hideTaskBar is false, so in that
		// case the taskbar height is subtracted a second time here.
		return new Dimension(getWidthDesktop(), getHeightDesktop() - getHeightTaskbar());
	}

	public static Font getFontCaptionMedium() { return getFontCaption(getFontSizeMedium()); }
	public static Font getFontCaption(int fontSize) {
		return new java.awt.Font(SystemParameters.getSystemFont(), Font.BOLD, fontSize);
	}

	public static Font getFontCaptionLarge() { return getFontCaption(getFontSizeLarge()); }
	/**
	 * Unlike getFontCaption(int), which is bold, this returns the plain standard font.
	 */
	public static Font getFontCaption() {
		return getFontStd();
	}

	/**
	 * Reads the size last stored by setSizeDesktop; width is never reduced by the taskbar.
	 */
	public static int getWidthDesktop() { return scaler().getSizeDesktop().width; }

	/** return size of widthFraction and heightFraction. */
	public static Dimension getSizeDesktop(double widthFraction, double heightFraction) {
		return new Dimension(getWidthDesktop(widthFraction), getHeightDesktop(heightFraction)); }

	/** return portion of desktop width. */
	public static int getWidthDesktop(double fraction) { return (int)(fraction * getWidthDesktop()); }

	/** return portion of desktop height. */
	public static int getHeightDesktop(double fraction) { return (int)(fraction * getHeightDesktop()); }

	public static void setHideTaskBar(boolean hide) { _hideTaskBar = hide; }

	public static int getHeightDesktop() {
		int height = scaler().getSizeDesktop().height;
		if (!_hideTaskBar)
			height = height - getHeightTaskbar();
		return height;
	}
	/**
	 * A null size falls back to GUIUtilities0.getDesktopSize(true), while setSizeDesktopFull
	 * passes getDesktopSize(false).
	 */
	public static void setSizeDesktop(Dimension size) {
		if (size == null)
			size = GUIUtilities0.getDesktopSize(true);
		WinScaler.instance().setDesktopSize(size);
		LogObjs.debugLog().log("Desktop size set to: " + size.width + "x" + size.height);
	}
	public static Dimension getDesktopTall(double widthFraction) { return new Dimension((int)(widthFraction * getWidthDesktop()), getHeightDesktop());	}

	/** return a grid unit used by the GUI components. */
	public static int getHeightGrid() {
		// Integer division: a height of 768 gives 51, and 728 (768 less a 40 taskbar) gives 48.
		return getHeightDesktop() / 15; }

	public static int getHeightButton() {
		// For example, a grid of 51 gives (int)45.9 = 45.
		return (int)(getHeightGrid() * 0.9); }

	public static Font getFontStdLarge() {
		return getFontStd(Font.BOLD, getFontSizeLarge()); }
	public static Font getFontStdMedium() { return getFontStd(Font.BOLD, getFontSizeMedium()); }

	/** initialize database, captions and GUI settings. */
	public static void initDynamic() {
		// Database setup runs first, then CaptionsBig5 is installed as the caption source, then
		// the GUI settings.
		DatabaseLocal_Small.initDynamic();
		Captions.setCaps(new CaptionsBig5());
		initDynamicGUI();
	}

	public static void initDynamicGUI() {
		// Maps the Swing UI class IDs to these delegate class names, so buttons and toggle buttons
		// created afterwards are painted by SystemButtonUI and SystemToggleButtonUI.
		UIManager.put("ButtonUI", SystemButtonUI.class.getName());
		UIManager.put("ToggleButtonUI", SystemToggleButtonUI.class.getName());
		DasCellRenderer.setSelectedThickness(getThicknessSelectedItem());
	}

	public static Dimension getDesktopSize() {
		return new Dimension(getWidthDesktop(), getHeightDesktop()); }

	/** return default size of numPad. */
	public static Dimension getSizeNumPad(boolean createFunctionPanel) {
		int bigGrid = getHeightBigComponent();
		// Four columns by four rows, or five rows with the function panel; a big grid of 57 gives
		// 228x228 or 228x285.
		return new Dimension(4 * bigGrid, (createFunctionPanel ? 5 : 4) * bigGrid);
	}

	public static Dimension getSizeKeyPad() {
		// Each key cell is one and a half big components, laid out ten wide and five high; 57
		// gives 85 and a pad of 850x425.
		int bigGrid = (int)(getHeightBigComponent() * 1.5);
		return new Dimension(10 * bigGrid, 5 * bigGrid);
	}

	public static Dimension getSizeKeyPadFunctionButton() {
		int button = getHeightButton();
		return new Dimension(2 * button, button);
	}

	public static int getHeightEventLabel() { return (int)(getHeightGrid() * 0.75); }

	/** return the width of vertical scroll bar. */
	public static int getWidthVerticalScrollBar() {
		// getWidth(4) pads to six character widths, so with a character width of 8 this is 48.
		return TSGUISettings.getWidth(4);
	}

	/** delay in milliseconds. */
	public static int delayMilliSec() { return 1000; }

	/** the height of edit text. */
	public static int getHeightEdit() {
		return (int)(getHeightGrid() * 0.7); 
	}
	/** thickness of line used for selection of list items. */
	public static int getThicknessSelectedItem() { return scaler().getScaledMin(3); }

	/** return default number of rows per page for a selector dialog. */
	public static int fillSelectorRowsPerPage() { return 5; }
	/** return vertical gap for staggerred display of column. */
	public static int staggerredGap() {
		return scaler().getScaledMin(25);
	}
	public static IPanelDisplaySettings searchBar() {
		// A new anonymous PanelDisplayStd is built on each call; only the border differs: a light
		// gray line outside 5 pixels of padding on each side.
		return new PanelDisplayStd() {
			@Override
			public Border border() {
				return BorderFactory.createCompoundBorder(
						new LineBorder(Color.LIGHT_GRAY),
						new EmptyBorder(5, 5, 5, 5));
			}
		};
	}

	public static Dimension getSizeSmallButton() {
		// Fixed pixel size that does not go through the scaler, unlike getSizeMessageDialog.
		return new Dimension(60, 40);
	}

	public static JComponent createTabTitleComponent(String title) {
		JLabel label = new JLabel(title);
		label.setPreferredSize(scaler().getScaledSize(100, 35));
		return label;
	}
	public static Dimension getSizeMessageDialog() {
		return scaler().getScaledSize(500, 300);
	}
	
	/** Default size of yesNo dialog. */
	public static Dimension getSizeYesNoDialog() {
		// Fixed 700x300 pixels, not scaled.
		return new Dimension(700, 300); }

	public static void set_useTouchScreen(boolean useTouchScreen) {
		_useTouchScreen = useTouchScreen; }

	public static boolean is_useTouchScreen() {
		return _useTouchScreen;
	}

	/** approximately width of scroll bar area. */
	public static int getHeightHorizontalScrollBar() { return getWidthVerticalScrollBar(); }

	/** return size of right list view. */
	public static Dimension getSizeRightListView() {
		return new Dimension(400, 500);
	}

	/** return edit box size. */
	public static Dimension getSizeEdit(int dataLength) {
		return new Dimension(
				TSGUISettings.getWidth(dataLength, TSGUISettings.SCALE_MEDIUM), TSGUISettings.getHeightEdit());
	}

	/** return size of button based on captionID. */
	public static Dimension getSizeButton(CharSequence capID) {
		// The width is based on the length Captions.getMaxLength reports for the caption ID,
		// widened by SCALE_MEDIUM and the two-character padding in getWidth.
		int captionLen = Captions.getMaxLength(capID.toString());
		return new Dimension(TSGUISettings.getWidth(captionLen, TSGUISettings.SCALE_MEDIUM),
				TSGUISettings.getHeightButton());
	}

	/** return size of button based on captionID. */
	public static Dimension getSizeButton(CharSequence capID, double scale) {
		int captionLen = Captions.getMaxLength(capID.toString());
		return new Dimension(TSGUISettings.getWidth(captionLen, scale),
				TSGUISettings.getHeightButton());
	}

	/** return size of text based on data length. */
	public static Dimension getSizeText(int dataLength) {
		return new Dimension(TSGUISettings.getWidth(dataLength, 1.0), TSGUISettings.getHeightEdit());
	}

	/** width of big checkbox. */
	public static int widthBigCheckbox() { return scaler().getScaledWidth(35); }

	public static double listViewRowHeight() { return 2.5; }

	/** return stdFont elongated. */
	public static Font getFontStdElongated() {
		return getFontElongated(getFontStd());
	}

	/** return scaled up font. */
	public static Font getFontElongated(Font font) {
		double elongationScale = getElongationScale();
		// The comparison uses DoubleComparator's general tolerance; at 1.0 the font is returned
		// untouched, and _useBold is then not applied.
		if (DoubleComparator.general().equals(1.0, elongationScale))
			return font;
		else
			if (_useBold)
				return FontTransfer.scale(font, 1.0, elongationScale).deriveFont(Font.BOLD);
			else
				return FontTransfer.scale(font, 1.0, elongationScale);
	}

	public static Color getColorNegative() { return Color.red; }
	public static boolean isBold() { return _useBold; }

	/**
	 * Every scaled size and the desktop dimensions are read through this shared instance, so all
	 * callers see the same desktop size.
	 */
	public static WinScaler scaler() { return WinScaler.instance(); }

	/** return true if the scaler is scaled. */
	public static boolean fixScale_151208() {
		return scaler().isScaled();
	}

	/**
	 * Uses getDesktopSize(false), whereas setSizeDesktop(null) uses getDesktopSize(true).
	 */
	public static void setSizeDesktopFull() {
		setSizeDesktop(GUIUtilities0.getDesktopSize(false));
	}
}
