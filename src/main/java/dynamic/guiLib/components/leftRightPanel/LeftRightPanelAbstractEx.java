package dynamic.guiLib.components.leftRightPanel;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.components.tsListView.ListViewDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.guiLib.components.viewPanel.IView1RecordPanelObj;
import dynamic.guiLib.components.viewPanel.IViewListPanelObj;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.table.TableCellRenderer;

/**
 * This is a 2-panel view composed from a left list view panel and a right view panel.
 * <p>
 * It is built by 
 * {@link #createLeftPane()}{@link #createRightPaneObj()}
 * <p>Notes: This does not use data model
 */
public abstract class LeftRightPanelAbstractEx extends JPanel implements IViewListPanelObj<ArrayServerInterface> {
	public static final char SELECTMODE_NONE = 'N'; //no selection
	public static final char SELECTMODE_RIGHT = 'R'; //selected item has right view
	public static final char SELECTMODE_LEFT = 'L'; //selected item has left view

	private IView1RecordPanelObj<FieldsInterface>		_rightPanelObj;
	private TSListView		_leftListViewPanel;
	private ArrayServerInterface 	_leftData;
	private JSplitPane _splitPane;
	private IDasListViewModel _entryModel;
	
	
	/**
	 * @For test and debugging
	 */
	public static void main(String[] args) throws DasError {
		// Runs the test subclass, because this class is abstract.
		LeftRightPanelAbstractExTest2.main(args);
	}
	
	
	
	
	@Override
	public JComponent getViewComponent() {
		// The panel itself is the component shown by callers of IViewListPanelObj.
		return this;
	}
	/**
	 * @return Left and right panels
	 */
	public JSplitPane getSplitPane() {
		return _splitPane;
	}





	/**
	 * initComponents calls createLeftSpecs and createRightPaneObj here, before subclass fields are
	 * initialized.
	 */
	public LeftRightPanelAbstractEx() {
		initComponents();
	}

	@Override
	public void setData(ArrayServerInterface arrayObj) {
		_leftData = arrayObj;
		getLeftView().updateEntryModel(arrayObj);
		// For non-empty data, the first row is selected and the cursor is moved to the first
		// record. That way the right panel gets a copy of the same record that is selected on the
		// left.
		if (arrayObj != null && arrayObj.getReccount() != 0) {
			getLeftView().selectRow(0);
			arrayObj.first();
			// Otherwise the right panel receives the array itself, which may be null or empty, so
			// its setData must accept that.
			_rightPanelObj.setData(arrayObj.createIOCopy());
		}
		else
			_rightPanelObj.setData(arrayObj);
	}


	

	/**
	 * Creates and returns the UI object for the left view.
	 */
	protected DasListView createLeftListView() {
		DasListView listView = new DasListView(new ListViewDisplaySettingsStd(), true) {
			@Override
			public TableCellRenderer getCellRenderer(int row, DasSpec spec, boolean isFirstCol, boolean isLastCol) {
				TableCellRenderer renderer = getLeftCellRenderer(row, spec, isFirstCol, isLastCol);
				// Only DasCellRenderer instances get the list's font, which is set to the standard
				// font in createLeftListView under the same setting. Other renderers are returned
				// unchanged.
				if ((renderer instanceof DasCellRenderer) && TSGUISettings.fixScale_151208())
					((DasCellRenderer)renderer).getComponent().setFont(getFont()); 
				return renderer;
			}
			
			@Override
			protected void rowDoubleClicked(int rowIndex) {
				super.rowDoubleClicked(rowIndex);
			    rowDoubleSelected(rowIndex);
			}

			@Override
			protected void rowSelected(int rowIndex) {
				super.rowSelected(rowIndex);
				// Every selection change pushes the selected record to the right panel.
				updateRightView();
				
			}
		};
		if (TSGUISettings.fixScale_151208())
			listView.setFont(TSGUISettings.getFontStd()); 
		// _entryModel is already set here, because initComponents creates it before
		// createLeftPane.
		listView.setEntryModel(_entryModel);
		return listView;
	}

