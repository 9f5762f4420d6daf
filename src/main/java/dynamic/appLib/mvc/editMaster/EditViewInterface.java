package dynamic.appLib.mvc.editMaster;

import dynamic.guiInternal.MessageHandlerInterface;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;

/**
 * Callbacks the edit controller drives; errors arrive through the inherited handleError.
 */
public abstract interface EditViewInterface
  extends MessageHandlerInterface
{
  /**
   * Receives the record number returned by the model's write.
   */
  public abstract void notifySaved(int paramInt)
    throws DasError;
  
  public abstract void notifyDeleted(int paramInt)
    throws DasError;
  
  /**
   * Receives the model's data object after a read by key.
   */
  public abstract void dataStart(FieldsInterface paramFieldsInterface)
    throws DasError;
}
