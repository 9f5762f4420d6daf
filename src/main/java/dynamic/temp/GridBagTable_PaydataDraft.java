/*
 * A payment-entry panel that shows a payable amount above a grid of payment rows and a "Change"
 * label below it. The constructor builds the column specs first, then the grid, then the top and
 * bottom panes, because the grid reads `_specs` and its listeners write to `_changeLabel`. Leaving
 * any row's AMOUNT edit calls `updateBalance`, which sets the label to the AMOUNT column total
 * minus the payable. The test button in the top pane runs the same recalculation after it fills
 * row 0.
 */
package dynamic.temp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GridBagTable_PaydataDraft extends JPanel
{
	GridBagTable _gridBagTable;

	private double _payable;
	private JLabel _changeLabel;
	private int _rows;
	private EditSpecs _specs;
	private boolean _useShopCurrency;
	
	public static void main(String[] args)
	{
		// Builds three rows with 3.5 payable and the currency column on; a 5.00 entry in one row
		// makes the label show 1.5.
		GridBagTable_PaydataDraft gridBag = new GridBagTable_PaydataDraft(3, 3.5, true);
		GUITestingTools.test1Component(gridBag);
	}

	protected void updateBalance()
	{
		// Both paths compute the change the same way, so the flag only picks which method runs.
		if (_useShopCurrency)
			updateBalanceCurrency();
		else
			updateBalanceSingle();
	}
	
	protected void updateBalanceSingle()
	{
		// A positive result is change due and a negative one is still owed: 100.00 entered against
		// 3.5 gives 96.5, and 2.00 gives -1.5.
		double change = _gridBagTable.getTotal("AMOUNT") - _payable;
		// Concatenating with an empty string prints the raw double with no currency format, so
		// 96.5 shows as "96.5".
		_changeLabel.setText("" + change);
	}

	protected void updateBalanceCurrency()
	{
		double change = _gridBagTable.getTotal("AMOUNT") - _payable;
		_changeLabel.setText("" + change);
	}
	
	protected EditSpecs createEditSpecs()
	{
		EditSpecs specs = new EditSpecs();
		// PAYTYPE is a text pair, not an edit, and starts with a prompt as its default value.
		specs.appendTextPair(new SpecString("PAYTYPE", "_Paytype", 10)).setDefaultValue("<Select Paytype>");
		specs.appendEdit(new SpecNumeric("AMOUNT", "_Amount", 6, 2, true));
		// The CURAMOUNT column exists only when shop currency is on, so code that reads it must
		// check the same flag.
		if (_useShopCurrency)
			specs.appendTextPair(new SpecNumeric("CURAMOUNT", "_Amount (HKD)", 6, 2));
		specs.appendEdit(new SpecString("REMARKS", "_Remarks", 20));
		return specs;
	}

	/**
	 * @param rows
	 * @param payable
	 * @param useShopCurrency add an extra column to paydata entries that converts the default currency to HKD.
	 */
	public GridBagTable_PaydataDraft(int rows, double payable, boolean useShopCurrency)
	{
		super(new BorderLayout());
		_useShopCurrency = useShopCurrency;
		// `createEditSpecs` reads `_useShopCurrency`, so the flag has to be set before this call.
		_specs = createEditSpecs();
		_rows = rows;
		_payable = payable;
		_changeLabel = new JLabel("0");
		_changeLabel.setForeground(Color.blue);
		_changeLabel.setFont(TSGUISettings.getFontStdLarge());
		// The grid needs `_specs` and `_rows` already set, and the label must exist before any
		// focus listener can fire.
		_gridBagTable = createGridBagTable(rows);
		add(createPayablePane(), BorderLayout.NORTH);
		add(_gridBagTable, BorderLayout.CENTER);
		add(createBalancePane(), BorderLayout.SOUTH);
	}

	private GridBagTable createGridBagTable(int rows)
	{
		GridBagTable table = new GridBagTable(_specs, rows);
		// The loop runs to `_rows` rather than to the `rows` argument, so it relies on the
		// constructor setting the field first; each row gets its own listener on its AMOUNT edit.
		for (int row_i = 0; row_i < _rows; row_i++)
		{
			DasEdit edit = table.getEdit(row_i, "AMOUNT");
			edit.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e)
				{
					updateBalance();
				}
				public void focusGained(FocusEvent e)
				{
                    // Do nothing
                }
				
			});
		}
		return table;
	}
	
	private Component createBalancePane()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel("Change")); //***Critical*** Instance of non-translateable caption
		panel.add(_changeLabel);
		return panel;
	}
	
	private Component createPayablePane()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel("Payable")); //***Critical*** Instance of non-translateable caption
		panel.add(new JLabel("" + _payable));
		JButton testButton = new JButton("test $100"); //***Critical*** Instance of non-translateable caption
		testButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// `requestFocus` only asks for focus and does not make the AMOUNT edit lose it at
				// once, so the balance is recalculated directly here.
				_gridBagTable.getEdit(0, "AMOUNT").setText("100.00");
				_gridBagTable.getEdit(0, "REMARKS").requestFocus();
				updateBalance();
			}
		});
		panel.add(testButton);
		return panel;
	}
}
