/*
 * Places a caption label and a data label, in that order, in one flow-layout panel;
 * TSComponentFactory builds all three. Callers set the value through getDataLabel, either
 * afterwards or through the two-argument constructor. The labels are created once and kept for the
 * object's whole life.
 */
package dynamic.guiLib.components.capData;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.tools.TraceLog;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CapDataPair_FlowPanel implements ICapDataPairPanel
{
	private JPanel _panel;
	private JLabel _capLabel, _dataLabel;

	public static void main(String[] args)
	{
		CapDataPair_FlowPanel panel = new CapDataPair_FlowPanel("_Product");
		panel.getDataLabel().setText("DBM-FOX-PR2");
		TraceLog.log(panel.getPanel());
		GUITestingTools.test1Component(panel.getPanel());
	}

	public JPanel getPanel()
	{
		return _panel;
	}

	public CapDataPair_FlowPanel(CharSequence capID, String text)
	{
		// Chains to the one-argument constructor first, so the data label exists before its text
		// is set.
		this(capID);
		getDataLabel().setText(text);
	}

	public CapDataPair_FlowPanel(CharSequence capID)
	{
		_capLabel = TSComponentFactory.createCaptionLabel(capID);
		_dataLabel = TSComponentFactory.createDataLabel();
		_panel = TSComponentFactory.createFlowLayoutPanel();
		_panel.add(_capLabel);
		_panel.add(_dataLabel);
	}

	public JLabel getCapLabel()
	{
		return _capLabel;
	}

	public JLabel getDataLabel()
	{
		return _dataLabel;
	}
}
