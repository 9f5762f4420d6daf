/*
 * Wraps a DasListView in a panel. The center holds a scroll pane whose own scroll bars are hidden,
 * and the east side holds a column with optional special buttons, a "selected/total" label and a
 * custom vertical scroll bar that drives that pane. setListView builds this whole layout, so it
 * must run before scrolling, footer updates or detail actions can work. Row data may be an
 * ArrayServerInterface or a List<FieldsInterface>, and footer totals and clones branch on which
 * one the entry model holds. Detail views, from the delayed mouse action or a click on the serial
 * label, use fullSpecs, which is _moreSpecs when set.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IListViewDisplaySettings;
import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasHeaderCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.gui.tsDialog.listView.DasListViewObserver;
import dynamic.gui.utilities.DelayMouseAdapter;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.footerObj.TSFooterObj;
import dynamic.guiLib.components.listView.DasListViewModelList;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.settings.GUISettings_Temp;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;
import dynamic.util.ITestDataSet;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

 public class TSListView<T> extends JPanel {
//========================
//  CONSTANTS
//========================
public static  char EVENT_RECORDS_COUNT = '0';
/**
 * '0' is the change type that the footer observer in enableFooterObj reacts to, the same value as
 * EVENT_RECORDS_COUNT.
 */
public static  char EVENT_RECORDS_ROWSELECTED = '1';
// 註記:本程式同時可支援ArrayServerInterface及 List<FieldsInterface>


//========================
//  INNER CONSTANTS 
//========================
public static final  String MOVED_FLAG_ToRemove = "moved";
private static final boolean RELEASE_IMAGEBORDER = false;

//========================
//  instance variables
//========================
private  Boolean _forceEnabledDetailView =null;
//footerObj
private TSFooterObj _footerObj;


/**
 * Created in setListView with both scroll bar policies set to NEVER; createVScroll_Scroll then
 * installs the custom bar on it.
 */
private JScrollPane _scrollPane;
/**
 * Supplies the vScroll sizes and colours and the header colours used while building the east
 * column and header renderers.
 */
private IListViewPanelDisplaySettings _displaySettings;
private DasListView<T> _listView;
/**
 * Shows the 1-based selected row and the row count, for example "3/25"; it is rewritten by the
 * observer added in setListView.
 */
private JLabel _serialLabel;
/**
 * When non-null, it turns on the detail view and replaces the lookup specs in fullSpecs.
 */
private SpecsArray _moreSpecs;

//========================
//  footerObj
//========================
public TSFooterObj getFooterObj() {return _footerObj;}

/**
 * The footer only follows row-count changes if a list view is already set; if this runs before
 * setListView, no observer is attached and the footer is not filled until updateFooter is called.
 */
public void enableFooterObj(CharSequence entriesCapID, SpecNumeric totalSpec) {
  _footerObj = new TSFooterObj(entriesCapID, totalSpec);

  //如果已經設定好List, 則連帶加上資料變動的觀察者.
  if(getListView()!=null){
    this.updateFooter();
    getListView().addObservers(new DasListViewObserver(){

        @Override
        public void update(DasListView listView, char changeType) {
          // 只在筆數變動時更新footer
          if(changeType=='0') {
            updateFooter();
            
          }

        }



      });
  }

  add(_footerObj.getViewComponent(), BorderLayout.SOUTH);
}

/**
 * Always sets the entry count from the row count. A total is computed only when a totalSpec exists
 * and the model holds data; otherwise the previous total stays.
 */
public void updateFooter() {

  if(_footerObj!=null)
  {
    _footerObj.setEntries(this.getListView().getRowCount());

    if(_footerObj.getTotalSpec()!=null && (this.getListView().getEntryModel()!=null))
    {
      Object data = this.getListView().getEntryModel().getData();
      if(data!=null) {
        double total = 0;
        if(data instanceof ArrayServerInterface) {
          ArrayServerInterface server = (ArrayServerInterface)data;

          // For server data, the summing is done by the server for the named field.
          total = server.getSum1Field(_footerObj.getTotalSpec().getName());
          
        }
        else {
          // Any data that is not an ArrayServerInterface is treated as a List<FieldsInterface> and
          // summed row by row. For example, AMOUNT values 1.5 and 2.0 give a total of 3.5.
          List<FieldsInterface> valuesList = (List<FieldsInterface>)data;

          for (FieldsInterface values : valuesList) {
            total += values.fieldgetDouble(_footerObj.getTotalSpec().getName());
          }
        }
        _footerObj.setTotal(total);
      }
    }
  }
}

