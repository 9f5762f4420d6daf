/*
 * Wraps an HtmlTable in a scrolling div with an up/down button bar so its rows can be reordered in
 * the browser, and offers helpers that emit script calls to read back the order. The constructor
 * runs init, which gives the table an id if it has none, appends a row token to each row's
 * property and stamps each row with a key holding its starting index; it also registers a script
 * file. createToString then lays out the tip, buttons and div in a one-column table. When a
 * preselected row index is set, it also queues onload script for that row. Script, style and
 * property text comes from slices of the static _strings, so every offset depends on that string's
 * content.
 */
package dynamic._out;

import dynamic.sys.captions.Cap00;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlButton;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlDiv;
import dynamic.web.HtmlRow;
import dynamic.web.HtmlSpan;
import dynamic.web.HtmlStr;
import dynamic.web.HtmlTable;

import java.util.ArrayList;

public class CopyOfCopyOfHtmlTableSorter extends HtmlComponent {

  private HtmlTable _tbl;
  private String _tip;
  private String _divWidth;
  private String _divHeight;
  private String _keyName;
  /**
   * Null means no onload selection script is emitted; init sets 0 when the table has rows, and the
   * setter can override or clear it.
   */
  private Integer _preSelectedRowIndex;

  private static String _strings;

  /**
   * Filled per instance from _strings, which the static block sets during class initialization,
   * before any constructor runs; the constructor passes the same slice straight to addJSFile.
   */
  private final String jsFilePath = _strings.substring(0,30) ;
  public static final String DEFAULT_KEYNAME = "ROWINDEX" ;

  public CopyOfCopyOfHtmlTableSorter(HtmlTable tbl) {
    _tbl = tbl;
    init();
    getJScriptObj().addJSFile(_strings.substring(0,30));
  }

  public String scriptGetSortedOrders() {
    return scriptGetSortedOrders(1);
  }

  /**
   * Builds one script call from the table id and key name, each quoted with quote1, with loop as
   * the last argument; getTblId relies on init having set the id property.
   */
  public String scriptGetSortedOrders(int loop) {
    return _strings.substring(38,50) + HtmlStr.quote1(getTblId()) + _strings.substring(31,32) + HtmlStr.quote1(getKeyName()) + _strings.substring(31,38) + loop + _strings.substring(30,31) ;
  }

  public String scriptGetParamString() {
    return scriptGetParamString(1);
  }

  /**
   * Same shape as scriptGetSortedOrders but opens with a different slice and ends with equal as
   * the last argument.
   */
  public String scriptGetParamString(int equal) {
    return _strings.substring(50,65) + HtmlStr.quote1(getTblId()) + _strings.substring(31,32) + HtmlStr.quote1(getKeyName()) + _strings.substring(31,38) + equal + _strings.substring(30,31) ;
  }


  private void init() {
    //void Function to initiate rows properties

    //Set 格式（表格名稱==時間），始便重覆
    //Add tbl id
    if(Str.empty(_tbl.getProperty(_strings.substring(88,90)))){
      // Only tables without an id get one, built from a fixed prefix plus the current time in
      // milliseconds, so a caller-set id is kept.
      String tblID = _strings.substring(90,94) + System.currentTimeMillis() ;
      _tbl.setProperty(_strings.substring(88,90), tblID);
    }

    //Add rows id and key
    String rowID = _strings.substring(73,88);
    for(int i = 0;i<_tbl.getRowsCount();i ++){
      ArrayList rows = _tbl.getRows();
      HtmlRow obj = (HtmlRow) rows.get(i);
      String rowIds = obj.getProperty(_strings.substring(65,72)) ;
      String rowVal = rowID ;
      // An existing value is kept and the token is appended after a separator slice, so the row
      // carries both.
      if(!Str.empty(rowIds)){
        rowVal = rowIds + _strings.substring(72,73) + rowID;
      }
      obj.setProperty(_strings.substring(65,72), rowVal);

      //Key
      if(Str.empty(obj.getProperty(getKeyName())))
        obj.setProperty(getKeyName() , i );
    }

    //set default row
    if(_tbl.getRowsCount()>0)
      _preSelectedRowIndex = 0 ;
  }


