/*
 * Callback with no input that returns a T and may throw DasError.
 */
package dynamic.sys;

public interface DasProcessRet<T> {
  T execute() throws DasError;
}
