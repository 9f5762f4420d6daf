/*
 * Shows three rows, each with a row number, a numeric edit and a string edit, above one numpad
 * panel that all six edits share.
 */
package dynamic.temp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.panels.GridBagPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GridBagEditsTest extends JPanel
{
	private DasEdit[] _edits=new DasEdit[3]; 
	/**
	 * A single numpad instance is attached to every edit and placed in the south of the panel.
	 */
	private TSNumPadPanel _numpad=new TSNumPadPanel();
	public static void main(String[] args)
	{
	    GridBagEditsTest panel=new GridBagEditsTest();
	    GUITestingTools.test1Component(panel);
	}
	
	/**
	 * Builds a gridbag panel of 3 columns: a row index, a numeric edit and a string edit,
	 *both edits attached to the numpad
	 */
	GridBagPanel gridBagSample()
	{
		GridBagPanel panel=new GridBagPanel();
		// With three columns, each three adds form one row, and the loop runs for rows 0 to 2.
		panel.setMaxCols(3);		
		
		for(int row_i=0; row_i<=2; row_i++)
		{
			panel.add(new JLabel(""+row_i));
			JTextField edit1=DasEdit.createEdit(new SpecNumeric("","_",6, 2));
			JTextField edit2=DasEdit.createEdit(new SpecString("","_",16));
			_numpad.attachNumPad(edit1);
			_numpad.attachNumPad(edit2);
			panel.add(edit1);
			panel.add(edit2);
		}
		return panel;
	}
	
	public GridBagEditsTest()
	{
		setLayout(new BorderLayout());
		add(gridBagSample(), BorderLayout.CENTER);
		add(_numpad, BorderLayout.SOUTH);
	}
}
