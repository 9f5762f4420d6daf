package dynamic.guiLib.components.leftRightPanel;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.leftRightPanel.samples.LeftRightDataRetrieveModelSample;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.components.titleObj.TSTitleObj;
import dynamic.guiLib.components.tsListView.IListViewPanelDisplaySettings;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** this creates a left right view panel
 * both the left and right sides are list views
 * right side main top panel may be created to display at the top of the right-side list view
 */
abstract public class LeftRightPanelBothListViewsAbstract<T> extends LeftRightPanelAbstract {
	/**
	 * Created lazily by leftRightModel(). Code that reads this field directly relies on
	 * leftRightModel() having been called first.
	 */
	private LeftRightDataModelInterface	_leftRightModel;
	private ArrayServerInterface			_rightData;
	private TSListView 					_rightListView;
	private JComponent					_rightTopComponent;
	private TSTitleObj					_titleObj;
	
	
	
	public TSTitleObj getRightPanel_TitleObj() { return _titleObj; }
	
	
	/** right panel top component
	 * null if not needed
	 */
	public JComponent getRightTopComponent() { return _rightTopComponent; }
	
	
	
	/**
	 * Demo: shows the panel with the sample model, then reports the KEY of the left selection and
	 * the PRODUCT of the right selection.
	 */
	public static void main(String[] args) throws DasError {
		LeftRightPanelBothListViewsAbstract panel = new LeftRightPanelBothListViewsAbstract() {
			@Override
			protected LeftRightDataModelInterface createLeftRightModel() {
				return new LeftRightDataRetrieveModelSample();
			}
		};
		panel.setLeftData(GUITestDataFactory.getRetrieveData());
		panel.setPreferredSize(new Dimension(900,400));
		
		GUITestingTools.test1Component(panel);
		String str = "";
		if (panel.getLeftSelectedRecord()!=null)
			str = panel.getLeftSelectedRecord().fieldgetTrim("KEY");
		if (panel.getRightSelectedRecord()!=null)
			str+= "//" + panel.getRightSelectedRecord().fieldgetTrim("PRODUCT");
		GUITestingTools.testSay(str);
	}
	
	@Override
	protected SpecsArray createLeftSpecs() { return leftRightModel().leftSpecs(); }
	
	/** interface to this panel model: left specs, create right
	 */
	public LeftRightDataModelInterface leftRightModel() {
		if (_leftRightModel==null)
			_leftRightModel = createLeftRightModel();
		return _leftRightModel;
	}
	
	/** creates the panel model: left specs, right specs, right data
	 */
	protected abstract LeftRightDataModelInterface createLeftRightModel();

	/** returns the selected record in the right list view
	 */
	public FieldsInterface getRightSelectedRecord() {
		// The list view row is 0-based and absolute() is 1-based, so row 0 is record 1. The
		// returned object is _rightData itself, positioned on that row.
		int currentItem = getRightListView().getListView().getSelectedRow();
		if (currentItem<0) return null;
		_rightData.absolute(currentItem+1);
		return _rightData;
	}

	protected boolean useTitleObj() { return false; }
	
	
	
	/** right panel top component. by default a JPanel for details and other info
	 * returns null when the model does not use the right info view
	 */
	protected JComponent createRightTopComponent() {
		// Only 'N' disables the top component. Any other value gives a JPanel, which
		// updateRightTopComponent later casts to JPanel.
		if (leftRightModel().useRightInfoView()=='N') return null;
		return new JPanel();
	}
	
