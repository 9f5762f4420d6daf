package dynamic.guiLib.progressDialogs;

import dynamic.sys.dasSpecs.DasSpec;

public interface ProgressInterface {
	
	/**
	 * Enable the user to abandon the running prodecure 
	 * (after reviewing the work performed by the program)
	 * Setup during startup prodecure (in parallel to addProgressLine)
	 * Then calls to updateProgress return false, signally stop running 
	 */
	void enableAbandon();
	/**
	 * 
	 * @param field field to be updated in the GUI
	 * @param value
	 * @return
	 */
	boolean updateProgress(DasSpec field, Object value);
	/**
	 * add progress line (the whole line - caption and data 
	 * @param field
	 */
	void addProgressLine(DasSpec field);

	void startProgress();

	/**
	 * @return the process itself, a dialog or just the progress panel (frame)
	 */
	Object getSource();
}
