package dynamic.tools.logs;

import dynamic.infoLog.W_IInfoLog;

import java.util.List;

/**
 * Log For one global Session e.g During Import Each Session and Error.
 */
public interface SessionLog {
	
	/**
	 * startSession and endSession mark where the global session described above begins and ends.
	 */
	void startSession();

	void endSession();

	void logError(Object... objs);

	void logInfo(Object... objs);

	List<W_IInfoLog> getLog();

	/**
	 * @return Not SUCCESS
	 */
	boolean containsError();
	
	
	
}
