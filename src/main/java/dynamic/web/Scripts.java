/*
 * Holds browser-side JavaScript as Java string constants, to be written into generated pages so
 * that form fields can be checked and date fields stepped by day, week or month. No logic runs in
 * Java: each constant is the source text of one or more script functions, and many of them call
 * each other by script name. A page must therefore emit every helper a handler calls, for example
 * isnumber and pad2 for the day and month click handlers, or isValidDate, stringToDate,
 * getMonthEndThis, getMonthEndNext and formatDate for the month-end handlers. Some handlers read
 * and write dotted year.month.day text and others dashed year-month-day text, so each handler only
 * understands its own style.
 */
package dynamic.web;

/**
 * Interface fields are implicitly public, static and final, so callers read them as Scripts.name.
 * The script function a constant defines does not always share its Java name: isNumber defines
 * isnumber, lengthMAX defines MAX, lengthMIN defines MIN, strLeng defines strLen, and M_click1 and
 * P_click1 define M_click and P_click.
 */
public interface Scripts {

    /**
     * Takes an input element and checks its dotted text as a calendar date; an empty or null value
     * counts as valid. The text must split into exactly three parts, each accepted by isNaN as a
     * number, with the year in 1900..2100, the month in 1..12 and the day at least 1. February
     * allows 29 days when the year divides by 400, or by 4 but not by 100, and 28 otherwise. The
     * two arrays list the 31-day and 30-day months. For example, "2023.2.29" fails because 2023 %
     * 4 is 3, while "2000.2.29" passes through the divisible-by-400 branch. It needs no other
     * helper.
     */
    public static final String dateValid =
            "function dateValid(form) {\n" + "  date=form.value;\n"
            + "  if (date=='' || date==null){\n" + "    return true;\n" + "  }\n"
            + "  var aDate = date.split(\".\");\n"
            + "  if (aDate.length != 3) return false;\n"
            + "    for (i = 0; i < 3; i ++) {\n"
            + "      if (isNaN(aDate[i])) return false;\n" + "    }\n"
            + "  if (aDate[0] < 1900 || aDate[0] > 2100) return false;\n"
            + "  if (aDate[1] < 1 || aDate[1] > 12) return false;\n"
            + "  if (aDate[2] < 1) return false;\n"
            + "  var m0 = 2;\n"
            + "  var m1 = new Array(1,3,5,7,8,10,12);\n"
            + "  var m2 = new Array(4,6,9,11);\n"
            + "  if (aDate[1] == m0) {\n"
            + "    if ((aDate[0] % 400 == 0) || \n"
            + "        (aDate[0] % 4 == 0 && aDate[0] % 100 != 0)) {\n"
            + "      if (aDate[2] > 29) return false;\n"
            + "    } else\n" + "      if (aDate[2] > 28) return false;\n"
            + "  }\n" + "  for (i = 0; i < m1.length; i ++) {\n"
            + "    if (aDate[1] == m1[i])\n" + "      if (aDate[2] > 31) return false;\n"
            + "  }\n" + "  for (i = 0; i < m2.length; i ++) {\n"
            + "    if (aDate[1] == m2[i])\n" + "      if (aDate[2] > 30) return false;\n"
            + "  }\n" + "  return true;\n" + "}\n";
    /**
     * Moves a dotted date field back one day and needs isnumber on the page. An empty field gets
     * today's date. If the text has more than three parts or any part fails the isnumber range
     * check, today's date is written instead, with no step back. Text with fewer than three parts
     * also ends up here, since isnumber sees NaN for the missing part. A valid date goes through
     * setDate(day-1), and Date rolls a day of 0 back to the end of the previous month, so ".3.1"
     * becomes ".2.28" or ".2.29". Month and day are written without zero padding.
     */
    public static final String dayDecreaseClick =
            "function dayDecreaseClick(o) {\n" + "  if (o.value==\"\"){\n"
            + "    var d=new Date();\n"
            + "    o.value=d.getYear()+'.'+(d.getMonth()+1)+'.'+d.getDate();\n"
            + "  } else {\n"
            + "    var s=new String(o.value);\n"
            + "    var savestr=s.split('.');\n"
            + "    if (savestr.length>3 || !isnumber(savestr[0],\"Y\") ||!isnumber(savestr[1],\"M\") || !isnumber(savestr[2],\"D\")){\n"
            + "      var d=new Date();\n" + "    } else { \n"
            + "      var d=new Date(savestr[0],savestr[1]-1,savestr[2]);\n"
            + "      var mday=new Number(savestr[2]);\n" + "      mday= mday-1;\n"
            + "      d.setDate(mday);\n" + "    }\n"
            + "    var cyear=new String(d.getYear());\n"
            + "    if (cyear.length<=1) {\n"
            + "      cyear='00'+cyear;\n"
            + "      cyear=cyear.substr(cyear.length-2,2);\n"
            + "    } else {\n" + "      if (cyear.length==3)\n"
            + "        cyear='0'+cyear;\n" + "    }\n"
            + "    if (cyear.length==2) {\n" + "      if (cyear<50)\n"
            + "        cyear='20'+cyear;\n" + "      else\n"
            + "        cyear='19'+cyear;\n" + "    }\n"
            + "    o.value=cyear+'.'+(d.getMonth()+1)+'.'+d.getDate();\n"
            + "  }\n" + "}\n";
    /**
     * Mirror of dayDecreaseClick that adds one day through setDate(day+1); the Number object is
     * unwrapped by the addition, so the sum is numeric. Date rolls overflow into the next month or
     * year, so ".12.31" becomes ".1.1" of the following year. Before writing, the year string is
     * reshaped: one character is padded to two, as in "5" to "05"; three characters gain a leading
     * "0"; and a two-character year below 50 gains "20", otherwise "19", so "05" becomes "2005"
     * and "99" becomes "1999".
     */
    public static final String dayIncreaseClick =
            "function dayIncreaseClick(o) {\n" + "  if (o.value==\"\") {\n"
            + "    var d=new Date();\n"
            + "    o.value=d.getYear()+'.'+(d.getMonth()+1)+'.'+d.getDate();\n"
            + "  } else {\n" + "    var s=new String(o.value);\n"
            + "    var savestr=s.split('.');\n"
            + "    if (savestr.length>3 || !isnumber(savestr[0],\"Y\") ||!isnumber(savestr[1],\"M\") || !isnumber(savestr[2],\"D\")){\n"
            + "      var d=new Date();\n" + "    } else { \n"
            + "      var d=new Date(savestr[0],savestr[1]-1,savestr[2]);\n"
            + "      var mday=new Number(savestr[2])\n"
            + "      d.setDate(mday+1);\n" + "    }\n"
            + "    var cyear=new String(d.getYear());\n"
            + "    if (cyear.length<=1) {\n"
            + "      cyear='00'+cyear;\n"
            + "      cyear=cyear.substr(cyear.length-2,2);\n"
            + "    } else {\n" + "      if (cyear.length==3)\n"
            + "        cyear='0'+cyear;\n" + "    }\n"
            + "    if (cyear.length==2) {\n" + "      if (cyear<50)\n"
            + "        cyear='20'+cyear;\n" + "      else\n"
            + "        cyear='19'+cyear;\n" + "    }\n"
            + "    o.value=cyear+'.'+(d.getMonth()+1)+'.'+d.getDate();\n"
            + "  }\n" + "}\n";
    /**
     * Renders a Date as dotted text, padding month and day to two digits with pad2, which must be
     * on the page. For a date on 5 March the tail is ".03.05". The year is written as getYear
     * returns it, with none of the year reshaping done by the click handlers. MonthPlus_Click and
     * MonthMinus_Click write their results through this function.
     */
    public static final String formatDate =
            "\n function formatDate(date){" + "\n return date.getYear()+'.'+pad2(date.getMonth()+1)+'.'+pad2(date.getDate());"
            + "\n }";
    /**
     * Returns the last day of the month before the given date's month. getMonthEndThis first gives
     * the last day of the date's own month, and setDate(0) on that copy steps back to the last day
     * of the previous month, so any date in March yields 28 or 29 February. The argument is not
     * modified, since only the new Date is changed.
     */
    public static final String getMonthEndLast =
            "\n function getMonthEndLast(date){" + "\n var newDate=getMonthEndThis(date);"
            + "\n newDate.setDate(0);" + "\n return newDate;" + "\n }";
    /**
     * Returns the last day of the month after the given date's month. It first sets the caller's
     * Date to day 1, so the argument is changed as a side effect, but the result depends only on
     * its year and month. December maps to 31 January of the next year and November to 31
     * December. Any other month builds the first day of the month two ahead and steps back with
     * setDate(0); a January date builds 1 March and yields the end of February.
     */
    public static final String getMonthEndNext =
            "\n function getMonthEndNext(date){" + "\n   date.setDate(1);" + "\n   if (date.getMonth()==11){"
            + "\n     return new Date(date.getYear()+1,0,31);" + "\n   }else if (date.getMonth()==10){"
            + "\n     return new Date(date.getYear(),11,31);" + "\n   }else{"
            + "\n     date=new Date(date.getYear(),date.getMonth()+2,1);" + "\n     date.setDate(0);"
            + "\n     return date;" + "\n   }" + "\n }";
    /**
     * Returns a new Date on the last day of the given date's month and leaves the argument
     * untouched. It builds the first day of the following month, with December wrapping to January
     * of the next year, then setDate(0) steps back one day. For February this gives 28 or 29, and
     * for April it gives 30.
     */
    public static final String getMonthEndThis =
            "\n function getMonthEndThis(date){" + "\n   var newDate;" + "\n   if (date.getMonth()==11){"
            + "\n     newDate=new Date(date.getYear()+1,0,1);" + "\n   }else{"
            + "\n     newDate=new Date(date.getYear(),date.getMonth()+1,1);" + "\n   }"
            + "\n   newDate.setDate(0);" + "\n   return newDate;" + "\n }";
    /**
     * Takes a plain string, not an element, and returns true when every character is a decimal
     * digit. The pattern uses *, so the empty string also matches and returns true. Signs, decimal
     * points and spaces make it false, so "-1" and "1.5" are rejected. search returns -1 only when
     * nothing matches.
     */
    public static final String isDigital =
    "function isDigital(s) {\n" + "  var regu = \"^([0-9]*)$\";\n"
            + "  var re   = new RegExp(regu);\n"
            + "  if (s.search(re) != -1)\n" + "    return true;\n"
            + "  else\n" + "    return false;\n" + "}\n";
    public static final String isEmail =
            "function isEmail(s) {\n"
            + "  if (s.length > 100)    return false;\n"
            + "  var regu = \"^(([0-9a-zA-Z]+)|([0-9a-zA-Z]+[_.0-9a-zA-Z-]*[_.0-9a-zA-Z]+))@([a-zA-Z0-9-]+[.])+([a-zA-Z]{2}|net|NET|com|COM|gov|GOV|mil|MIL|org|ORG|edu|EDU|int|INT|cn|CN|cc|CC)$\";\n"
            + "  var re = new RegExp(regu);\n"
            + "  if (s.search(re) != -1)\n"
            + "    return true;\n"
            + "  else \n"
            + "    return false;\n" + "}\n";
    /**
     * Returns true, after an alert and moving focus to the element, when its value is not a number
     * or is below zero; the caller should treat true as "stop". Number('') is 0, so an empty field
     * passes as not negative. "abc" is NaN and triggers the same "cannot be less than 0" message
     * as "-3". The name argument is only used in the message text.
     */
    public static final String isNegative =
            "\n function isNegative(form,name){             "
            + "\n     var m=new Number(form.value);           "
            + "\n     if(isNaN(m)||m<0){                      "
            + "\n         alert(name+' cannot be less than 0!');"
            + "\n         form.focus();                       "
            + "\n         return true;                        "
            + "\n     }                                       "
            + "\n     return false;                           " + "\n }                                           ";
    /**
     * Returns true, with an alert and focus, when the element's value loosely equals 0. Under
     * JavaScript's == rules this covers "0", "0.0", an empty string and a string of only spaces,
     * so it also serves as a required-field check. The value is assigned without var, so it lands
     * in a page-level variable named value that isNull also writes.
     */
    public static final String isZero =
            "\n function isZero(form,name){" + "\n   value = form.value;"
            + "\n   if (value==0){"
            + "\n     alert('Please enter '+name+'!');"
            + "\n     form.focus();"
            + "\n     return true;"
            + "\n   }else{" + "\n     return false;"
            + "\n   }" + "\n }";
    /**
     * Returns false as soon as any character is not a plain space, so only ' ' counts as blank and
     * a tab or newline counts as content. For "  x" the loop returns at i = 2. An empty or
     * all-space value falls through to the alert, the focus call and a true result. The loop
     * counter i and value are undeclared and so are shared at page level.
     */
    public static final String isNull =
            "\n function isNull(form,name){       "
            + "\n   value = form.value;             "
            + "\n   for(i=0;i<value.length;++i){    "
            + "\n     if (value.charAt(i)!=' ')     "
            + "\n       return false;               "
            + "\n   }                               "
            + "\n   alert('Please enter '+name+'!');"
            + "\n   form.focus();                   "
            + "\n   return true;                    " + "\n }                                 ";
    /**
     * Defines isnumber(s1, s2), the range check behind all the day and month click handlers. s1 is
     * converted with Number; NaN returns false. s2 picks the range: "Y" allows 0..9999, "M" 1..12
     * and "D" 1..31. Any other s2 returns false. Only the range is checked, so isnumber('13','M')
     * is false, isnumber('','D') is false because '' becomes 0, and isnumber('','Y') is true.
     */
    public static final String isNumber =
            "function isnumber(s1,s2) {\n" + "  var m=new Number(s1);\n"
            + "  if (isNaN(m))\n" + "    return false;\n" + "  else {\n"
            + "    if (s2==\"Y\" && m>=0 && m<=9999)\n"
            + "      return true;\n"
            + "    if (s2==\"M\" && m>=1 && m<=12)\n"
            + "      return true;\n"
            + "    if (s2==\"D\" && m>=1 && m<=31)\n"
            + "      return true;\n" + "  }\n" + "  return false;\n" + "}\n";
    /**
     * Returns true when the string is empty after trim, which must also be on the page. Because
     * trim strips only plain spaces, a value of only tabs is not treated as empty. It takes a
     * string, not an element.
     */
    public static final String isNvl =
            "function isNvl(s) {\n" + "  if (trim(s)==\"\")\n"
            + "    return true;\n" + "  else\n" + "    return false;\n" + "}\n";
    /**
     * Takes a string and matches a first run of digits and parentheses, or of digits and hyphens,
     * then a run of digits and hyphens, then a final digit. The text must therefore be at least
     * three characters long and end in a digit. "010-1234" and "(010)1234" pass; "12", "123-" and
     * anything with a space fail.
     */
    public static final String isPhone =
            "function isPhone(s) {\n"
            + "  var regu = \"^(([(0-9)]+)|([0-9-]+))(([0-9-]+)|([0-9]+))([0-9])$\";\n"
            + "  var re   = new RegExp(regu);\n" + "  if (s.search(re) != -1)\n"
            + "    return true;\n" + "  else\n" + "    return false;\n" + "}\n";
    /**
     * Returns false for an empty string, then true only when every character is an ASCII letter, a
     * digit or an underscore. The length check is needed because the * pattern alone would accept
     * "". "ab_1" passes and "a b" fails.
     */
    public static final String isStr =
            "function isStr(s) {\n" + "  if (s.length == 0) return false;\n"
            + "  var regu = \"^[0-9A-Za-z_]*$\";\n"
            + "  var re   = new RegExp(regu);\n" + "  if (s.search(re) != -1)\n"
            + "    return true;\n" + "  else\n" + "    return false;\n" + "}\n";
    /**
     * Defines MAX(element, max), true when the element's value length is at most max. For max 10,
     * a value of 11 characters returns false. Length here counts each UTF-16 unit once, unlike
     * strLen, which counts characters above code 255 twice.
     */
    public static final String lengthMAX =
            "function MAX(element, max){\n"
            + "  if (element.value.length > max)\n" + "    return false;\n"
            + "  else\n" + "    return true;\n" + "}\n";
    /**
     * Defines MIN(element, min), true when the element's value length is at least min. A min of 0
     * or less accepts every value, including an empty one.
     */
    public static final String lengthMIN =
            "function MIN(element, min){\n"
            + "  if (element.value.length < min)\n" + "    return false;\n"
            + "  else\n" + "    return true;\n" + "}\n";
    /**
     * Defines M_click(Edit1, Edit2), the dotted, zero-padded form of dayDecreaseClick, and needs
     * isnumber and pad2. An empty Edit1 gets today's date. An invalid one is replaced by today's
     * date. A valid one steps back one day, so ".03.01" becomes ".02.28" or ".02.29", and the year
     * is reshaped by the same rules as in dayIncreaseClick. When Edit2 is passed it receives a
     * copy of the result, so the pair ends as a one-day range.
     */
    public static final String M_click1 =
            "\nfunction M_click(Edit1,Edit2)                                          "
            + "\n{                                                                "
            + "\n  if (Edit1.value=='')                                           "
            + "\n  {                                                              "
            + "\n    var d=new Date();                                            "
            + "\n    Edit1.value=d.getYear()+'.'+pad2(d.getMonth()+1)+'.'+pad2(d.getDate());"
            + "\n  }                                                              "
            + "\n  else                                                           "
            + "\n  {                                                              "
            + "\n   var s=new String(Edit1.value);                                "
            + "\n   var savestr=s.split('.');                                     "
            + "\n   if (savestr.length>3 || !isnumber(savestr[0],'Y')             "
            + "\n       ||!isnumber(savestr[1],'M') || !isnumber(savestr[2],'D')) "
            + "\n   {                                                             "
            + "\n    var d=new Date();                                            "
            + "\n   }                                                             "
            + "\n   else                                                          "
            + "\n   {                                                             "
            + "\n    var d=new Date(savestr[0],savestr[1]-1,savestr[2]);          "
            + "\n    var mday=new Number(savestr[2]);                             "
            + "\n    mday= mday-1;                                                "
            + "\n    d.setDate(mday);                                             "
            + "\n   }                                                             "
            + "\n   var cyear=new String(d.getYear());                            "
            + "\n   if  (cyear.length<=1)                                         "
            + "\n   {                                                             "
            + "\n       cyear='00'+cyear;                                         "
            + "\n       cyear=cyear.substr(cyear.length-2,2);                     "
            + "\n   }                                                             "
            + "\n   else                                                          "
            + "\n    {                                                            "
            + "\n     if  (cyear.length==3)                                       "
            + "\n         cyear='0'+cyear;                                        "
            + "\n    }                                                            "
            + "\n   if (cyear.length==2)                                          "
            + "\n   {                                                             "
            + "\n     if (cyear<50)                                               "
            + "\n         cyear='20'+cyear;                                       "
            + "\n     else                                                        "
            + "\n         cyear='19'+cyear;                                       "
            + "\n   }                                                             "
            + "\n   Edit1.value=cyear+'.'+pad2(d.getMonth()+1)+'.'+pad2(d.getDate());       "
            + "\n  }"
            + "\n  if (Edit2!=null){"
            + "\n    Edit2.value=Edit1.value;"
            + "\n  }"
            + "\n}";
    /**
     * Also defines a script function named M_click, but for dashed dates, so a page should emit
     * either this or M_click1; if both are present, the later definition replaces the earlier one.
     * The stepping is the same as in M_click1: a valid date moves back one day and an invalid one
     * becomes today, with "-" as the separator in both split and output. Edit2 is written in both
     * branches with no null check, so callers must pass both elements.
     */
    public static final String zmClick =
            "\nfunction M_click(Edit1,Edit2)                                    "
            + "\n{                                                                "
            + "\n  if (Edit1.value==\"\")                                         "
            + "\n  {                                                              "
            + "\n    var d=new Date();                                            "
            + "\n    Edit1.value=d.getYear()+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());"
            + "\n    Edit2.value=Edit1.value;                                     "
            + "\n  }                                                              "
            + "\n  else                                                           "
            + "\n  {                                                              "
            + "\n   var s=new String(Edit1.value);                                "
            + "\n   var savestr=s.split('-');                                     "
            + "\n   if (savestr.length>3 || !isnumber(savestr[0],\"Y\")           "
            + "\n       ||!isnumber(savestr[1],\"M\") || !isnumber(savestr[2],\"D\"))"
            + "\n   {                                                             "
            + "\n    var d=new Date();                                            "
            + "\n   }                                                             "
            + "\n   else                                                          "
            + "\n   {                                                             "
            + "\n    var d=new Date(savestr[0],savestr[1]-1,savestr[2]);          "
            + "\n    var mday=new Number(savestr[2]);                             "
            + "\n    mday= mday-1;                                                "
            + "\n    d.setDate(mday);                                             "
            + "\n   }                                                             "
            + "\n   var cyear=new String(d.getYear());                            "
            + "\n   if  (cyear.length<=1)                                         "
            + "\n   {                                                             "
            + "\n       cyear='00'+cyear;                                         "
            + "\n       cyear=cyear.substr(cyear.length-2,2);                     "
            + "\n   }                                                             "
            + "\n   else                                                          "
            + "\n    {                                                            "
            + "\n     if  (cyear.length==3)                                       "
            + "\n         cyear='0'+cyear;                                        "
            + "\n    }                                                            "
            + "\n   if (cyear.length==2)                                          "
            + "\n   {                                                             "
            + "\n     if (cyear<50)                                               "
            + "\n         cyear='20'+cyear;                                       "
            + "\n     else                                                        "
            + "\n         cyear='19'+cyear;                                       "
            + "\n   }                                                             "
            + "\n   Edit1.value=cyear+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());       "
            + "\n   Edit2.value=Edit1.value;                                      "
            + "\n  }}                                                             ";
    /**
     * Defines MM_click(Edit1, Edit2), which fills a dashed first-to-last-day month range. An empty
     * Edit1 gets the current month: Edit1 is set to day '1' with an unpadded month, and d is moved
     * to the next month's first day and stepped back with setDate(0), giving the current month's
     * last day for Edit2. For valid text, days above 28 are reduced by 5, so an out-of-range day
     * such as 30 February becomes 25 and does not roll into March. The month steps back only when
     * the day is 1, so "-03-15" gives "-03-01"/"-03-31", and a following click on "-03-01" gives
     * "-02-01"/"-02-29".
     */
    public static final String mmClick =
            "\n function MM_click(Edit1,Edit2)                                   "
            + "\n {                                                                "
            + "\n   if (Edit1.value=='')                                           "
            + "\n   {                                                              "
            + "\n     var d=new Date();                                            "
            + "\n     Edit1.value=d.getYear()+'-'+(d.getMonth()+1)+'-'+'1';        "
            + "\n     d.setMonth(d.getMonth()+1,1);                                "
            + "\n     d.setDate(0);                                                "
            + "\n     Edit2.value=d.getYear()+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());"
            + "\n   }                                                              "
            + "\n   else                                                           "
            + "\n   {                                                              "
            + "\n    var s=new String(Edit1.value);                                "
            + "\n    var savestr=s.split('-');                                     "
            + "\n    if (savestr.length>3 || !isnumber(savestr[0],'Y')             "
            + "\n        ||!isnumber(savestr[1],'M') || !isnumber(savestr[2],'D')) "
            + "\n    {                                                             "
            + "\n     var d=new Date();                                            "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n    {                                                             "
            + "\n      if(savestr[2]>28){                                          "
            + "\n          savestr[2]=savestr[2]-5                                 "
            + "\n      }                                                           "
            + "\n                                                                  "
            + "\n                                                                  "
            + "\n     var d=new Date(savestr[0],savestr[1]-1,savestr[2]);          "
            + "\n     var mday=new Number(savestr[2]);                             "
            + "\n     if (mday==1)                                                 "
            + "\n        d.setMonth(d.getMonth()-1);                               "
            + "\n    }                                                             "
            + "\n    var cyear=new String(d.getYear());                            "
            + "\n    if  (cyear.length<=1)                                         "
            + "\n    {                                                             "
            + "\n        cyear='00'+cyear;                                         "
            + "\n        cyear=cyear.substr(cyear.length-2,2);                     "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n     {                                                            "
            + "\n      if  (cyear.length==3)                                       "
            + "\n          cyear='0'+cyear;                                        "
            + "\n     }                                                            "
            + "\n                                                                  "
            + "\n    if (cyear.length==2)                                          "
            + "\n    {                                                             "
            + "\n      if (cyear<50)                                               "
            + "\n          cyear='20'+cyear;                                       "
            + "\n      else                                                        "
            + "\n          cyear='19'+cyear;                                       "
            + "\n    }                                                             "
            + "\n                                                                  "
            + "\n    Edit1.value=cyear+'-'+pad2(d.getMonth()+1)+'-'+'01';               "
            + "\n    d.setMonth(d.getMonth()+1);                                   "
            + "\n    d.setDate(0);                                                 "
            + "\n    Edit2.value=cyear+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());       "
            + "\n   }                                                              "
            + "\n }                                                                ";
    /**
     * Defines MonthPlus_Click, which moves forward to a month end and needs stringToDate,
     * isValidDate, getMonthEndThis, getMonthEndNext, formatDate and pad2. Text rejected by
     * isValidDate, including years outside 2000..2050, is replaced by today, set to day 1 in range
     * mode. With Edit2 null, a date before its month end jumps to that month end, and one already
     * on it jumps to the next month's end: ".01.15" becomes ".01.31", then ".02.29" in a leap
     * year. With Edit2, a valid date moves to the first of the next month and Edit2 gets that
     * month's last day; an invalid one gives the current month.
     */
    public static final String MonthPlus_Click =
            "\n function MonthPlus_Click(Edit1,Edit2){" + "\n   var date1=stringToDate(Edit1.value);"
            + "\n   if (!isValidDate(Edit1.value)){" + "\n     date1=new Date();"
            + "\n     if (Edit2!=null){" + "\n       date1.setDate(1);"
            + "\n     }" + "\n   }else{"
            + "\n     date1=stringToDate(Edit1.value);" + "\n   }"
            + "\n   var dateMonthEnd=getMonthEndThis(date1);"
            + "\n   if (Edit2==null){"
            + "\n     if (dateMonthEnd.getDate()==date1.getDate()){"
            + "\n       dateMonthEnd=getMonthEndNext(dateMonthEnd);"
            + "\n     }" + "\n     Edit1.value=formatDate(dateMonthEnd);"
            + "\n   }else{" + "\n     if (isValidDate(Edit1.value)){"
            + "\n       date1=getMonthEndNext(date1);"
            + "\n       date1.setDate(1);" + "\n     }"
            + "\n     dateMonthEnd=getMonthEndThis(date1);"
            + "\n     Edit1.value=formatDate(date1);"
            + "\n     Edit2.value=formatDate(dateMonthEnd);" + "\n   }"
            + "\n }";
    /**
     * Defines MonthMinus_Click, the backward counterpart of MonthPlus_Click, with the same
     * helpers. Invalid text is replaced by today's date. With Edit2 null, Edit1 becomes the last
     * day of the previous month, so ".03.10" becomes ".02.29" in a leap year. With Edit2,
     * getMonthEndLast and setDate(1) give the first of the previous month, and Edit2 gets that
     * month's end. Unlike MonthPlus_Click, invalid input in range mode still lands on the previous
     * month, because today's date passes through the same steps.
     */
    public static final String MonthMinus_Click =
            "\n function MonthMinus_Click(Edit1,Edit2){" + "\n   var date1;"
            + "\n   if (!isValidDate(Edit1.value)){"
            + "\n     date1=new Date();" + "\n   }else{"
            + "\n     date1=stringToDate(Edit1.value);" + "\n   }"
            + "\n   if (Edit2==null){"
            + "\n     Edit1.value=formatDate(getMonthEndLast(date1));"
            + "\n   }else{" + "\n     date1=getMonthEndLast(date1);"
            + "\n     date1.setDate(1);" + "\n     Edit1.value=formatDate(date1);"
            + "\n     Edit2.value=formatDate(getMonthEndThis(date1));"
            + "\n   }" + "\n }";
    /**
     * Returns true after an "Invalid number!" alert and focus when Number rejects the element's
     * value. Number('') is 0 and Number trims surrounding whitespace, so an empty field and " 12 "
     * both pass, as do forms such as "1e3" and "0x1A".
     */
    public static final String notNumber =
            "\n function notNumber(form){        "
            + "\n     var m=new Number(form.value);"
            + "\n     if (isNaN(m)){               "
            + "\n         alert('Invalid number!');"
            + "\n         form.focus();            "
            + "\n         return true;             "
            + "\n     }                            "
            + "\n     return false;                " + "\n }                                ";
    /**
     * Defines P_click(Edit1, Edit2), the dotted, zero-padded form of dayIncreaseClick, and needs
     * isnumber and pad2. An empty or invalid Edit1 gets today's date. A valid one moves forward
     * one day, with Date rolling ".12.31" into ".01.01" of the next year, and its year is reshaped
     * by the same rules as in dayIncreaseClick. Edit2, when passed, receives a copy. It shares the
     * script name P_click with zpClick.
     */
    public static final String P_click1 =
            "\n function P_click(Edit1,Edit2)                                          "
            + "\n {                                                                "
            + "\n   if (Edit1.value=='')                                           "
            + "\n   {                                                              "
            + "\n     var d=new Date();                                            "
            + "\n     Edit1.value=d.getYear()+'.'+pad2(d.getMonth()+1)+'.'+pad2(d.getDate());"
            + "\n   }                                                              "
            + "\n   else                                                           "
            + "\n   {                                                              "
            + "\n    var s=new String(Edit1.value);                                "
            + "\n    var savestr=s.split('.');                                     "
            + "\n    if (savestr.length>3 || !isnumber(savestr[0],'Y')             "
            + "\n        ||!isnumber(savestr[1],'M') || !isnumber(savestr[2],'D')) "
            + "\n    {                                                             "
            + "\n     var d=new Date();                                            "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n    {                                                             "
            + "\n     var d=new Date(savestr[0],savestr[1]-1,savestr[2]);          "
            + "\n     var mday=new Number(savestr[2])                              "
            + "\n     d.setDate(mday+1);                                           "
            + "\n    }                                                             "
            + "\n    var cyear=new String(d.getYear());                            "
            + "\n    if  (cyear.length<=1)                                         "
            + "\n    {                                                             "
            + "\n        cyear='00'+cyear;                                         "
            + "\n        cyear=cyear.substr(cyear.length-2,2);                     "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n     {                                                            "
            + "\n      if  (cyear.length==3)                                       "
            + "\n          cyear='0'+cyear;                                        "
            + "\n     }                                                            "
            + "\n    if (cyear.length==2)                                          "
            + "\n    {                                                             "
            + "\n      if (cyear<50)                                               "
            + "\n          cyear='20'+cyear;                                       "
            + "\n      else                                                        "
            + "\n          cyear='19'+cyear;                                       "
            + "\n    }                                                             "
            + "\n    Edit1.value=cyear+'.'+pad2(d.getMonth()+1)+'.'+pad2(d.getDate()); "
            + "\n   }                                                              "
            + "\n  if (Edit2!=null){"
            + "\n    Edit2.value=Edit1.value;"
            + "\n  }"
            + "\n }                                                                ";
    /**
     * Pads a value to at least two characters by prefixing '0' when its string form is shorter.
     * pad2(3) gives '03', while pad2(12) returns 12 unchanged and keeps its number type. pad2('')
     * gives '0'. formatDate, weekClick and all the M/MM/P/PP click handlers call it, so it must be
     * on the page with them.
     */
    public static final String pad2 =
            "function pad2(para){             "
            + "\n  if(new String(para).length>=2){"
            + "\n    return para;                 "
            + "\n  }                              "
            + "\n  return '0'+para;               " + "\n}                                \n";
    /**
     * Defines a dashed P_click, so, as with M_click, only one of zpClick and P_click1 should be on
     * a page. A valid date moves forward one day through setDate(day+1), and an empty or invalid
     * date becomes today. Edit2 is then set to the same text with no null check, so both elements
     * are required.
     */
    public static final String zpClick =
            "\n function P_click(Edit1,Edit2)                                    "
            + "\n {                                                                "
            + "\n   if (Edit1.value=='')                                           "
            + "\n   {                                                              "
            + "\n     var d=new Date();                                            "
            + "\n     Edit1.value=d.getYear()+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());"
            + "\n     Edit2.value=Edit1.value;                                     "
            + "\n   }                                                              "
            + "\n   else                                                           "
            + "\n   {                                                              "
            + "\n    var s=new String(Edit1.value);                                "
            + "\n    var savestr=s.split('-');                                     "
            + "\n    if (savestr.length>3 || !isnumber(savestr[0],'Y')             "
            + "\n        ||!isnumber(savestr[1],'M') || !isnumber(savestr[2],'D')) "
            + "\n    {                                                             "
            + "\n     var d=new Date();                                            "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n    {                                                             "
            + "\n                                                                  "
            + "\n     var d=new Date(savestr[0],savestr[1]-1,savestr[2]);          "
            + "\n     var mday=new Number(savestr[2])                              "
            + "\n     d.setDate(mday+1);                                           "
            + "\n    }                                                             "
            + "\n    var cyear=new String(d.getYear());                            "
            + "\n    if  (cyear.length<=1)                                         "
            + "\n    {                                                             "
            + "\n        cyear='00'+cyear;                                         "
            + "\n        cyear=cyear.substr(cyear.length-2,2);                     "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n     {                                                            "
            + "\n      if  (cyear.length==3)                                       "
            + "\n          cyear='0'+cyear;                                        "
            + "\n     }                                                            "
            + "\n    if (cyear.length==2)                                          "
            + "\n    {                                                             "
            + "\n      if (cyear<50)                                               "
            + "\n          cyear='20'+cyear;                                       "
            + "\n      else                                                        "
            + "\n          cyear='19'+cyear;                                       "
            + "\n    }                                                             "
            + "\n    Edit1.value=cyear+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());       "
            + "\n    Edit2.value=Edit1.value;                                      "
            + "\n   }                                                              "
            + "\n }                                                                ";
    /**
     * Defines PP_click(Edit1, Edit2), which moves a dashed month range forward. An empty Edit1
     * gets the current month, exactly as in MM_click. For valid text, setMonth(month+1, 1) sets
     * the day to 1 in the same call, so a day of 31 cannot roll past the next month; "-01-31"
     * gives Edit1 "-02-01" and Edit2 "-02-28" or "-02-29". For invalid text, today's date is used
     * and the range covers the current month. In both non-empty cases Edit2's year comes from
     * cyear, read before the month-end step.
     */
    public static final String ppClick =
            "\n function PP_click(Edit1,Edit2)                                   "
            + "\n {                                                                "
            + "\n   if (Edit1.value=='')                                           "
            + "\n   {                                                              "
            + "\n     var d=new Date();                                            "
            + "\n     Edit1.value=d.getYear()+'-'+(d.getMonth()+1)+'-'+'1';        "
            + "\n     d.setMonth(d.getMonth()+1,1);                                "
            + "\n     d.setDate(0);                                                "
            + "\n     Edit2.value=d.getYear()+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());"
            + "\n   }                                                              "
            + "\n   else                                                           "
            + "\n   {                                                              "
            + "\n    var s=new String(Edit1.value);                                "
            + "\n    var savestr=s.split('-');                                     "
            + "\n    if (savestr.length>3 || !isnumber(savestr[0],'Y')             "
            + "\n        ||!isnumber(savestr[1],'M') || !isnumber(savestr[2],'D')) "
            + "\n    {                                                             "
            + "\n     var d=new Date();                                            "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n    {                                                             "
            + "\n     var d=new Date(savestr[0],savestr[1]-1,savestr[2]);          "
            + "\n     var mday=new Number(savestr[2]);                             "
            + "\n     d.setMonth(d.getMonth()+1,1);                                "
            + "\n    }                                                             "
            + "\n    var cyear=new String(d.getYear());                            "
            + "\n    if  (cyear.length<=1)                                         "
            + "\n    {                                                             "
            + "\n        cyear='00'+cyear;                                         "
            + "\n        cyear=cyear.substr(cyear.length-2,2);                     "
            + "\n    }                                                             "
            + "\n    else                                                          "
            + "\n     {                                                            "
            + "\n      if  (cyear.length==3)                                       "
            + "\n          cyear='0'+cyear;                                        "
            + "\n     }                                                            "
            + "\n                                                                  "
            + "\n    if (cyear.length==2)                                          "
            + "\n    {                                                             "
            + "\n      if (cyear<50)                                               "
            + "\n          cyear='20'+cyear;                                       "
            + "\n      else                                                        "
            + "\n          cyear='19'+cyear;                                       "
            + "\n    }                                                             "
            + "\n    Edit1.value=cyear+'-'+pad2(d.getMonth()+1)+'-'+'01';               "
            + "\n    d.setMonth(d.getMonth()+1);                                   "
            + "\n    d.setDate(0);                                                 "
            + "\n    Edit2.value=cyear+'-'+pad2(d.getMonth()+1)+'-'+pad2(d.getDate());       "
            + "\n   }                                                              "
            + "\n }                                                                ";
    /**
     * Copies the value of the chosen option of the passed select element into the CONTACT field of
     * the page's first form. The page's first form must have a field named CONTACT for this to
     * work.
     */
    public static final String selectToText =
            " \n function selectToText(form){                                                 "
            + "\n     document.forms[0].CONTACT.value=form.options[form.selectedIndex].value;  "
            + "\n }                                                                           ";
    /**
     * Defines strLen(form), which counts characters with a code above 255 as two and every other
     * character as one. A value of two ASCII letters followed by one such character gives 4. A
     * null value returns 0. str is assigned without var, so it is page-level.
     */
    public static final String strLeng =
            "\n function strLen(form){                        "
            + "\n str=form.value;                               "
            + "\n if (str==null)                                "
            + "\n return 0;                                     "
            + "\n var len;                                      "
            + "\n var i;                                        "
            + "\n len = 0;                                      "
            + "\n for (i=0;i<str.length;i++){                   "
            + "\n if (str.charCodeAt(i)>255) len+=2; else len++;"
            + "\n }                                             "
            + "\n return len;                                   " + "\n }                                             ";

    /**
     * Removes leading and trailing plain spaces only; tabs and newlines stay. The first loop
     * advances st past leading spaces, and the second moves end back while it stays above st. For
     * "  ab " st stops at 2 and end at 3, giving "ab". An all-space string ends with st equal to
     * its length, so substring returns "". An empty string is returned at once.
     */
    public static final String trim =
            "function trim(s) {\n" + "  var count = s.length;\n"
            + "  var st    = 0;\n" + "  var end   = count-1;\n"
            + "  if (s == \"\") return s;\n"
            + "  while (st < count) {\n"
            + "    if (s.charAt(st) == \" \")\n" + "      st ++;\n" + "    else\n"
            + "      break;\n" + "  }\n" + "  while (end > st) {\n"
            + "    if (s.charAt(end) == \" \") \n" + "      end --;\n"
            + "    else\n" + "      break;\n" + "  }\n"
            + "  return s.substring(st,end + 1);\n" + "}\n";

    /**
     * Sets Edit2 to today and Edit1 to the date seven days earlier, both dashed and padded; it
     * defines GetMonthDay and needs pad2. newmonth starts as the zero-based getMonth value. When
     * day-7 would fall below 1, that zero-based value is read as the one-based previous month (0
     * becomes 12 of the previous year), and newday is its length plus day minus 7: on 3 March,
     * 28+3-7 gives "-02-24". Otherwise newday is day-7 and newmonth++ turns the index one-based,
     * so 20 March gives "-03-13". The text is built from newyear, newmonth and newday.
     */
    public static final String weekClick =
            "\n function weekClick(Edit1,Edit2)                                 "
            + "\n {                                                                "
            + "\n   d1=new Date()                                                  "
            + "\n   d2=new Date()                                                  "
            + "\n                                                                  "
            + "\n   newyear=d1.getYear()                                           "
            + "\n   newmonth=d1.getMonth()                                         "
            + "\n   newday=d1.getDate()                                            "
            + "\n   if (newday-7<1)                                                "
            + "\n     {                                                            "
            + "\n       if (newmonth<1)                                            "
            + "\n          {                                                       "
            + "\n            newyear=d1.getYear()-1                                "
            + "\n            newmonth=12                                           "
            + "\n          }                                                       "
            + "\n       else                                                       "
            + "\n         newmonth=d1.getMonth()                                   "
            + "\n       newday=GetMonthDay(d1.getYear(),newmonth)+d1.getDate()-7   "
            + "\n     }                                                            "
            + "\n   else                                                           "
            + "\n     {                                                            "
            + "\n       newday=d1.getDate()-7                                      "
            + "\n       newmonth++                                                 "
            + "\n     }                                                            "
            + "\n   d2.setYear(newyear)                                            "
            + "\n   d2.setMonth(newmonth)                                          "
            + "\n   d2.setDate(newday)                                             "
            + "\n                                                                  "
            + "\n   Edit2.value=d1.getYear()+'-'+pad2(d1.getMonth()+1)+'-'+pad2(d1.getDate())"
            + "\n   Edit1.value=newyear+'-'+pad2(newmonth)+'-'+pad2(newday)                    "
            + "\n                                                                  "
            + "\n }                                                                "
            + "\n function GetMonthDay(Year,Month)     "
            + "\n {                                    "
            + "\n   leap=false                         "
            + "\n   if (Year % 100==0)                 "
            + "\n     if (Year % 4==0)                 "
            + "\n       leap=true                      "
            + "\n     else                             "
            + "\n       leap=false                     "
            + "\n   else                               "
            + "\n     if (Year % 4==0 )                "
            + "\n       leap=true                      "
            + "\n   if (leap)                          "
            + "\n     switch (Month)                   "
            + "\n     {                                "
            + "\n       case 1:                        "
            + "\n       case 3:                        "
            + "\n       case 5:                        "
            + "\n       case 7:                        "
            + "\n       case 8:                        "
            + "\n       case 10:                       "
            + "\n       case 12:                       "
            + "\n         return 31                    "
            + "\n         break                        "
            + "\n       case 2:                        "
            + "\n         return 29                    "
            + "\n         break                        "
            + "\n       default:                       "
            + "\n         return 30                    "
            + "\n      }                               "
            + "\n    else                              "
            + "\n      switch (Month)                  "
            + "\n      {                               "
            + "\n        case 1:                       "
            + "\n        case 3:                       "
            + "\n        case 5:                       "
            + "\n        case 7:                       "
            + "\n        case 8:                       "
            + "\n        case 10:                      "
            + "\n        case 12:                      "
            + "\n          return 31                   "
            + "\n          break                       "
            + "\n        case 2:                       "
            + "\n         return 28                    "
            + "\n         break                        "
            + "\n        default:                      "
            + "\n         return 30                    "
            + "\n       }                              "
            + "\n  }                                   ";

    /**
     * Returns true when value lies between start and end, both ends included. String values are
     * coerced to numbers by the comparisons, so isWithin('12',1,12) is true. A value that does not
     * convert makes both comparisons false and so returns true. isValidDate relies on it for its
     * year, month and day ranges.
     */
    public static final String isWithin =
            "\n function isWithin(value,start,end){" + "\n   if (value<start){"
            + "\n     return false;" + "\n   }else if (value>end){"
            + "\n     return false;" + "\n   }else{"
            + "\n     return true;" + "\n   }" + "\n }";
    /**
     * Parses dotted text into a Date by subtracting 1 from the month for Date's zero-based months,
     * so "2024.3.5" builds month index 2. It does not validate: Date rolls an out-of-range day
     * forward, so "2024.2.30" becomes 1 March. The callers first check the text with isValidDate.
     */
    public static final String stringToDate =
            "\n function stringToDate(strDate){"
            + "\n   var splits=strDate.split('.');"
            + "\n   return new Date(splits[0],splits[1]-1,splits[2]);"
            + "\n }";
    /**
     * Checks dotted text, not an element, as a date: null, empty text, or text without exactly
     * three parts fail. The year must be 2000..2050, the month 1..12 and the day 1..31, checked
     * through isWithin. February allows day 29 only when the year divides by 4, and April, June,
     * September and November reject day 31. The == comparisons coerce strings, so a padded "02"
     * counts as February and text from formatDate parses again. "2023.2.29" fails since 2023 % 4
     * is 3, and "2024.4.31" fails on the 30-day rule.
     */
    public static final String isValidDate =
            "\n function isValidDate(strDate){"
            + "\n   if (strDate==null){"
            + "\n     return false;"
            + "\n   }else if (strDate==''){"
            + "\n     return false;"
            + "\n   }else{"
            + "\n     var splits=strDate.split('.');"
            + "\n     if (splits.length!=3){"
            + "\n       return false;"
            + "\n     }"
            + "\n     var year=splits[0];"
            + "\n     var month=splits[1];"
            + "\n     var day=splits[2];"
            + "\n     if (!isWithin(year,2000,2050)){"
            + "\n       return false;"
            + "\n     }"
            + "\n     if (!isWithin(month,1,12)){"
            + "\n       return false;"
            + "\n     }"
            + "\n     if (!isWithin(day,1,31)){"
            + "\n       return false;"
            + "\n     }"
            + "\n     if (month==2){"
            + "\n       var leapYear=0;"
            + "\n       if (year %4==0){"
            + "\n         leapYear=1;"
            + "\n       }"
            + "\n       if (day>28+leapYear){"
            + "\n         return false;"
            + "\n       }"
            + "\n     }else if (month==4 || month==6 || month==9 || month==11){"
            + "\n \t    if (day>=31){"
            + "\n         return false;"
            + "\n \t    }"
            + "\n     } "
            + "\n   }"
            + "\n   return true;"
            + "\n }";
    /**
     * Appends any value plus a newline to the LOGAREA field of the page's first form. The element
     * is looked up on the first call and cached in the page-level _logObject, so it must exist by
     * then. The doubled backslash in the Java source becomes a \n escape inside the script string.
     */
    public static final String log =
            "\n var _logObject;"
            + "\n function log(obj){"
            + "\n   if (_logObject==null){"
            + "\n     _logObject=document.forms[0].LOGAREA;"
            + "\n   }"
            + "\n   _logObject.value=_logObject.value+obj+'\\n';" + "\n }";
    /**
     * Writes a fixed message through log, so it needs log and the LOGAREA field on the page.
     */
    public static final String eventTest =
            "\n function eventTest(){ "
            + "\n   log('write testing codes in eventTest()');"
            + "\n }";
    /**
     * Copies edit1's value into edit2, replacing whatever edit2 held.
     */
    public static final String Same1_Click =
            "\n function Same1_Click(edit1,edit2){"
            + "\n   edit2.value=edit1.value;" + "\n }";
    /**
     * Leaves edit2 unchanged when edit1 is empty; otherwise sets edit2 to edit1's value with 'Z'
     * appended, so "AB" becomes "ABZ".
     */
    public static final String SameRange_Click =
            "\n function SameRange_Click(edit1,edit2){"
            + "\n   var value=edit1.value;" + "\n   if (value==''){"
            + "\n     return;" + "\n   }" + "\n   edit2.value=value+'Z';"
            + "\n }";
    /**
     * Copies an HTML table into a new workbook of a spreadsheet application created through
     * ActiveXObject, which only works where the browser allows ActiveX scripting. The argument
     * must be the table element itself, since its rows are read directly. Every cell's innerText
     * goes to the sheet cell one row and one column further on, because sheet cells are numbered
     * from 1, so table cell (0,0) lands in sheet cell (1,1). After the loops, the application is
     * left visible and handed to the user.
     */
    public static final String toExcel =
            "\n function toExcel(tableID)" + "\n {  "
            + "\n \tvar  i,j;" + "\n \tvar  oXL  =  new  ActiveXObject('Excel.Application');"
            + "\n \toXL.Visible  =  true;  "
            + "\n  "
            + "\n \tvar  oWB  =  oXL.Workbooks.Add();"
            + "\n \tvar  oSheet  =  oWB.ActiveSheet;"
            + "\n \tfor(i=0;i<tableID.rows.length;i++)"
            + "\n \t\tfor(j=0;j<tableID.rows(i).cells.length;j++)  {"
            + "\n \t\t\toSheet.Cells(i+1,  j+1).Value  =  tableID.rows(i).cells(j).innerText"
            + "\n \t\t}" + "\n \t\toXL.Visible  =  true;"
            + "\n \t\toXL.UserControl  =  true;" + "\n }  ";

}
