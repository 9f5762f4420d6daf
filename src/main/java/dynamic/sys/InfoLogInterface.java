/*
 * Four logging entry points, plain and error, each with a further variant, all taking any object.
 */
package dynamic.sys;

public interface InfoLogInterface {
	void logFurther(Object o);
	void log(Object o);
	void logError(Object o);
	void logErrorFurther(Object o);
}
