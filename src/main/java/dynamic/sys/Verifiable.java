/*
 * Contract for checking a given target, signalling failure with DasError.
 */
package dynamic.sys;

public interface Verifiable<T> {
	void verify(T target) throws DasError;
}
