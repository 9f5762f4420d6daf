package dynamic.guiLib.searchPanels;

import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Basic search dialog, used to retrieve a db for further processing in calling
 * program. Caption is also specified through this search dialog creation
 * process.
 * 
 * The dialog provides unified text input and advanced search capabilities.
 * 
 * @see dynamic.guiLib.components.keyPad.AbstractKeyPad
 */
public abstract class W_TSSearchDialogInternal extends TSDialogMasterEx {

	private boolean _selectMode;

	private JPanel _resultPane; // Result componet refers to

	private JComponent _resultComponent; // Will contain the result view (tree,
											// view ....
	private EditSpecs _advancedSpecs; // Edit specs for advanced search

	private ITSSearchBarPanel _searchBarPane; // To search items by key and
												// search "buttons"



	/**
	 * Runs the flat sample dialog for testing.
	 * 
	 * @throws DasError
	 */
	public static void main(String[] args) throws DasError {
		TSSearchDialogFlatSample1.main(args);
	}





	/** Simple constructor used for sub class construction - for subclass testing */
	public W_TSSearchDialogInternal(JDialog owner, CharSequence capID, boolean selectMode) {
		// Modal regardless of the caller, so setVisible blocks until the dialog closes.
		super(owner, capID, true); // Always modal
		_selectMode = selectMode;
		// Called from the constructor, so overridden factory methods (createSearchBarPanel,
		// createResultComponent, searchKeySpec, createAdvancedSpecs) run before any subclass field
		// initializers or constructor code.
		initComponents();
	}

	
	// ------------ Data Handling -------------------
	protected ArrayServerInterface createAdvancedSearchResult() {
		return null;
	}

	/** Can be overriden in inheriting classes to provide specs edit panel */
	protected EditSpecs createAdvancedSpecs() {
		return null;
	}




	/**
	 * Abstract method to provide a component that displays the search results.
	 * This may be a panel that can show a list of items or a tree hierarchy.
	 */
	protected abstract JComponent createResultComponent(); 

	

