/*
 * Callback taking a T and returning an untyped Object, with no throws clause.
 */
package dynamic.sys;

public interface DasProcessExNoThrow<T> {
  Object execute( T t);
}
