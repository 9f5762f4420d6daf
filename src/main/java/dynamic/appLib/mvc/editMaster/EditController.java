/*
 * Routes edit-screen events from the view to the model and reports each outcome back to the view.
 * Every handler catches DasError and passes it to the view's handleError instead of rethrowing it.
 * Both collaborators can be replaced later through the setters.
 */
package dynamic.appLib.mvc.editMaster;

import dynamic.sys.DasError;
import dynamic.sys.fieldsObjects.EditSpecs;

public class EditController
{
  protected EditModelInterface _model;
  protected EditViewInterface _view;
  
  public void setView(EditViewInterface view)
  {
    this._view = view;
  }
  
  public void setModel(EditModelInterface model)
  {
    this._model = model;
  }
  
  public EditController(EditModelInterface model, EditViewInterface view)
  {
    this._model = model;
    this._view = view;
  }
  
  /**
   * Copies the submitted fields into the model for the given record, then writes them, and reports
   * the number dataWrite returns rather than the recno passed in.
   */
  public void eventDataSave(EditSpecs fi, int recno)
  {
    try
    {
      this._model.dataUpdateIO(fi, recno);
      int recno2 = this._model.dataWrite();
      this._view.notifySaved(recno2);
    }
    catch (DasError x)
    {
      this._view.handleError(x);
    }
  }
  
  /**
   * The int that dataReadByKey returns is not used; the view is started with the model's data
   * object instead.
   */
  public void eventEnter(String key1)
  {
    try
    {
      this._model.dataReadByKey(key1);
      this._view.dataStart(this._model.getDataIO());
    }
    catch (DasError x)
    {
      this._view.handleError(x);
    }
  }
  
  public void eventDataDelete(int recno)
  {
    try
    {
      this._model.dataDeleteByRecno(recno);
      this._view.notifyDeleted(recno);
    }
    catch (DasError x)
    {
      this._view.handleError(x);
    }
  }
}
