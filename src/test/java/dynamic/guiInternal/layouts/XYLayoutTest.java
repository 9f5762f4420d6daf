/*
 * Checks that a panel from GUIUtilities3.wcreateXYPanel places each child at its constraint offset
 * plus the border insets. A child gets its given width and height, or its preferred size where the
 * constraint gives 0 or -1, and the panel's preferred size reaches the farthest child edge.
 */
package dynamic.guiInternal.layouts;

import static org.junit.Assert.*;

import dynamic.guiLib.GUIUtilities3;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class XYLayoutTest {

	@Test
	public void xyPanelPlacesTheComponentAtItsSizeOrItsPreferredSize() {
		JLabel label = new JLabel("sized");
		JPanel panel = GUIUtilities3.wcreateXYPanel(label, 120, 30);
		panel.setBorder(new EmptyBorder(4, 6, 0, 0));
		JLabel free = new JLabel("preferred");
		// A width of 0 and a height of -1 both fall back to the label's preferred size, as the
		// bounds check below shows.
		panel.add(free, new XYConstraints(200, 50, 0, -1));
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		// The border adds left 6 and top 4, so the label lands at (6, 4) with its given 120 by 30.
		assertEquals(new Rectangle(6, 4, 120, 30), label.getBounds());
		assertEquals(new Rectangle(206, 54, free.getPreferredSize().width, free.getPreferredSize().height), free.getBounds());
		// The preferred size ends at the free label's far corner, 200 + 6 by 50 + 4 plus its size,
		// since the right and bottom insets are 0.
		assertEquals(new Dimension(206 + free.getPreferredSize().width, 54 + free.getPreferredSize().height), panel.getPreferredSize());
	}
}
