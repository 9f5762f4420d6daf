/*
 * Contract for setting, reading and locking a class reference.
 */
package dynamic.appLib.appObjs;

public interface W_AppObjInterface
{

	void setClassClass(Class classObj);

	Class getClassClass();

	void setClassClassFinal(Class classObj);


}