//========================
//  main
//========================
public static void main(String[] args) throws DasError {
  // Demo comparing server-backed data (left, with four numbered buttons and an AMOUNT total)
  // against list-backed data (right, with a footer count but no total).
  ITestDataSet dataSet = GUITestDataFactory.dataSet_KeepRetrieve();

  //=============
  IListViewPanelDisplaySettings settings =
      new ListViewPanelDisplaySettingsStd();

  TSListView listViewPanel = new TSListView(settings) {
      @Override
      protected JPanel createVButtonsSpecial() {
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        for (int button_i = 1; button_i<=4; button_i++) {
          JButton button = new JButton(button_i+"");
          buttons.add(button);
          button.setPreferredSize(TSGUISettings.scaler().getScaledSize(0, 40));
        }
        return buttons;
      }

    };
  DasListView<ArrayServerInterface> listView
      = new DasListView(settings.listView(), true);
  listView.setEntryModel(new DasListViewModelServer(dataSet.getSpecs()));

  // setListView comes before enableFooterObj so that the footer gets its row-count observer.
  listViewPanel.setListView(listView);
  listViewPanel.getListView().updateEntryModel(dataSet.getData());
  listViewPanel.setMoreSpecs(dataSet.getMoreSpecs());
  listViewPanel.enableFooterObj("_Entries", new SpecNumeric("AMOUNT", "_Amount", 10, 2));

  TSListView panel2 = TSGUIUtilities.createSimpleListViewList(dataSet.getSpecs(),dataSet.getData().createList());
  panel2.enableFooterObj("_Entries", null);
  
  
  

  GUITestingTools.test2Components(listViewPanel, panel2,

      "左例接 ArrayServerInterface, 右例接 List<FieldsInterface, 而且沒有 totalSpec" );
}

/**
 * 設定詳細檢視所使用的specs, 若為null則不變更.
 */
public void setMoreSpecs(SpecsArray specs) {
  // Because null is ignored, once specs are set the detail view stays enabled unless
  // setEnabledViewDetails overrides it.
  if (specs == null) {
    return;
  }
  _moreSpecs = specs;
}
//========================
//  construction
//========================
public TSListView(IListViewPanelDisplaySettings displaySettings) {
  // Only stores the settings; no child components exist until setListView runs.
  _displaySettings = displaySettings;
}
//========================
//  delayAction (Mouse Delay Action)
//========================
private void addDelayAction(int milliSeconds) {
  ActionListener action = new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e) {
        eventView();
      }

    };
  // The action opens the detail view for the selected row, once the delay in milliseconds has
  // passed on the list view.
  DelayMouseAdapter.makeDelayComponent(milliSeconds, action, getListView());

}


public void createEntryModel(SpecsArray lookupSpecs) {
  // Builds a touch-mode list view with a server model over lookupSpecs, then hands it to
  // setListView, which creates the surrounding layout.
  this._listView = createListView(true);

  IDasListViewModel model =
      new DasListViewModelServer(lookupSpecs);
  this._listView.setEntryModel(model);

  this.setListView(_listView);
}

//========================
//  createListView
//========================
public DasListView<T> createListView(boolean isTouchScreenMode) {
  final TSListView panel = this;

  // The cell and header renderer lookups are redirected to this panel, so subclasses customise
  // rendering by overriding the protected getCellRenderer and getHeaderCellRenderer here.
  DasListView<T> listView = new DasListView<T>(
      new ListViewDisplaySettingsStd(), isTouchScreenMode) {

      @Override
      protected void rowDoubleClicked(int rowIndex) {
        super.rowDoubleClicked(rowIndex);
      }

      @Override
      protected void rowSelected(int rowIndex) {
        super.rowSelected(rowIndex);
      }

      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
        return panel.getCellRenderer(row, column);
      }

      @Override
      protected TableCellRenderer getHeaderCellRenderer(DasSpec spec, int colIndex) {
        return panel.getHeaderCellRenderer(spec, colIndex);
      }

    };
  return listView;
}

protected JPanel createVButtonsSpecial() {
  // The default is an empty panel, so createVScrollRootPanel shows only the scroll column.
  JPanel panel =new JPanel(new GridLayout(0, 1));
  panel.setBackground(Color.green);
  return panel;
}

