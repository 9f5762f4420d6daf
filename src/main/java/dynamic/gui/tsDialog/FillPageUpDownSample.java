/*
 * Shows FillPageUpDown in a test window: a 4 by 3 grid of sample items, with a listener that
 * reports each selection. A subclass reports clicks and undoes the selection of cell 2.
 * createSample builds and fills the component, and main attaches the listener and shows it beside
 * a panel of reload buttons.
 */
package dynamic.gui.tsDialog;

import dynamic.gui.components.fillControl.IFillPage;
import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.gui.tsDialog.sampleDisplay.Chan_FillControlDisplayStd;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;

public class FillPageUpDownSample {
	private static String _encoded;

	// decodes the masked text
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 15; i++) {
			chars[i] ^= 0x27;
		}
		_encoded = String.copyValueOf(chars);
	}

	public static void main(String[] argsIDE) {
		// 12 values fill the 12 cells exactly, so setCells shows them on one page without
		// navigation.
		int max_c = 4;
		int max_r = 3;
		int values = max_c * max_r;

		// Reports the index and item of each selection through the test tools, after the
		// subclass's own itemSelected has run.
		IItemSelectedEvent<FillItem> listener = new IItemSelectedEvent<FillItem>() {
			private static String _encoded;

			// decodes the masked text
			static {
				char[] chars = "".toCharArray();
				for (int i = 0; i < 15; i++) {
					chars[i] ^= 0xd;
				}
				_encoded = String.copyValueOf(chars);
			}

			@Override
			public void itemSelected(int buttonIndex, FillItem buttonRef) {
				GUITestingTools.testSay(_encoded.substring(1, 15) + buttonIndex + _encoded.substring(0, 1) + buttonRef);
			}
		};

		IFillPage viewComp = createSample(max_c, max_r, values);
		viewComp.addItemSelectedEvent(listener);

		// Each value would get a button that reloads the component with that many sample items;
		// with this empty array the side panel has no buttons.
		int[] valuesV1 = {};
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (final int vx: valuesV1) {
			JButton but = new JButton(vx + "");
			but.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					viewComp.setCells("", Fill.sampleString(vx));
				}
			});
			panel.add(but);
		}

		GUITestingTools.test2Components(viewComp.getPanel(), panel);
	}

	private static IFillPage createSample(int colPerPage, int rowPerPage, final int itemCount) {
		Chan_FillControlDisplayStd displaySetting = new Chan_FillControlDisplayStd(colPerPage, rowPerPage) {};
		// True only when the items do not fit in colPerPage times rowPerPage cells.
		final boolean allowNavigating = itemCount > colPerPage * rowPerPage;

		// The last argument selects single-selection mode, so page changes restore no earlier
		// selections.
		final IFillPage viewComp = new FillPageUpDown<FillItem>(displaySetting, allowNavigating, true) {
			private static String _encoded;

			// decodes the masked text
			static {
				char[] chars = "".toCharArray();
				for (int i = 0; i < 21; i++) {
					chars[i] ^= 0x3d;
				}
				_encoded = String.copyValueOf(chars);
			}

			protected ButtonUI createDetailButtonUI(AbstractButton buttonMaterial) {
				return new FillControlButtonUI();
			}

			// Returning 0 leaves paging unaffected, since the page logic reads the size of the
			// value list directly.
			public int getItemsCount() {
				return 0;
			}

			@Override
			protected void itemSelected(int cellIndex, FillItem cellValue) {
				GUITestingTools.testSay(_encoded.substring(0, 21) + cellValue.getCaption());
				// Clicking cell 2 deselects it at once; deselect mode is switched on after
				// setCells below.
				if (cellIndex == 2) {
					deSelect(cellIndex);
				}
			}
		};

		Fill fill = Fill.sampleString(itemCount);
		viewComp.setCells(_encoded.substring(0, 15) + itemCount, fill);
		viewComp.setDeselectMode(true);

		viewComp.getPanel().setPreferredSize(new Dimension(500, 500));

		return viewComp;
	}

}
