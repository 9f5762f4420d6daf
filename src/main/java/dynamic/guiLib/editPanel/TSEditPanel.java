/*
 * Builds a Swing form from an EditSpecs list, with one caption and control row for each non-hidden
 * spec, and reads the entered values back. The constructor calls createPanel, which sizes a
 * CapDataPanel and calls addRow for each spec. addRow picks a control by spec kind and records it
 * in _components, keyed by spec in row order; password and edit-panel rows are also recorded in
 * _panelsMap by name. getValues walks _components and turns each control's state into a fields
 * object. updateSpecsFromGUI feeds those values into the specs, verifies them, and on a DasError
 * focuses the named control before rethrowing.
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
import dynamic.sys.DasError;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecMonthDay;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.FieldsUtilities;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.FillItem;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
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
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class TSEditPanel extends JPanel {
	/**
	 * When true, addRow draws a light gray border around each caption label; main switches it on.
	 */
	private static boolean TESTING = false;
	/**
	 * Number of non-hidden specs given a row by createPanel; getRowsCount returns it.
	 */
	private int _rowsCount;

	/**
	 * Builds a spec list holding one numeric spec named BASE, used by both demo mains.
	 */
	public static EditSpecs createSampleSpecs(boolean withValues) {
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecNumeric("BASE", "_Add value", 5, 1));
		return specs;
	}

	/**
	 * Reads each control according to its spec kind. Time rows give the selected time, month-day
	 * rows the selected month-day, and password rows the joined characters. Check boxes give "Y"
	 * or "N", and combos give the FillItem int or trimmed value, or "" when nothing is selected.
	 * Remaining rows give their text. Rows whose control is not a text component, such as
	 * text-pair labels, add no entry.
	 */
	public FieldsInterface getValues() {
		MapUpper<Object> mapValues = new HashMapUpper();
		for (Map.Entry<DasSpec, Object> item : _components.entrySet()) {
			DasSpec spec = item.getKey();
			if (spec.isTime()) {
				// The cast relies on addRow having stored a DasTimeComboBoxes for this spec.
				DasTimeComboBoxes boxes = (DasTimeComboBoxes) item.getValue();
				mapValues.put(spec.getName(), boxes.getSelectedTime());
			} else if (spec instanceof SpecMonthDay) {
				IMonthDayComboBoxes boxes = (IMonthDayComboBoxes) item.getValue();
				mapValues.put(spec.getName(), boxes.getSelectedMonthDay());
			} else if (spec instanceof SpecPassword) {
				mapValues.put(spec.getName(), getPassword((JPasswordField) item.getValue()));
			} else if (spec.isCheckBoxType()) {
				JCheckBox checkBox = (JCheckBox) item.getValue();
				mapValues.put(spec.getName(), checkBox.isSelected() ? "Y" : "N");
			} else if (spec.isComboType()) {
				JComboBox combo = (JComboBox) item.getValue();
				FillItem fillItem = (FillItem) combo.getSelectedItem();
				// With no selection the field is still present, as an empty string, so later
				// verification sees it.
				if (fillItem == null) {
					mapValues.put(spec.getName(), "");
					LogObjs.debugLog().log("No item from combox selected");
				} else {
					if (spec.isInteger()) {
						mapValues.put(spec.getName(), fillItem.getInt());
						TraceLog.log(
								"Item selected: " + fillItem.getInt() +
								" " + fillItem.getCaption()
						);
					} else {
						mapValues.put(spec.getName(), fillItem.getTrim());
						TraceLog.log("Item selected: " + fillItem.getTrim() +
								" " + fillItem.getCaption()
						);
					}
				}
			} else {
				if (item.getValue() instanceof JTextComponent) {
					String v = ((JTextComponent) item.getValue()).getText();
					// The minus sign is held as a flag on the numeric edit panel, not in the text.
					// For example, text " 12.5" with the flag set becomes "-12.5".
					if (spec.isNumeric() && spec._allowNegative) {
						// Special code for allow negative numeric
						DasEditPanel panel = _panelsMap.get(spec.getName());
						if (panel instanceof DasEditPanel_Numeric) {
							if (((DasEditPanel_Numeric) panel).isNegative()) {
								v = ("-" + v.trim());
							}
						}
					}
					mapValues.put(spec.getName(), v);
				}
			}
		}
		FieldsInterface values = FieldsUtilities.mapToFields(mapValues);
		TraceLog.logFields("converted values", values);
		return values;
	}

	/**
	 * Pushes current spec values back into text controls. Time, check box and combo rows are left
	 * as they are, and month-day boxes and data labels fail the text-component test.
	 */
	public void refreshTextValues() {
		for (Map.Entry<DasSpec, Object> component : _components.entrySet()) {
			DasSpec spec = component.getKey();
			if (spec.isTime() || spec.isCheckBoxType() || spec.isComboType()) {
			} else if (component.getValue() instanceof JTextComponent) {
				// A DasEdit gets the raw spec object and has its text selected; any other text
				// component gets the trimmed string.
				if (component.getValue() instanceof DasEdit) {
					DasEdit edit = (DasEdit) component.getValue();
					edit.setValue(spec.getObject());
					edit.selectAll();
					TraceLog.log("RefreshText...");
				} else {
					((JTextComponent) component.getValue()).setText(spec.getTrim());
				}
				// Special code for allow negative numeric
				if (spec.isNumeric()) {
					// Restores the sign flag from the value, so -3 sets it and 0 or 3 clears it.
					if (spec._allowNegative) {
						DasEditPanel panel = _panelsMap.get(spec.getName());
						if (panel instanceof DasEditPanel_Numeric) {
							((DasEditPanel_Numeric) panel).setNegative(spec.getDouble() < 0);
						}
					}
				}
			}
		}
	}

	/**
	 * The spec list passed to the constructor, the same reference the caller holds;
	 * updateSpecsFromGUI writes into it.
	 */
	private EditSpecs _specs;

	public EditSpecs getSpecs() {
		return _specs;
	}

	/**
	 * Runs three steps in order: bulk update of the non-hidden specs from getValues, a direct copy
	 * into each SpecTime5 spec, then verification of all specs against freshly read values.
	 */
	public void updateSpecsFromGUI() throws DasError {
		try {
			// Updates private _specs object, throws DasError
			EditSpecs initialValues = new EditSpecs();
			// Hidden specs have no control and no entry in getValues, so they are kept out of the
			// bulk update.
			for (DasSpec spec : _specs) {
				if (!spec.isHiddenType())
					initialValues.add(spec);
			}
			initialValues.updateFromTextFieldsEx(getValues());
			for (DasSpec spec : _specs) {
				// Time specs receive the trimmed string read from the time combo boxes.
				if (spec instanceof SpecTime5) {
					getValues().fieldgetTrim(spec.getName());
					spec.putValue(getValues().fieldgetTrim(spec.getName()));
				}
			}
			_specs.verify(getValues());
		} catch (DasError e1) {
			TraceLog.log("##Error component: " + e1.getComponentName());
			// Without a component name there is nothing to focus. Otherwise the lookup is by name,
			// ignoring case, and focus is requested only if the control is an AWT Component.
			if (!Str.empty(e1.getComponentName())) {
				Object component = getComponent(e1.getComponentName());
				TraceLog.logFurther(component);
				if (component instanceof Component) {
					((Component) component).requestFocus();
				}
			}
			// Rethrown so the caller still sees the failure after focus has moved.
			throw e1;
		}
	}

	public void update() throws DasError { updateSpecsFromGUI(); }

	/**
	 * Manual demo: builds the sample form, attaches logging focus and key listeners, and shows it
	 * with a button that runs update and displays the TIME value or the error message.
	 */
	public static void main(String args[]) {
		Captions.setEnglish(false);

		TESTING = false;
		TESTING = true;
		final EditSpecs specs = TSEditPanel.createSampleSpecs(true);
		TraceLog.logArray("*********** Specs", specs.getSpecs());

		final TSEditPanel panel = new TSEditPanel(
				specs, true, true, true) {
		};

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

		// The COMPANY and FEES coupling is wired only when both edit panels and the FEES spec
		// exist, since lookups of absent names return null.
		final DasSpec feesSpec = specs.getSpec("FEES");
		final DasEditPanel vipPanel = panel.getEditPanel("COMPANY");
		if (vipPanel != null && feesSpec != null && panel.getEditPanel("FEES") != null) {
		final JTextField vipTextField = vipPanel.getEdit();

		vipTextField.addFocusListener(new FocusListener() {
			// Captured on focus gain, so FEES is rewritten only when the text changed during that
			// focus. For example, "123" sets 100.1 and any other changed value sets 200.2, each
			// formatted by the FEES spec.
			private String _oldValue;

			@Override
			public void focusLost(FocusEvent e) {
				String newVIP = vipTextField.getText().trim();
				if (!newVIP.equals(_oldValue)) {
					double fees;
					if (newVIP.startsWith("1")) {
						fees = 100.1;
					} else {
						fees = 200.2;
					}
					panel.getEditPanel("FEES").getEdit().setText(feesSpec.formatValue(fees));
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				_oldValue = vipTextField.getText().trim();
			}
		});
		}

		for (DasEditPanel editPanel : panel.getEditPanels()) {
			if (editPanel.getEdit() != null) {
			}
		}

		panel.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {}

			@Override
			public void keyPressed(KeyEvent e) {}

			@Override
			public void keyReleased(KeyEvent e) {
				TraceLog.log("**** keyReleased...");
			}
		});

		JButton button = TSComponentFactory.createButton("_UpdateData", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					panel.update();
					GUITestingTools.testSay(panel.getValues().fieldgetTrim("TIME"));
				} catch (DasError error) {
					error.printStackTrace();
					GUITestingTools.testSay(error.getMessage());
				}
			}
		});
		GUITestingTools.test2Components(new JScrollPane(panel), button);
		TraceLog.logFields(specs);
	}

	public void attachKeypad(AbstractKeyPad_New keypad, boolean leftRight) {
	}

	/**
	 * The second and third flags choose edit buttons for non-numeric and numeric rows. Auto split
	 * is applied only when the list holds five or more specs, hidden ones included.
	 */
	public TSEditPanel(EditSpecs specs, boolean createEditButtons, boolean createNumPadButtons, boolean autoSplit) {
		super(new BorderLayout());
		_specs = specs;
		add(createPanel(createEditButtons, createNumPadButtons, specs, autoSplit && specs.size() >= 5), 
			BorderLayout.CENTER);
	}

	/**
	 * Wraps the data component in a leading flow panel so it keeps its preferred width. This only
	 * works after construction, since createPanel sets _capDataPanel.
	 */
	public void addPair(JComponent comp1, Component comp2) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(comp2);
		_capDataPanel.addPair(comp1, panel);
	}

	private CapDataPanel _capDataPanel;

	private Component createPanel(boolean createEditButtons, boolean createNumPadButtons, SpecsArray specs,
			boolean isAutoSplit) {
		CapDataPanel panel = new CapDataPanel();

		// _maxRows is half the spec count rounded up, plus one. For example, 7 specs give 3, then
		// 4 for the odd count, then 5. Without a split the limit is 100.
		if (isAutoSplit) {
			panel._maxRows = (specs.size() / 2);
			if ((specs.size() % 2) == 1) {
				panel._maxRows++;
			}
			panel._maxRows++;
			TraceLog.log("specs: " + specs.size() + " Panel: " + panel._maxRows);
		} else {
			panel._maxRows = 100;
		}

		// Kept so addPair can append further rows after the form is built.
		_capDataPanel = panel;

		for (DasSpec spec : specs) {
			if (spec.isHiddenType()) {
				// hidden specs get no row and are not counted
				continue;
			} else if (spec.isNumeric()) {
				addRow(panel, spec, createNumPadButtons);
			} else {
				addRow(panel, spec, createEditButtons);
			}
			_rowsCount++;
		}
		// Fonts are applied once every row exists; combo boxes keep their own font, and other
		// Swing controls, data labels included, get the Courier font from getFont.
		for (Object w : _components.values()) {
			if (w instanceof JComboBox) {
				// todo CombDefaultRenderer
			} else if (w instanceof JComponent) {
				((JComponent) w).setFont(getFont());
			}
			else if (w instanceof Object[]) {
				Object[] comps = (Object[]) w;
				for (int i = 0; i <= 1; i++) {
					((JComponent) comps[i]).setFont(getFont());
				}
			}
		}

		// Leading-aligned wrapper around the caption/data panel
		JPanel portectionPanelAtTop = new JPanel(new FlowLayout(FlowLayout.LEADING));
		portectionPanelAtTop.add(panel);
		return portectionPanelAtTop;
	}

	public static JLabel createLabel(CharSequence capID) {
		return createLabel(capID, true);
	}

	/**
	 * With allowBlank set, a plain caption label is returned. Otherwise the label paints the
	 * caption, a colon and a red asterisk itself, marking the field as required.
	 */
	public static JLabel createLabel(CharSequence capID, boolean allowBlank) {
		if (allowBlank) {
			JLabel label = TSComponentFactory.createCaptionLabel(capID);
			label.setFont(getFontCaption());
			return label;
		} else {
			JLabel label = new JLabel() {
				@Override
				public void paint(Graphics g) {
					// The text is blanked so super.paint draws only the background and border,
					// then restored at the end of paint.
					String text = getText();
					setText("");
					super.paint(g);
					final int x = 0;
					int y;
					// Picks the text baseline by vertical alignment. Centered uses DrawObj, bottom
					// sits descent plus inset above the bottom edge, and top sits one line height
					// below the top inset.
					if (getVerticalAlignment() == JLabel.CENTER) {
						DrawObj drawObj = DrawObj.createDrawObj(this);
						y = drawObj.yCenter();
					} else if (getVerticalAlignment() == JLabel.BOTTOM) {
						FontMetrics fm = g.getFontMetrics();
						y = getHeight() - fm.getDescent() - getInsets().bottom;
					} else {
						FontMetrics fm = g.getFontMetrics();
						y = fm.getHeight() - fm.getDescent() - fm.getLeading() + getInsets().top;
					}
					String toDraw = Captions.getCaption(capID) + ":";
					// The returned x is where the caption ends, so the asterisk is drawn right
					// after it.
					int x2 = DrawUtilities.drawStringLeft(g, toDraw, x, y);
					if (!allowBlank) {
						g.setColor(Color.red);
						g.drawString("*", x2, y);
					}
					setText(text);
				}
			};
			// This text is never painted as set. The preferred size is set explicitly from the
			// caption plus ":*" in the caption font.
			label.setText(Captions.getCaption(capID) + ":**");
			label.setFont(getFontCaption());
			label.setPreferredSize(GUIUtilities3.getStringSize(Captions.getCaption(capID) + ":*", getFontCaption()));
			return label;
		}
	}

	public static Font getFontStd() { return TSGUISettings.getFontStdMedium(); }

	public static JLabel createDataLabel(DasSpec spec) {
		JLabel label = new JLabel(spec.getTrim());
		label.setFont(getFontStd());
		return label;
	}

	public static Font getFontCaption() { return TSGUISettings.getFontCaptionMedium(); }

	/**
	 * Caption labels by spec name, filled by addRow and read by getCapLabel.
	 */
	private MapUpper<JComponent> _capLabels = new HashMapUpper();

	
	public JComponent getCapLabel(String name) {
		return _capLabels.get(name);
	}
	
	/**
	 * Picks the control by the first matching test: SpecTime5, SpecMonthDay, check box, combo,
	 * password, text pair, then edit panel. Only password and edit-panel rows go into _panelsMap,
	 * so getEditPanel returns null for the other kinds.
	 */
	protected void addRow(CapDataPanel panel, DasSpec spec, boolean createEditButton) {
		JLabel label = createLabel(spec.getCapID(), spec.allowBlank());
		_capLabels.put(spec.getName(), label);
		
		label.setFont(getFontCaption());
		GUIUtilities0.setLabelVAlignedCentered(label);

		if (TESTING) {
			label.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
		}

		JComponent capLabel = new JPanel(new BorderLayout());

		if (spec.isCaption()) {
		}
		capLabel.add(label);

		if (spec instanceof SpecTime5) {
			DasTimeComboBoxes boxes = TSComponentFactory.createDasTimeComboBoxes((SpecTime5) spec,
					((SpecTime5) spec).getMinutesIntervals());
			panel.addPair(capLabel, boxes.getPanel());
			_components.put(spec, boxes);
		} else if (spec instanceof SpecMonthDay) {
			int month = ((SpecMonthDay) spec).getMonth();
			int day = ((SpecMonthDay) spec).getDay();
			IMonthDayComboBoxes boxes = new MonthDayComboBoxes(month, day);
			panel.addPair(capLabel, boxes.getPanel());
			_components.put(spec, boxes);

		} else if (spec.isCheckBoxType()) {
			JCheckBox checkBox = TSComponentFactory.createCheckBox(spec);
			panel.addPair(capLabel, checkBox);
			_components.put(spec, checkBox);
		} else if (spec.isComboType()) {
			JComboBox checkBox = TSComponentFactory.createComboBox(spec);
			panel.addPair(capLabel, checkBox);
			_components.put(spec, checkBox);
		} else if (spec instanceof SpecPassword) {
			DasEditPanel editPanel = createEditPanelPassword(spec);
			panel.addPair(capLabel, editPanel.getPanel());
			_components.put(spec, editPanel.getEdit());
			_panelsMap.put(spec.getName(), editPanel);
		}
		else {
			if (spec.isTextPairType()) {
				// A text-pair row shows the formatted value in a read-only label that getValues
				// skips and getDataLabel finds.
				JLabel data = new JLabel(spec.formattedValue());
				data.setFont(getFontStd());
				panel.addPair(capLabel, data);
				_components.put(spec, data);
			} else {
				DasEditPanel editPanel = TSComponentFactory.createEditPanel(spec, createEditButton);
				panel.addPair(capLabel, editPanel.getPanel());
				_components.put(spec, editPanel.getEdit());
				_panelsMap.put(spec.getName(), editPanel);
			}
		}
	}
	
	@Override
	public Font getFont() { return new Font("Courier", Font.PLAIN, TSGUISettings.getFontSizeMedium()); }

	// Find first occurrence
	public JLabel getDataLabel(String field) {
		for (Map.Entry<DasSpec, Object> entry : _components.entrySet()) {
			if (entry.getKey().getName().equalsIgnoreCase(field)) {
				if (entry.getValue() instanceof JLabel) {
					return (JLabel) entry.getValue();
				} else {
					LogObjs.debugLog().log("component found but not a label: " + field + " " + entry.getValue().getClass());
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same case-insensitive lookup as getDataLabel, but returns any control type, including the
	 * time and month-day wrappers.
	 */
	public Object getComponent(String fieldName) {
		for (Map.Entry<DasSpec, Object> entry : _components.entrySet()) {
			if (entry.getKey().getName().equalsIgnoreCase(fieldName)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * Insertion order follows the spec order, so getValues, listeners and font setup all visit
	 * rows top to bottom.
	 */
	private Map<DasSpec, Object> _components = new LinkedHashMap<DasSpec, Object>();
	private MapUpper<DasEditPanel> _panelsMap = 
			new HashMapUpper();

	/**
	 * Collects text fields in row order, skipping date specs; addInputFocusListener uses the
	 * result.
	 */
	public List<JTextField> getEdits() {
		List<JTextField> result = new ArrayList<JTextField>();
		for (Map.Entry<DasSpec, Object> entry : _components.entrySet()) {
			if (entry.getValue() instanceof DasEdit || entry.getValue() instanceof JTextField) {
				if (entry.getKey().isDate()) {
					// date edits are skipped
				} else {
					if (entry.getValue() instanceof JTextField) {
						result.add((JTextField) entry.getValue());
					} else if (entry.getValue() instanceof DasEdit) {
						result.add((DasEdit) entry.getValue());
					}
				}
			}
		}
		return result;
	}

	public DasEditPanel getEditPanel(String fieldName) {
		return _panelsMap.get(fieldName);
	}
	
	/**
	 * A view over _panelsMap values, not a copy.
	 */
	public 	Collection<DasEditPanel> getEditPanels() {
		return _panelsMap.values();
	}

	private static DasEditPanel createEditPanelPassword(DasSpec spec) {
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The field is sized to the spec's data length in columns; the following setText replaces
		// its text with the formatted value.
		final JPasswordField edit = new JPasswordField(spec.getValue().toString(), spec.getDataLength());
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

			@Override
			public void setAfterKeypadEvent(ActionListener event) {}
		};
	}

	/**
	 * Joins the password characters into a String.
	 */
	public static String getPassword(JPasswordField passwordField) {
		StringBuffer psw = new StringBuffer();
		for (char word : passwordField.getPassword()) {
			psw.append(word);
		}
		return psw.toString();
	}

	/**
	 * Only fields present when this is called get the listener.
	 */
	public void addInputFocusListener(FocusListener listener) {
		for (JTextField field : getEdits()) {
			field.addFocusListener(listener);
		}
	}

	public int getRowsCount() { return _rowsCount; }

	@Override 
	public synchronized void addKeyListener(KeyListener listener) {
		super.addKeyListener(listener);
		for (Object key : _components.values()) {
			if (key instanceof JCheckBox) {
				((JCheckBox)key).addKeyListener(listener);
			} else if (key instanceof JComboBox) {
				((JComboBox)key).addKeyListener(listener);
			} else if (key instanceof JTextField) {
				((JTextField)key).addKeyListener(listener);
			} else if (key instanceof DasTimeComboBoxes) {
				TraceLog.log("DasTimeCombBoxes");
				((DasTimeComboBoxes)key).getComboHours().addKeyListener(listener);
				((DasTimeComboBoxes)key).getComboMinutes().addKeyListener(listener);
			}
		}
	}
}
