/*
 * Lays out a caption and a value in a BorderLayout panel. The caption is looked up through
 * Captions, has a colon appended and sits at the west edge. The blue data label takes the
 * remaining width. Callers write the value through getDataLabel.
 */
package dynamic.guiLib.components.capData;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Captions;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CapDataPanel1 implements ICapDataPanel
{
	private JPanel _panel = new JPanel(new BorderLayout());
	private JLabel _capLabel, _dataLabel;

	public static void main(String[] args)
	{
		CapDataPanel1 capData1 = new CapDataPanel1("_Amount");
		capData1.getDataLabel().setText("120");
		GUITestingTools.test1Component(capData1.getContainer());
	}

	public CapDataPanel1(CharSequence capID)
	{
		_capLabel = new JLabel(Captions.getCaption(capID) + ":");
		// Five pixels of empty space on the left and right keep the caption and the value apart.
		_capLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
		_dataLabel = new JLabel();
		_dataLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
		_dataLabel.setForeground(Color.blue);

		_panel.setOpaque(true);
		_panel.add(_capLabel, BorderLayout.WEST);
		_panel.add(_dataLabel, BorderLayout.CENTER);
	}

	public JLabel getCapLabel()
	{
		return _capLabel;
	}

	public JLabel getDataLabel()
	{
		return _dataLabel;
	}

	public JComponent getContainer()
	{
		return _panel;
	}
}