  protected String createToString() {
    //Add buttons
    HtmlDiv div = new HtmlDiv(_strings.substring(272,280) + getTblId() , _tbl) ;
    div.setProperty(_strings.substring(261,272) , _strings.substring(259,261));
    div.setStyle(_strings.substring(251,259) , _strings.substring(247,251));
    // Height and width are set only when non-empty; otherwise the div keeps just the style from
    // the line above.
    if(!Str.empty(getDivHeight()))
        div.setStyle(_strings.substring(241,247) , getDivHeight());
    if(!Str.empty(getDivWidth()))
      div.setStyle(_strings.substring(236,241) , getDivWidth());

    HtmlButton btnUP = new HtmlButton(_strings.substring(231,236) , Cap00.Up , _strings.substring(218,231));
    HtmlButton btnDown = new HtmlButton(_strings.substring(211,218) , Cap00.Down , _strings.substring(197,211));

    HtmlSpan span = new HtmlSpan(getTip());

    //Combine into html tbl
    HtmlTable tbl = new HtmlTable(1);
    // The wrapper is one borderless column with no title row: row 0 holds the tip span and both
    // buttons as one string, and row 1 holds the div around the original table.
    tbl._useBorders = false ;
    tbl.showColumnsTitle(false);
    StringBuilder sb = new StringBuilder();
    sb.append(span).append(btnUP.toString()).append(btnDown.toString());
    tbl.putValue(0 , sb.toString()) ;
    tbl.saveRowBody();
    tbl.putValue(0 , div);
    tbl.saveRowBody();

    //Add js files
    addWebFiles(tbl);

    //add last js scripts
    if(getPreSelectedRowIndex()!=null){
      // The stored index is zero-based and the script gets it plus one, so a preselected index of
      // 0 is written as 1.
      int i = getPreSelectedRowIndex() ;
      i+=1 ;
      StringBufferEx script = new StringBufferEx();
      script.appendLF(_strings.substring(161,197) + HtmlStr.quote1(getTblId()) + _strings.substring(103,105));
      script.appendLF(_strings.substring(123,161)  + i + _strings.substring(119,123));
      script.appendLF(_strings.substring(105,119) + i + _strings.substring(95,105));
      script.appendLF(_strings.substring(94,95));

      // Added to the onload list of the script object rather than returned with the markup.
      getJScriptObj().getOnloadObj().add(script.toString());
    }

    return tbl.toString();
  }

  public String getKeyName(){
    // Falls back to a fixed slice of _strings while _keyName is empty; init calls this for every
    // row, so the key in use is fixed once construction ends.
    return Str.empty(_keyName)?_strings.substring(280,288):_keyName;
  }

  private String getTblId(){
    return _tbl.getProperty(_strings.substring(88,90)) ;
  }

  public String getTip() {
    // substring(0,0) always yields an empty string, so a null tip renders as an empty span.
    return (_tip==null)?_strings.substring(0,0):_tip;
  }

  public void setTip(String tip) {
    this._tip = tip;
  }

  public String getDivWidth() {
    return _divWidth;
  }

  public void setDivWidth(String divWidth) {
    this._divWidth = divWidth;
  }

  public String getDivHeight() {
    return _divHeight;
  }

  public void setDivHeight(String divHeight) {
    this._divHeight = divHeight;
  }

  public Integer getPreSelectedRowIndex() {
    return _preSelectedRowIndex;
  }

  public void setPreSelectedRowIndex(Integer preSelectedRowIndex) {
    this._preSelectedRowIndex = preSelectedRowIndex;
  }
  static {
      char[] old =    ""
              .toCharArray();
      // XORs each char of the literal with 32 to build _strings; this runs at class
      // initialization, before the field initializer and constructor read it.
      for (int i=0; i<old.length; i++) old[i] ^= 32;
      _strings = String.copyValueOf(old);
  }

}
