package dynamic.infoLog;

import dynamic.sys.captions.Captions;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;

/**
 * Holds log items and nested logs under a title; toString renders each child one level below its
 * parent.
 */
public class W140626_InfoLog implements W_IInfoLog {
	/**
	 * _title tracks the title of the Information Log
	 */
	private LogItem _title;
	/**
	 * _logItems is the container of log items,
	 * containing the elements of type:
	 * 1. LogItem
	 * 2. LogItem (sub elements of main LogItem used in case hierarchical log)
	 * 3. InfoLog (sub elements of main LogItem used in case hierarchical log)
	 */
	ArrayList<Object> _logItems = new ArrayList<Object>();
	
	/**
	 * Off by default; only createInfoLogWithDateTime turns it on.
	 */
	private boolean _logDateTime = false;
	
	public LogItem getTitle() {
		return _title;
	}
	
	/**
	 * Creates an info log whose items are logged with date and time.
	 * @param capID caption id of the title
	 * @return W140626_InfoLog
	 */
	public static W140626_InfoLog createInfoLogWithDateTime(CharSequence capID) {
		return new W140626_InfoLog(capID, true);
	}
	
	public W140626_InfoLog(String title) {
		_title = new LogItem(LogItem.TYPE_TITLE, title);
	}

	private W140626_InfoLog(CharSequence titleID, boolean logDateTime) { 
		this(Captions.getCaption(titleID));
		_logDateTime = logDateTime;
	}
	
	@Override
	public String toString() {
		StringBufferEx sBuf = new StringBufferEx();
		int logItemLevel;
		// Without a title, items are printed at level 1; otherwise they are printed one level
		// below the title.
		if (Str.empty(_title)) {
			logItemLevel = 1;
		} else {
			// The title is always printed with date and time, whatever _logDateTime says.
			sBuf.appendLF(_title.toString());
			logItemLevel = _title.getLevel() + 1;
		}
			
		for (Object logItem : _logItems) {
			if (logItem instanceof LogItem) {
				((LogItem) logItem).setLevel(logItemLevel);
				sBuf.appendLF(((LogItem) logItem).toLogString(_logDateTime).trim());
			}
			else if (logItem instanceof W140626_InfoLog) {
				((W140626_InfoLog)logItem).getTitle().setLevel(logItemLevel);
				sBuf.appendLF(logItem.toString());
			}
			else {
				// msg, etc.
				sBuf.appendLF(logItem.toString().trim());
			}
		}
		return sBuf.toString();
	}
	
	public static void main(String[] args) {
		W_IInfoLog mainLog = new W140626_InfoLog("Main Process");
		
		/* Test toString() */
		mainLog = new W140626_InfoLog("Main Process");
		mainLog.logInfo("Main Process Log Info Test");
		ConsoleOnlyLog.log(mainLog); // Testing method toString()
		
		/* Test isOnError() */
		W_IInfoLog log = new W140626_InfoLog("Verify Inventory");
		log.logInfo("info ------ 1");
		TraceLog.assertFalse("OnError", log.isOnError());
		log.logError("Error ------ 1");
		TraceLog.assertTrue("OnError", log.isOnError());
		mainLog.addInfoLog(log);
		
		mainLog = W140626_InfoLog.createInfoLogWithDateTime("_Timer log");
		mainLog.logInfo("Get new messages");
		mainLog.logInfo("Sent Invoices:");
		mainLog.logInfoFurther("201222");
		mainLog.logInfoFurther("201222");
		mainLog.logError("Connection error");
		
		ConsoleOnlyLog.log("");
		ConsoleOnlyLog.log("InfoLog with dateTime.....");
		ConsoleOnlyLog.log(mainLog.toStringItemsOnly());  // Testing result with dateTime 
	}
	
	@Override
	public boolean isOnError() {
		// Recurses only into nested W140626_InfoLog instances; an empty log gives false.
		for (Object item : _logItems) {
			if (item instanceof W140626_InfoLog) {
				if(((W140626_InfoLog)item).isOnError()) {
					return true;
				}
			} else if (item instanceof LogItem) {
				if (((LogItem)item).isErrorItem()) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public void logError(Object obj) {
		addLog(LogItem.TYPE_ERROR, obj);
	}

	@Override
	public void logInfo(Object obj) {
		addLog(LogItem.TYPE_INFO, obj);
	}

	private void addLog(char type, Object obj) {
		addLogItemInternal(type, obj);
	}
	
	/**
	 * @param type
	 * @param obj
	 * @return the added log item
	 */
	private LogItem addLogItemInternal(char type, Object obj) {
		// Concatenation turns a null obj into the text "null" instead of failing.
		LogItem logItem = new LogItem(type, "" + obj);
		_logItems.add(logItem);
		return logItem;
	}
	
	@Override
	public void logInfoFurther(Object obj) {
		// Marked with " >> " and created at level 1; toString later resets that level.
		addLogItemInternal(LogItem.TYPE_INFO, " >> " + obj).setLevel(LogItem.LEVEL_BASE+1);
	}
	
	@Override
	public void logErrorFurther(Object obj) {
		// Errors use a different marker, ">>" followed by four spaces.
		addLogItemInternal(LogItem.TYPE_ERROR, ">>    " + obj).setLevel(LogItem.LEVEL_BASE+1);
	}
	
	@Override
	public void addInfoLog(W_IInfoLog log) {
		// The log is stored by reference, so entries added to it later still show up here and in
		// isOnError.
		_logItems.add(log);
	}
	
	/**
	 * Returns number of log items,
	 * if "return value" equals zero, it is not being necessary to log to console.
	 */
	public int itemCount() {
		// A nested log counts as a single item.
		return _logItems.size();
	}
	
	/**
	 * InfoLog gives  log information according to structure:
	 * 
	 <pre> Structure: 
		* |... other infoLog <--> one item 
		*  | <maintitle()> 'QUEUE.Get_Acks'     <--> #_title
		* |... msg1 <--> one item
		* |... msg2 <--> one item
		* 	* | <maintitle()"QUEUE.Get_FA">  <--> one infoLog item
		* 	* |... msg1 <--> another item
		* 	* |... msg2 <--> and another item. 
		* |... 
		</pre>
	 * @see #toString()
	 */
	@Override
	public String toStringItemsOnly() {
		// The title is left out and item levels are left unchanged, but nested logs print in full,
		// their titles included.
		StringBufferEx sBuf = new StringBufferEx();
		for (Object logItem : _logItems) {
			if (logItem instanceof LogItem) {
				sBuf.appendLF(((LogItem) logItem).toLogString(_logDateTime).trim());
			}
			else {
				// msg, etc.
				sBuf.appendLF(logItem.toString().trim());
			}
		}
		
		return sBuf.toString();
	}
	
	@Override
	public void logWarning(Object obj) {
		addLog(LogItem.TYPE_WARNING, obj);
	}

	@Override
	public void logWarningFurther(Object obj) {
		addLogItemInternal(LogItem.TYPE_WARNING,  " >> " + obj).setLevel(LogItem.LEVEL_BASE+1);
	}
	
	@Override
	public boolean hasWarnings() {
		// Same recursion as isOnError, looking for warning items instead of error items.
		for (Object item : _logItems) {
			if (item instanceof W140626_InfoLog) {
				if(((W140626_InfoLog)item).hasWarnings()) {
					return true;
				}
			} else if (item instanceof LogItem) {
				if (((LogItem)item).isWarningItem()) {
					return true;
				}
			}
		}
		
		return false;
	}
}
