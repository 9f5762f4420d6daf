/*
 * Adapts a Fill to a Swing ComboBoxModel that reads size and elements straight from the fill, and
 * finds an item in such a model by value or shown text.
 */
package dynamic.sys.fill;

import dynamic.guiInternal.tools.GUITestingTools;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class FillToCombo {

	/**
	 * Scans in order and returns the first FillItem whose object equals text or, failing that,
	 * whose caption string does; other element types are skipped, null means no match, and text
	 * must not be null.
	 */
	public static Object getFillItemValue(ComboBoxModel model, String text) {
		for (int item_i = 0; item_i < model.getSize(); item_i++) {
			Object value = model.getElementAt(item_i);
			if (value instanceof FillItem) {
				if (text.equals(((FillItem) value).getObject())) {
					return value;
				}else if ((""+value).equals(text)) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * Tries one caption string and one value string against the sample fill.
	 */
	public static void main(String[] args) {
		Fill fill = Fill.sampleStringType();
		ComboBoxModel model = FillToCombo.toCombo(fill);
		final String[] testStrings = new String[] { "Ms Amy Wong", "AMY" };
		for (String value : testStrings) {
			Object item = getFillItemValue(model, value);
			if (item == null) {
				GUITestingTools.testSay("Null");
			} else {
				GUITestingTools.testSay(item.getClass() + " " + ((FillItem) item).getTrim());
			}
		}
	}

	public static ComboBoxModel toCombo(final Fill fill) {
		// Listener registration is ignored, so views are not notified when the fill changes; the
		// selection is only held in _selectedItem.
		return new ComboBoxModel() {
			private Object _selectedItem;

			@Override
			public int getSize() {
				return fill.size();
			}

			@Override
			public Object getElementAt(int index) {
				return fill.get(index);
			}

			@Override
			public void addListDataListener(ListDataListener l) {
			}

			@Override
			public void removeListDataListener(ListDataListener l) {
			}

			@Override
			public void setSelectedItem(Object anItem) {
				_selectedItem = anItem;
			}

			@Override
			public Object getSelectedItem() {
				return _selectedItem;
			}
		};
	}
}
