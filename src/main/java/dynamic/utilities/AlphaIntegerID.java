/*
 * Splits an ID into a fixed-length leading prefix and a numeric tail, and derives the neighbouring
 * IDs by stepping the tail with Str helpers while keeping the prefix. main checks the prefix, tail
 * and both neighbours against a table of expected values.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

public class AlphaIntegerID{
  private String _id;
  /**
   * Number of leading characters that form the prefix; both substring calls use it, so it must not
   * exceed the ID length.
   */
  private int _prefixLen;
  
  public static void main(String[] args){
    String[][] tests={
        {"ABC123", "ABC", "123", "ABC122", "ABC124"},
        {"ABC000", "ABC", "000", null,     "ABC001"},
        {"ABC999", "ABC", "999", "ABC998", null}
    };
    for (String[] test: tests){
      AlphaIntegerID idObj=new AlphaIntegerID(test[0], 3);
      TraceLog.assertEquals("prefix  "+idObj.getID(), test[1], idObj.getPrefix());
      TraceLog.assertEquals("postfix "+idObj.getID(), test[2], idObj.getTail());
      TraceLog.assertEquals("before  "+idObj.getID(), test[3], idObj.getBeforeID());
      TraceLog.assertEquals("after   "+idObj.getID(), test[4], idObj.getAfterID());
    }
  }

  public AlphaIntegerID(String id, int prefixLen){
    this._id=id;
    this._prefixLen=prefixLen;
  }
  public String getTail(){
    return getID().substring(_prefixLen);
  }
  public String getPrefix(){
    return getID().substring(0, _prefixLen);
  }
  public String getAfterID(){
    // An ID that is all prefix has no tail to step, so there is no next ID.
    if(Str.empty(getTail())) return null;
    String afterIDTail=Str.numIncre(getTail());
    // an incremented tail that sorts lower has wrapped around
    if(afterIDTail.compareTo(getTail())<0) return null;
    return getPrefix()+afterIDTail;
  }
  public String getBeforeID(){
    // A tail that parses to zero has no predecessor, so "ABC000" gives null.
    if(Str.empty(getTail())||Str.parseInt(getTail())==0) return null;
    return getPrefix()+Str.numDecre(getTail());
  }
  public String getID(){
    return _id;
  }
}
