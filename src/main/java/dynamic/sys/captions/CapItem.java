/*
 * Defines a caption entry whose ID is a prefix plus the English text with spaces turned into
 * underscores. Each constructor call registers that ID with its Chinese text in Captions.caps().
 * toString and the CharSequence methods expose the ID, while getCaption resolves it through
 * Captions, so the object can be passed wherever a caption key is expected.
 */
package dynamic.sys.captions;

import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class CapItem implements java.lang.CharSequence {
  private   String _prefix;
  private   String _capEng;
  private   String _capChi;
  /**
   * Yields the ID, not the display text; getCaption gives the latter.
   */
  public String toString() {
  	return getCapID(); 
  }
  public String getCaption() {
  	return Captions.getCaption(getCapID());
  }
  public String capChiOrg() {
  	return _capChi;
  }
  //-------------------------------------------//
  public static void main(String[] args) {
    CapItem entry = new CapItem("CS000","No pay holiday","無薪假期");
    TraceLog.log("CapID     : " + entry.getCapID());
    TraceLog.log("toString(): " + entry.toString());
    TraceLog.log("English: " + Captions.getCaption(entry.getCapID(),true));
    TraceLog.log("Chinese: " + Captions.getCaption(entry.getCapID(),false));
  	
  }
//---------------------------------------------------------------//
  public static String PRN_LINEFEED  = "~~";
//---------------------------------------------------------------//
  public CapItem(String prefix, String capEng, String capChi) {
  	_capEng = capEng;
  	_capChi = capChi;
  	_prefix = prefix;
  	// A non-empty prefix shorter than five characters goes through Str.padRight with width 5 and
  	// '_'. "ERR41" is already five characters long.
  	if (!Str.empty(_prefix)) {
  		if (_prefix.length() < 5) 
  			_prefix = Str.padRight(_prefix, 5, '_');
  	}
  	// Only the local parameter falls back to English. caps() receives the English text when no
  	// Chinese is given, while _capChi and capChiOrg keep the original value.
  	if (Str.empty(capChi)) capChi = capEng;
  	TraceLog.nlog("CapItem: " + capChi + " " + this.getCapID() + "//");
  	// This must come after _prefix and _capEng are set, because getCapID builds the key from both.
  	Captions.caps().put(getCapID(),capChi);
  	TraceLog.nlogFurther(Captions.getCaption(getCapID(), false));
  }
  //-------------------------------------------//  
  public CapItem(String capEng, String capChi) {
  	this(null,capEng, capChi);
  }
  //-------------------------------------------//
  protected String getPrefix() { if (_prefix == null) return "410"; 
                                 return _prefix; }
  public String getCapID() {return getPrefix() + _capEng.replaceAll(" ","_");}
  // CharSequence methods delegate to the caption ID
	@Override
	public char charAt(int index) {
		return this.toString().charAt(index);
	}
	//-------------------------------------------//
	@Override
	public int length() {
		return this.toString().length();
	}
	//-------------------------------------------//
	@Override
	public CharSequence subSequence(int start, int end) {
		return this.toString().subSequence(start, end);
	}
}
