/*
 * Assembles the output strings of a combo edit control by joining fixed slices of one shared
 * static string, `table`, with caller-supplied names passed through HtmlStr.quote1. The static
 * initializer fills `table` and cuts four function names from its first 62 characters. The
 * select-list builders, getButton and the function-text builders all reuse those names and the ids
 * from comboDiv and comboSelect, so the generated pieces refer to one another only while the
 * offsets stay consistent. Every method reads the static state only, so instances hold nothing of
 * their own.
 */
package dynamic.web;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.web.scripts.HtmlScriptsInterface;

import java.util.ArrayList;

public class HtmlScriptsComboEdit implements HtmlScriptsInterface {

    /**
     * Function names cut once from the table: this one is characters 0 to 13 (14 characters), and
     * the three below follow it back to back, ending at index 62.
     */
    private static String FUNC_COMBO_KEY;
    private static String FUNC_MENU_ACTIVATE;
    private static String FUNC_MOUSE_SELECT;
    private static String FUNC_TEXT_SET;
    /**
     * Every fragment below is a slice of this string at a hard-coded offset, so any change to its
     * content shifts all of them.
     */
    private static String table;
    // decodes the XOR-masked string table that all script fragments are cut from
    static {
        char[] charArray= "".toCharArray();
   for (int i=0; i<1665; i++){
     charArray [i] ^= 0x39;
    }
    String table1 = String.copyValueOf (charArray);
    table = table1;
    // The four names occupy adjacent ranges 0–14, 14–27, 27–45 and 45–62, so the first per-name
    // suffix begins at 62.
    FUNC_MOUSE_SELECT = table.substring(45,62);
    FUNC_MENU_ACTIVATE = table.substring(27,45);
    FUNC_TEXT_SET = table.substring(14,27) ;
    FUNC_COMBO_KEY =  table.substring(0,14);
   }

   /**
    * Appends the 7-character slice 62–69 to the name: comboSelect("c") has length 8. getSelectList
    * and getButton both call it, so their ids match.
    */
   public static String comboSelect (String comboName){

       return comboName + table.substring(62,69);
   }
   /**
    * Same scheme with the 4-character slice 69–73, so comboDiv("c") has length 5.
    */
   public static String comboDiv (String comboName){

       return comboName + table.substring(69,73);
   }
   @Override
   public String getFields(){
       return table.substring(73,120);
   }
   /**
    * Opens with slice 342–352, as the text-set and combo-key builders do, and ends with slice
    * 120–122, like every function builder here.
    */
   String getFunctionMouseSelect(){
    return table.substring(342,352)
    +(FUNC_MOUSE_SELECT)
    +table.substring(339,342)
    +table.substring(337,339)
    +table.substring(319,337)
    +table.substring(316,319)
    +table.substring(290,316)
    +table.substring(286,290)
    +table.substring(264,286)
    +table.substring(200,264)
    +table.substring(176,200)
    +table.substring(159,176)
    +table.substring(155,159)
    +table.substring(139,155)
     +table.substring(136,139)
    +table.substring(122,136)
    +table.substring(120,122);
   }
   /**
    * Inserts FUNC_MOUSE_SELECT twice, so these pieces call the function produced by
    * getFunctionMouseSelect.
    */
   String getFunctionMouseActivate(){
    return  table.substring(877,888)
     + (FUNC_MENU_ACTIVATE)
     +table.substring(854,877)
     +table.substring(337,339)
     +table.substring(828,854)
     + (FUNC_MOUSE_SELECT)
     +table.substring(824,828)
     +table.substring(782,824)
     +table.substring(740,782)
     +table.substring(694,740)
     +table.substring(667,694)
     +table.substring(622,667)
     +table.substring(316,319)
     +table.substring(592,622)
     +table.substring(565,592)
     +table.substring(536,565)
     +table.substring(136,139)
     +table.substring(509,536)
     +table.substring(484,509)
     +table.substring(457,484)
     +table.substring(434,457)
     +table.substring (393, 434)
     +table.substring (367, 393)
     + FUNC_MOUSE_SELECT
     + table.substring (97, 98)
     +table.substring (352, 367)
     +table.substring (120, 122);
   }
    /**
     * Maps each item to getTrim() and delegates, so the trimmed value appears in both slots of
     * every entry.
     */
    private static String w140824_getSelectList(String comboName, Fill fill) {
        ArrayList<String> list = new ArrayList<>();
        for (FillItem item: fill){
            list.add (item.getTrim());
        }
        return w140824_getSelectList(comboName, list);

    }

