/*
 * Contract for a named, lazily created instance with a settable class.
 */
package dynamic.appLib.appObjs;

public interface AppFactoryObjInterface<T> 
{

	T instance();

	void setClassClass(Class classObj);

	boolean isEmpty();

	String getName();

}
