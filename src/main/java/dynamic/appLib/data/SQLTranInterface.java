/*
 * A single unit of work whose execute may fail with DasError.
 */
package dynamic.appLib.data;

import dynamic.sys.DasError;

public interface SQLTranInterface {

	public void execute() throws DasError;

}
