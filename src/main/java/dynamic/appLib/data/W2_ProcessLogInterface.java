/*
 * Logging sink with info and error levels, each with a further variant.
 */
package dynamic.appLib.data;

public interface W2_ProcessLogInterface {
	
	public void logInfo(Object message);
	
	public void logInfoFurther(Object message);
	
	public void logError(Object message);
	
	public void logErrorFurther(Object message);
}