//========================
//  createScrollBar
//========================
protected JScrollBar createVScroll_ScrollBar() {
  // A page step moves one visible page and a line step moves one row. For example, with 10 rows
  // per page at 30 pixels each, a page step scrolls 300.
  JScrollBar verticalScrollBar = new JScrollBar() {

      @Override
      public int getBlockIncrement(int direction) {
        return pageHeight();
      }

      @Override
      public int getUnitIncrement(int direction) {
        return getListView().getRowHeight();
      }

    };

  verticalScrollBar.setUI(GUIUtilities3.createScrollBuiltIn());
  verticalScrollBar.setBorder(GUIUtilities3.createLineBorder(Color.LIGHT_GRAY, 2, 2, 2, 2));

  // The height comes from the vScroll settings when the detail view is on, and from a scaled 500
  // otherwise.
  if(isEnabledViewDetails()) {
    verticalScrollBar.setPreferredSize(new Dimension(0, this.displaySettings().vScroll().
        getHeightScrollBar()));
  }
  else {
    verticalScrollBar.setPreferredSize(TSGUISettings.scaler().getScaledSize(0, 500));
  }

  return verticalScrollBar;
}

//========================
//  enableViewDetails
//========================
public void setEnabledViewDetails (boolean enable)  {
  _forceEnabledDetailView = enable;
}
protected boolean isEnabledViewDetails() {
  // An explicit setEnabledViewDetails call wins; otherwise the detail view is on exactly when
  // _moreSpecs has been set.
  if (this._forceEnabledDetailView!=null) {
    return _forceEnabledDetailView;
  }
  else {
    return (this._moreSpecs != null);
  }
}

//========================
//  createClone
//========================
public DasListView<T> createClone(DasListView<T> orgListView, IListViewDisplaySettings settings) {
  // Picks the model type that matches the current data (server or list) and shows fullSpecs as
  // columns. It shares the same data object rather than loading new rows.
  DasListView<T> listView = new DasListView(settings, true);
  IDasListViewModel cloneModel;
  if(getListView().getEntryModel().getData() instanceof ArrayServerInterface) {
    cloneModel =  new DasListViewModelServer(fullSpecs());
  }
  else {
    cloneModel =  new DasListViewModelList(fullSpecs());
  }

  //(註)data要使用和Detail View相同的data
  cloneModel.setData(getListView().getEntryModel().getData());

  listView.setEntryModel(cloneModel);
  return listView;
}

//========================
//  createScroll
//========================
protected JLabel createVScroll_SerialLabel() {
  // Starts as "_/0" until the list view's observer first rewrites it.
  JLabel label = TSComponentFactory.createEventLabel("_/0", new  MouseClickListener() {
      @Override
      protected void mouseClicked() {
        // The clone dialog opens only when the detail view is enabled and there is at least one
        // row.
        if(!(isEnabledViewDetails() && getListView().getRowCount()>0))  {
          return;
        }

        DasListView listView = createClone(getListView(), new ListViewDisplaySettingsStd());

        JScrollPane scrollPane = new JScrollPane(listView);
        scrollPane.setAutoscrolls(true);
        scrollPane.getVerticalScrollBar().setPreferredSize(TSGUISettings.scaler().getScaledSize(40, 0));
        scrollPane.getHorizontalScrollBar().setPreferredSize(TSGUISettings.scaler().getScaledSize(0, 40));

        // The dialog takes 95% of the desktop width and 90% of its height.
        GUIUtilities3.showComponentInDialog(
            GUIUtilities3.getParentDialog(TSListView.this),
              Cap00.DETAIL, scrollPane,
              TSGUISettings.getSizeDesktop(0.95, 0.9));
      }
    });

  label.setHorizontalAlignment(JLabel.RIGHT);
  label.setBackground(Color.green);
  label.setOpaque(true);

  return label;
}



protected JPanel createVScroll_Scroll() {
  JPanel panel = new JPanel(new BorderLayout());
  // _serialLabel must exist before any list view notification, because the observer from
  // setListView writes to it.
  _serialLabel = createVScroll_SerialLabel();
  panel.add(_serialLabel, BorderLayout.NORTH);
  JScrollBar verticalScrollBar = this.createVScroll_ScrollBar();
  // Installing the bar on the scroll pane keeps it bound to the viewport, even though it is
  // displayed in this column rather than inside the pane. This needs _scrollPane, so the method
  // runs only after setListView has created it.
  getScrollPane().setVerticalScrollBar(verticalScrollBar);
  panel.add(verticalScrollBar, BorderLayout.CENTER);


  if (enableTopBottom()) {
    JButton lastButton = TSGUIUtilities.createPressImageButton(this, "eventLast",  GUISettings_Temp.downlastImg());
    lastButton.setBorder(BorderFactory.createEmptyBorder());
    panel.add(lastButton, BorderLayout.SOUTH);
  }

  panel.setBackground(displaySettings().vScroll().panelBackground());

  return panel;
}

