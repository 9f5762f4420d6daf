/*
 * Builds a two-level touch chooser: a row of main group buttons above a page of sub group buttons,
 * filled from the ITSGroups2D model for the selected main group. After construction, a caller sets
 * options such as gradient and default sub group selection and must then call initComponents.
 * initComponents creates both fill pages, lays them out and loads the sub groups of the first main
 * group. Selecting a main group refills the sub page through mainGroupSelected, and sub group
 * selection or deselection goes to the detailGroupSelected and detailGroupDeSelected hooks that
 * subclasses implement. Both pages share _selectedMainGroup: it tracks the current main group and
 * supplies the colors used to paint the sub group buttons.
 */
package dynamic.pos.itemChooser;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.IEventObj;
import dynamic.gui.tsDialog.DasToggleButton;
import dynamic.gui.tsDialog.FillControl;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.fillPage.FillControlButtonUI4;
import dynamic.guiLib.components.fillPage.FillControlWithKeypad;
import dynamic.guiLib.settings.GUISettings_Temp;
import dynamic.sys.captions.Captions;
import dynamic.sys.tsGroups.ITSGroupObj;
import dynamic.sys.tsGroups.ITSGroups2D;
import dynamic.sys.tsGroups.TSGroups2D;
import dynamic.touchScreen.ui.DasImageBgButtonUI;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ButtonUI;

/**
 * This is a 2-level chooser for an ordered list. There is a main group heading list and below it a
 * sub group heading list which is selected from the assigned model.
 * <p/>
 * There should be a component that displays relevant/specific details of the 2nd main/sub group.
 */
