/*
 * Builds inline CSS style attributes from an ordered map of property names to values, the same way
 * ZHtmlStyle does. It adds three shared colours and a set of CSS class-name constants. Here the
 * class names are final, and some differ from those in ZHtmlStyle: TRGROUP is "trGroup1" rather
 * than "trgroup", and TRFOOTER and TRGROUP2 exist only here.
 */
package dynamic.web.resources;

import dynamic.gui.systemObjs.DasColor;
import dynamic.utilities.Str;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>ZHtml HTML Style for common drawing of DasData object</p>
 *
 */
public class HtmlStyle extends LinkedHashMap<String, String>
{
	public HtmlStyle()
	{
	}

	/**
	 * Private, so outside code can reach a sized map only through createHtmlStyle.
	 */
	private HtmlStyle(int initialSize)
	{
		super(initialSize);
	}

	/**
	 * <p> Creates an empty HtmlStyle <p>
	 * @param initialSize int, not used
	 * @return HtmlStyle
	 */
	public static HtmlStyle createHtmlStyle(int initialSize)
	{
		// Whatever the argument, the map starts with capacity 1 and grows as entries are added.
		return new HtmlStyle(1);
	}

	/**
	 * The three colours are created once when the class loads, and every reader shares the same
	 * objects.
	 */
	public static final DasColor bgcolorOdd = new DasColor(236,236,236);
	public static final DasColor bgcolorEven = new DasColor(255,255,255);
	public static final DasColor bgcolorTitle = new DasColor(192, 192, 255);
	
	public String getStyleStr()
	{
		String css = "";
		// Entries are joined in insertion order with "; " between pairs, e.g. font-weight=bold
		// then color=blue gives "font-weight:bold; color:blue". A null value throws
		// NullPointerException at toString.
		for (Iterator<Map.Entry<String, String>> iter = this.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry<String, String> e = iter.next();
			if (!Str.empty(css)) {
				css += "; ";
			}
			css += e.getKey() + ":" + e.getValue().toString();
		}
		return css;
	}

	@Override
	public String toString()
	{
		// The joined text is quoted by Str.quote with a double-quote mark and prefixed with
		// style=.
		return "style=" + Str.quote(getStyleStr(), "\"");
	}

	/**
	 * <p>
	 * css=textPassword
	 * </p>
	 * <p>
	 * Description: style for <input type=text password=true.../>
	 * </p>
	 */
	public static final String TEXT_PASSWORD = "textPassword";

	public static final String SPLIT_TABLE_RIGHT = "splitTableRight";

	public static final String FRAME_LEFTRIGHT = "frameLeftRight";

	public static final String FRAME_SUBHEADER1 = "subHeader1";

	public static final String FRAME_SUBHEADER2 = "subHeader2";

	public static final String BUTTON_SMALL = "buttonSmall";

	public static final String BuTTON_LARGE = "buttonLarge";

	public static final String TRHEADER = "trHeader";
	
	public static final String TRFOOTER = "trFooter";

	public static final String TREVEN = "trEven";

	public static final String TRODD = "trOdd";

	public static final String TRSTANDARD = "trStd";

	public static final String TDNUMERIC = "tdNumeric";

	public static final String TRGROUP = "trGroup1";
	
	public static final String TRGROUP2 = "trGroup2";

	public static final String FILTER_FORM = "filterForm";

	public static final String FILTER_TABLE = "filterTable";

	public static final String FILTER_CAPTION = "filterCaption";

	public static final String LEFT_H1 = "LeftH1";

	public static final String LEFT_BODY = "leftBody";

	public static final String LEFT_LINK = "LeftLink";

	public static final String MEETING_THIS_WEEK = "meetingTRThisWeek";

	public static final String MEETING_TR = "meetingTR";

	public static final String MESSAGE_TR_URGENT = "MessageTRUrgent";

	public static final String MESSAGE_TR_UNREAD = "MessageTRUnread";

	public static final String DATA_TABLE = "dataTable";

	public static final String DATA_TDDATA = "dataTDData";

	public static final String DATA_TDDATA_NUMERIC = "dataTDData_Numeric";

	public static final String DATA_TDCAPTION = "dataTDCaption";

	public static final String DATA_TDCAPTION_PADDED = "dataTDCaptionPadded";

	public static final String WARNING = "warningMessage";

	public static final String ERROR = "errorMessage";

	public static final String SUB_SUBTITLE = "SubSubTitle";
}
