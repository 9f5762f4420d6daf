/*
 * Builds a list of enabled modules from a name value and a coded string read from the system
 * options. initData() reads six option values, joins five of them into the module string and
 * resets the list. moduleValue checks one 1-based position of that string against DEF_VALUE and
 * two fixed characters, and adds the module name to _list when the character is not one of them.
 * countIO reads a three-character number at a position and falls back to a given count. update()
 * repeats initData() and then calls the initModules hook.
 */
package dynamic.sys;

import dynamic.sql.DasSQLError;
import dynamic.sys.options.OptionsObjs;
import dynamic.sys.systemObjs.DataModuleInterface;
import dynamic.tools.TraceLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.HashMap;

public class ModulesAbstract implements DataModuleInterface{
	protected HashMap<String, Object> _extras = new HashMap<String, Object>();
	
	private static String strings;
	static {
	  char[] chars =
	""
  .toCharArray();
	  for(int i = 0; i < chars.length; i++) chars[i] ^= 6; strings = String.copyValueOf(chars); }

	  /**
	   * The default code string; moduleValue compares each position against the character at the
	   * same position here.
	   */
	  public static final String DEF_VALUE = strings.substring(0, 120) + Str.space(40) + Str.space(40);
	  public String _encryptedName;
	  protected String _modules;
	  public String _modulesString;
	  public ArrayList<String> _list;
	
	public  void initData() {
	    String defaultString = OptionsObjs.getSystemOptions().
	        getValueFullString(strings.substring(155, 164));
	    // The module string is the five option values joined in this order, so positions used by
	    // moduleValue and countIO depend on that order.
	    String code = OptionsObjs.getSystemOptions().
	        getValueFullString(strings.substring(148, 155))
	        + OptionsObjs.getSystemOptions().
	        getValueFullString(strings.substring(141, 148))
	        + OptionsObjs.getSystemOptions().
	        getValueFullString(strings.substring(134, 141))
	        + OptionsObjs.getSystemOptions().
	        getValueFullString(strings.substring(127, 134))
	        + OptionsObjs.getSystemOptions().
	        getValueFullString(strings.substring(120, 127));

	    initData(defaultString, code);
	  }
	public void initModules(){}
	  
	  public void initData(String userName, String moduleLists) {
	    // Each call starts a fresh list, so modules recorded before a reload are dropped.
	    _list = new ArrayList<String>();
	    _encryptedName = userName;
	    _modulesString = moduleLists;

	  }
	  public boolean moduleValue(int pos, String module
	  ) {
	    // pos is 1-based; a pos below 1 or past the end of the string throws
	    // StringIndexOutOfBoundsException.
	    char c = _modulesString.charAt(pos - 1);
	    if ((strings.substring(164, 166) +
	         DEF_VALUE.charAt(pos - 1)).indexOf(c) >= 0) {
	      return false;
	    }
	    else {
	      _list.add(module);
	      return true;
	    }
	  }
	  public int countIO(int p, int recordCount)
	  {
	    // Reads three characters starting at 1-based p; e.g. p = 1 on "12 X" takes "12 ", trims it
	    // to "12" and returns 12.
	    String s = _modulesString.substring(p - 1, p + 2).trim();
	    // A blank or non-numeric field returns the caller's recordCount unchanged.
	    if (!Str.isNumeric(s)) return recordCount;

	    int r = FieldUtilities.getInt(s);
	    return r;
	  }


	  public static void main(String[] args) {
	    String a = strings.substring(166, 171);
	    // Checks that the third character of the sample string equals 'A'.
	    TraceLog.assertEquals(strings.substring(171, 180), 'A', a.substring(2, 3));
	  }
	  
	  
	@Override
	public void update() throws DasSQLError {
		
		// Reloading the option values comes first so that initModules sees the new string and an
		// empty list.
		initData();
		initModules();
		
	}
	public void log() {
		
	}
	public void nlog() {
		
	}
	public void verifyHash(String logID) throws DasError {
		
	}
	}
