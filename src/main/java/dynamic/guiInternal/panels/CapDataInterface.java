package dynamic.guiInternal.panels;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Contract for panels that lay out caption and data components in rows, implemented by CapDataGrid
 * and CapDataPanel.
 */
public interface CapDataInterface {
	public void addPair(JComponent label, Container data);
	
	public void addAcross(Container c);
	
	public void addListBox(JLabel label, JList listBox);
	
    public JComponent getLastComponent();
        
    public void fillBlankRows();
    }
