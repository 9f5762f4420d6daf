/*
 * Base for the search dialogs. The constructor records the select mode and builds the layout in
 * initComponents, asking subclasses for the key spec, advanced specs and result component. Enter
 * in the key field or the search button calls eventSearch, which pushes advanced edits into their
 * specs, gets createSearchResult and passes it to processResult. processResult hands non-null
 * results to updateResultView and switches to the list. The ABC toggle and showList keep the
 * result pane and the keypad panel in opposite states, and all hooks run from the constructor,
 * before subclass fields are set.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.displaySettings.TSSearchBarDisplaySettings;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public abstract class TSSearchDialogInternal extends TSDialogMasterEx {
	public static void main(String[] args) throws DasError {

		TSSearchDialogFlatSample1.main(args);
	}
	
	protected ITSSearchBarPanel getSearchBarPane() {
		return _searchBarPane;
	}

	/**
	 * Set before initComponents, which reads it to choose between Cancel plus Select buttons and a
	 * single OK Close button.
	 */
	private boolean _isSelectMode;

	/**
	 * May be overriden to create the result of an advanced search.<br>
	 * Returns null if no search result.
	 */
	protected ArrayServerInterface createAdvancedSearchResult() {
		return null;
	}

	/**
	 * May be overriden for additional search edits.
	 */
	protected EditSpecs createAdvancedSpecs() {
		return null;
	}

	protected abstract JComponent createResultComponent();

	/**
	 * On key release, Enter searches and the proceed key confirms through eventOK, while Escape
	 * does nothing here. The search button also searches.
	 */
	protected ITSSearchBarPanel createSearchBarPanel() {
		TSSearchBarPanel panel1 = new TSSearchBarPanel(searchKeySpec(),
				getAdvancedSpecs(), createSearchBarPanelDisplaySetting());

		panel1.getKeyEdit().addKeyListener(new DasKeyAdaptor() {
			@Override
			protected void keyReleased_Enter() {
				eventSearch();
			}
			@Override
			protected void keyReleased_Proceed() {
				eventOK();
			}
			@Override
			protected void keyReleased_Escape() {
			}
		
		});

		panel1.getSearchButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				eventSearch();
			}
		});
		
		return panel1;
	}

	/**
	 * Created through createSearchBarPanel().
	 */
	private ITSSearchBarPanel _searchBarPane;
	private JPanel _resultPane;
	private JComponent _resultComponent;
	public TSSearchDialogInternal(JDialog owner, CharSequence capID, boolean selectMode) {
		super(owner, capID, true);

		_isSelectMode = selectMode;

		initComponents();
	}

	/**
	 * May override if other size values are needed
	 * */
	protected TSSearchBarDisplaySettings createSearchBarPanelDisplaySetting() {
		// Returning null keeps the search bar panel's default display settings.
		return null;
	}

	protected abstract ArrayServerInterface createSearchResult() throws DasError;

	/**
	 * May override to load inital value. <br> Return null if none.
	 */
	protected ArrayServerInterface createInitialResult() {
		return null;
	}
	public void zeventAdvancedSearch() throws DasError {

	}


	protected void processResult(ArrayServerInterface result) {
		// A null result leaves the view unchanged but still switches to the list.
		if (result != null)
			updateResultView(result);

		showList(true);
	}

	public void eventSearch() {
		// updateSpecsFromGUI runs first so createSearchResult sees the current advanced edit
		// values. A DasError goes to handleError; other exceptions are not caught here.
		try {
			if (_searchBarPane.getEditPanel() != null) {
				_searchBarPane.getEditPanel().updateSpecsFromGUI();
			}
			ArrayServerInterface result = createSearchResult();
			processResult(result);
		} catch (DasError e) {
			handleError(e);
		}
	}

	/**
	 * Shows the result list, or the keypad panel if showList is false.
	 */
	protected void showList(boolean showList) {
		// showList(true) shows the result pane and hides the keypad panel, and false does the
		// reverse.
		_resultPane.setVisible(showList);
		_searchBarPane.showList(showList);
		if (_searchBarPane.getEditPanel() != null) {
		}
	}

	@Override
	protected void windowOpenedCallback() {
		if (_searchBarPane != null)
			_searchBarPane.getKeyEdit().requestFocus();
	}
	private EditSpecs _advancedSpecs;
	/**
	 * Returns the advanced search specs, created lazily through
	 * createAdvancedSpecs().
	 * */
	protected EditSpecs getAdvancedSpecs() {
		// A null from createAdvancedSpecs is not cached, so the hook is called again on each later
		// call until it returns non-null.
		if (_advancedSpecs == null)
			_advancedSpecs = createAdvancedSpecs();
		return _advancedSpecs;
	}
	protected JTextField getKeyField() {
		return _searchBarPane.getKeyEdit();
	}
	protected AbstractKeyPad getKeypad() {
		return _searchBarPane.getKeypad();
	}
	protected JPanel getKeypadPanel() {
		return _searchBarPane.getKeypadPane();
	}
	protected JComponent getResultView() {
		return _resultComponent;
	}

	/**
	 * Returns selected Item.
	 */
	public abstract FieldsInterface getSelectedItem();

	protected void initComponents() {
		getContentPane().setLayout(new BorderLayout());

		// The search bar pane is created first because both branches below and the ABC listener
		// use it.
		_searchBarPane = createSearchBarPanel();

		_resultPane = new JPanel(new BorderLayout());
		_resultPane.setPreferredSize(new Dimension(500, 500));

		_resultComponent = createResultComponent();
		_resultPane.add(_resultComponent);
		getContentPane().add(_resultPane, BorderLayout.CENTER);

		// With OK on top, the buttons go into the search bar panel's OK panel: Cancel before
		// Select in select mode, and Select only if createButtonOK_Select returns non-null.
		// Otherwise a separate OK panel is placed at SOUTH.
		if (TSGUISettings.searchDialog_OKOntop()) {
			_searchBarPane.getPanel().setBorder(new EmptyBorder(5, 5, 5, 5));
			if (_isSelectMode) {
				_searchBarPane.getOKPanel().add(createButtonCancel());
				JButton selectButton = createButtonOK_Select();
				if (selectButton != null)
					_searchBarPane.getOKPanel().add(selectButton);
			} else {
				_searchBarPane.getOKPanel().add(createButtonOK_Close());
			}
			getContentPane().add(_searchBarPane.getPanel(), BorderLayout.NORTH);
		} else {
			JComponent okPanel = createOKPanel(_isSelectMode);
			getContentPane().add(_searchBarPane.getPanel(), BorderLayout.NORTH);
			getContentPane().add(okPanel, BorderLayout.SOUTH);
		}

		// Adds to the toggle's own listener in the search bar panel: the result pane is hidden
		// while ABC is selected, matching the keypad panel shown there.
		_searchBarPane.getABCButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				_resultPane.setVisible(!_searchBarPane.getABCButton().isSelected());
			}
		});

		// Overrides the 500 by 500 result pane size for the dialog as a whole before pack lays it
		// out.
		setPreferredSize(TSGUISettings.getSmallDesktopSize());

		pack();
	}

	protected JPanel getResultPane() {
		return _resultPane;
	}

	@Override
	protected void inputABC(JTextField edit) {
	}

	/**
	 * Returns whether the dialog was opened in select mode.
	 * */
	protected boolean isSelectMode() {
		return _isSelectMode;
	}

	/**
	 * Columns for the result list; the flat dialog passes them to its list model during
	 * construction.
	 */
	abstract protected SpecsArray lookupSpecs();

	/**
	 * Used to build the search bar and, in the flat dialog, to read the key value of the
	 * selection.
	 */
	abstract protected DasSpec searchKeySpec();

	/**
	 * Called from processResult only with a non-null result.
	 */
	protected abstract void updateResultView(
			ArrayServerInterface result);
}
