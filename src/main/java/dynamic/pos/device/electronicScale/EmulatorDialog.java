/*
 * Tiny dialog with one text field for a weight in kilograms. getWeight returns 0 for blank or
 * unparseable text, and getUnit always reports "KG".
 */
package dynamic.pos.device.electronicScale;

import dynamic.utilities.Str;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class EmulatorDialog extends JDialog 
{
	JTextField _weightField;
	
	/**
	 * Must run before getWeight, which reads the field created here.
	 */
	public void initGUI()
	{
		JPanel panel = new JPanel();
		GridbagLayoutProxy layout  = new GridbagLayoutProxy(panel);
		_weightField = new JTextField(10);
		layout.addGroups(new Component[]{new JLabel("Weight(kg)"),_weightField});
		
		add(panel);
	}
	
	public double getWeight()
	{
		return parserDouble(this._weightField.getText().trim());
	}

	public double parserDouble(String text)
	{
		if(Str.empty(text))
		{
			return 0;
		}
		try
		{
			return Double.parseDouble(text);
		}catch(Throwable t)
		{
			return 0;
		}
	}

	public String getUnit()
	{
		return "KG";
	}
}
