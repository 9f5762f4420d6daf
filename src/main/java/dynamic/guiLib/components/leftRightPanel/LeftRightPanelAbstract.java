package dynamic.guiLib.components.leftRightPanel;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.leftRightPanel.samples.LeftRightDataRetrieveModelSample;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.components.tsListView.ListViewDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.util.GUITestDataFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.table.TableCellRenderer;

/**
 * Split pane with a list view on the left and a subclass component on the right. Subclasses supply
 * createLeftSpecs, createRightPane and showRightTable. These are called from the constructor,
 * before subclass field initializers run.
 */
public abstract class LeftRightPanelAbstract extends JPanel {
	public static final char SELECTMODE_NONE = 'N'; //no selection
	public static final char SELECTMODE_RIGHT = 'R'; //selected item has right view
	public static final char SELECTMODE_LEFT = 'L'; //selected item has left view

	private JComponent		_rightPane;
	private TSListView		_leftViewPanel;
	private ArrayServerInterface 	_leftData;
	private JSplitPane _splitPane;
	private IDasListViewModel _entryModel;
	/** 
	 * Returns the selected item in left view
	 */
	public FieldsInterface getLeftSelectedRecord() {
		// getSelectedItemCopy is called twice, so the record returned is not the object that was
		// logged.
		TestLog.logFields(getLeftView().getSelectedItemCopy());
		return getLeftView().getSelectedItemCopy();
	}
	
	/**
	 * @For test and debugging
	 */
	public static void main(String[] args) throws DasError {
		final LeftRightDataModelInterface model = new LeftRightDataRetrieveModelSample();
		LeftRightPanelAbstract panel = new LeftRightPanelAbstract() {
			@Override
			protected SpecsArray createLeftSpecs() {
				return model.leftSpecs();
			}

			// The cast holds because createRightPane below always returns a JLabel.
			public JLabel getRightView() {
				return (JLabel) super.getRightView();
			}
			
			@Override
			protected JComponent createRightPane() {
				JLabel rightView = new JLabel("Right sample");
				rightView.setPreferredSize(new Dimension(400, 400));
				return rightView;
			}

			@Override
			public void showRightTable(FieldsInterface leftDataSelected) throws DasError {
				getRightView().setText(leftDataSelected.fieldgetTrim("KEY"));
			}
			
			@Override
			protected TableCellRenderer getLeftCellRenderer(int row, DasSpec spec, boolean isFirstCol, boolean isLastCol) {
				return new DasCellRenderer(row, spec, isFirstCol, isLastCol) {
					@Override
					protected void paintComponentForeground(Graphics g) {
						super.paintComponentForeground(g);
						if (spec.getName().equals("PRODUCT"))
							g.drawString(getLeftData().fieldgetTrim("PRODUCT")+"-eee xxxx", 5, yPos(1));
						
					}
					@Override
					protected void paintComponentBackground(Graphics g) {
						super.paintComponentBackground(g);
						
					}
					
				};
			}
		};
		// Data is set after construction; the constructor only builds the components.
		panel.setLeftData(GUITestDataFactory.getRetrieveData());
		
		//set footer for testing
		panel.getLeftViewPanel().enableFooterObj("_Entries", new SpecNumeric("AMOUNT", "_Amount", 10, 2));
		panel.setPreferredSize(new Dimension(900, 400));
		GUITestingTools.test1Component(panel);
		GUITestingTools.testSay("Selected Item: " + panel.getLeftSelectedRecord().fieldgetTrim("KEY"));
	}

	/**
	 * initComponents calls overridable methods, so overrides must not depend on subclass fields
	 * being initialized.
	 */
	public LeftRightPanelAbstract() {
		initComponents();
	}

	protected abstract SpecsArray createLeftSpecs();

	/**
	 * It should build the right data according to the current location of the left pane
	 * It should set the data of the current right view	
	 * @param leftDataSelected Selected record of left. Could be null.
	 */
	public abstract void showRightTable(FieldsInterface leftDataSelected) throws DasError;


