/*
 * Builds a Code 128 bar string from the text in _cBarnum. Encode turns each character into symbol
 * values, starting in one code set and inserting shift or code-change symbols when a character
 * belongs to another set, then appends the modulo-103 checksum and the stop symbol. getCodepage
 * maps each character to a set tag and symbol value, and getChar looks that value up in the width
 * patterns built at class load. The constructor expands the resulting width digits into runs of
 * '1' for bars and '0' for spaces.
 */
package dynamic.barcode.coding;

public class Barcode128
  extends BarcodeAbstract
{
  /**
   * Code 128 symbol values.
   */
  protected final int V_START_A = 103;
  protected final int V_START_B = 104;
  protected final int V_START_C = 105;
  /**
   * Filled in the static block only after the table has been decoded. createPatterns cuts its
   * entries from that table, so an initializer placed here would run while the table is still
   * null.
   */
  protected static String[] _aPatterns;
  protected final int V_STOP = 106;
  /**
   * SHIFT switches the set for one following character only, while CODE_A and CODE_B change it
   * until the next change.
   */
  protected final int V_SHIFT = 98;
  protected final int V_CODE_A = 101;
  protected final int V_CODE_B = 100;
  protected final int V_CODE_C = 99;
  protected final int V_FUNC_1 = 102;
  protected final int V_FUNC_2 = 97;
  protected final int V_FUNC_3 = 96;
  
  public Barcode128(String barnum)
  {
    String cPattern = _strings.substring(0, 0);
    this._cBarnum = barnum;
    this._cBarcodeType = BARCODE_128;
    cPattern = Encode();
    this._cBarString = _strings.substring(0, 0);
    // Encode returns one width digit per element, alternating and starting with a bar, so odd
    // positions become runs of '1' and even positions runs of '0'. For digits "213" this gives
    // "11", "0" and "111", that is "110111".
    for (int loop = 1; loop <= cPattern.length(); loop++)
    {
      int g = Integer.parseInt(BarcodeUtilities.SubStr(cPattern, loop, 1));
      if (loop % 2 == 1) {
        this._cBarString = (this._cBarString + replicate('1', g));
      } else {
        this._cBarString = (this._cBarString + replicate('0', g));
      }
    }
  }
  
  /**
   * Repeats c pR times; a pR of 0 gives an empty string.
   */
  private String replicate(char c, int pR)
  {
    StringBuffer s = new StringBuffer(pR);
    for (int l = 0; l < pR; l++) {
      s.append(Character.valueOf(c));
    }
    return s.toString();
  }
  
  /**
   * n is a symbol value from 0 to 106 and indexes the pattern table directly; anything outside
   * that range throws ArrayIndexOutOfBoundsException.
   */
  public String getChar(int n)
  {
    return _aPatterns[n];
  }
  
  /**
   * Rewrites the code in pC to its symbol value in place and returns a set tag. Codes 32 to 95
   * subtract 32 and get the tag Encode treats as shared, so 65 becomes 33. Codes 96 to 127 also
   * subtract 32 (97 becomes 65) and get the tag of the set that START_B opens. Codes 0 to 31 add
   * 64 (10 becomes 74) and get the tag Encode pairs with CODE_A. Anything else keeps its code and
   * gets the tag Encode skips.
   */
  public String getCodepage(CharCode pC)
  {
    int n = pC.getCode();
    String result = _strings.substring(0, 0);
    if ((n >= 32) && (n <= 95))
    {
      n -= 32;
      result = _strings.substring(5, 7);
    }
    else if ((n >= 96) && (n <= 127))
    {
      n -= 32;
      result = _strings.substring(6, 7);
    }
    else if ((n >= 0) && (n <= 31))
    {
      n += 64;
      result = _strings.substring(5, 6);
    }
    else
    {
      result = _strings.substring(0, 5);
    }
    pC.setCode(n);
    return result;
  }
  
  /**
   * START_B (104) is both the first symbol and the checksum seed. Each later symbol, whether data
   * or control, adds its value times its position, with positions counted from 1.
   */
  public String Encode()
  {
    String returnPattern = _strings.substring(0, 0);
    String cCodepage = _strings.substring(0, 0);
    int lastReturnValue = 0;
    int iChecksumSum = 0;
    int iMultiplier = 1;
    CharCode tTestCharObj = new CharCode();
    CharCode tLaterTestCharObj = new CharCode();
    // The current set starts as the one that START_B opens, so characters with that tag need no
    // switch.
    cCodepage = _strings.substring(6, 7);
    iChecksumSum = V_START_B;
    returnPattern = getChar(iChecksumSum);
    for (int iBarnumCounter = 1; iBarnumCounter <= this._cBarnum.length(); iBarnumCounter++)
    {
      tTestCharObj.setCode(this._cBarnum.charAt(iBarnumCounter - 1));
      String testCodepage = getCodepage(tTestCharObj);
      int testReturnValue = tTestCharObj.getCode();
      // Characters above 127 are dropped, adding no symbol and leaving the multiplier where it
      // was.
      if (testCodepage.equals(_strings.substring(0, 5))) {
        continue;
      }
      // Characters in the shared codepage, or in the current one, are emitted directly.
      if (
        ((!testCodepage.equals(_strings.substring(5, 7))) && (!testCodepage.equals(cCodepage))))
      {
        // true: a later character leaves this codepage again, so only shift for one character
        boolean bSwitchCodepage = false;
        // The scan covers every remaining character, not just the next one. If any later character
        // needs neither the shared tag nor this one, a one-character SHIFT is enough and cCodepage
        // stays as it is. Otherwise a CODE_A or CODE_B change is emitted and cCodepage is updated,
        // so the characters that follow need no switch.
        for (int iLaterBarnumCounter = iBarnumCounter + 1; iLaterBarnumCounter <= this._cBarnum.length(); iLaterBarnumCounter++)
        {
          tLaterTestCharObj.setCode(this._cBarnum.charAt(iLaterBarnumCounter - 1));
          String laterTestCodepage = getCodepage(tLaterTestCharObj);
          int laterTestReturnValue = tLaterTestCharObj.getCode();
          if (((laterTestCodepage.equals(_strings.substring(5, 7))) || (laterTestCodepage.equals(testCodepage)))) {
            continue;
          }
          bSwitchCodepage = true;
          break;
        }
        if (bSwitchCodepage)
        {
          lastReturnValue = V_SHIFT;
        }
        else
        {
          if (testCodepage.equals(_strings.substring(5, 6))) {
            lastReturnValue = V_CODE_A;
          } else {
            lastReturnValue = V_CODE_B;
          }
          cCodepage = testCodepage;
        }
        returnPattern = (returnPattern + getChar(lastReturnValue));
        // Control symbols count toward the checksum just like data symbols, and iMultiplier++
        // gives each one its own position.
        iChecksumSum += lastReturnValue * iMultiplier++;
      }
      returnPattern = (returnPattern + getChar(testReturnValue));
      iChecksumSum += testReturnValue * iMultiplier++;
    }
    // For "A": 104 + 33*1 = 137, and 137 % 103 = 34, so symbol 34 is appended before STOP (106).
    iChecksumSum %= 103;
    returnPattern = (returnPattern + getChar(iChecksumSum));
    returnPattern = (returnPattern + getChar(V_STOP));
    return returnPattern;
  }
  
  /**
   * Every symbol has six width digits except STOP, which has seven. A full encoding of n
   * characters plus start, checksum and stop therefore has at least 6*(n+3)+1 digits, which is 31
   * for n=2, and a shorter result means characters were dropped. The loop then rejects any
   * character whose tag is none of the three set tags, that is, any code above 127.
   */
  @Override
  public boolean IsValid()
  {
    String testCodepage = _strings.substring(0, 0);
    CharCode tTestCharObj = new CharCode();
    
    int iPatternlen = Encode().length();
    int iBarnumlen = this._cBarnum.length();
    if (iPatternlen < 6 * (iBarnumlen + 3) + 1) {
      return false;
    }
    for (int iBarnumCounter = 1; iBarnumCounter <= this._cBarnum.length(); iBarnumCounter++)
    {
      tTestCharObj.setCode(this._cBarnum.charAt(iBarnumCounter - 1));
      testCodepage = getCodepage(tTestCharObj);
      if ((
        (!testCodepage.equals(_strings.substring(5, 7))) && (!testCodepage.equals(_strings.substring(5, 6)))) && (!testCodepage.equals(_strings.substring(6, 7)))) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Index i holds the width digits of symbol value i, and there are 107 entries covering values 0
   * to 106. Every entry is six digits long except the last, STOP, which has seven. Entries overlap
   * within the shared table, so editing the table changes many entries at once.
   */
  private static String[] createPatterns()
  {
    return new String[] { _strings.substring(476, 482), _strings.substring(466, 472), _strings.substring(464, 470), _strings.substring(450, 456), _strings.substring(458, 464), _strings.substring(436, 442), _strings.substring(432, 438), _strings.substring(452, 458), _strings.substring(446, 452), _strings.substring(440, 446), _strings.substring(434, 440), _strings.substring(428, 434), _strings.substring(422, 428), _strings.substring(376, 382), _strings.substring(388, 394), _strings.substring(412, 418), _strings.substring(406, 412), _strings.substring(16, 22), _strings.substring(416, 422), _strings.substring(410, 416), _strings.substring(404, 410), _strings.substring(398, 404), _strings.substring(384, 390), _strings.substring(392, 398), _strings.substring(386, 392), _strings.substring(380, 386), _strings.substring(374, 380), _strings.substring(368, 374), _strings.substring(18, 24), _strings.substring(362, 368), _strings.substring(354, 360), _strings.substring(356, 362), _strings.substring(350, 356), _strings.substring(344, 350), _strings.substring(310, 316), _strings.substring(338, 344), _strings.substring(332, 338), _strings.substring(318, 324), _strings.substring(326, 332), _strings.substring(320, 326), _strings.substring(314, 320), _strings.substring(308, 314), _strings.substring(302, 308), _strings.substring(296, 302), _strings.substring(262, 268), _strings.substring(240, 246), _strings.substring(234, 240), _strings.substring(290, 296), _strings.substring(274, 280), _strings.substring(284, 290), _strings.substring(244, 250), _strings.substring(258, 264), _strings.substring(278, 284), _strings.substring(272, 278), _strings.substring(266, 272), _strings.substring(260, 266), _strings.substring(254, 260), _strings.substring(248, 254), _strings.substring(242, 248), _strings.substring(236, 242), _strings.substring(230, 236), _strings.substring(224, 230), _strings.substring(70, 76), _strings.substring(218, 224), _strings.substring(162, 168), _strings.substring(212, 218), _strings.substring(22, 28), _strings.substring(206, 212), _strings.substring(200, 206), _strings.substring(194, 200), _strings.substring(188, 194), _strings.substring(182, 188), _strings.substring(176, 182), _strings.substring(170, 176), _strings.substring(164, 170), _strings.substring(158, 164), _strings.substring(152, 158), _strings.substring(46, 52), _strings.substring(146, 152), _strings.substring(82, 88), _strings.substring(140, 146), _strings.substring(106, 112), _strings.substring(134, 140), _strings.substring(128, 134), _strings.substring(114, 120), _strings.substring(122, 128), _strings.substring(116, 122), _strings.substring(110, 116), _strings.substring(104, 110), _strings.substring(96, 102), _strings.substring(98, 104), _strings.substring(92, 98), _strings.substring(86, 92), _strings.substring(80, 86), _strings.substring(58, 64), _strings.substring(74, 80), _strings.substring(68, 74), _strings.substring(62, 68), _strings.substring(56, 62), _strings.substring(50, 56), _strings.substring(44, 50), _strings.substring(38, 44), _strings.substring(32, 38), _strings.substring(26, 32), _strings.substring(20, 26), _strings.substring(14, 20), _strings.substring(7, 14) };
  }
  
  // Encoded string table, decoded once at class load; the bar patterns are cut from it
  private static String _strings = "CttitGD4557774477454477472477274277757577727772757775727277577277775772577772775777527777725274747472747247477247774277474742477772474747427777424427774447772427477724477724774744277744772774274774472727447727744747742777442447277572777554777574577574775557747577547577745475757475577477557755747774557774755457577457775477575754577774575757547777545454747474547544477574474547447547744577444574757475474447457447754445477774454457474447574447475754474744574747544444447444744474444";static {char[] ca=_strings.toCharArray();for(int l=0,lr=ca.length;l<lr;l++){ca[l]=(char)(ca[l]^'\006');}_strings=String.copyValueOf(ca);_aPatterns=createPatterns();}
}
