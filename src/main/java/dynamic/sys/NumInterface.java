/*
 * Declares three operations that return numbers as strings, each of which can throw DasError, on
 * an object that is also Logable.
 */
package dynamic.sys;

import dynamic.utilities.Logable;

public interface NumInterface  extends Logable{
	
	 String getNumNewInfo() throws DasError;
	 String getNumNewWrite()  throws DasError;
	 String getNumLast(boolean findByPrefix)  throws DasError;
}
