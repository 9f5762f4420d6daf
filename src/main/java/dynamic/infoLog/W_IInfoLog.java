package dynamic.infoLog;

/**
 * Each *Further method adds a follow-up entry to the preceding one.
 */
public interface W_IInfoLog {
	public void logInfo(Object obj);

	public void logInfoFurther(Object obj);

	public void logError(Object obj);

	public void logErrorFurther(Object obj);

	public void logWarning(Object obj);
 
	public void logWarningFurther(Object obj);
	/**
	 * This method returns true in an event of error type
	 * Otherwise, false.
	 * You can call it at the end of process to know whether
	 * any errors occurred during the process. 
	 */
	public boolean isOnError();
	
	/**
	 * True if any warning was logged, either directly or in nested logs.
	 */
	public boolean hasWarnings();
	/**
	 * Adds an embedding infoLog into this infoLog
	 * @param log
	 */
	public void addInfoLog(W_IInfoLog log);

	/**
	 * Renders the entries without this log's own title.
	 */
	public String toStringItemsOnly();
}
