/*
 * Builds a search panel in a BorderLayout. The NORTH area holds a search bar with a caption label,
 * a key text field, an optional ABC toggle and a search button, sometimes boxed with a
 * right-aligned OK panel. The CENTER area holds a keypad panel: either a plain keypad or an edit
 * panel with keypad built from the advanced specs. showList switches between a list state and a
 * keypad state by hiding or showing the keypad panel and setting the ABC toggle, and while enabled
 * it also sets the OK panel's visibility. Callers attach their own actions through the getters,
 * such as the search button and the OK panel.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.components.keyPad.TSKeyPadPanel;
import dynamic.guiLib.components.numPad.AbstractKeyPad_New;
import dynamic.guiLib.displaySettings.TSSearchBarDisplaySettings;
import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.guiLib.editPanel.TSEditPanelWithKeypad;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TSSearchBarPanel extends JPanel implements ITSSearchBarPanel {

	/**
	 * Replaced by a right-aligned panel in the constructor when the OK buttons go on top.
	 * Otherwise this default panel is never added to this component, yet getOKPanel still returns
	 * it and showList still changes its visibility.
	 */
	private JPanel _okPanel = new JPanel();

	public AbstractKeyPad getKeypad() {
		return _keypad;
	}

	
	
	private DasSpec _searchKeySpec;
	private JPanel _searchBar;
	private JTextField _searchKeyEdit;
	private JPanel _keypadPanel;
	private AbstractKeyPad_New _keypad;

	private JButton _searchButton;
	private JButton _advanceButton;
	private TSEditPanel _editPanel;
	private JToggleButton _abcButton;

	/**
	 * Demo launcher. With advancedSpecs set to null and the keypad disabled, the constructor takes
	 * the plain keypad branch and adds neither the keypad panel nor the ABC toggle, so only the
	 * label, field, search button and the added test button show.
	 */
	public static void main(String[] args) {
		EditSpecs advancedSpecs = TSEditPanel.createSampleSpecs(true);
		
		advancedSpecs = null;
		TSGUISettings.setEnableKeyPad(false);
		ITSSearchBarPanel panel = new TSSearchBarPanel(
				new SpecString("NAME", "_Name", 20), advancedSpecs);		
		panel.getPanel().setPreferredSize(new Dimension(500, 500));
		panel.getSearchButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				GUITestingTools.testSay("Search..... and show");
			}
		})
		;
		JButton button1 = TSComponentFactory.createButton("_Test1", new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
			}
		});
		button1.setPreferredSize(panel.getDisplaySettings().generalButton(100).preferredSize());
		button1.setBorder(panel.getDisplaySettings().generalButton(100).border());

		panel.getSearchBar().add(button1);

		// The sample OK button appears only if searchDialog_OKOntop placed the OK panel in the
		// layout.
		panel.getOKPanel().add(TSComponentFactory.createButton("_Sample OK", new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				GUITestingTools.testSay("OK");
				
			}
		}));

		panel.getPanel().setPreferredSize(new Dimension(1000, 600));
		GUITestingTools.test1Component(panel.getPanel());
		GUITestingTools.testSay(panel.getKeyEdit().getText());
	}

	public JButton getSearchButton() {
		return _searchButton;
		}

	/**
	 * Default display settings, kept when the constructor gets null settings. The constructor
	 * swaps them before building the search bar, so the search button and the ABC toggle take
	 * their sizes from the final settings.
	 */
	private TSSearchBarDisplaySettings _display = new TSSearchBarDisplaySettings();

	public JPanel getSearchBar() {
		return _searchBar;
	}

	/**
	 * Adds the components in FlowLayout order: label, key field, ABC toggle when shown, then the
	 * search button. It must run before the keypad code in the constructor, which links
	 * _searchKeyEdit to the keypad.
	 */
	protected JPanel createSearchBar(boolean hasAdvancedSpecs) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(_searchKeySpec.getCaption()));
		_searchKeyEdit = TSGUIUtilities
				.createEdit(_searchKeySpec);
		_searchKeyEdit.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				switch (e.getKeyCode() ) {
				case KeyEvent.VK_ENTER:
					break;
				default:
					break;
				}
				
			}
		});
		
		
		panel.add(_searchKeyEdit);

		_abcButton = TSComponentFactory.createToggleButton("_ABC", new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Flips the state. If the keypad panel is hidden, isNewKeypadPanelVisible is true
				// and showList(false) shows the panel and selects the toggle; if the panel is
				// shown, showList(true) hides it. Focus returns to the key field either way.
				boolean isNewKeypadPanelVisible = !_keypadPanel.isVisible();
				showList(!isNewKeypadPanelVisible);
				
				_searchKeyEdit.requestFocus();
			}
		});
		_abcButton.setPreferredSize(_display.abcButton().preferredSize());
		// The toggle is always created because showList sets its selection, but it is shown only
		// when the keypad is enabled or non-empty advanced specs exist.
		if (TSGUISettings.isEnabledKeyPad() || hasAdvancedSpecs) 
			{panel.add(_abcButton);}

		// Search Button
		_searchButton = createButton("SEARCH", Cap00.Search);

		panel.add(_searchButton);

		return panel;
	}

	/**
	 * Takes size, border and font from the search button entry of the display settings. It is
	 * public so callers can add matching buttons.
	 */
	public JButton createButton(String name, CharSequence capID) {
		JButton button =  TSGUIUtilities.createButton(name, capID);
		button.setPreferredSize(_display.searchButton().preferredSize());
		button.setBorder(_display.searchButton().border());
		button.setFont(_display.searchButton().font());
		return button;
	}
	
	public TSSearchBarPanel(DasSpec searchSpec, EditSpecs advancedSearchSpecs) {
		// Passing null settings keeps the default _display.
		this(searchSpec, advancedSearchSpecs, null);
	}

	public TSSearchBarPanel(DasSpec searchSpec, EditSpecs advancedSearchSpecs, TSSearchBarDisplaySettings displaySettings) {
		super(new BorderLayout());
		
		if (displaySettings != null)
			_display = displaySettings;
		
		_searchKeySpec = searchSpec;
		// hasAdvancedSpecs is true only for a non-null, non-empty spec list. The keypad branch
		// below tests only for null, so empty specs still build the edit panel with keypad, but
		// without an ABC toggle.
		_searchBar = createSearchBar(advancedSearchSpecs != null && advancedSearchSpecs.size() > 0);
		
		_searchBar.setBorder(TSGUISettings.searchBar().border());


		// With OK on top, the OK panel is rebuilt right-aligned and boxed beside the search bar,
		// and the search bar loses the border it was just given.
		if (TSGUISettings.searchDialog_OKOntop()) {
			_okPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			_searchBar.setBorder(null);
			add(GUIUtilities3.createBox_leftRight(_searchBar, _okPanel), BorderLayout.NORTH);
		} else
			add(_searchBar, BorderLayout.NORTH);

		if (advancedSearchSpecs == null)
		{
			// Plain keypad: it is linked to the key field in every case but added to the layout
			// only when the keypad is enabled. With the keypad disabled, showList toggles a panel
			// that is not displayed.
			_keypad = new TSKeyPadPanel(true);
			_keypadPanel = _keypad;
			TSGUIUtilities.setKeypadFocus(_searchKeyEdit, _keypad);
			if (TSGUISettings.isEnabledKeyPad())
				add(_keypadPanel, BorderLayout.CENTER);
		} else
		{
			// Advanced specs: the edit panel with keypad is always added, and its keypad and edit
			// panel are kept so getKeypad and getEditPanel reach them. The key field joins the
			// keypad's navigation only when the keypad is enabled.
			TSEditPanelWithKeypad advancedPanel = new TSEditPanelWithKeypad(advancedSearchSpecs, false, false);
			_keypadPanel = advancedPanel;
			_keypad = advancedPanel.getKeypad();
			_editPanel = advancedPanel.getEditPanel();
			if (TSGUISettings.isEnabledKeyPad())
				_keypad.addNavigationEdit(_searchKeyEdit);
			
			TSGUIUtilities.setKeypadFocus(_searchKeyEdit, _keypad);
			add(_keypadPanel, BorderLayout.CENTER);
		}
		
		// Starts in the list state. showList(true) hides the keypad panel and deselects ABC; since
		// _hideOKOnShowList is already true from its initializer, it also shows the OK panel.
		_keypadPanel.setVisible(false);
		_searchKeyEdit.requestFocus();
		showList(true);
	}

	/**
	 * Returns Panel to hide or show extended Search Edits
	 * to user.
	 */
	public JPanel getKeypadPane() {
		return _keypadPanel;
	}

	public JTextField getKeyEdit() {
		return _searchKeyEdit;
	}

	public JButton getAdvanceButton() {
		return _advanceButton;
	}

	/**
	 * Adds Extended Search Edits to the keypad panel and links the contained
	 * DasEdits to the keypad.
	 * 
	 * @param searchEdits
	 */
	public void addAdvancedSearch(JPanel searchEdits) {
		// The WEST constraint takes effect only if the keypad panel's layout honours BorderLayout
		// constraints. Only direct children that are DasEdit are linked to the keypad; edits
		// nested inside subpanels are not.
		_keypadPanel.add(searchEdits, BorderLayout.WEST);
		
		for (Component comp:searchEdits.getComponents())
			if (comp instanceof DasEdit)
				TSGUIUtilities.setKeypadFocus(((DasEdit)comp), getKeypad());

	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	public TSEditPanel getEditPanel() {
		return _editPanel;
	}

	@Override
	public JToggleButton getABCButton() {
		return _abcButton;
	}
	@Override
	public TSSearchBarDisplaySettings getDisplaySettings() {
		return _display;
	}
	public JPanel getOKPanel() {
		return _okPanel;
	}

	public void showList(boolean showList) {
		// OK panel visibility follows showList only while _hideOKOnShowList is true; otherwise the
		// OK panel keeps its last state.
		if (getOKPanel() != null) if (_hideOKOnShowList)
			getOKPanel().setVisible(showList);

		_keypadPanel.setVisible(!showList);
		getABCButton().setSelected(!showList);
	}

	private boolean _hideOKOnShowList = true;

	/**
	 * Takes effect from the next showList call, because the constructor's call has already run
	 * with the default value true.
	 */
	public void temp_hideOKOnShowList(boolean enable) {
		_hideOKOnShowList = enable;
	}

}
