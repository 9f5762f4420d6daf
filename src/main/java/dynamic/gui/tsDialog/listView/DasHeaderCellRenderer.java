/*
 * Renders a column header as an opaque JLabel with 5-pixel padding that shows the spec's caption,
 * right-aligned for numeric specs. From the second column on, paintComponent adds a vertical
 * divider line at the left edge. A mouse click sends a fixed text to GUITestingTools.testSay.
 */
package dynamic.gui.tsDialog.listView;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class DasHeaderCellRenderer implements TableCellRenderer {
	public JComponent getComponent() {
		return _component;
	}
	private JComponent _component;
	private DasSpec _spec;
	private int _colIndex;
	protected JComponent createComponent(DasSpec spec) {
		JLabel rc = new JLabel() {
			public void updateUI() {
				super.updateUI();
			}
			public void paintComponent(java.awt.Graphics g) {
				super.paintComponent(g);
				// Column index 0 or below gets no divider; the field is read at paint time, so
				// setting it after createComponent is enough.
				if (_colIndex<=0) return;
				int y = 0;
				int h = getHeight()-2*y;
				g.drawLine(0, y, 0, h);
			};		
		};
		if (_spec.isNumeric()) {
			rc.setHorizontalAlignment(JLabel.RIGHT);
		}
		rc.addMouseListener(new MouseAdapter() {
			private static String sharedText = null;

			static {
				char[] aCharArray = "gE_YOiFCIAON".toCharArray();
				for (int x1=0; x1<12; x1++) {
					aCharArray[x1] ^= 0x2A;
				}
				sharedText = String.copyValueOf(aCharArray);
			}

			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				GUITestingTools.testSay(sharedText.substring(0, 12));
			}
		});
		rc.setBorder(new EmptyBorder(5, 5, 5, 5));
		rc.setOpaque(true);
		return rc;
	}
	public DasHeaderCellRenderer(DasSpec aSpec, int aColIndex) {
		// _spec must be assigned before createComponent, which reads the field rather than its
		// parameter.
		_spec = aSpec;
		_component = createComponent(aSpec);
		_colIndex = aColIndex;
	}
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent rc = getComponent();
		if (rc instanceof JLabel) {
			JLabel label = (JLabel)rc;
			// The caption always comes from the spec; the value passed in by the table is ignored.
			label.setText(_spec.getCaption());
		}
		return rc;
	}
}
