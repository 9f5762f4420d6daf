/*
 * Contract for a dialog that shows a job's progress and reports cancellation.
 */
package dynamic.gui.utilities;

public interface IJobProgressDialog {
	void setJob(CharSequence jobTitle, Object infoSign);
	void setProgressInfo(String info); 
	boolean wasCancelled();
}
