/*
 * Shows a date chooser followed by three buttons in one flow panel. One button clears the
 * chooser's text field, and the other two move the shown date one day back or forward. The buttons
 * act only on that text field: they parse it in the system date format and write the result back
 * as text. The panel keeps no date of its own, so the field is its only date state.
 */
package dynamic.guiLib.components.datePicker;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.datePicker.dasObjs.DasDateChooser;
import dynamic.sys.DasDate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateChooserPanel
{
	private JPanel _panel = TSComponentFactory.createFlowLayoutPanel();

	public JPanel getFlowPanel()
	{
		return _panel;
	}

	public static void main(String[] args)
	{
		DateChooserPanel panel = new DateChooserPanel(new DasDate());
		GUITestingTools.test1Component(panel.getFlowPanel());
	}

	public DateChooserPanel(DasDate date)
	{
		final DasDateChooser chooser = new DasDateChooser(date);

		_panel.add(chooser.getViewComponent());

		// Captured as final so the anonymous listeners below can use it.
		final JTextField textField = chooser.getTextField();
		_panel.add(createButton("_ X ", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				textField.setText("");
			}
		}));
		_panel.add(createButton("_ - ", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Relies on the field holding a date in system format. The shifted date is written
				// back through toString.
				DasDate datex = DasDate.parseDateSystemFormat(textField.getText().trim());
				textField.setText(datex.createAddDays(-1).toString());
			}
		}));
		_panel.add(createButton("_ + ", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				DasDate datex = DasDate.parseDateSystemFormat(textField.getText().trim());
				textField.setText(datex.createAddDays(+1).toString());
			}
		}));

	}

	private JButton createButton(CharSequence capID, ActionListener actionListener)
	{
		JButton button = TSComponentFactory.createButton(capID);
		button.addActionListener(actionListener);
		return button;
	}
}
