/*
 * Carries a list pick as a GetResult: the chosen FillItem's object becomes the new value, and the
 * item itself supplies the caption.
 */
package dynamic.sys.getResults;

import dynamic.sys.fill.FillItem;

public class GetListResult extends GetResult {
	private FillItem _selectedItem;

	public GetListResult(Object initialValue, FillItem selectedItem) {
		super(initialValue, selectedItem.getObject());
		_selectedItem = selectedItem;
	}

	public GetListResult(Object initialValue) {
		// cancelled result
		super(initialValue);
	}

	public FillItem getSelectedItem() {
		return _selectedItem;
	}

	/**
	 * Null for a cancelled result, which stores no item.
	 */
	public String getCaption() {
		FillItem item = getSelectedItem();
		return item == null ? null : item.getCaption();
	}

}