protected JPanel createVScrollRootPanel() {
  JPanel functionsPanel = createVButtonsSpecial();
  JPanel scrollComponents = createVScroll_Scroll();

  // A null or empty buttons panel makes the scroll column stand alone at the preferred vScroll
  // width.
  if(functionsPanel==null||functionsPanel.getComponentCount()==0) {
    scrollComponents.setPreferredSize(new Dimension(displaySettings().vScroll().getPreferredWidth(), 0));
    return scrollComponents;
  }
  else {

    JPanel vScrollMainPane = new JPanel(new BorderLayout(5, 5));
    vScrollMainPane.setPreferredSize(new Dimension(displaySettings().vScroll().getPreferredWidth(), 0));

    if (functionsPanel.getComponentCount()>0) {
      // The 50-pixel white bottom edge separates the buttons from the scroll column beneath them.
      functionsPanel.setBorder(GUIUtilities3.createLineBorder(Color.white, 0,0,50, 0));
      functionsPanel.setBackground(Color.WHITE);
      vScrollMainPane.add(functionsPanel, BorderLayout.NORTH);
    }
    vScrollMainPane.add(scrollComponents, BorderLayout.SOUTH);

    vScrollMainPane.setBackground(Color.WHITE);
    return vScrollMainPane;

  }
}
/**
 * Alternative layout: the buttons are wrapped in two panels above a custom bar, inside an
 * empty-plus-line compound border. Like createVScroll_Scroll, it also replaces the scroll pane's
 * vertical bar.
 */
protected JPanel createVScrollPane_Back110202() {
  JPanel vScrollMainPane = new JPanel(new BorderLayout(5, 5));

  JPanel functionsWapperInner = new JPanel(new GridLayout(0,1));
  functionsWapperInner.add(this.createVButtonsSpecial());

  JPanel functionPanelWrapperOuter = new JPanel(new BorderLayout());
  functionPanelWrapperOuter.add(functionsWapperInner, BorderLayout.CENTER);
  functionPanelWrapperOuter.setBorder(GUIUtilities3.createLineBorder(Color.white, 0,0,50, 0));
  vScrollMainPane.add(functionPanelWrapperOuter, BorderLayout.NORTH);

  JScrollBar verticalScrollBar = new JScrollBar() {

      @Override
      public int getBlockIncrement(int direction) {

        return pageHeight();
      }

      @Override
      public int getUnitIncrement(int direction) {
        return getListView().getRowHeight();
      }

    };
  verticalScrollBar.setUI(GUIUtilities3.createScrollBuiltIn());
  getScrollPane().setVerticalScrollBar(verticalScrollBar);

  verticalScrollBar.setBorder(GUIUtilities3.createLineBorder(Color.LIGHT_GRAY, 2, 2, 2, 2));

  vScrollMainPane.add(verticalScrollBar, BorderLayout.CENTER);

  if (enableTopBottom()) {
    JButton lastButton = TSGUIUtilities.createPressImageButton(this, "eventLast",  GUISettings_Temp.downlastImg());
    lastButton.setBorder(BorderFactory.createEmptyBorder());
    vScrollMainPane.add(lastButton, BorderLayout.SOUTH);
  }

  vScrollMainPane.setBorder(BorderFactory.createCompoundBorder(
      new EmptyBorder(new Insets(5, 5, 5, 5)), new LineBorder(Color.LIGHT_GRAY)));

  return vScrollMainPane;
}

protected IListViewPanelDisplaySettings displaySettings() {
  return _displaySettings;
}
protected boolean enableTopBottom() {
  // Subclasses return true to add a downlast image button, created under the name "eventLast",
  // below the scroll bar.
  return false;
}

