/*
 * Static Swing helpers for the dialogs in this package. The table helpers set a TableModelGeneral
 * on a JTable, size each column from its spec's length, and right-align and format numeric
 * columns. They can also attach a spec-based text editor to a column and cap the viewport at the
 * screen size. The other helpers ask for a choice from a list, make borders, wrap a panel in a
 * frame or dialog, and set up an SYFilter from specs.
 */
package dynamic.guiTemp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.getDialogs.SYFilter;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.getResults.GetResult;
import dynamic.voUtilities.VOUtilities;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class GUIUtils{

	/**
	 * showInputDialog returns null on cancel, which yields an empty GetResult; otherwise the
	 * result holds the default and the chosen value.
	 */
	public static GetResult zgetListValue(String titleID, String capID, final String[] list, final  String defValue){
		String val = (String)JOptionPane.showInputDialog(null, Captions.getCaption(titleID), Captions.getCaption(capID), JOptionPane.QUESTION_MESSAGE, null,list,defValue);

		if(val == null)
			return new GetResult();

		return new GetResult(defValue, val);
	}

	/**
	 * Each column's width is the pixel width of 'W' times the spec's column length, plus 2, with
	 * specs matched to columns by position. For example, with 'W' at 11 px, a 14-character column
	 * asks for 156 px.
	 */
	public static void setTableModel(JTable table, TableModelGeneral tableModel){
		table.setModel(tableModel);
		int charWidth = table.getFontMetrics(table.getFont()).charWidth('W');
		int col = 0;
		for(DasSpec spec : tableModel.getColumnSpecs()){
			int preferedWidth = charWidth * spec.getColLength();

			table.getColumnModel().getColumn(col).setPreferredWidth(preferedWidth + 2);

			col++;
		}
	}

	public static JTable createJTable(TableModelGeneral tableModelGeneral){
		JTable table = new JTable();
		GUIUtils.setTableModel(table, tableModelGeneral);
		tableModelGeneral.addTableModelListener(table);

		final TableCellRenderer rendererFromHeader = table.getTableHeader().getDefaultRenderer();
		// The header's default renderer is cast to a JLabel and left-aligned, so every header of
		// this table is left-aligned.
		JLabel headerLabel = (JLabel) rendererFromHeader;
		headerLabel.setHorizontalAlignment(JLabel.LEFT);

		int colIndex = 0;
		for(DasSpec spec : tableModelGeneral.getColumnSpecs()){
			if(spec.isNumeric())
				table.getColumnModel().getColumn(colIndex).setCellRenderer(new DefaultTableCellRenderer() {
					{
						setHorizontalAlignment(RIGHT);
					}

					@Override
					public void setValue(Object value) {
						// Numeric cells show the spec's formatted text, not the value's toString,
						// and are right-aligned.
						setText(spec.formatValue(value));
					};
				});
			colIndex++;
		}

		table.setRowHeight(32);
		return table;
	}

	/**
	 * The table's model must be a TableModelGeneral. The installed DasEdit field is returned so
	 * the caller can attach listeners to it.
	 */
	public  static JTextField  enableTableEdit(JTable table, int colIndex){
		TableModelGeneral  model = (TableModelGeneral)table.getModel();
		JTextField  edit = DasEdit.createEdit(model.getColumnSpecs().get(colIndex));
		TableCellEditor editor = new DefaultCellEditor(edit);
		table.getColumnModel().getColumn(colIndex).setCellEditor(editor);

		return edit;
	}

	public static void tableFitSize(JTable table){
		tableFitSize(table, 0, 0, 0);
	}

	/**
	 * Width is the preferred width capped at screen width minus reserveWidth. Height is the
	 * preferred height capped at screen height minus reserveHeight, but never below minHeight. On
	 * a 1080-pixel-high screen with reserveHeight 300, a 1200-pixel table gets 780; a 20-pixel
	 * table with minHeight 50 gets 50.
	 */
	public static void tableFitSize(JTable table, int  reserveWidth, int reserveHeight, int minHeight){
		Dimension size = table.getPreferredSize();

		size.setSize(Math.min(size.getWidth(), Toolkit.getDefaultToolkit().getScreenSize().getWidth() - reserveWidth),
					Math.max(minHeight, Math.min(size.getHeight(), Toolkit.getDefaultToolkit().getScreenSize().getHeight() - reserveHeight)));

		table.setPreferredScrollableViewportSize(size);
	}

	public static Border createContentPanelBorder() {
		return new EmptyBorder(new Insets(20, 20, 20, 20));
	}

	public static Border createEmptyBorder(int top, int left, int bottom, int right) {
		return new EmptyBorder(new Insets(top, left, bottom, right));
	}

	public static void InvokeJFrame(Container panel) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Packs and shows a dialog around the panel and returns it; createDialog does the same without
	 * showing it.
	 */
	public static JDialog InvokeDialog(Container panel, boolean modal) {
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setModal(modal);
		dialog.setVisible(true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		return dialog;
	}

	public static JDialog createDialog(Container panel, boolean modal) {
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setModal(modal);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		return dialog;
	}

	
	public static SYFilter createSYFilter(EditSpecs specs) {
		// Touch-screen mode is always on, and the filter stays on top only while VOUtilities
		// reports activation; the fields are built from the specs after these settings.
		SYFilter syFilter = new SYFilter((JFrame) null);
		syFilter.setTouchScreenMode(true);  
		if (VOUtilities.isActivated())
			syFilter.setAlwaysOnTop(true);

		syFilter.initFromSpecs(specs);
		return syFilter;
	}

}