	/** create viewer for spec array, split into columns
	 * @param specs
	 * @param display
	 * @param splits
	 */
	static public JComponent createViewer(SpecsArray specs, FieldsInterface display, int splits) {
		JPanel w = new JPanel();
		w.setLayout(new FlowLayout());
		// One row with one column per split. For example, 16 specs and 2 splits gives two columns
		// of 8 fields.
		w.setLayout(new GridLayout(1,splits));
		SpecsArray[] specsSections = SplitObj.splitSpecs(specs, splits);
		SplitObj splitObj = new SplitObj(specs.size(), splits);
		for (int split_i=0; split_i<splits; split_i++) {
			// The page size is passed as the row count of each column, so every column gets the
			// same height even when the last section is shorter.
			JComponent panelSection = GUIUtilities3.createViewer(specsSections[split_i], display,splitObj.getPageSize());
			w.add(panelSection);
		}
		return w;
	}
	
	
	protected boolean useTitleObjLine2() { return false; }
	
	
	/** create the right panel pane 
	 * overrides the implementation in the extended class LeftRightPanelAbstract
	 * the right top may be created for extensions
	 */
	@Override
	public JComponent createRightPane() {
		IListViewPanelDisplaySettings settings = new ListViewPanelDisplaySettingsStd();
		// This call creates the model if needed. Lines 143 and 154 read _leftRightModel directly
		// and depend on it.
		IDasListViewModel model = new DasListViewModelServer(leftRightModel().rightSpecs());
		DasListView rightView = new DasListView(settings.listView(), true);
		rightView.setEntryModel(model);
		TSListView tsListView = new TSListView(settings) {};
		tsListView.setListView(rightView);
		// Fixed width of 400; the height of 0 is left to the layout.
		tsListView.setPreferredSize(new Dimension(400,0));
		tsListView.setMoreSpecs(_leftRightModel.rightMoreSpecs());
		_rightListView = tsListView;
		
		// The panel is one of three shapes: top component plus list, title plus list, or the bare
		// list. A title object is only built when there is no top component.
		this._rightTopComponent = createRightTopComponent();
		if (this._rightTopComponent==null) {
			if (useTitleObj()) {
				_titleObj = new TSTitleObj() {
					@Override protected boolean useLine2() {
						return useTitleObjLine2();
					}
				};
				DasSpec keySpec = _leftRightModel.leftKeySpec();
				// With no key spec, the first left spec is used, so leftSpecs() must not be empty.
				if (keySpec==null)
					keySpec = _leftRightModel.leftSpecs().get(0);
				// The title has no value until a left record is shown.
				_titleObj.setTitleID(keySpec.getCapID(),"");
				JPanel mainPanel = new JPanel(new BorderLayout());
				mainPanel.add(_titleObj.getViewComponent(), BorderLayout.NORTH);
				mainPanel.add(tsListView, BorderLayout.CENTER);
				
				return mainPanel;
			}
			
			return _rightListView;
		}
		// Fixed height of 200 for the top area; the width is left to BorderLayout.
		this._rightTopComponent.setPreferredSize(new Dimension(0,200));
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(this._rightTopComponent, BorderLayout.NORTH);
		mainPanel.add(tsListView, BorderLayout.CENTER);
		
		return mainPanel;
	}
	
	public ArrayServerInterface leftPaneSelected(FieldsInterface db) throws DasError {
		return leftRightModel().createRightData(db);
	}

	
	@Override
	public void showRightTable(FieldsInterface leftDataSelected) throws DasError {
		// The right data is built from a copy of the left view's current selection.
		FieldsInterface leftIO = getLeftView().getSelectedItemCopy();
		ArrayServerInterface rightData = leftRightModel().createRightData(leftIO);
		// On null the previous right rows stay displayed and _rightData keeps the matching data.
		if (rightData==null) {
			GUITestingTools.testSay("Right record not found");
			return;
		}
		_rightData = rightData;
		// Selection is cleared before the model is swapped, so an old row index does not point
		// into the new data.
		getRightListView().getListView().clearSelection();
		getRightListView().getListView().updateEntryModel(this._rightData);
		
		updateRightTopComponent( leftIO);
		// the title object is only created when there is no right top component
		if (useTitleObj() && _titleObj!=null) {
			DasSpec keySpec = _leftRightModel.leftKeySpec();
			if (keySpec==null)
				keySpec = _leftRightModel.leftSpecs().get(0);
			_titleObj.setTitleID(keySpec.getCapID(),keySpec.fieldgetAndFormatValue(leftIO));
		}
	}

	public void updateRightTopComponent(FieldsInterface leftIO) {
		// This must match the test in createRightTopComponent. Otherwise _rightTopComponent would
		// be null here.
		if (leftRightModel().useRightInfoView()=='N') return;
		SpecsArray specs = leftRightModel().leftSpecsAtRightView(leftIO);
		if (specs!=null) {
			GUIUtilities3.setPaneContent((JPanel) this._rightTopComponent, createViewer(specs, leftIO, 2));
		}
	}

	public TSListView getRightListView() { return _rightListView; }
	
	
	/** panel, using data model only
	 * override useTitleObj
	 * @param leftRightDataModel
	 */
	public static LeftRightPanelBothListViewsAbstract createPanel(final LeftRightDataModelInterface leftRightDataModel) {
		// Title object requested, but it only appears when the model's useRightInfoView() returns
		// 'N'.
		LeftRightPanelBothListViewsAbstract ret = new LeftRightPanelBothListViewsAbstract() {
			@Override
			protected LeftRightDataModelInterface createLeftRightModel() {
				return leftRightDataModel;
			}
			@Override protected boolean useTitleObj() {
				return true;
			}
			
		};
		return ret;
	}
	
}
