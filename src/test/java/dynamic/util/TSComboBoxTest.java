/*
 * Tests the touch-screen combo box that TSGUIUtilities.createComboBox builds from a Fill. It is a
 * TSComboBox holding every Fill item, it selects the item whose trimmed value matches the default,
 * and it renders each cell as a toggle button sized by TSGUISettings.
 */
package dynamic.util;

import static org.junit.Assert.*;

import dynamic.guiInternal.tools.ModalCloser;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToggleButton;

import org.junit.Test;

import testutil.TestIni;

public class TSComboBoxTest {

	@Test
	public void comboShowsTheFillWithTheDefaultSelectedAsTouchButtons() throws Exception {
		TestIni.use();
		// ModalCloser.closeSoon is armed before main, which the test expects to return after
		// exactly one window has been closed.
		ModalCloser.closeSoon();
		TSComboBox.main(new String[0]);
		assertEquals(1, ModalCloser.closed);

		Fill fill = Fill.sampleString(10);
		JComboBox combo = TSGUIUtilities.createComboBox("COM", fill, ((FillItem) fill.get(2)).getTrim());
		assertTrue(combo instanceof TSComboBox);
		assertEquals(10, combo.getItemCount());
		assertSame(fill.get(2), combo.getSelectedItem());
		Component cell = combo.getRenderer().getListCellRendererComponent(new JList(), fill.get(4), 4, true, false);
		assertTrue(((JToggleButton) cell).isSelected());
		assertEquals(TSGUISettings.getHeightGrid(), cell.getPreferredSize().height);
		// A cell is one grid row high and as wide as the Fill's longest print length plus two
		// characters.
		assertEquals(TSGUISettings.getWidth(fill.getItemsMaxPrintLen() + 2), cell.getPreferredSize().width);
	}

	@Test
	public void aBlankDefaultBuildsAComboOfIntegerItems() throws Exception {
		TestIni.use();
		Fill fill = Fill.sampleIntegerType();
		// A blank default still builds the full combo, and the default "2" selects the second
		// item.
		JComboBox combo = TSGUIUtilities.createComboBox("PAY", fill, ""); // a blank field's value
		assertEquals(4, combo.getItemCount());
		assertSame(fill.get(1), TSGUIUtilities.createComboBox("PAY", fill, "2").getSelectedItem());
	}
}
