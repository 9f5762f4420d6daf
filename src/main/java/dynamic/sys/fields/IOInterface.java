/*
 * Contract to read a T and write one back, either failing with DasError.
 */
package dynamic.sys.fields;

import dynamic.sys.DasError;

public interface IOInterface<T> {
	
	public T readData() throws DasError;
	public void writeData(T server) throws DasError;

}