	/**
	 * Called when the right view object (returned from {@link #createRightPaneObj()} should
	 * be updated according to {@link #getLeftSelectedRecord()}
	 */
	public void updateRightView() {
		_rightPanelObj.setData(getLeftView().getSelectedItemCopy());
	}


	/**
	 * @return The right view as provided from {@link #createRightPaneObj()} and also set in {@link #initComponents()}
	 */
	public IView1RecordPanelObj<FieldsInterface> getRightViewObj() {
		return _rightPanelObj;
	}

	public TSListView createLeftPane() {
		TSListView listViewPanel = new TSListView(new ListViewPanelDisplaySettingsStd());
		listViewPanel.setListView(createLeftListView());
		listViewPanel.setPreferredSize(new Dimension(400, 0));
		return  listViewPanel;
	}

	protected abstract SpecsArray createLeftSpecs();


	/**
	 * Creates and returns the right view element, which implements {@link IView1RecordPanelObj}.
	 * <br><b>Note:</b> Called from {@link #initComponents()} during construction
	 */
	protected abstract IView1RecordPanelObj<FieldsInterface> createRightPaneObj();

	protected TableCellRenderer getLeftCellRenderer(int row, DasSpec spec, boolean isFirstCol,
			boolean isLastCol) {
		return new DasCellRenderer(row, spec, isFirstCol, isLastCol);
	}

	public ArrayServerInterface getLeftData() {
		return _leftData;
	}

	/** 
	 * Returns the selected item in left view
	 */
	public FieldsInterface getLeftSelectedRecord() {
		TestLog.logFields(getLeftView().getSelectedItemCopy());
		return getLeftView().getSelectedItemCopy();
	}
	
	
	

	/**
	 * @return The list view of the left panel
	 */
	public DasListView getLeftView() {
		return _leftListViewPanel.getListView();
	}

	public TSListView getLeftViewPanel() {
		return _leftListViewPanel;
	}

	public void initComponents() {
		this.setLayout(new BorderLayout());
		_splitPane = new JSplitPane();
		// This must come before createLeftPane, which reads _entryModel through
		// createLeftListView.
		_entryModel = new DasListViewModelServer(createLeftSpecs());
		
		_leftListViewPanel = createLeftPane();
		_leftListViewPanel.getListView().setEntryModel(_entryModel);
		
		_splitPane.setLeftComponent(_leftListViewPanel);
        // createRightPaneObj must return a non-null object, because getViewComponent is called on
        // it immediately.
        _rightPanelObj = createRightPaneObj();
        _splitPane.setRightComponent(_rightPanelObj.getViewComponent());
        this.add(_splitPane, BorderLayout.CENTER);
        setLeftFraction(0.4);
}

	/**
	 * Called when the user double click in the left view
	 */
	protected void rowDoubleSelected(int rowIndex) {
		
	}
	/**
	 * Same as {@link #setData(ArrayServerInterface)}
	 * @param leftData
	 */
	public void setLeftData(ArrayServerInterface leftData) {
		setData(leftData);
	}
	/**
	 * @param percent Proportional divider location
	 * @see JSplitPane#setDividerLocation(double)
	 */
	public void setLeftFraction(double percent) {
		// A fraction of the split pane size, e.g. 0.4 rather than a pixel position.
		// Until the split pane has a size, the fraction is applied on its first resize.
		if (_splitPane.getWidth() <= 0 || _splitPane.getHeight() <= 0) {
			final double fraction = percent;
			_splitPane.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (_splitPane.getWidth() > 0 && _splitPane.getHeight() > 0) {
						_splitPane.removeComponentListener(this);
						_splitPane.setDividerLocation(fraction);
					}
				}
			});
			return;
		}
		_splitPane.setDividerLocation(percent);
	}
	/**
	 * The split between left and right. 
	 * @see JSplitPane#setResizeWeight(double)
	 */
	public void setResizeWeight(double weight) {
		// Share of extra space given to the left side: with weight 0.4, growing by 100 pixels adds
		// 40 to the left and 60 to the right.
		_splitPane.setResizeWeight(weight);
	}
}
