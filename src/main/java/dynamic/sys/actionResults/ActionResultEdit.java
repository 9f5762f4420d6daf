/*
 * Edit-action result that adds a public _nextFocus name to ActionResultSuccess. Its constructors
 * pass straight through, so success and error state follow ActionResultSuccess, and setNextFocus
 * only records the name.
 */
package dynamic.sys.actionResults;

public class ActionResultEdit extends ActionResultSuccess {
	public String _nextFocus;
  //--------------------------------------------------------------------//
  public ActionResultEdit() {
  	super();
  }
  //--------------------------------------------------------------------//
  public ActionResultEdit(String errorID) {
  	super(errorID);
  }
  //--------------------------------------------------------------------//
	public ActionResultEdit(Exception ex) {
		super(ex);
	}
	//--------------------------------------------------------------------//
  public void setNextFocus(String edit) {
  	_nextFocus = edit;
  }
}
