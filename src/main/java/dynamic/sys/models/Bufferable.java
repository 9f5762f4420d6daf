/*
 * Declares a single update operation that may fail with DasError.
 */
package dynamic.sys.models;

import dynamic.sys.DasError;

public interface Bufferable {

	public void update() throws DasError;
}
