/*
 * Builds one text line by placing strings at display columns, where wide characters take two
 * columns. stuff measures the line with Str.printLength and then pads, appends or overwrites.
 * indexOfChinese turns a column into a char index for overwriting.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

public class LineBuffer
  {
  String _lineStr = "";
  
  public LineBuffer ()
    { 
    }
  
  public LineBuffer (int charsPerLine)
    { 
    }
  
  public static void main (String args[])
    { 
    test2_leftChinese ();
    }

  static void test2_leftChinese ()
    { 
    String str = "     總數:";
    
    LineBuffer lineBuffer = new LineBuffer ();
    
    lineBuffer.stuff (0, str);
    lineBuffer.stuff (9, "$12,000.00");
    
    TraceLog.log (lineBuffer);
    
    lineBuffer.stuff (11, "$12,000.00");    
    }

  
  static void test1_Basic ()
    { 
    LineBuffer line1 = new LineBuffer ();
    LineBuffer line2 = new LineBuffer ();
    LineBuffer line3 = new LineBuffer ();
    LineBuffer line4 = new LineBuffer ();
    LineBuffer line5 = new LineBuffer ();
    
    line1.stuff (0, "begin");
    line1.stuff (10, "insert");
    line1.stuff (20, "end");
    
    line2.stuff (0, "開始");
    line2.stuff (10, "插入"); 
    line2.stuff (20, "結束");

    line3.stuff (0, "begin");    
    line3.stuff (20, "end");
    line3.stuff (10, "insert");
    
    line4.stuff (0, "開始");
    line4.stuff (20, "結束");    
    line4.stuff (10, "插入");

    line5.stuff (20, "結束");    
    line5.stuff (0, "開始");
    line5.stuff (10, "插入");

    TraceLog.log (line1);
    TraceLog.log (line3);
    TraceLog.log (line2);
    TraceLog.log (line4);
    TraceLog.log (line5);
    }
  
  public void stuff (final int col, final String strToStuff)
    {
    TraceLog.nlog ("Stuffing: " + col + ": " + strToStuff + "//" + _lineStr + "//");
    
    // Only trailing spaces are removed, so leading spaces still count toward the column.
    String newStr = Str.rightTrim (_lineStr);

    int currentLength = Str.printLength (newStr);
    
    if (col > currentLength)
      {
      _lineStr = newStr + Str.space (col - currentLength) + strToStuff; 
      }
    else if (col == currentLength)
      {
      _lineStr = newStr + strToStuff;  
      }
    else
      {
      // _lineStr is ahead of col
      
      int printLenStrToStuff = Str.printLength (strToStuff);
      int orgIndex;
      
      if (col == 0)
        {
        orgIndex = 0;
        }
      else
        {
        // Column 0 is handled separately because indexOfChinese never returns 0 for a non-empty
        // string.
        orgIndex = indexOfChinese (newStr, col);
        }
      
      // If the line is too short to hold the full replacement span, the text is inserted and
      // nothing is removed. Otherwise the span removed is Str.printLength of the new text, used as
      // a char count.
      if (newStr.length () <orgIndex + printLenStrToStuff)
        {
        _lineStr = newStr.substring (0, orgIndex)+ strToStuff + newStr.substring (orgIndex);         
        }
      else
        {
        newStr = newStr.substring (0, orgIndex) + strToStuff + newStr.substring (orgIndex + printLenStrToStuff);        
        _lineStr = newStr;
        }
      }
    }
  
  /**
   * Walks the string, counting 2 columns for each Chinese char and 1 for any other, and returns
   * the number of chars read once the count reaches index. For "開始ab" with index 3, the count is 2
   * after 開 and 4 after 始, so the result is 2: a column that falls inside a wide char moves past
   * it. If the string is narrower than index, index itself is returned.
   */
  public static int indexOfChinese (String str, int index)
    {
    int indexEx = 0;
    int orgIndex = 0;
    
    for (char chr: str.toCharArray ())
      {
      if (CharUtilities.isChineseCharNew (chr))
        {
        indexEx += 2;
        }
      else
        {
        indexEx ++ ;
        }
      
      orgIndex ++;
      
      if (indexEx >= index)
        {
        return orgIndex;
        }
      }
    
    return index;
    }
  
  /**
   * Column 0 replaces the whole line. Otherwise the line is trimmed at both ends and the text is
   * padded out or appended; text already on the line is never overwritten, even when col is inside
   * it.
   */
  public void stuff_Back (final int col, final String str)
    {
    TraceLog.nlog ("Stuffing: " + col + ": " + str + "//" + _lineStr + "//");

    if (col == 0)
      {
      _lineStr = str;
      }
    else
      {
      String newStr = _lineStr.trim ();

      int currentLength = Str.printLength (newStr);
      
      if (col > currentLength)
        {
        _lineStr = newStr + Str.space (col - currentLength) + str; 
        }
      else
        {
        _lineStr = newStr + str; 
        }
      }
    }
 
  @Override
  public String toString ()
    {
    return _lineStr;
    }
  }
