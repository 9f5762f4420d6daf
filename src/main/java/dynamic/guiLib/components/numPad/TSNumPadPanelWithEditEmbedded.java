/*
 * Puts an input bar above a TSNumPadPanel that types into the same text field. The bar shows the
 * spec's caption and a plain or password field, plus, depending on the spec, minus and plus step
 * buttons and a negative check box. The sign lives in the check box, while the field holds the
 * absolute value. OK from the pad's processEnter, or Enter in the field once enableOKKey is on,
 * calls the abstract okButtonClicked, where a subclass can read getNumPadValue. The input bar must
 * be built before the pad, since the pad is bound to the field the bar creates.
 */
package dynamic.guiLib.components.numPad;

import dynamic.captions.CapSY2A;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.editPanel.DasEditNumeric_Chung;
import dynamic.guiLib.searchPanels.DasKeyAdaptor;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class TSNumPadPanelWithEditEmbedded  extends JPanel
{
	static BufferedImage _bgImage = GUIUtilities3.getImage("/images/button/testField.png");

	/**
	 * Manual test that shows the panel for a password spec and reports the value when OK is
	 * pressed.
	 */
	public static void testPasswordField ()
	{
		DasSpec spec = new SpecNumeric ("AMOUNT", "_Amount", 6, 2);
		spec = new SpecPassword ("PASSWORD", "_Password");

		TSNumPadPanelWithEditEmbedded pp = new TSNumPadPanelWithEditEmbedded (spec, true)
		{
			@Override protected void okButtonClicked () { GUITestingTools.testSay ("xOK: " + getNumPadValue()); };
		};

		pp.setPreferredSize(new Dimension (400, 400));
		
		GUITestingTools.test1Component(pp);
		
	}
	/**
	 * Manual test with a three-digit integer spec that allows negatives and is given a negative
	 * value, so the step buttons appear and the negative check box starts selected.
	 */
	public static void main (String [] args)
	{
		DasSpec spec = new SpecPassword ("PAfalseSSWORD", "_Password");
		spec = new SpecNumeric ("AMOUNT", "_Amount", 10, 2);
		spec = new SpecInteger ("COUNT",  "_COUNT", 3);
		spec.putValue (-12.34);
		spec._allowNegative = true;

		TSNumPadPanelWithEditEmbedded pp = new TSNumPadPanelWithEditEmbedded (spec, false)
		{
			@Override protected void okButtonClicked () { GUITestingTools.testSay ("yOK: " + getNumPadValue()); };
		};
		
		pp.getTextField().addKeyListener (new DasKeyAdaptor ()
		{

			@Override
			protected void keyReleased_Escape ()
			{
			}

			@Override
			protected void keyReleased_Enter ()
			{
			}

			@Override protected void processKey (KeyEvent e)
			{
				super.processKey (e);
				TraceLog.log (new Object [] {"Key " + e});
			}

			@Override
			protected void keyReleased_Proceed ()
			{
				super.keyReleased_Proceed ();
				GUITestingTools.testSay ("F10");
			}
		});
		
		pp.setPreferredSize (new Dimension (400, 400));
		pp.enableOKKey (true);
		SwingUtilities.invokeLater (new Runnable ()
		{
			@Override
			public void run ()
			{
			}
		});
		
		GUITestingTools.test1Component(pp);
		
	}
	/**
	 * Holds the Enter and Escape listener while OK by key is enabled; it is null when disabled.
	 */
	private DasKeyAdaptor _okKeyListener;

	/**
	 * Enabling twice keeps a single listener, because an existing listener makes the call return
	 * early. Disabling removes the listener and clears the reference so it can be added again
	 * later.
	 */
	public void enableOKKey(boolean enable)
	{
		if (!enable)
		{
			if (_okKeyListener != null)
			{
				getTextField().removeKeyListener (_okKeyListener);
				_okKeyListener = null;
			}
			return;
		}
		if (_okKeyListener != null)
			return;
		_okKeyListener = new DasKeyAdaptor ()
		{
			@Override protected void keyReleased_Escape () {
				// Escape clears the pad through invokeLater, after the current key event has
				// finished.
				SwingUtilities.invokeLater (new Runnable () {
					@Override public void run ()
					{
						_numPad.eventClear ();
					}});
			};
			@Override protected void keyReleased_Enter ()
			{
				okButtonClicked();
			}
		};
		getTextField().addKeyListener (_okKeyListener);
		
	}

	private JTextField _textField;
	private ICheckBoxPanel _checkBoxPanel;
	/**
	 * The decimal key is enabled only for a SpecNumeric, and navigation is always off. The pad's
	 * processEnter is routed to okButtonClicked, but the pad only calls it when enableOK is true.
	 */
	public TSNumPadPanelWithEditEmbedded(DasSpec spec, boolean enableOK)
	{
		JPanel panel = this;
		panel.setLayout (new BorderLayout ());
		
		panel.setBorder (BorderFactory.createEmptyBorder (1, 1, 1, 1));
		panel.setBackground (Color.WHITE);
		
		panel.add (createInputBar (spec), BorderLayout.NORTH);
		
		boolean useDecimals = spec instanceof SpecNumeric? true: false;
		
		TSNumPadPanel numPad = new TSNumPadPanel (useDecimals, false, enableOK)
		{
			
			@Override
			protected void processEnter()
			{
				okButtonClicked();
			}
			
		};
		numPad.setTextField (_textField);
		_numPad = numPad ;

		panel.add (numPad, BorderLayout.CENTER);
	}

	private TSNumPadPanel _numPad;
	
	/**
	 * Default panel for a numeric spec of length 10 with 2 decimals and OK enabled.
	 */
	public TSNumPadPanelWithEditEmbedded ()
	{
		this (new SpecNumeric ("DUMMY", "_DUMMY", 10, 2), true);
	}

	/**
	 * Changes the passed spec: after its sign is recorded, its value is replaced by the absolute
	 * value. For example, -12.34 shows as 12.34 with the check box selected and the text in the
	 * negative colour.
	 */
	protected JPanel createInputBar (DasSpec spec)
	{
		// the sign is shown by the negative check box, the field holds the absolute value
		boolean _negValue = spec.getDouble() < 0;
		spec.putValue(Math.abs(spec.getDouble()));
		
		if (spec instanceof SpecPassword)
		{
			_textField = new JPasswordField ();
		}
		else
		{
			_textField = GUIUtilities3 .createEdit (spec);
		}
		_textField .setFont (TSGUISettings .getFontStdMedium ());
		_textField .setHorizontalAlignment (JTextField.LEFT);
		
		JPanel panel = new JPanel (new BorderLayout ());
		JLabel label = new JLabel (spec.getCaption());
		label.setBorder (BorderFactory.createEmptyBorder (5, 10, 5, 10));
		panel.add (label, BorderLayout.WEST);
		panel.add (_textField, BorderLayout.CENTER);
		
		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Step buttons appear only for small integers with no decimals and at most three digits.
		if (spec instanceof SpecInteger && spec._decimals == 0 && spec.getDataLength() <= 3)
		{
			rightPanel.add (createAddPlusButton (false /*isAdd*/));
			rightPanel.add (createAddPlusButton (true /*isAdd*/));
		}
		
		if (spec._allowNegative)
		{
			_checkBoxPanel = new CheckBoxPanel ("X", CapSY2A.SetAsNegative, spec.getDouble() < 0);
			_checkBoxPanel.getCheckBox().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Puts the caret before the decimal point and keeps focus gain from selecting
					// all the text, so typing continues in the integer part.
					if (getTextField().getText().indexOf(".") >= 0)
					{
						getTextField().setCaretPosition (getTextField().getText().indexOf("."));
						DasEditNumeric_Chung.suspendSelectAllOnFocusGain(getTextField());
						getTextField().requestFocus();
					}
					getTextField().setForeground (_checkBoxPanel.getCheckBox().isSelected ()? TSGUISettings. getColorNegative (): Color.black);
				}
			});
			if (_negValue)
			{
				_checkBoxPanel.getCheckBox().setSelected (true);
				getTextField().setForeground (TSGUISettings. getColorNegative ());
			}

			// A 10 by 10 spacer separates the check box from the step buttons, and it is added
			// only when step buttons are present.
			if (rightPanel .getComponentCount() > 0)
			{
				JPanel blankStuffing = new JPanel ();
				blankStuffing .setPreferredSize (new Dimension (10, 10));
				rightPanel.add (blankStuffing);
			}
			rightPanel.add (_checkBoxPanel .getViewComponent());

		}

		// The right panel is added only when it holds at least one component.
		if (rightPanel.getComponentCount() > 0) panel.add (rightPanel, BorderLayout.EAST);
		return panel;
	}
	
	private Component createAddPlusButton(boolean isAdd)
	{
		JButton button = new JButton(isAdd? " + " : " - ");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Minus never goes below zero, so "0" stays "0" and "5" becomes "4"; plus has no
				// upper bound here.
				int val = Str.parseInt(_textField.getText());
				if (isAdd)
					val++;
				else
					if (val == 0) return;
					else
						val--;
				_textField.setText(val+"");
			}
		});
		
		button.setPreferredSize(TSGUISettings.getSizeSmallButton());
		return button;
	}

	/**
	 * Toggles a leading minus sign, but only for a non-zero value: "12.5" becomes "-12.5" and back
	 * again, while "0" is left unchanged. Afterwards the caret goes before the decimal point, as
	 * the check box listener does.
	 */
	public void setNegative ()
	{
		String text = getTextField().getText().trim ();
		if (Str.parseDouble (text) != 0d)
		{
			if (text.startsWith ("-"))
				text = text.substring (1);
			else
				text = "-" + text;
			getTextField().setText (text);
		}
		
		if (getTextField().getText().indexOf(".") >= 0)
		{
			getTextField().setCaretPosition (getTextField().getText().indexOf("."));
			DasEditNumeric_Chung.suspendSelectAllOnFocusGain(getTextField());
			getTextField().requestFocus();
		}
	}
	
	/**
	 * The sign comes from the negative check box when one exists, so the text "12.34" with the box
	 * checked gives -12.34.
	 */
	public double getNumPadValue()
	{
		double result =  FieldUtilities.getDouble(_textField.getText().trim());
		if (_checkBoxPanel != null && _checkBoxPanel.getCheckBox().isSelected())
			return -result;
		return result;
	}
	
	public String getNumPadText()
	{
		return _textField.getText();
	}

	public JTextField getTextField()
	{
		return _textField;
	}
	
	protected abstract void okButtonClicked ();

	/**
	 * An empty value leaves the current text unchanged, so this method cannot clear the field.
	 */
	public void setNumPadValue (String val)
	{
		if (! Str.empty (val))
		{
			_textField.setText (val);
		}
	}
	
	public TSNumPadPanel getNumpad()
	{
		return _numPad;
	}

	protected JTextField textField() {
		return _textField;
	}
	
}
