/*
 * Lifecycle contract that DasTimeTaskManager drives: enabled check, start, stop, status and data
 * ID.
 */
package dynamic.appLib.timetask;

public interface IDasTimeTask {

	boolean isEnabled();

	boolean isRunning();
	
	boolean isStarted();

	String getName();

	void start();
	
	public void stop();

	public void setDataID(String dataID);

}