   /**
    * For each entry, the value is inserted quoted first and raw second. An empty list yields the
    * header plus the closing slice 888–907.
    */
   public static String w140824_getSelectList(String comboName, ArrayList<String> list) {
      String text = table.substring(1225,1235)
          + HtmlStr.quote1 (comboDiv(comboName))
          +table.substring(1150,1225)
          +table.substring(1113,1150)
           + HtmlStr.quote1 (comboDiv(comboName))
           + table.substring(939,941)
          +table.substring(1069,1113)
          +table.substring(1048,1069)
           + HtmlStr.quote1 (comboSelect(comboName)) 
          +table.substring(1009,1048)
          +table.substring(984,1009)
          + FUNC_TEXT_SET
          + table.substring (227, 228)
          + HtmlStr.quote1(comboName)
          + table.substring (970, 984)
          + table.substring (942, 970)
          +FUNC_COMBO_KEY
          + table.substring (227, 228)
          + HtmlStr.quote1(comboName)
          + table.substring (932, 942)
          ;
      for (String item: list){
          text += table.substring(916,932)
           + HtmlStr.quote1 (item)
           + table.substring(898,899)
           + item
           +table.substring(907,916);
      }
      text += table.substring(888,907);
      return text;
   }
   public static String getSelectList(String comboName, Fill fill) {
      String text = table.substring(1225,1235)
          + HtmlStr.quote1 (comboDiv(comboName))
          +table.substring(1150,1225)
          +table.substring(1113,1150)
           + HtmlStr.quote1 (comboDiv(comboName))
           + table.substring(939,941)
          +table.substring(1069,1113)
          +table.substring(1048,1069)
           + HtmlStr.quote1 (comboSelect(comboName)) 
          +table.substring(1009,1048)
          +table.substring(984,1009)
          + FUNC_TEXT_SET
          + table.substring (227, 228)
          + HtmlStr.quote1(comboName)
          + table.substring (970, 984)
          + table.substring (942, 970)
          +FUNC_COMBO_KEY
          + table.substring (227, 228)
          + HtmlStr.quote1(comboName)
          + table.substring (932, 942)
          ;
      // Unlike the list overload, the quoted slot gets getTrim() while the second slot gets
      // getCaption().
      for (FillItem item: fill){
          text += table.substring(916,932)
           + HtmlStr.quote1 (item.getTrim())
           + table.substring(898,899)
           + item.getCaption()
           +table.substring(907,916);
      }
      text += table.substring(888,907);
      return text;
   }
   /**
    * Passes the name, its comboDiv id and its comboSelect id, separated by slice 861–862. These
    * must be the same ids getSelectList writes for the same comboName.
    */
   public static String getButton (String comboName ){
       String htmlStr =  table.substring(1342,1362)
       + table.substring(1238,1342)
       +FUNC_MENU_ACTIVATE
       + table.substring (227, 228)
       + HtmlStr.quote1(comboName)
       +table.substring(861,862)
       +HtmlStr.quote1(comboDiv (comboName))
       +table.substring(861,862)

       + HtmlStr.quote1(comboSelect(comboName))
       +table.substring(1235,1238);
       return htmlStr;
    
   }
   /**
    * Refers to FUNC_MOUSE_SELECT, linking the text-set piece to the mouse-select function.
    */
   String getFunctionTextSet(){
       return
         table.substring(342,352)
        +FUNC_TEXT_SET
        +table.substring(1471,1485)  
        +table.substring(337,339)
           +table.substring(1424,1471)
         +table.substring(1404,1424)
         +table.substring(122,124)

        +FUNC_MOUSE_SELECT
        +table.substring(824,828)
        +table.substring(1362,1404)
        +table.substring(120,122);
   }
   
   /**
    * References both FUNC_TEXT_SET and FUNC_MOUSE_SELECT, so it relies on the names produced by
    * the other two builders.
    */
   String getFunctionComboKey(){
       return
         table.substring(342,352)
        + FUNC_COMBO_KEY
       +table.substring(1650,1665)
       +table.substring(337,339)
           +table.substring(1587,1650)
           +table.substring(139,142)
         +FUNC_TEXT_SET
           +table.substring(1566,1587)
           +table.substring(1528,1566)
           +table.substring(316,319)
           +table.substring(139,142)
       +FUNC_MOUSE_SELECT
         +table.substring(824,828)
       +table.substring(1485,1528)
          +table.substring(136,139)
          +table.substring(120,122);
    }
    
   @Override
   public String getFunctions(){
       // substring(0, 0) is always a zero-length string, whatever the table holds.
       return table.substring(0, 0);
   }
}
