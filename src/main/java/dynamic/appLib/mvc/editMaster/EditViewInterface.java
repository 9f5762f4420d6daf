/*
 * Callbacks the edit controller invokes on the view after a save, a delete or a read by key.
 * handleError, used for failures, comes from the extended message-handler interface.
 */
package dynamic.appLib.mvc.editMaster;

import dynamic.guiInternal.MessageHandlerInterface;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;

public abstract interface EditViewInterface
  extends MessageHandlerInterface
{
  public abstract void notifySaved(int recno)
    throws DasError;
  
  public abstract void notifyDeleted(int recno)
    throws DasError;
  
  public abstract void dataStart(FieldsInterface fields)
    throws DasError;
}
