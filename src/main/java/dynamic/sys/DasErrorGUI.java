/*
 * DasError holding an optional Runnable that afterErrorHandled runs; when it is null, nothing
 * runs.
 */
package dynamic.sys;

public class DasErrorGUI extends DasError {
  private Runnable _afterErrorHandledProcess;

  public DasErrorGUI(CharSequence capID, Runnable afterHandleErrorProcess) {
    super(capID);
    _afterErrorHandledProcess = afterHandleErrorProcess;
  }

  public void	afterErrorHandled() {
    if( _afterErrorHandledProcess != null) {
      _afterErrorHandledProcess.run();
    }
  }

}