public abstract class ItemChooserPanel2D extends JPanel
{
    /**
     * Demo: builds a sample model and sizes the display with one more main column than there are
     * main groups. An anonymous subclass writes selection changes into a label and turns on
     * deselect mode.
     */
    public static void main(String[] args)
    {
        Captions.setEnglish(false);
        // use helper classes to create a new groups model
        ITSGroups2D groups2D = TSGroups2D.createSample(7, 8);

        // 2. Create main chooser

        // create dummy panel
        final JPanel detailItems = new JPanel();
        final JLabel label = new JLabel("Please click a group");
        detailItems.add(label);

        final ItemChooserPanel2D chooser = new ItemChooserPanel2D(new ItemChooserPanel2DDisplay(groups2D.getMainGroups().size() + 1,
            TSGroups2D.getMaxGroupSize(groups2D), 3), true)
        {

            @Override
            protected void detailGroupSelected(int itemIndex, ITSGroupObj itemSelected)
            {
                label.setText("Detail group selected: " + itemSelected.getValue());
            }

            @Override
            protected void detailGroupDeSelected(int itemIndex, ITSGroupObj itemDeSelected)
            {
                label.setText("Detail group deselected");

            }

            @Override
            protected boolean isEnabledDeselect()
            {
                return true;
            }
        };

        chooser.setEnableGradient(false);
        chooser.setEnableGradient(true);

        // Must be set before initComponents so that the first sub group is selected when the sub
        // page is first filled.
        chooser.setEnableSubgroupDefault(true);

        chooser.initComponents(groups2D);

        JPanel componentTest = new JPanel(new BorderLayout());
        componentTest.setPreferredSize(new Dimension(600, 700));

        // 2. assemble components

        componentTest.add(chooser, BorderLayout.NORTH);
        componentTest.add(detailItems, BorderLayout.CENTER);

        JPanel testPanel = new JPanel(new GridLayout(0, 1));
        testPanel.add(TSComponentFactory.createButton("_Deselect All", new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                chooser.getMainPage().deSelectButtons();
                chooser.getSubPage().deSelectButtons();
            }
        }));
        testPanel.add(TSComponentFactory.createButton("_Select 1", new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                chooser.getMainPage().getButtons()[0].setSelected(true);
            }
        }));

        // show GUI
        GUITestingTools.test2Components(componentTest, testPanel);
    }

    /**
     * Read in initComponents and mainGroupSelected: when true, the first sub group is selected
     * whenever the sub page is filled, and mainGroupSelected also reports it to
     * detailGroupSelected.
     */
    private boolean _isEnabledSubgroupDefault = false;

    /**
     * Main group whose colors paint the sub group buttons. It is set on each main selection, to
     * the first main group during setup, and by temp_setMainItemSelected.
     */
    private ITSGroupObj _selectedMainGroup;

    /**
     * Null until initComponents creates it; the main page's selection callback checks this to tell
     * setup apart from later selections.
     */
    private FillControl<ITSGroupObj> _subPage;

    private ITSGroups2D _model;

    private ItemChooserPanel2DDisplay _displaySettings;

    private FillControlWithKeypad _mainGroupsPanel;

    private DasToggleButton _keypadButton;

    private boolean _useBuiltInKeypad;

    /**
     * Read at paint time, so changing it affects the next repaint of both pages.
     */
    private boolean _enableGradient = true;

    private boolean _isEnabledDeselect = false;

    /**
     * Subclasses override this to turn on deselect mode; it is consulted only at the end of
     * initComponents.
     */
    protected boolean isEnabledDeselect()
    {
        return _isEnabledDeselect;
    }

    public void setEnableGradient(boolean enable)
    {
        _enableGradient = enable;
    }

    /**
     * Only stores the settings; no components exist until initComponents is called.
     */
    public ItemChooserPanel2D(ItemChooserPanel2DDisplay settings, boolean useBuiltInKeypad)
    {
        _displaySettings = settings;
        _useBuiltInKeypad = useBuiltInKeypad;
    }

    /**
     * Uses the same image for the normal and pressed states.
     */
    JButton createImageBGButton(IEventObj eventObj, String image, String disabledImage)
    {
        JButton button = new JButton();
        makeImageBGButton(button, eventObj, image, image, disabledImage);

        return button;
    }

    /**
     * Creates the main group page with overridden hooks. Buttons get an elongated font and paint
     * the group's own colors and caption, and selection changes are routed to this panel. The page
     * is then filled with the model's main groups and the first one is preselected.
     */
    private FillControlWithKeypad createMaingroupsPanel()
    {

        // create fill page with listener injection
        FillControlWithKeypad mainGroupsPage = new FillControlWithKeypad(displaySettings().mainGroupPanel())
        {

            @Override
            protected boolean useKeypad()
            {
                return _useBuiltInKeypad;
            }

            protected ButtonUI createButtonUI(AbstractButton button)
            {
                final DrawObj drawObj = DrawObj.createDrawObj(button);

                Font font = ItemChooserPanel2D.this.displaySettings().mainGroupPanel().buttonSettings().font();

                font = TSGUISettings.getFontElongated(font);
                button.setFont(font);

                return new FillControlButtonUI4()
                {
                    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text)
                    {
                        // The cell value is the group object: its caption replaces the button
                        // text, and its background is filled, with a gradient if enabled, only
                        // when it has colors.
                        ITSGroupObj groupObj = (ITSGroupObj) getCellValue(button);

                        if (groupObj.getColors() != null)
                        {
                            drawObj.fill(g, groupObj.getColors().background(), _enableGradient);

                            if (groupObj.getColors().foreground() != null)
                            {
                                b.setForeground(groupObj.getColors().foreground());
                            }
                        }

                        super.paintText(g, b, textRect, groupObj.getCaption());
                    }
                };
            }

            @Override
            protected void itemDeSelectedInternal(int index, ITSGroupObj item)
            {
                mainGroupDeselected(index, item);
            }

            @Override
            protected void itemSelectedInternal(final int index, final ITSGroupObj mainGroup)
            {
                // A null group is ignored, leaving the current main group and sub page untouched.
                if (mainGroup == null)
                {
                    return;
                }

                _selectedMainGroup = mainGroup;

                // While initComponents is still building the panel, the sub page does not exist
                // yet, so only the selection is recorded. initComponents fills the sub page for
                // the first group afterwards.
                if (_subPage == null)
                {
                    // can happen during new initialisation

                }
                else
                {
                    mainGroupSelected(index, mainGroup);
                }

            }

        };

        mainGroupsPage.setCells(model().getMainGroups());
        mainGroupsPage.selectCell(0);

        // _selectedMainGroup is also set here, so the sub page colors follow the first main group
        // from the start; with no main groups it stays unchanged.
        if (model().getMainGroups().size() > 0)
        {
            _selectedMainGroup = model().getMainGroups().get(0);

        }

        JPanel mainGroupPanel = new JPanel(new BorderLayout());

        if (enableGroupImage())
        {
            JLabel mainImg = new JLabel(GUIUtilities3.getImageIcon(GUISettings_Temp.IMAGE_MAINGROUP));

            mainImg.setFont(mainImg.getFont().deriveFont(14f));
            mainImg.setForeground(Color.WHITE);
            mainImg.setPreferredSize(new Dimension(30, 40));

            mainGroupPanel.add(mainImg, BorderLayout.WEST);
        }

        return mainGroupsPage;
    }

    /**
     * Creates the sub group page. Buttons use an elongated font and take their colors from the
     * selected main group rather than their own, and selection and deselection go to the detail
     * hooks. Subclasses may override this to supply another page.
     */
    protected FillControl<ITSGroupObj> createSubgroupPanel()
    {
        IFillControlDisplay display = displaySettings().subGroupPanel();

        // create fill page with listener injection
        FillControl<ITSGroupObj> subPage = new FillControl<ITSGroupObj>(display, true)
        {

            protected ButtonUI createButtonUI(AbstractButton button)
            {
                final DrawObj drawObj = DrawObj.createDrawObj(button);

                Font font = ItemChooserPanel2D.this.displaySettings().subGroupPanel().buttonSettings().font();

                font = TSGUISettings.getFontElongated(font);
                button.setFont(font);

                return new FillControlButtonUI4()
                {
                    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text)
                    {
                        ITSGroupObj groupObj = (ITSGroupObj) getCellValue(b);

                        // use the given color as the MAIN. Secondary/detail should be default color
                        Colors colors;
                        // Falls back to the sub group's own colors only when no main group has
                        // been recorded.
                        if (_selectedMainGroup != null)
                        {
                            colors = _selectedMainGroup.getColors();
                        }
                        else
                        {
                            colors = groupObj.getColors();
                        }

                        if (colors != null)
                        {
                            drawObj.fill(g, colors.background(), _enableGradient);

                            if (colors.foreground() != null)
                            {
                                b.setForeground(colors.foreground());
                            }
                        }

                        super.paintText(g, b, textRect, groupObj.getCaption());
                    }
                };
            }

            @Override
            protected void itemDeSelectedInternal(int index, ITSGroupObj item)
            {
                detailGroupDeSelected(index, item);
            }

            @Override
            public void itemSelectedInternal(int itemIndex, ITSGroupObj itemSelected)
            {
                detailGroupSelected(itemIndex, itemSelected);

            }
        };

        // if desired, a subgroup image can be seen
        if (enableGroupImage())
        {
            JLabel subLabel = new JLabel(GUIUtilities3.getImageIcon(GUISettings_Temp.IMAGE_SUBGROUP));
            subLabel.setPreferredSize(new Dimension(30, 40));
        }

        return subPage;
    }

    /**
     * Clears the selection on the sub page only; initComponents must have run first.
     */
    public void deSelectAll()
    {
        _subPage.deSelectButtons();
    }

    /**
     * Empty by default. Called when a sub group is deselected, and through mainGroupDeselected
     * when a main group is deselected, with the main group's index and item.
     */
    protected void detailGroupDeSelected(int itemIndex, ITSGroupObj itemDeSelected)
    {
    }

    /**
     * The detail/sub groups have been selected.
     * 
     * @param itemIndex
     * @param itemSelected
     */
    protected abstract void detailGroupSelected(int itemIndex, ITSGroupObj itemSelected);

    protected ItemChooserPanel2DDisplay displaySettings()
    {
        return _displaySettings;
    }

    private boolean enableGroupImage()
    {
        return false;
    }

    public FillControlWithKeypad getMainPage()
    {
        return _mainGroupsPanel;
    }

    public FillControl<ITSGroupObj> getSubPage()
    {
        return _subPage;
    }

    /**
     * Stores the model first, because createMaingroupsPanel reads it through model(). The main
     * page is created before _subPage exists, which is why the main selection callback must
     * tolerate a null sub page. Until this runs, getMainPage, getSubPage and deSelectAll see null
     * fields.
     */
    public void initComponents(ITSGroups2D model)
    {

        this._model = model;

        setLayout(new BorderLayout());

        _mainGroupsPanel = createMaingroupsPanel();

        boolean enableKeypadButton = false;
        if (enableKeypadButton)
        {

            _keypadButton = createKeypadToggle();

            JPanel keypadWrapper = new JPanel(new BorderLayout());
            keypadWrapper.add(_keypadButton, BorderLayout.CENTER);
            keypadWrapper.setBorder(new EmptyBorder(5, 5, 5, 5));

            JPanel mainGroupsBar = new JPanel(new BorderLayout());
            mainGroupsBar.add(_mainGroupsPanel, BorderLayout.CENTER);
            mainGroupsBar.add(keypadWrapper, BorderLayout.EAST);

            add(mainGroupsBar, BorderLayout.NORTH);
        }
        else
        {
            add(_mainGroupsPanel, BorderLayout.NORTH);
        }

        this._subPage = createSubgroupPanel();

        add(_subPage, BorderLayout.SOUTH);

        // set the initial sub group selected
        if (this._model.getMainGroups() != null && this._model.getMainGroups().size() > 0)
        {

            // Shows the sub groups of the first main group to match the main page's preselection.
            // If that group has no sub groups, the sub page is left empty and nothing is selected.
            ITSGroupObj groupObj = this._model.getMainGroups().get(0);

            if (groupObj != null)
            {
                List<ITSGroupObj> groups = model.getSubGroups(groupObj.getValue());

                if (groups != null && groups.size() > 0)
                {
                    this._subPage.setCells(groups);

                    if (_isEnabledSubgroupDefault)
                    {
                        this._subPage.selectCell(0);
                    }
                }
            }
        }

        // Deselect mode is applied last, after both pages exist and hold their initial cells.
        if (isEnabledDeselect())
        {
            getMainPage().setDeselectMode(true);
            getSubPage().setDeselectMode(true);
        }
    }

    private DasToggleButton createKeypadToggle()
    {
        return new DasToggleButton("Keypad");
    }

    /**
     * Records the group, then refills the sub page from the model. With no sub groups the page is
     * emptied and, if default selection is on, the main group itself is reported as the detail at
     * index 0. Otherwise the first sub group is selected and reported. Example: a main group with
     * three sub groups shows three cells and, with the default on, reports the first.
     */
    protected void mainGroupSelected(int itemIndex, final ITSGroupObj itemSelected)
    {
        _selectedMainGroup = itemSelected;

        List<ITSGroupObj> subGroups = model().getSubGroups(itemSelected.getValue());

        if (subGroups == null || subGroups.size() == 0)
        {
            // clear sub group
            _subPage.setCells(new ArrayList<ITSGroupObj>());

            if (_isEnabledSubgroupDefault)
            {
                detailGroupSelected(0, itemSelected);
            }
        }
        else
        {
            _subPage.setCells(subGroups);

            if (_isEnabledSubgroupDefault)
            {
                _subPage.selectCell(0);

                detailGroupSelected(0, subGroups.get(0));
            }
        }

    }

    /**
     * Gives the button an empty border and an image UI built from the normal and pressed images;
     * the disabled image is loaded only when a path is given.
     */
    void makeImageBGButton(AbstractButton button, IEventObj eventObj, String image, String pressImage, String disabledImage)
    {

        button.setBorder(BorderFactory.createEmptyBorder());

        BufferedImage newButtonEnableImage = GUIUtilities3.getImage(image);

        DasImageBgButtonUI buttonUI = new DasImageBgButtonUI(newButtonEnableImage, GUIUtilities3.getImage(pressImage));
        if (disabledImage != null)
        {
            buttonUI.setDisabledImae(GUIUtilities3.getImage(disabledImage));
        }

        button.setUI(buttonUI);

    }

    protected ITSGroups2D model()
    {
        return _model;
    }

    public void setEnableSubgroupDefault(boolean enable)
    {
        _isEnabledSubgroupDefault = enable;

    }

    /**
     * Sets the main group whose colors are used for the sub group buttons.
     */
    public void temp_setMainItemSelected(ITSGroupObj groupObj)
    {
        _selectedMainGroup = groupObj;
    }

    /**
     * Empties the sub page, then reports the main group as deselected through the detail hook, so
     * subclasses get one deselection callback for either level.
     */
    protected void mainGroupDeselected(int index, ITSGroupObj item)
    {
        getSubPage().setCells(new ArrayList<ITSGroupObj>());
        detailGroupDeSelected(index, item);
    }
}
