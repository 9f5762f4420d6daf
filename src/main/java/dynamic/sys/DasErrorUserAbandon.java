/*
 * DasError preset with the UserAbandoned item, so isUserAbandoned returns true.
 */
package dynamic.sys;

public class DasErrorUserAbandon extends DasError {


  public DasErrorUserAbandon() {
    super( ErrorsStd.UserAbandoned);
  }

}
