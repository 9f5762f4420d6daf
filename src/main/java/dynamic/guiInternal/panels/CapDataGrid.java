/*
 * Lays out caption/data pairs in a two-column GridLayout, one pair per row, growing the row count
 * as pairs arrive. _currentRow counts pairs added so far (starting at -1), and fillBlankRows pads
 * with empty label pairs until _maxRows rows exist.
 */
package dynamic.guiInternal.panels;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

public class CapDataGrid extends DasPanel implements CapDataInterface {
    private GridLayout _layout;
    /**
     * _currentRow is the zero-based index of the last row filled, so -1 means empty.
     */
    private int _maxRows= 10, _currentRow= -1;

    public CapDataGrid() {
    	_layout= new GridLayout(0,2);
    	this.setLayout(_layout);
    	}
        
	public void addAcross(Container c) {
		}
	
	public void addListBox(JLabel cap, JList list) {
    	
    	}
        
    public void setMaxRows(int rows) {_maxRows= rows;}
	
    /**
     * With the default of 10, adding to an empty grid makes ten blank pairs, indexes 0 through 9.
     */
    public void fillBlankRows() {
    	while (_currentRow < _maxRows-1)
    		addPair(new JLabel(), new JLabel());
        }

	public void addPair(JComponent left, Container right) {
        _currentRow++;
        // The rows value only ever grows, so a preset larger row count is kept.
        if (_layout.getRows() < _currentRow+1) {
        	_layout.setRows(_currentRow+1);
        	}
    	this.add(left); this.add(right);
        }
	
    public void addRight(JComponent c) {}

    /**
     * Needs at least one child, and that last child must be a JComponent for the cast to succeed.
     */
    public JComponent getLastComponent() {
    	return (JComponent)getComponent(getComponentCount()-1);
    	}
	}
