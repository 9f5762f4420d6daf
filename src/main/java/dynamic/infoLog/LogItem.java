package dynamic.infoLog;

import dynamic.sys.DasDateTime;
import dynamic.sys.SystemParameters;
import dynamic.utilities.Str;
import dynamic.web.HtmlStr;

import java.util.GregorianCalendar;

public class LogItem {
	/**
	 * Not final, so every new item starts at whatever value this field holds when the item is
	 * created.
	 */
	public static int LEVEL_BASE = 0;
	
	public final static char TYPE_WARNING = 'W';
	public final static char TYPE_ERROR = 'E';
	public final static char TYPE_INFO = 'I';
	public final static char TYPE_TITLE = 'T';
	
	private char _type;
	/** _info This field contains a string message to be added to the current line.
	 */
	private String _info;
	private long _time;
	private int _level = LEVEL_BASE;
	
	public LogItem(char type, String info) {
		_type = type;
		_info = info;
		// Creation time in milliseconds; it is printed only when date and time are requested.
		_time = new GregorianCalendar().getTimeInMillis();
	}	
	
	/**
	 * Affects the action of method #toLogString as well as
	 * the HtmlStr#space(int) is used if LeveL > 0
	 * @param level The info's level, default = 0
	 */
	public void setLevel(int level) {
		_level = level;
	}

	public int getLevel() {
		return _level;
	}

	public char getType() {
		return _type;
	}

	@Override
	public String toString() {
		return toLogString(true);
	}

	public String toLogString(boolean logDateTime) {
		// Each level indents by four positions, so level 2 gives 8 spaces, or HtmlStr.space(8) in
		// a web app.
		final int spaceCount = 4;
		
		String sDateTime;
		if (logDateTime) {
			DasDateTime dateTime = DasDateTime.createDateTime(_time);
			sDateTime = dateTime.getDate().toYY_MM_DD()+" "+dateTime.getTime().toString()+" ";
			if (getLevel() > 0) 
				sDateTime = Str.space(sDateTime);
		}
		else {
			sDateTime = "";
		}
		
		// Web output indents with HtmlStr spaces rather than plain spaces.
		if(SystemParameters.isWebApp()) {
			// Level 0 adds no indentation at all.
			String result = (_level==0?"":HtmlStr.space(_level*spaceCount)) + ""+sDateTime+_info;
	        // add indent only if type is not TITLE
			if(_type != LogItem.TYPE_TITLE) {
				result = HtmlStr.space(2) + "  "+result;
			}
			
			return result;
		}
		
		String result = Str.replicate(" ", _level*spaceCount) + ""+sDateTime+_info;
        // add indent only if type is not TITLE
		if(_type != LogItem.TYPE_TITLE) {
			result = "  "+result;
		}
		
		return result;
	}

	public boolean isErrorItem() {
		return _type==TYPE_ERROR;
	}

	public boolean isWarningItem() {
		return _type==TYPE_WARNING;
	}
}