//========================
//  eventAction
//========================
public void eventDown() {
  // Each navigation event forwards to the matching move on the list view.
  getListView().moveDown();
}
public void eventDownScreen() {
  getListView().moveDownScreen();
}
public void eventFirst() {
  getListView().moveToFirst();
}
public void eventLast() {
  getListView().moveToLast();
}
public void eventLeft() {
  getListView().moveLeft();
}
public void eventLeftRight() {
  getListView().leftRightToggle();
}
public void eventRight() {
  getListView().moveRight();
}
public void eventUp() {
  getListView().moveUp();
}
public void eventUpScreen() {
  getListView().moveUpScreen();
}
public void eventView() {
  // There are three silent exits: no row selected, no full specs, or no more specs than displayed
  // columns. For example, 5 columns shown with 5 full specs returns, while 8 full specs opens the
  // dialog.
  if(this.getListView().getSelectedRow()<0){
    return;
  }
  if(this.fullSpecs()==null){
    return;
  }

  if(fullSpecs().size() <= this.getListView().getEntryModel().getColumnCount()){
    return;
  }

  // The dialog receives a copy of the selected item, not the live row.
  GUIUtilities3.invokeViewDialog(GUIUtilities3.getParentDialog(this),
      Cap00.DETAIL, fullSpecs(), getListView().getSelectedItemCopy(), false);




}

/**
 * 若有設定_moreSpecs則使用之, 否則從listView的EntryModel取出lookupSpecs
 */
protected SpecsArray fullSpecs() {  if (_moreSpecs == null) {
  // Without _moreSpecs, each call builds a new SpecsArray holding the model's lookup specs.
  SpecsArray specs = new SpecsArray();
  specs.getSpecs().addAll(getListView().getEntryModel().getLookupSpecs());
  return specs;
}
else {
  return _moreSpecs;
}
}

//========================
//  cellRenderer & header cell renderer
//========================
private TableCellRenderer getCellRenderer(int row, int column){
  // Turns a column index into its spec plus first/last flags. For example, with 4 columns, column
  // 0 is first and column 3 is last.
  return this.getCellRenderer(row,
      this._listView.getColumnSpec(column), column == 0, column == getListView().getColumnCount() -1);
}
protected TableCellRenderer getCellRenderer(int row, DasSpec spec, boolean isFirstCol, boolean isLast){
  // The default renderer; a subclass may return a custom one such as ProductCellRenderer.
  return new DasCellRenderer(row, spec, isFirstCol, isLast);
}

protected TableCellRenderer getHeaderCellRenderer(DasSpec spec, int colIndex){
  DasHeaderCellRenderer renderer =
      new DasHeaderCellRenderer(spec, colIndex);

  // The caption font is applied only when display scaling is active, while the colours always come
  // from the header settings.
  if (TSGUISettings.scaler().isScaled()) {
    renderer.getComponent().setFont(TSGUISettings.getDasFontCaption().getFontStd());
  }
  renderer.getComponent().setBackground(this.displaySettings().listView().header().background());
  renderer.getComponent().setForeground(this.displaySettings().listView().header().foreground());
  return renderer;
}

//========================
//  access
//========================
public DasListView<T> getListView(){
  return _listView;
}
private JScrollPane getScrollPane(){
  return _scrollPane;
}
private int pageHeight() {
  DasListView dasListView = this.getListView();
  // The page size is recomputed from the current height first, so the result matches the visible
  // area: page rows times row height.
  dasListView.autoSetPageByHeight();
  return dasListView.getPageSize() *  dasListView.getRowHeight();
}

/**
 * 設定 內部的,主要的 ListView之後, 內部會自動建立panel加入list view右端用作捲動條
 */
public void setListView(DasListView myListView){
  // listView的RowHeight與TSListView的rowHeight設定成一致
  myListView.setRowHeightBody(TSGUISettings.listViewRowHeight());

  _listView = myListView;
  // Rewrites the serial label on every change type. For example, the third row selected out of 25
  // shows "3/25", and no selection shows "/25".
  _listView.addObservers(new DasListViewObserver(){
      @Override
      public void update(DasListView sourceListView, char changeType) {
        int row = getListView().getSelectedRow();
        final String text;
        if (row < 0) {
          text = "";
        }
        else {
          text = ((row +1) + "");
        }

        _serialLabel.setText(text + "/" + getListView().getRowCount());


      }
    });

  this.setLayout(new BorderLayout(0, 0));
  // Both scroll bars are hidden here because scrolling goes through the custom bar in the east
  // column.
  _scrollPane =  new JScrollPane(_listView, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  this.add(_scrollPane, BorderLayout.CENTER);
  _scrollPane.getViewport().setBackground(Color.WHITE);

  this.setBackground(Color.WHITE);
  // Builds the east column, which also creates _serialLabel and attaches the custom bar to
  // _scrollPane created just above.
  this.add(createVScrollRootPanel(), BorderLayout.EAST);
  // The delay comes from the global settings and opens the detail view through eventView.
  addDelayAction(TSGUISettings.delayMilliSec());

}
}
