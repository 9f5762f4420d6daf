/*
 * Builds a Swing input form from an EditSpecs collection, with one caption and component row for
 * each non-hidden spec, laid out in CapDataPanel grids. The grid is either one panel or, when
 * autoSplit is set and there are at least five specs, two panels placed side by side. addRow
 * records each spec's input in _components, in row order, and records the specs backed by edit
 * panels in _panelsMap by name. getValues reads every component back into a new FieldsInterface.
 * updateSpecsFromGUI pushes those values into the specs, runs verify, and on a DasError focuses
 * the named component before rethrowing. refreshTextValues goes the other way, but only for text
 * components.
 */
package dynamic.guiLib.editPanel;

import dynamic.gui.utilities.DrawUtilities;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.numPad.AbstractKeyPad_New;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecMonthDay;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.FieldsUtilities;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.DasRange;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.MathUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class W150728_TSEditPanel extends JPanel {

    /**
     * Chooses the layout when autoSplit applies: true gives one CapDataPanel with a reduced
     * _maxRows, false makes the constructor split the specs across two panels; main sets it to
     * false.
     */
    private static boolean RELEASE_CAPDATAPANELSPLIT = true;
    /**
     * When true, addRow draws a light gray border around each caption label so cell bounds show
     * during manual tests.
     */
    private static boolean TESTING = false;
    /**
     * Incremented once for each row built by either panel builder, filler row included, and summed
     * over both halves in split mode.
     */
    private int _rowsCount;

    /**
     * Builds a demo spec set; the anonymous verify runs the base checks first, then rejects any
     * TIME whose hour is not 15, e.g. "10:30" throws DasError.
     */
    public static EditSpecs createSampleSpecs(boolean withValues) {
        boolean defaultNeedsWarn = true;
        // With the flag reset to false, REMARKS ends up with _allowBlank true, so its caption is
        // drawn without the red asterisk.
        defaultNeedsWarn = false;
        EditSpecs specs = new EditSpecs() {
            @Override
            public void verify(FieldsInterface values) throws DasError {
                super.verify(values);

                String timeStr = values.fieldgetTime5("TIME");
                DasTime time = new DasTime(timeStr);
                if (time.hours() != 15)
                    throw new DasError ("_Invalid hours", time.hours() + " ... only 15 qccepted");
            }
        };

        DasSpec specRemarks = new SpecString("REMARKS", "_備註", 30);
        specRemarks.setDisplayLength(5);
        specs.appendEdit(specRemarks);
        specRemarks._allowBlank = !defaultNeedsWarn;

        specs.appendEdit(new SpecCapital("COMPANY", Cap00.Customer, 10));
        specs.appendEdit(new SpecDate   ("DATE", Cap00.Date));
        specs.appendEdit(new SpecMonthDay   ("MONTHDAY", "_日、月"));
        specs.appendEdit(new SpecNumeric("FEES", "_價格", 6, 2));
        specs.getSpec("FEES").setRange(new DasRange(0, 3000));

        specs.appendEdit(new SpecNumeric("AMOUNT", "_Amount", 6, 2));
        specs.getSpec("AMOUNT")._allowNegative = true;

        specs.appendEdit(new SpecInteger("PERSONS", "_Persons", 2));
        specs.appendEdit(new SpecInteger("TEA_QTY", "_Tea Qty", 2))._allowNegative = true;

        specs.appendComboBox(new SpecChar("TYPE", Cap00.TYPE), Fill.sampleCharType());

        specs.appendCheckBox("DELIVER", "_Deliver", true);

        DasSpec specGetDefaultOnly = specs.appendEdit(new SpecString("GROUP", "_Group", 10));
        specGetDefaultOnly.setFill(Fill.sampleString(30));

        DasSpec spec2CheckExists = specs.appendEdit(new SpecString("GROUP", "_Group", 10));
        spec2CheckExists._checkExists = true;
        spec2CheckExists.setFill(Fill.sampleString(30));

        SpecTime5 spec9 = new SpecTime5("TIME", Cap00.Time);
        spec9.setRange(new DasRange(9, 18));
        spec9.setMinutesIntervals(5);
        specs.appendComboBox(spec9);

        // Appends the extra checkbox only when the spec count is even, which leaves the count odd.
        if (specs.size() % 2 == 0)
            specs.appendCheckBox("DELIVER2", "_Deliver 2", true);

        // Presets values so the form opens filled; the spec for tomorrow's date and 19:45 are
        // examples of data the GUI starts with.
        if (withValues) {
            specs.fieldput("COMPANY", "123456");
            specs.fieldput("FEES", 200.0);
            specs.fieldput("PERSONS", 2.0);
            specs.fieldput("DATE", new DasDate().addDays(1));
            specs.fieldput("TIME", new DasTime(19, 45, 0));
            specs.fieldput("DELIVER", true);
            specs.fieldput("TYPE", 'C');
        }

        return specs;
    }

    /**
     * Full spec list given to the constructor, hidden specs included; getValues never reads them
     * because they get no component.
     */
    private EditSpecs _specs;

    /**
     * Maps each spec to its input, keeping row order. The value's type depends on the addRow
     * branch: DasTimeComboBoxes, IMonthDayComboBoxes, JCheckBox, JComboBox, JPasswordField,
     * JLabel, or the edit from a DasEditPanel. getValues casts by spec kind, so the two must stay
     * in step.
     */
    private Map<DasSpec, Object> _components = new LinkedHashMap<DasSpec, Object>();

    /**
     * Edit panels by field name, filled only for password and generic edit rows; numeric panels
     * here carry the separate negative-sign state.
     */
    private MapUpper<DasEditPanel> _panelsMap = new HashMapUpper<DasEditPanel>();

    public void attachKeypad(AbstractKeyPad_New keypad, boolean leftRight) {
    }

    /**
     * Get a coppy vith values from GUI
     */
    public FieldsInterface getValues() {
        // A new map is filled on each call, so the returned fields are detached from _specs until
        // updateSpecsFromGUI applies them.
        MapUpper<Object> mapValues = new HashMapUpper<Object>();
        for (Map.Entry<DasSpec, Object> entry : _components.entrySet()) {
            DasSpec spec = entry.getKey();

            if (spec.isTime()) {
                DasTimeComboBoxes boxes = (DasTimeComboBoxes)entry.getValue();
                mapValues.put(spec.getName(), boxes.getSelectedTime());
                continue;
            }
            
            if (spec instanceof SpecMonthDay) { 
                IMonthDayComboBoxes boxes = (IMonthDayComboBoxes)entry.getValue();
                mapValues.put(spec.getName(), boxes.getSelectedMonthDay());
                continue;
            }

            // Password must be tested before the generic JTextComponent case below, since
            // JPasswordField is itself a JTextComponent and would otherwise be read with getText.
            if (spec instanceof SpecPassword) {
                mapValues.put(spec.getName(), getPassword((JPasswordField)entry.getValue()));
                continue;
            }

            if (spec.isCheckBoxType()) {
                // Checkboxes are reported as "Y" or "N", not as a boolean.
                mapValues.put(spec.getName(), ((JCheckBox)entry.getValue()).isSelected() ? "Y" : "N");
                continue;
            }

            if (spec.isComboType()) {
                JComboBox combo = (JComboBox)entry.getValue();
                FillItem item = (FillItem)combo.getSelectedItem();
                // No selection yields an empty string rather than a missing key, so later field
                // lookups still find the name.
                if (item == null)
                {
                    mapValues.put(spec.getName(), "");
                    LogObjs.debugLog().log("No item from combox selected");
                }
                else
                    if (spec.isInteger()) {
                        mapValues.put(spec.getName(), item.getInt());
                        TraceLog.log("Item selected: " + item.getInt() + " " + item.getCaption());
                    }
                    else {
                        mapValues.put(spec.getName(), item.getTrim());
                        TraceLog.log("Item selected: " + item.getTrim() + " " + item.getCaption());
                    }
                continue;
            }
                        
            // Text-pair rows hold a JLabel, which is not a JTextComponent, so read-only labels
            // never appear in the returned values.
            if (entry.getValue() instanceof JTextComponent) {
                String textValue = ((JTextComponent)entry.getValue()).getText();

                // The sign lives in the numeric panel, not in the text, so it is added here; e.g.
                // text " 12.50" with the panel set negative becomes "-12.50".
                if (spec.isNumeric() && spec._allowNegative) {
                    DasEditPanel editPanel = _panelsMap.get(spec.getName());
                    if (editPanel instanceof DasEditPanel_Numeric)
                        if (((DasEditPanel_Numeric)editPanel).isNegative())
                            textValue = "-" + textValue.trim();
                }
                mapValues.put(spec.getName(), textValue);
                continue;
            }
        }
        FieldsInterface values = FieldsUtilities.mapToFields(mapValues);
        TraceLog.logFields("converted values", values);

        return values;
    }

    /**
     * Refreshes the text components from the specs values.
     */
    public void refreshTextValues() {        
        // Only text components are refreshed; time, checkbox and combo rows are skipped, and
        // labels fail the JTextComponent test.
        for (Map.Entry<DasSpec, Object> entry : _components.entrySet()) {
            DasSpec spec = entry.getKey();

            if (spec.isTime())
                continue;
            if (spec.isCheckBoxType())
                continue;

            if (spec.isComboType())
                continue;

            if (entry.getValue() instanceof JTextComponent) {
                    // A DasEdit takes the typed value and selects it all, so the next keystroke
                    // replaces the whole value; plain text fields get the spec's trimmed string.
                    if (entry.getValue() instanceof DasEdit) {
                        DasEdit edit = (DasEdit)entry.getValue();
                        edit.setValue(spec.getObject());
                        edit.selectAll();
                        TraceLog.log("RefreshText...");
                    }
                    else {
                        ((JTextComponent)entry.getValue()).setText(spec.getTrim());
                    }

                    // Sets the panel's sign from the value, e.g. -5.0 turns the negative state on
                    // and 0.0 turns it off.
                    if (spec.isNumeric() && spec._allowNegative) {
                        DasEditPanel editPanel = _panelsMap.get(spec.getName());
                        if (editPanel instanceof DasEditPanel_Numeric)
                            ((DasEditPanel_Numeric)editPanel).setNegative(spec.getDouble() < 0);
                    }
            }
        }
    }

    public EditSpecs getSpecs() {
        return _specs;
    }

    /**
     * Process the components (fields) and update specs with them, throwing DASError if no update possible.
     */
    public void updateSpecsFromGUI() throws DasError {
        try {
            // Restricts the update to non-hidden specs, the only ones that have components and
            // thus entries in getValues.
            EditSpecs specsTemp = new EditSpecs();
            for (DasSpec spec : _specs)
                if (spec.isHiddenType() == false)
                    specsTemp.add(spec);
                        
            // Fails on the first bad field; the DasError may name the component, which the catch
            // block then focuses.
            specsTemp.updateFromTextFieldsEx(getValues()); // throws DasError

            for (DasSpec spec : _specs) {

                // Each getValues call reads all components again; time specs take the trimmed
                // string directly through putValue.
                if (spec instanceof SpecTime5) {
                    String timeStr = getValues().fieldgetTrim(spec.getName());
                    spec.putValue(getValues().fieldgetTrim(spec.getName()));
                }
            }
            // Runs verify on a fresh GUI read, including cross-field rules such as the sample's
            // hour-15 check.
            _specs.verify(getValues());

        } catch (DasError e) {
            // Looks up the failing component by name, case-insensitively, and moves focus there
            // only if the stored object is an AWT Component; the error is rethrown either way.
            TraceLog.log("##Error component: " + e.getComponentName());
            if (Str.empty(e.getComponentName()) == false) {
                Object component = this.getComponent(e.getComponentName());
                TraceLog.logFurther(component);
                if (component instanceof Component)
                    ((Component)component).requestFocus();
            }
            throw e;
        }
    }

    /**
     * Same as updateSpecsFromGUI.
     */
    public void update() throws DasError {
        updateSpecsFromGUI();
    }

    /**
     * Manual test: the later assignment of each flag wins, so the two-panel split and bordered
     * captions are used.
     */
    public static void main(String[] args) {
        W150728_TSEditPanel.RELEASE_CAPDATAPANELSPLIT = true;
        W150728_TSEditPanel.RELEASE_CAPDATAPANELSPLIT = false;

        Captions.setEnglish(false);
        TESTING = false;
        TESTING = true;
        EditSpecs specs = createSampleSpecs(true);
        TraceLog.logArray("*********** Specs", specs.getSpecs());

        // The sample set has well over five specs, so autoSplit produces the two side-by-side
        // panels.
        W150728_TSEditPanel panel = new W150728_TSEditPanel(specs, true, true, true) {
        };
        
        // Gets attached only to the edits returned by getEdits, so date, combo, checkbox and time
        // inputs do not log focus.
        panel.addInputFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                ConsoleOnlyLog.log("XXXXX focusGained");
            }
            @Override
            public void focusLost(FocusEvent e) {
                ConsoleOnlyLog.log("XXXXX focusLost");
            }
        });

        DasSpec feesSpec = specs.getSpec("FEES");

        // COMPANY goes through addRow's generic branch, so it has an edit panel; on focus loss
        // with a changed value, FEES is set to 100.1 when the text starts with "1", otherwise to
        // 200.2, formatted by the FEES spec.
        final JTextField vipTextField = panel.getEditPanel("COMPANY").getEdit();
        vipTextField.addFocusListener(new FocusListener() {
            private String _oldValue;
            @Override
            public void focusLost(FocusEvent e) {
                String newVIP = vipTextField.getText().trim();
                if (newVIP.equals(_oldValue) == false) {
                    double fees;
                    if (newVIP.startsWith("1"))
                        fees = 100.1;
                    else
                        fees = 200.2;
                    panel.getEditPanel("FEES").getEdit().setText(feesSpec.formatValue(fees));
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                _oldValue = vipTextField.getText().trim();
            }
        });

        for (DasEditPanel editPanel : panel.getEditPanels())
            if (editPanel.getEdit() != null)
                ;
                    
        panel.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }
            
            @Override
            public void keyPressed(KeyEvent e) {
            }
            
            @Override
            public void keyReleased(KeyEvent e) {
                TraceLog.log("**** keyReleased...");
            }
        });
        
        // The button runs the full update, then shows either the TIME value read back from the GUI
        // or the DasError message.
        JButton button = TSComponentFactory.createButton("_UpdateData", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    panel.update();
                    GUITestingTools.testSay(panel.getValues().fieldgetTrim("TIME"));
                } catch (DasError exc) {
                    exc.printStackTrace();
                    GUITestingTools.testSay(exc.getMessage());
                }
            }
        });

        GUITestingTools.test2Components(new JScrollPane(panel), button);

        TraceLog.logFields(specs);
    }

    /**
     * Wraps comp2 in a left-aligned flow panel so it keeps its preferred size, then adds it to the
     * last grid built; in split mode that is the second half.
     */
    public void addPair(JComponent comp1, Component comp2) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel.add(comp2);

        _capDataPanel.addPair(comp1, panel);
    }

    /**
     * Overwritten by every panel build, so it always refers to the most recently created grid.
     */
    private CapDataPanel _capDataPanel;

    public
    W150728_TSEditPanel(EditSpecs specs, boolean createEditButtons, boolean createNumPadButtons, boolean autoSplit) {
        super(new BorderLayout());
        _specs = specs;
        // The size test counts hidden specs too, although hidden ones produce no row.
        if (autoSplit && (specs.size() >= 5)) {
            if (W150728_TSEditPanel.RELEASE_CAPDATAPANELSPLIT) {
                add(createPanel(createEditButtons, createNumPadButtons, specs, true), BorderLayout.CENTER);
            } else {
                // The first half gets the larger share; e.g. 13 specs give roundUp(6.5) = 7 first
                // and 6 second.
                int first = MathUtilities.roundUp(specs.size() / 2.0);
                TraceLog.nlog("******** split: " + specs.size() + " " + first);
                EditSpecs specs1st = new EditSpecs();
                EditSpecs specs2nd = new EditSpecs();
                for (int spec_i = 0; spec_i < specs.size(); spec_i++)
                    if (spec_i < first)
                        specs1st.add(_specs.get(spec_i));
                    else
                        specs2nd.add(_specs.get(spec_i));

                JPanel dataPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                // Only the second half gets the filler row, so for an odd count the two columns
                // come out the same height.
                dataPanel.add(w150728_createPanel(createEditButtons, createNumPadButtons, specs1st, false));
                dataPanel.add(w150728_createPanel(createEditButtons, createNumPadButtons, specs2nd, true));
                add(dataPanel, BorderLayout.CENTER);
            }
        } else
            add(createPanel(createEditButtons, createNumPadButtons, _specs, false), BorderLayout.CENTER);
    }

    /**
     * With isAutoSplit, _maxRows becomes half the size rounded up plus one, e.g. 13 specs give 6 +
     * 1 + 1 = 8; otherwise the limit is 100.
     */
    private Component createPanel(boolean createEditButtons, boolean createNumPadButtons, SpecsArray specs, boolean isAutoSplit) {
        CapDataPanel panel = new CapDataPanel();
        if (isAutoSplit) {
            panel._maxRows = specs.size() / 2;
            if (specs.size() % 2 == 1)
                panel._maxRows += 1;
            panel._maxRows += 1;
            TraceLog.log("specs: " + specs.size() + " Panel: " + panel._maxRows);
        }
        else
            panel._maxRows = 100;
        _capDataPanel = panel;
        for (DasSpec spec : specs) {
            if (spec.isHiddenType())
                continue;

            // Numeric specs get the numpad-button flag and every other spec gets the edit-button
            // flag.
            if (spec.isNumeric())
                addRow(panel, spec, createNumPadButtons);
            else
                addRow(panel, spec, createEditButtons);

            _rowsCount++;
        }

        // combo boxes keep their own font
        for (Object componentObj : _components.values())
            if ((componentObj instanceof JComboBox) == false)
            {
                if (componentObj instanceof JComponent)
                    ((JComponent)componentObj).setFont(getFont());
                else if (componentObj instanceof Object[])
                    for (int obj_i = 0; obj_i <= 1; obj_i++)
                        ((JComponent)((Object[])componentObj)[obj_i]).setFont(getFont());
            }
                    
        JPanel container = new JPanel(new FlowLayout(FlowLayout.LEADING));
        container.add(panel);
        return container;
    }

    /**
     * Same row building as createPanel, but _maxRows follows the static flag; the constructor only
     * calls this when the flag is false, so the limit there is 100.
     */
    private Component w150728_createPanel(boolean createEditButtons, boolean createNumPadButtons, SpecsArray specs, boolean addOddDummy) {
        CapDataPanel panel = new CapDataPanel();
        if (W150728_TSEditPanel.RELEASE_CAPDATAPANELSPLIT) {
            panel._maxRows = specs.size() / 2;
            if (specs.size() % 2 == 1)
                panel._maxRows += 1;
            panel._maxRows += 1;
            TraceLog.log("specs: " + specs.size() + " Panel: " + panel._maxRows);
        }
        else
            panel._maxRows = 100;
        _capDataPanel = panel;
        for (DasSpec spec : specs) {
            if (spec.isHiddenType())
                continue;

            if (spec.isNumeric())
                addRow(panel, spec, createNumPadButtons);
            else
                addRow(panel, spec, createEditButtons);

            _rowsCount++;
        }

        // add an empty row as filler
        if (addOddDummy) {
            JLabel label = new JLabel(" ");
            label.setFont(TSGUISettings.getDasFontCaption().getFontLarge());
            panel.addPair(label, new JLabel(""));
        
            _rowsCount++;
        }

        // combo boxes keep their own font
        for (Object componentObj : _components.values())
            if ((componentObj instanceof JComboBox) == false)
            {
                if (componentObj instanceof JComponent)
                    ((JComponent)componentObj).setFont(getFont());
                else if (componentObj instanceof Object[])
                    for (int obj_i = 0; obj_i <= 1; obj_i++)
                        ((JComponent)((Object[])componentObj)[obj_i]).setFont(getFont());
            }
                    
        JPanel container = new JPanel(new FlowLayout(FlowLayout.LEADING));
        container.add(panel);
        return container;
    }

    /**
     * Plain caption without the required marker.
     */
    public static JLabel createLabel(
            final CharSequence capID) {
        return createLabel(capID, true);
    }

    /**
     * Creates a caption label; when blank is not allowed, a red asterisk is drawn after the caption.
     */
    public static JLabel createLabel(
            final CharSequence capID,
            final boolean allowBlank) {
        // Blank-allowed captions use the factory label; required ones get a custom paint that adds
        // a red asterisk.
        if (allowBlank) {
            JLabel label = TSComponentFactory.createCaptionLabel(capID);
            label.setFont(getFontCaption());
            return label;
        }

        JLabel label = new JLabel() {
            @Override
            public void paint(Graphics g) {
                // The text is cleared during super.paint so the background and border are painted
                // without the caption, and the code below draws the caption itself; the text is
                // restored at the end.
                String text = this.getText();
                this.setText("");
                super.paint(g);

                int x = 0;
                int y;
                
                // Picks the baseline by vertical alignment. The top case works out to ascent plus
                // top inset: with ascent 12, descent 3 and leading 1 the height is 16, so y = 16 -
                // 3 - 1 + top = 12 + top.
                if (this.getVerticalAlignment() == SwingConstants.CENTER) {
                    DrawObj drawObj = DrawObj.createDrawObj(this); 
                    y = drawObj.yCenter();
                }
                else if (this.getVerticalAlignment() == SwingConstants.BOTTOM) {
                    FontMetrics fm = g.getFontMetrics();
                    y = this.getHeight() - fm.getDescent() - this.getInsets().bottom;
                } else {
                    FontMetrics fm = g.getFontMetrics();
                    y = fm.getHeight() - fm.getDescent() - fm.getLeading() + this.getInsets().top;
                }
                
                String toDraw = Captions.getCaption(capID) + ":";
                int x2;
                // The x returned by drawStringLeft is used as the asterisk's x, so the star
                // follows the colon.
                x2 = DrawUtilities.drawStringLeft(g, toDraw, x, y);

                // Always true here, because blank-allowed captions returned earlier.
                if (allowBlank == false)
                        {
                    g.setColor(Color.red);
                    g.drawString("*", x2, y);
                }

                this.setText(text);
            }
            };
        // The stored text ends with ":**" while the preferred size uses ":*", giving the painted
        // caption and asterisk room in the layout.
        label.setText(Captions.getCaption(capID) + ":**");
        label.setFont(getFontCaption());
        label.setPreferredSize(GUIUtilities3.getStringSize(Captions.getCaption(capID) + ":*", getFontCaption()));

        return label;
    }
    
    /**
     * Data label for checks, combos, label-like objects.
     */
    public static Font getFontStd() {
        return TSGUISettings.getFontStdMedium();
    }
    /**
     * Shows the spec's trimmed value in the standard font.
     */
    public static JLabel createDataLabel(DasSpec spec) {
        JLabel label = new JLabel(spec.getTrim());
        label.setFont(getFontStd());
        return label;
    }

    static public Font getFontCaption() {
        return TSGUISettings.getFontCaptionMedium();
    }

    /**
     * Holds the inner caption JLabel for each field name, not the BorderLayout wrapper added to
     * the grid.
     */
    private MapUpper<JComponent> _capLabels = new HashMapUpper<>();
    public JComponent getCapLabel(String name) {
        return _capLabels.get(name);
    }

    /**
     * First match wins in the branch chain, so the SpecTime5 and SpecMonthDay instance tests run
     * before the checkbox and combo flags, and those specs get their own boxes whatever their
     * flags say.
     */
    protected void addRow(final CapDataPanel panel, DasSpec spec, boolean createEditButton) {
        JLabel captionLabelInternal;
        captionLabelInternal = createLabel(spec.getCapID(), spec.allowBlank());
        
        _capLabels.put(spec.getName(), captionLabelInternal);
        captionLabelInternal.setFont(getFontCaption());
        GUIUtilities0.setLabelVAlignedCentered(captionLabelInternal);
        
        if (W150728_TSEditPanel.TESTING)
            captionLabelInternal.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
        
        // The wrapper panel lets the caption fill its grid cell while the label keeps centered
        // vertical alignment.
        JComponent captionLabel = new JPanel(new BorderLayout());
        captionLabel.add(captionLabelInternal);
        if (spec instanceof SpecTime5) {
            DasTimeComboBoxes boxes = TSComponentFactory.createDasTimeComboBoxes((SpecTime5) spec, ((SpecTime5) spec).getMinutesIntervals());
            panel.addPair(captionLabel, boxes.getPanel());
            _components.put(spec, boxes);
        } 
        else if (spec instanceof SpecMonthDay) {
            int month = ((SpecMonthDay) spec).getMonth();
            int day = ((SpecMonthDay) spec).getDay();
            // The month-day boxes start at the spec's current month and day.
            IMonthDayComboBoxes boxes = new MonthDayComboBoxes(month, day);
            panel.addPair(captionLabel, boxes.getPanel());
            _components.put(spec, boxes);
        }
        else if (spec.isCheckBoxType()) {
            JCheckBox checkBox = TSComponentFactory.createCheckBox(spec);
            panel.addPair(captionLabel, checkBox);
            _components.put(spec, checkBox);
        } 
        else if (spec.isComboType()) {
            JComboBox checkBox = TSComponentFactory.createComboBox(spec);
            panel.addPair(captionLabel, checkBox);
            _components.put(spec, checkBox);
        } 
        else if (spec instanceof SpecPassword) {
            // The password row stores the JPasswordField in _components, which getValues reads
            // through getPassword, and stores its panel by name.
            DasEditPanel editPanel = createEditPanelPassword(spec);
            panel.addPair(captionLabel, editPanel.getPanel());
            _components.put(spec, editPanel.getEdit());
            _panelsMap.put(spec.getName(), editPanel);
        } 
        else if (spec.isTextPairType()) {
            // Read-only row: the formatted value in a JLabel, reachable through getDataLabel and
            // ignored by getValues.
            JLabel data = new JLabel(spec.formattedValue());
            data.setFont(getFontStd());
            panel.addPair(captionLabel, data);
            _components.put(spec, data);
        } 
        else {
            DasEditPanel editPanel;
            editPanel = TSComponentFactory.createEditPanel(spec, createEditButton);

            panel.addPair(captionLabel, editPanel.getPanel());
            
            // The edit goes into _components for reading and writing values; the panel goes into
            // _panelsMap for the sign toggle and for getEditPanel.
            _components.put(spec, editPanel.getEdit());
            _panelsMap.put(spec.getName(), editPanel);
        }
    }

    @Override
    public Font getFont() {
        // Returns a new monospaced Courier font at the medium size on each call; the panel
        // builders apply it to every non-combo component.
        return new Font("Courier", Font.PLAIN, TSGUISettings.getFontSizeMedium());
    }
    
    /**
     * Get data label of the named field, or null if its component is not a label.
     */
    public JLabel getDataLabel(String name) {
        // Matches the first spec whose name equals the argument, ignoring case; returns null when
        // the name is absent or the component is something other than a label.
        for (Map.Entry<DasSpec, Object> entry : _components.entrySet()) {
            if (entry.getKey().getName().equalsIgnoreCase(name)) {
                if (entry.getValue() instanceof JLabel)
                    return (JLabel)entry.getValue();
                else {
                    LogObjs.debugLog().log("component found but not a label: " + name + " " +  entry.getValue().getClass());
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Linear, case-insensitive search returning the first match or null; updateSpecsFromGUI uses
     * it to focus the field named in a DasError.
     */
    public Object getComponent(String name) {
        for (Map.Entry<DasSpec, Object> entry : _components.entrySet())
            if (entry.getKey().getName().equalsIgnoreCase(name))
                return entry.getValue();

        return null;
    }

    public List<JTextField> getEdits() {
        // Date fields are left out. Password fields are included because JPasswordField extends
        // JTextField.
        List<JTextField> edits = new ArrayList<JTextField>();
        for (Map.Entry<DasSpec, Object> entry : _components.entrySet())
            if ((entry.getValue() instanceof DasEdit)||(entry.getValue() instanceof JTextField))
                if (entry.getKey().isDate() == false) {
                    if (entry.getValue() instanceof JTextField)
                        edits.add((JTextField)entry.getValue());
                    else if (entry.getValue() instanceof DasEdit)
                        edits.add((DasEdit)entry.getValue());                        
                }
        return edits;
    }

    public DasEditPanel getEditPanel(String fieldName) {
        // Returns null for checkbox, combo, time, month-day and text-pair rows, which never enter
        // _panelsMap.
        return _panelsMap.get(fieldName);
    }

    public Collection<DasEditPanel> getEditPanels() {
        return _panelsMap.values();
    }

    private static DasEditPanel createEditPanelPassword(DasSpec spec) {
        
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The field is built from the raw value, then its text is replaced by the formatted value.
        final JPasswordField edit = new JPasswordField(spec.getValue().toString());
        edit.setFont(TSGUISettings.getFontStdMedium());
        edit.setText(spec.formattedValue());

        panel.add(edit);

        return new DasEditPanel() {

            @Override
            public JPanel getPanel() {
                return panel;
            }

            @Override
            public JPasswordField getEdit() {
                return edit;
            }

            // Keypad callbacks are ignored for password rows.
            @Override
            public void setAfterKeypadEvent(ActionListener event) {
            }
        };
    }

    static public String getPassword(JPasswordField field) {
        // Copies the char array into a String one char at a time.
        StringBuffer pswBuffer = new StringBuffer();
        for (char word: field.getPassword())
            pswBuffer.append(word);
        return pswBuffer.toString();
    }

    public void addInputFocusListener(FocusListener listener) {
        // Covers only the text edits returned by getEdits, so date fields and non-text inputs do
        // not receive the listener.
        for (JTextField edit : getEdits()) {
            edit.addFocusListener(listener);
        }
    }

    public int getRowsCount() {
        return _rowsCount;
    }

    @Override
    public synchronized void addKeyListener(KeyListener l) {
        // Registers on the panel and then on each checkbox, combo and text field, and on both hour
        // and minute combos of a time row, so keys typed in a focused child still reach the
        // listener; month-day boxes and labels are not covered.
        super.addKeyListener(l);
        for (Object comp : this._components.values())
            if ((comp instanceof JCheckBox)||(comp instanceof JComboBox)||(comp instanceof JTextField))
                ((JComponent)comp).addKeyListener(l);
            else if (comp instanceof DasTimeComboBoxes) {
                TraceLog.log("DasTimeCombBoxes");
                ((DasTimeComboBoxes)comp).getComboHours().addKeyListener(l);
                ((DasTimeComboBoxes)comp).getComboMinutes().addKeyListener(l);
            }
    }
}