	/**
	 * Creates and returns the UI object for the left side.
	 */
	protected DasListView createLeftListView() {
		DasListView listView = new DasListView(new ListViewDisplaySettingsStd(), true) {
			@Override
			protected void rowSelected(int rowIndex) {
				super.rowSelected(rowIndex);
				try {
					// Every selection change rebuilds the right view. A DasError is shown to the
					// user and is not passed on to the list view.
					showRightTable(this.getSelectedItemCopy());
				} catch (DasError e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(LeftRightPanelAbstract.this, e.getMessage());
				}
			}
			
			@Override
			protected void rowDoubleClicked(int rowIndex) {
				super.rowDoubleClicked(rowIndex);
			    rowDoubleSelected(rowIndex);
			}
			
			@Override
			public TableCellRenderer getCellRenderer(int row, DasSpec spec, boolean isFirstCol, boolean isLastCol) {
				return getLeftCellRenderer(row, spec, isFirstCol, isLastCol);
				}

		};
		// _entryModel is already set here, because initComponents creates it before calling
		// createLeftPane.
		listView.setEntryModel(_entryModel);
		return listView;
	}

	/**
	 * Called when the user double click in the left view
	 */
	protected void rowDoubleSelected(int rowIndex) {
		
	}

	protected TableCellRenderer getLeftCellRenderer(int row, DasSpec spec, boolean isFirstCol,
			boolean isLastCol) {
		return new DasCellRenderer(row, spec, isFirstCol, isLastCol);
	}

	protected ArrayServerInterface getLeftData() {
		return _leftData;
	}

	
	

	/**
	 * @return The list view of the left panel
	 */
	public DasListView getLeftView() {
		return _leftViewPanel.getListView();
	}

	public TSListView getLeftViewPanel() {
		return _leftViewPanel;
	}

	public JComponent getRightView() {
		return _rightPane;
	}

	public void initComponents() {
		this.setLayout(new BorderLayout());
		_splitPane = new JSplitPane();
		// This must come before createLeftPane, which reads _entryModel through
		// createLeftListView.
		_entryModel = new DasListViewModelServer(createLeftSpecs());
		
		_leftViewPanel = createLeftPane();
		_leftViewPanel.getListView().setEntryModel(_entryModel);
        _rightPane = createRightPane();
		
        // The right pane is created after the left pane, so createRightPane cannot rely on the
        // split pane holding it yet.
        _splitPane.setLeftComponent(_leftViewPanel);
        _splitPane.setRightComponent(_rightPane);
        this.add(_splitPane, BorderLayout.CENTER);
        // 0.4 is a fraction of the split pane size, not pixels. It is applied again once the
        // split pane has a size.
        setLeftPercent(0.4);
        _splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (_splitPane.getWidth() > 0) {
                    _splitPane.removeComponentListener(this);
                    setLeftPercent(0.4);
                }
            }
        });
}

	public TSListView createLeftPane() {
		TSListView listViewPanel = new TSListView(new ListViewPanelDisplaySettingsStd());
		listViewPanel.setListView(createLeftListView());
		// Preferred width 400; height 0 leaves the height to the layout.
		listViewPanel.setPreferredSize(new Dimension(400, 0));
		return listViewPanel;
	}
	
	
	protected abstract JComponent createRightPane();

	public void setLeftData(ArrayServerInterface leftData) {
		_leftData = leftData;
		getLeftView().updateEntryModel(leftData);
		// leftData must not be null. Only a single record is selected automatically; with zero or
		// several records this method selects no row.
		if (_leftData.getReccount() == 1) {
			getLeftView().selectRow(0);
		}
	}


	/**
	 * @param percent Proportional divider location
	 * @see JSplitPane#setDividerLocation(double)
	 */
	public void setLeftPercent(double percent) {
		_splitPane.setDividerLocation(percent);
	}
}
