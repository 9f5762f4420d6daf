/*
 * Supplies the error item, data and original exception that toDasError(parser) combines.
 */
package dynamic.sys;

public interface DasErrorParserInterface {
  public Object getData();
  public  ErrorItemInterface  getErrorItem();
  Exception getOrginalException();
}
