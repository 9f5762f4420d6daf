/*
 * Lays out a JPanel as label/value rows on one GridBagLayout, sharing a single mutable
 * GridBagConstraints across every add call. Each method sets only the constraint fields it needs
 * and leaves them set for the next call, so call order matters: gridwidth REMAINDER ends the
 * current row, and fill or anchor carry over until another method resets them. GridBagLayout
 * copies the constraints on each add, so later changes to _gbc do not move components already
 * added.
 */
package dynamic.guiLib;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class GridbagLayoutProxy {
	JPanel _panel;
	
	/**
	 * Shared by all add methods; its fill, anchor, gridwidth and insets persist between calls.
	 */
	private GridBagConstraints _gbc ;
	private GridBagLayout _gbl;
	
	/**
	 * Demo that builds two text pairs, a radio row, a label and combo row, a separator and two
	 * full-width rows, then shows the panel.
	 */
	public static void main(String [] arg){
		GridbagLayoutProxy proxy=new GridbagLayoutProxy(new javax.swing.JPanel());
		proxy.addPair("addPair 1", new JTextField("EditPair1"));
		proxy.addPair("addPair 2", new JTextField("EditPair2"));
		proxy.addRadionGroup("Radio", 
				new JRadioButton[]{
					new JRadioButton("Radio 1",true),
					new JRadioButton("Radio 2")
				});
		proxy.addGroups(new Component[]{new JLabel("Groups 4"),new JComboBox(testFill())}) ;
		proxy.addSeparator();
		proxy.addFill(new JCheckBox("Test Fill"));
		proxy.addFill(new JButton("Test Fill"));
		
		GUITestingTools.test1Component(proxy.getPanel());
		
	}
	private static Vector<String> testFill(){
		Vector<String> result=new Vector<String>();
		result.add("Item 1");
		result.add("Item 2");
		return result;
	}

	public JPanel getPanel(){
		return _panel;
	}
	
	public GridbagLayoutProxy(JPanel panel )
	{
		_panel=panel;
		_gbl = new GridBagLayout();
		_gbc = new GridBagConstraints();
		
		_panel.setLayout(_gbl);
		// Default 2-pixel gap around every cell; addSeparator widens it temporarily and then puts
		// this value back.
		_gbc.insets = new Insets(2,2,2,2);


	}
	
	public void addSeparator(){
		// Aliases _gbc rather than copying it, so the changes below stay on the shared
		// constraints; gridwidth is not set and is inherited from the previous call.
		GridBagConstraints gbc=_gbc;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5,0,5,0);
		gbc.anchor=GridBagConstraints.NORTH;
		JSeparator separator=new JSeparator();
		
		_panel.add(separator,gbc);
		// Restores the default insets and a WEST anchor after the separator; fill stays HORIZONTAL
		// until the next addPair or addGroups resets it.
		_gbc.insets = new Insets(2,2,2,2);
		_gbc.anchor=GridBagConstraints.WEST;
	}

	public void addGroups(Component[] objects){
		addGroups(objects,false);
	}

	/**
	 * Puts the components on one row, each one cell wide, with the last taking the rest of the
	 * row. For example, two components give gridwidth 1 and then REMAINDER. An empty array adds
	 * nothing but still sets fill to NONE.
	 */
	public void addGroups(Component[] objects,boolean fillLast){
		_gbc.fill=GridBagConstraints.NONE ;
		if(_panel==null)System.out.println("Panel=="+"null");
		for(int i=0;i<objects.length;i++){
			Object obj=objects[i];
			if(obj==null)System.out.println("Obj=="+"null");
			if(i==0)_gbc.anchor=GridBagConstraints.WEST;
			if(i==objects.length-1)
				{
					_gbc.gridwidth=GridBagConstraints.REMAINDER;
					// Only the last component may stretch, so earlier ones keep their natural
					// width.
					if(fillLast)_gbc.fill=GridBagConstraints.HORIZONTAL;
				}
			else
				_gbc.gridwidth=1;
			_panel.add((Component)obj,_gbc);
		}
	}
	
	/**
	 * create a radio button group, add them into a panel, add the panel as a group into the gridbagLayout
	 * @param buttons
	 */
	public ButtonGroup addRadionGroup(String caption, JRadioButton buttons[]){
		// The ButtonGroup allows only one of the buttons to be selected; the FlowLayout panel
		// keeps them side by side in the value cell.
		ButtonGroup group=new ButtonGroup();
		JPanel pane=new JPanel(new FlowLayout());
		for(JRadioButton button:buttons){
			group.add(button);
			pane.add(button);
		}
		addPair(caption,pane);
		// Returned so the caller can read the selection later.
		return group;
	}

	/**
	 * Places the caption in one cell and the component in the rest of the row, at its natural
	 * width.
	 */
	public void addPair(String caption,JComponent component){

		addLabel(caption);
		_gbc.fill = GridBagConstraints.NONE ;
		_gbc.gridwidth=GridBagConstraints.REMAINDER;
		_panel.add(component,_gbc);
	}

	private void addLabel(String caption){
		_gbc.anchor=GridBagConstraints.WEST;
		_gbc.gridwidth=1;
		JLabel lbl=new JLabel(caption);
		_panel.add(lbl,_gbc);

	}
	
	public void add(JComponent component){
		// A single component is both first and last, so it gets a WEST anchor and spans the whole
		// row unstretched.
		addGroups(new JComponent[]{component});
	}
	
	/**
	 * Spans the rest of the row and stretches horizontally; fill stays HORIZONTAL for later calls
	 * until addPair or addGroups resets it.
	 */
	public void addFill(JComponent component){
		_gbc.fill=GridBagConstraints.HORIZONTAL;
		_gbc.gridwidth=GridBagConstraints.REMAINDER;
		_panel.add(component,_gbc);
		
	}
}
