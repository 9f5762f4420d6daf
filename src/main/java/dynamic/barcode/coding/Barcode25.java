/*
 * Builds an interleaved two-of-five bar string from a digit string. Each pair of digits becomes
 * two five-element patterns, which CodeX interleaves with the first digit's elements in odd
 * positions and the second's in even ones. Wrap then adds fixed guard bits at both ends and
 * expands every bit into a one- or two-character run, with bars on odd positions and spaces on
 * even ones.
 */
package dynamic.barcode.coding;

public class Barcode25
  extends BarcodeAbstract
{
  // Encoded string table, decoded once at class load
  private static String _strings = "!!!    !!!!!!! ! ! !! !!  !! !!! ";static{char[]ca=_strings.toCharArray();for(int l=0,lr=ca.length;l<lr;l++){ca[l]=(char)(ca[l]^'\021');}_strings=String.copyValueOf(ca);}
  
  public Barcode25(String barnum)
  {
    String sTest = _strings.substring(0, 0);
    this._cBarString = _strings.substring(0, 0);
    this._cBarnum = barnum;
    // Digits are taken two at a time, so the lengths IsValid accepts, 6 or 8, give 3 or 4 pairs.
    for (int loop = 1; loop <= barnum.length(); loop += 2) {
      String c = CodePair(BarcodeUtilities.SubStr(barnum, loop, 2));
      sTest = sTest + c;
    }
    Wrap(sTest);
    this._cBarcodeType = BARCODE_2OF5;
  }
  
  private void Wrap(String pBits)
  {
    String str = _strings.substring(0, 0);
    String bit = pBits;
    
    // Four guard bits go in front and three behind before the whole sequence is expanded.
    bit = _strings.substring(7, 11) + bit + _strings.substring(6, 9);
    for (int loop = 1; loop <= bit.length(); loop++)
    {
      String c = null;
      if (loop % 2 == 1)
      {
        // A '1' gets the two-character piece and a '0' only its first character, so set bits come
        // out wider.
        if (bit.charAt(loop - 1) == '1') {
          c = _strings.substring(3, 5);
        } else {
          c = _strings.substring(3, 4);
        }
      }
      else if (bit.charAt(loop - 1) == '1') {
        c = _strings.substring(0, 2);
      } else {
        c = _strings.substring(0, 1);
      }
      this._cBarString += c;
    }
  }
  
  private String CodeOne(char pos)
  {
    if (pos == '0') {
      return _strings.substring(22, 27);
    }
    if (pos == '1') {
      return _strings.substring(28, 33);
    }
    if (pos == '2') {
      return _strings.substring(17, 22);
    }
    if (pos == '3') {
      return _strings.substring(5, 10);
    }
    if (pos == '4') {
      return _strings.substring(12, 17);
    }
    if (pos == '5') {
      return _strings.substring(16, 21);
    }
    if (pos == '6') {
      return _strings.substring(23, 28);
    }
    if (pos == '7') {
      return _strings.substring(0, 5);
    }
    if (pos == '8') {
      return _strings.substring(18, 23);
    }
    // Any character other than '0' to '8' falls through to this last pattern.
    return _strings.substring(13, 18);
  }
  
  private String CodeX(String pOdd, String pEven)
  {
    String str = _strings.substring(0, 0);
    for (int loop = 1; loop <= pOdd.length(); loop++) {
      // Takes one element from each argument in turn, so "abcde" and "vwxyz" give "avbwcxdyez".
      str = str + BarcodeUtilities.SubStr(pOdd, loop, 1) + BarcodeUtilities.SubStr(pEven, loop, 1);
    }
    return str;
  }
  
  private String CodePair(String pBarnum)
  {
    String odd = CodeOne(pBarnum.charAt(0));
    String even = CodeOne(pBarnum.charAt(1));
    return CodeX(odd, even);
  }
  
  @Override
  public boolean IsValid()
  {
    // Accepts only all-numeric input of exactly 6 or 8 characters, which always splits into whole
    // digit pairs.
    if ((BarcodeUtilities.Str_IsNumeric(getBarnum())) && (
      (getBarnum().length() == 6) || (getBarnum().length() == 8))) {
      return true;
    }
    return false;
  }
}
