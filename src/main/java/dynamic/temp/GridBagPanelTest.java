/*
 * Puts two sample GridBagPanels side by side: one with a full-width row under a row of three
 * labels, and one that emulates a table of row numbers, numeric edits and string edits.
 */
package dynamic.temp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.panels.GridBagPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;

import javax.swing.JLabel;

public class GridBagPanelTest
{
	/**
	 * even constraints. Use full rows
	 */
	static GridBagPanel panel1()
	{
		GridBagPanel panel=new GridBagPanel();
		// With three columns, the three labels fill the first row before addFullRow is called.
		panel.setMaxCols(3);
		panel.add(new JLabel("11"));
		panel.add(new JLabel("12"));
		panel.add(new JLabel("13"));
		panel.addFullRow(new JLabel("Jane"), new JLabel("Doe"));
		return panel;
	}
	/**
	 * Use uniform rows, variable number of cols with different sizes
	 */
	static GridBagPanel panel2()
	{
		GridBagPanel panel=new GridBagPanel();		
		panel.setMaxCols(3);
		// Three adds per pass fill one row of three columns.
		for(int row_i=1; row_i<=3; row_i++)
		{
			panel.add(new JLabel(""+row_i));
			panel.add(DasEdit.createEdit(new SpecNumeric("","_",6, 2)));
			panel.add(DasEdit.createEdit(new SpecString("","_",26)));
		}
		return panel;
	}
	public static void main(String[] args)
	{
		GUITestingTools.test2Components(panel1(), panel2(), 
		"The left shows how to create a label across a row. The right emulates a table"
		);
	}
}
