/*
 * Callback turning an input T into a result V that may throw DasError.
 */
package dynamic.sys;

public interface DasProcessEx<T,V> {
  V execute( T t) throws DasError;
}
