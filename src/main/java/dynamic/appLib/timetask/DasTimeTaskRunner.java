package dynamic.appLib.timetask;

/**
 * run() returning false while isRetryable() is true leaves the work to be attempted next cycle.
 */
public interface DasTimeTaskRunner {

	/**
	 * @return:  whether the run was successful; 
	 * 	if 'true', the task is treated as completed.
	 */
	public abstract boolean run();

	/**
	 * @return: whether the current task can be retried in the next cycle when 'run()' is failed. 
	 */
	public abstract boolean isRetryable();

}
