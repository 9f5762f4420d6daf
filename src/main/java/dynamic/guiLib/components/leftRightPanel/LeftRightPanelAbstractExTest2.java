/*
 * Test panel that takes its left column specs from a LeftRightDataRetrieveModelSample. Its main
 * method subclasses it anonymously with a renderer that draws an extra line on PRODUCT cells and a
 * JLabel right view showing the selected record's KEY. It then loads test data, turns on an amount
 * footer and displays the panel.
 */
package dynamic.guiLib.components.leftRightPanel;

import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.leftRightPanel.samples.LeftRightDataRetrieveModelSample;
import dynamic.guiLib.components.viewPanel.IView1RecordPanelObj;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

public class LeftRightPanelAbstractExTest2 extends LeftRightPanelAbstractEx {
	private LeftRightDataModelInterface _model;

	/**
	 * @For test and debugging
	 */
	public static void main(String[] args) throws DasError {

		LeftRightPanelAbstractEx panel = new LeftRightPanelAbstractExTest2() {
			@Override
			protected TableCellRenderer getLeftCellRenderer(int row, DasSpec spec, boolean isFirstCol,
					boolean isLastCol) {
				return new DasCellRenderer(row, spec, isFirstCol, isLastCol) {
					@Override
					protected void paintComponentForeground(Graphics g) {
						super.paintComponentForeground(g);
						// Only cells of the PRODUCT column get the second line, drawn at x 5 with
						// the PRODUCT value taken from getLeftData().
						if (spec.getName().equals("PRODUCT"))
							g.drawString("xxx line2 " + getLeftData().fieldgetTrim("PRODUCT") + "-eee", 5, yPos(1));

					}

					@Override
					protected void paintComponentBackground(Graphics g) {
						super.paintComponentBackground(g);

					}

				};
			}
			@Override
			protected IView1RecordPanelObj createRightPaneObj() {
				// The superclass's initComponents puts getViewComponent() into the split pane, and
				// each row selection passes a copy of the selected record to setData.
				return new IView1RecordPanelObj<FieldsInterface>() {
					private JLabel _viewComponent = new JLabel();
					@Override
					public void setData(FieldsInterface dataIO) {
						_viewComponent.setText(dataIO.fieldgetTrim("KEY"));
					}
					@Override
					public JComponent getViewComponent() {
						return _viewComponent;
					}
				};
			}
		};
		panel.getViewComponent().setPreferredSize(new Dimension(900, 400));
		// When records are present, setData selects row 0 and hands a copy of the first record to
		// the label.
		panel.setData(GUITestDataFactory.getRetrieveData());

		// set footer for testing
		panel.getLeftViewPanel().enableFooterObj("_Entries", new SpecNumeric("AMOUNT", "_Amount", 10, 2));
		GUITestingTools.test1Component(panel.getViewComponent());
	}

	protected LeftRightDataModelInterface getModel() {
		// The model is created lazily because createLeftSpecs calls this from the superclass
		// constructor, before this class's own constructor body has run.
		if (_model == null)
			_model = createModel();
		return _model; 
	}
	
	
	private LeftRightDataModelInterface createModel() {
		return new LeftRightDataRetrieveModelSample();
	}
	@Override
	protected SpecsArray createLeftSpecs() {
		return getModel().leftSpecs();
	}
	@Override
	protected IView1RecordPanelObj<FieldsInterface> createRightPaneObj() {
		return null;
	}
}
