/*
 * Callback with no input and no result that may throw DasError.
 */
package dynamic.sys;

public interface DasProcess {
  void execute() throws DasError;
}