	/**
	 * Creates a search bar that will be located on top of the dialog. By default
	 * the search bar is a industry standard flat widget with one line of input
	 * and optional buttons that appear on the search bar. If generating a tree
	 * or another special search bar, it is important to overwrite this method.
	 * 
	 * @return any component suitable to locate on top for the search bar
	 */
	protected ITSSearchBarPanel createSearchBarPanel() {

		// getAdvancedSpecs may be null. Its result is the same instance eventSearch later
		// refreshes through the edit panel.
		TSSearchBarPanel panel = new TSSearchBarPanel(searchKeySpec(),
				getAdvancedSpecs());

		panel.getKeyEdit().addKeyListener(new DasKeyAdaptor() {

			@Override
			protected void keyReleased_Enter() {
				// Enter runs a search without closing the dialog.
				eventSearch();
			}

			@Override
			protected void keyReleased_Proceed() {
				// The proceed key confirms the dialog the same way as OK.
				eventOK();
			}

			@Override
			protected void keyReleased_Escape() {
				TestLog.nlog("escape: " + panel.getKeyEdit().getText());
				if (Str.empty(panel.getKeyEdit().getText()))
					;
			}
		});

		panel.getSearchButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				eventSearch();
			}
		});

		if (getAdvancedSpecs() != null) {
		}
		
		return panel;
	}

	/** Must be overriden to create the search result */
	protected abstract ArrayServerInterface createSearchResult() throws DasError;

	
	/** Start search dialog with empty result */
	protected ArrayServerInterface createInitialResult() {
		return null;
	}



	/** Can be overriden in inheriting classes */
	public void eventAdvancedSearch() throws DasError {
	}

	/** The user pressed button. Perform the search, and show result */
	public void eventSearch() {
		try {
			// Specs are copied from the edit panel before searching, so createSearchResult sees
			// the current advanced input. The edit panel is null when there are no advanced specs.
			if (_searchBarPane.getEditPanel() != null)
				_searchBarPane.getEditPanel().updateSpecsFromGUI();
			ArrayServerInterface result = createSearchResult();
			updateResultView(result);
			// Shows the result again even if the ABC button had hidden it.
			_resultPane.setVisible(true);
		} catch (DasError e) {
			// On error the previous result view stays as it was.
			handleError(e);
		}
	}

	
	/**
	 * Only when the result is available the result view can be generated.
	 * Threfore, with the result delivered by the search this method is called to
	 * update the search result view.
	 * 
	 * @param result the result from the search query
	 */
	protected abstract void updateResultView(ArrayServerInterface result);

	/**
	 * Showing and hiding the result view can be controlled by this method
	 * 
	 * @param showList
	 *            true means visible
	 */
	protected void showList(boolean showList) {
		_resultPane.setVisible(showList);
		_searchBarPane.showList(showList);
	}

	/** Creates specs for advanced search when hadled by the data model */


	protected EditSpecs getAdvancedSpecs() {
		// The result is cached only when non-null. If createAdvancedSpecs returns null, it is
		// called again on every access.
		if (_advancedSpecs == null)
			_advancedSpecs = createAdvancedSpecs();
		return _advancedSpecs;
	}

	protected JTextField getKeyField() {
		// _searchBarPane is set in initComponents. Before that, these accessors throw
		// NullPointerException.
		return _searchBarPane.getKeyEdit();
	}

	protected AbstractKeyPad getKeypad() {
		return _searchBarPane.getKeypad();
	};

	protected JPanel getKeypadPanel() {
		return _searchBarPane.getKeypadPane();
	}

	/** Access to actual result viewer component. */
	protected JComponent getResultView() {
		return _resultComponent;
	}

	/**
	 * Actual object selected in search result view presented as option pane
	 * result in dialog.
	 */
	public abstract FieldsInterface getSelectedItem();

	/**
	 * Initializes the actual dialog by creating the three main GUI panels:
	 * <ul>
	 * <li>- the search bar</li>
	 * <li>- the search result view</li>
	 * <li>- the OK buttons</li>
	 * </ul>
	 */
	protected void initComponents() {
		// Content pane defined
		getContentPane().setLayout(new BorderLayout());

		// The search bar is created before the result component, so subclass overrides of
		// createSearchBarPanel cannot use getResultView.
		_searchBarPane = createSearchBarPanel();

		_resultPane = new JPanel(new BorderLayout());
		_resultPane.setPreferredSize(new Dimension(500, 500));
		_resultComponent = createResultComponent();
		_resultPane.add(_resultComponent);

		getContentPane().add(_resultPane, BorderLayout.CENTER);

		if (TSGUISettings.searchDialog_OKOntop()) {
			// Place the search bar panel, holding the OK buttons, on top
			_searchBarPane.getPanel().setBorder(new EmptyBorder(5, 5, 5, 5));
			// Select mode offers Cancel and Select; otherwise only a Close button.
			if (_selectMode) {
				_searchBarPane.getOKPanel().add(createButtonCancel());
				_searchBarPane.getOKPanel().add(createButtonOK_Select());
			} else
				_searchBarPane.getOKPanel().add(createButtonOK_Close());

			getContentPane().add(_searchBarPane.getPanel(), BorderLayout.NORTH);

		} else {
			// Place search bar on top and OK buttons at the bottom
			JComponent okPanel = createOKPanel(_selectMode);
			getContentPane().add(_searchBarPane.getPanel(), BorderLayout.NORTH);
			getContentPane().add(okPanel, BorderLayout.SOUTH);
		}

		// Hide the result view while the ABC button is selected
		_searchBarPane.getABCButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the result pane toggles here; the search bar's showList is not called.
				boolean showList = !_searchBarPane.getABCButton().isSelected();
				_resultPane.setVisible(showList);
			}
		});
		// The dialog size replaces the sum of the children's preferred sizes when pack() lays out
		// the dialog.
		setPreferredSize(TSGUISettings.getSmallDesktopSize());
		pack();

	}

	@Override
	protected void inputABC(JTextField edit) {
		    
	}
	
	
	/**
	 * Defines how a value list for programmable lookup GUIs should be
	 * constructed.
	 * 
	 * @return Specs (header) of values list
	 */
	protected abstract SpecsArray lookupSpecs();
	



	/**
	 * Specifies the basic type of edit component as needed for a typical key
	 * search. This would usually the type of some key.
	 * 
	 * @return Defines the search edit field (possibly with length)
	 */
	protected abstract DasSpec searchKeySpec();



}
