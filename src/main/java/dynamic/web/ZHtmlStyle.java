/*
 * Builds an inline CSS style attribute from an ordered map of property names to values.
 * getStyleStr joins the entries, and toString turns that text into a quoted style= attribute. The
 * class also holds CSS class-name strings as public static fields that are not final, so any code
 * may reassign them at runtime and later readers see the new value.
 */
package dynamic.web;

import dynamic.utilities.Str;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZHtmlStyle extends LinkedHashMap<String, String>
{
  public String getStyleStr()
  {
    String css = "";
    // Entries come out in insertion order because the map is a LinkedHashMap. For example, putting
    // color=red and then width=10px yields "color:red; width:10px", and an empty map yields "".
    for (Iterator<Map.Entry<String, String>> iter = this.entrySet().iterator(); iter.hasNext(); ) {
      Map.Entry<String, String> e = iter.next();
      // The separator goes in only once css already holds a pair, so there is none before the
      // first pair and none after the last.
      if (!Str.empty(css)) {
        css += "; ";
      }
      // A null value throws NullPointerException here, since toString is called on it.
      css += e.getKey() + ":" + e.getValue().toString();
    }
    return css;
  }


  @Override
  public String toString()
  {
    // The joined text is quoted by Str.quote with a double-quote mark and prefixed with style=, so
    // an empty map still produces the attribute.
    return "style="+Str.quote(getStyleStr(), "\"");
  }

  /**
   * <p>Title:textPassword </p>
   * <p>Description: style for  <input type=text password=true.../></p>
   */
  public static String TEXT_PASSWORD = "textPassword";

  public static String SPLIT_TABLE_RIGHT = "splitTableRight";
  public static String FRAME_LEFTRIGHT = "frameLeftRight";
  public static String FRAME_SUBHEADER1 = "subHeader1";
  public static String FRAME_SUBHEADER2 = "subHeader2";

  public static String BUTTON_SMALL = "buttonSmall";
  public static String BuTTON_LARGE = "buttonLarge";

  public static String TRHEADER = "trHeader";
  public static String TREVEN = "trEven";
  public static String TRODD = "trOdd";
  public static String TRSTANDARD = "trStd";
  public static String TDNUMERIC = "tdNumeric";

  public static String TRGROUP = "trgroup";

  public static String FILTER_FORM = "filterForm";
  public static String FILTER_TABLE = "filterTable";
  public static String FILTER_CAPTION = "filterCaption";

  public static String LEFT_H1 = "LeftH1";
  public static String LEFT_BODY = "leftBody";
  public static String LEFT_LINK = "LeftLink";
  
  public static String MEETING_THIS_WEEK = "meetingTRThisWeek";
  public static String MEETING_TR = "meetingTR";
  
  public static String MESSAGE_TR_URGENT="MessageTRUrgent";
  public static String MESSAGE_TR_UNREAD="MessageTRUnread";

  public static String DATA_TABLE = "dataTable";
  public static String DATA_TDDATA = "dataTDData";
  public static String DATA_TDDATA_NUMERIC = "dataTDData_Numeric";
  public static String DATA_TDCAPTION = "dataTDCaption";
  public static String DATA_TDCAPTION_PADDED = "dataTDCaptionPadded";
  
  public static String WARNING = "warningMessage";
  public static String ERROR = "errorMessage";

  public static String SUB_SUBTITLE = "SubSubTitle";
}
