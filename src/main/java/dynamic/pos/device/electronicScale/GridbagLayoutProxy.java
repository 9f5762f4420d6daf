/*
 * Builds a form row by row on a GridBagLayout panel, reusing one GridBagConstraints object for
 * every add. Each row ends with a component given REMAINDER width, so the next add starts a new
 * row. Because the constraints are shared, each method resets the fields it relies on, and
 * anything it leaves unset carries over from earlier calls.
 */
package dynamic.pos.device.electronicScale;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class GridbagLayoutProxy
{

	JPanel _panel;
	private GridBagConstraints _gbc;
	private GridBagLayout _gbl;

	public GridbagLayoutProxy(JPanel panel)
	{
		_panel = panel;
		_gbl = new GridBagLayout();
		_gbc = new GridBagConstraints();
		_panel.setLayout(_gbl);
		_gbc.insets = new Insets(2, 2, 2, 2);
	}
	
	public void addSeparator()
	{
		GridBagConstraints gbc = this._gbc;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 0, 5, 0);
		gbc.anchor = GridBagConstraints.NORTH;
		_panel.add(new JSeparator(), gbc);
		
		// Restores the default insets and anchor, but fill stays HORIZONTAL until addGroups or
		// addPair resets it.
		_gbc.insets = new Insets(2, 2, 2, 2);
		_gbc.anchor = GridBagConstraints.WEST;				
	}
	
	
	public void addGroups(Component [] objects)
	{
		addGroups(objects,false);
	}
	
	public void addGroups(Component [] objects,boolean fillLast)
	{
		_gbc.fill = GridBagConstraints.NONE;
		if(_panel==null)
		{
			System.out.println("Panel==null");					
		}
		
		for(int i=0;i<objects.length;i++)
		{
			Object obj = objects[i];
			if(obj==null)
			{
			  System.out.println("Obj==null");					
			}
			
			// The anchor is set only for the first item, and later items in the row keep it.
			if(i==0)
			{
				_gbc.anchor = GridBagConstraints.WEST;
			}
			
			// For three components, the first two get width 1 and the third takes the rest of the
			// row, optionally stretched when fillLast is true.
			if(i==(objects.length-1))
			{
				_gbc.gridwidth = GridBagConstraints.REMAINDER;
				if(fillLast){
					_gbc.fill = GridBagConstraints.HORIZONTAL;
				}
			}else
			{
				_gbc.gridwidth = 1;
			}
			
			_panel.add((Component)obj,_gbc);
		}		
	}
	
	public ButtonGroup addRadionGroup(String caption, JRadioButton[] radioButtons) 
	{
		ButtonGroup group = new ButtonGroup();	
		JPanel pane = new JPanel(new FlowLayout());
				
		for(JRadioButton button: radioButtons)
		{
			group.add(button);
			pane.add(button);
		}
		
		this.addPair(caption, pane);
		
		return group;
	}

	public void addPair(String caption, JComponent component) 
	{
		addLabel(caption);		
		_gbc.fill = GridBagConstraints.NONE;
		_gbc.gridwidth = GridBagConstraints.REMAINDER;
		_panel.add(component, _gbc);		
	}

	private void addLabel(String caption) 
	{
		_gbc.anchor = GridBagConstraints.WEST;
		_gbc.gridwidth = 1;
		_panel.add(new JLabel(caption), _gbc);
	}	
	
	
	public void add(JComponent component)
	{
		// A one-item group is both first and last, so the component ends its row alone.
		this.addGroups(new JComponent[]{component});
	}

	/**
	 * Anchor and insets are whatever the previous call left.
	 */
	public void addFill(JComponent component)
	{		
		_gbc.fill = GridBagConstraints.HORIZONTAL;
		_gbc.gridwidth = GridBagConstraints.REMAINDER;
		_panel.add(component, _gbc);
	}
}
