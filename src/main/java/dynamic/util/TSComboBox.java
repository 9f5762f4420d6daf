/*
 * A combo box whose items render as toggle buttons of a fixed size. The public constructor takes
 * the height from TSGUISettings' grid height.
 */
package dynamic.util;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;

public class TSComboBox extends JComboBox {
	
	public TSComboBox(int width){
		
		this(width, TSGUISettings.getHeightGrid());
	}

	private TSComboBox(int width, int height){
		
		ListCellRenderer tsRenderer = new ListCellRenderer() {
			
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				
				// Each call makes a new button that shows the value's text ("null" for a null
				// value), follows the list selection, and is sized width by height from the
				// constructor.
				JToggleButton button = new JToggleButton("" + value);
				button.setSelected(isSelected);
				button.setPreferredSize(new Dimension(width, height));

				return button;
			}
		};
		
		setRenderer(tsRenderer);
	}
	
	public static void main(String[] args) {
		Fill fill = Fill.sampleString(10);
		JComboBox combo = TSGUIUtilities.createComboBox("COM", fill, fill.get(2).getTrim());
		
		GUITestingTools.test1Component(combo);
	}
}
