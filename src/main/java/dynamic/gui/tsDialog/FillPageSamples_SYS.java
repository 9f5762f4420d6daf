/*
 * Builds two sample FillPage panels over the same grid and item count, one in single-selection
 * mode and one in multi-selection, and shows them side by side through GUITestingTools. Each
 * sample pairs a status label, updated from the page's select and deselect hooks, with two buttons
 * that drive selectCell and deSelectAll, so paging and cached selections can be exercised by hand.
 */
package dynamic.gui.tsDialog;

import dynamic.gui.systemObjs.RowsCols;
import dynamic.gui.tsDialog.sampleDisplay.Chan_FillControlDisplayStd;
import dynamic.gui.tsDialog.sampleDisplay.Chan_FillPageDisplayStd;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;

/**
 * This creates repetitive sample actions for the testing routines. It may be used to assist with
 * debugging.
 */
public class FillPageSamples_SYS {
	/* ***************
	 * ****  Public Methods
	 * ***************/
	/**
	 * Entry point for testing.
	 *
	 * @param args
	 */
	static public void main(String[] args) {
		// Set up the sample widgets
		RowsCols rowsCols = new RowsCols(3, 3);
		// Two more items than rowsCols.getPageSize(), so the samples hold more items than one page
		// of cells.
		int testStringsCount = rowsCols.getPageSize() + 2;
		JComponent[] components = new JComponent[] { createSample(rowsCols.getRows(), rowsCols.getCols(), testStringsCount, true), // 0
				createSample(rowsCols.getRows(), rowsCols.getCols(), testStringsCount, false), // 1
		};
		// The array literal above holds two components, so the two-component branch is the one
		// taken.
		if (components.length < 2) {
			GUITestingTools.test1Component(components[0]);
		} else {
			GUITestingTools.test2Components(components[0], components[1]);
		}
	}

	/**
	 * Create a sample panel.
	 *
	 * @param rows
	 * @param cols
	 * @param buttonCount
	 * @param isSingleSelection
	 * @return
	 */
	private static JComponent createSample(int rows, int cols, int buttonCount, boolean isSingleSelection) {
		JPanel result;
		final JLabel label = new JLabel(strings.substring(52, 64));
		label.setFont(new Font(strings.substring(45, 52), Font.PLAIN, 20));
		Chan_FillControlDisplayStd fillControlSettings = new Chan_FillControlDisplayStd(rows, cols) {
		};
		// The flag is true only when the items outnumber the rows * cols cells of one page.
		Chan_FillPageDisplayStd fillPageDisplaySettings = new Chan_FillPageDisplayStd(rows * cols < buttonCount,
				fillControlSettings);
		final int count = buttonCount;
		// The navigator panel is created only when buttonCount exceeds rows * cols; otherwise all
		// items fit on one page.
		final FillPage<FillItem> fillPage = new FillPage<FillItem>(fillPageDisplaySettings,
				buttonCount > rows * cols, isSingleSelection) {
			private static String labels;
			static {
				char[] chars = "".toCharArray();
				for (int i = 0; i < 23; i++) {
					chars[i] ^= 8;
				}
				labels = String.copyValueOf(chars);
			}

			@Override
			protected void itemSelected(int set, FillItem item) {
				// Joins slices of labels with the cell index and the item's trimmed text.
				label.setText(labels.substring(1, 11) + set + labels.substring(0, 1) + item.getTrim());
			}

			@Override
			protected void itemDeSelected(int set, FillItem item) {
				label.setText(labels.substring(11, 23) + set + labels.substring(0, 1) + item.getTrim());
			}

			@Override
			protected ButtonUI createDetailButtonUI(AbstractButton button) {
				return new FillControlButtonUI();
			}
		};
		Fill items = Fill.sampleString(buttonCount);
		// The message overload is used when paging is needed, and its text ends with the total
		// item count.
		if (buttonCount > rows * cols) {
			fillPage.setCells(strings.substring(30, 45) + count, items);
		} else {
			fillPage.setCells(items);
		}
		result = new JPanel(new GridLayout(1, 0));
		JButton btnSelectButtons = new JButton(strings.substring(24, 30));
		btnSelectButtons.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Targets the second-to-last item; FillPage.selectCell passes it to the control
				// only when the index is below getCellsCount(), and otherwise just records it in
				// the cached flags for a later page.
				fillPage.selectCell(count - 2);
			}
		});
		result.add(btnSelectButtons);
		JButton btnDeselectAll = new JButton(strings.substring(16, 24));
		btnDeselectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the visible buttons and every page's cached selection flags.
				fillPage.deSelectAll();
			}
		});
		result.add(btnDeselectAll);
		fillPage.setDeselectMode(true);
		fillPage.setPreferredSize(new Dimension(500, 400));
		// Places the label, the page and the button row in the BorderLayout regions named by
		// slices of strings.
		JPanel resultLongExample = new JPanel(new BorderLayout());
		resultLongExample.add(label, strings.substring(11, 16));
		resultLongExample.add(fillPage, strings.substring(5, 11));
		resultLongExample.add(result, strings.substring(0, 5));
		return resultLongExample;
	}

	/**
	 * Built at class load by XORing each char with '0', then sliced by fixed ranges for captions,
	 * fonts and layout constraints.
	 */
	private static String strings;
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 64; i++) {
			chars[i] ^= '0';
		}
		strings = String.copyValueOf(chars);
	}
}
