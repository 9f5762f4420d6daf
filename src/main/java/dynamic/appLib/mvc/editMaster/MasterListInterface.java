/*
 * A single callback that asks a master list to refresh.
 */
package dynamic.appLib.mvc.editMaster;

public abstract interface MasterListInterface
{
  public abstract void refreshList();
}
