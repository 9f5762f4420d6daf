package dynamic.guiLib.searchPanels;

import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.displaySettings.TSSearchBarDisplaySettings;
import dynamic.guiLib.editPanel.TSEditPanel;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Access to the parts of a search bar panel: search bar, keypad, edit panel and OK panel.
 */
public interface ITSSearchBarPanel{

    JPanel getPanel();
    /** search bar. */
    JPanel getSearchBar();
    /** must be provided. */
    JToggleButton getABCButton();
    JButton getSearchButton();
    /** To be overriden for event receptor of different purpose**/
    JTextField getKeyEdit();
    /** To be overriden. */
    AbstractKeyPad getKeypad();

    JPanel getKeypadPane();

    TSEditPanel getEditPanel();

    TSSearchBarDisplaySettings getDisplaySettings();
    /** OKPanel */
    JPanel getOKPanel();
    /**
     * Shows or hides the list; temp_hideOKOnShowList decides whether the OK panel is hidden
     * meanwhile.
     */
    void showList(boolean arg_);
    /**
     * whether the OK panel is hidden while the list is shown.
     */
    void temp_hideOKOnShowList(boolean arg_bool);
}
