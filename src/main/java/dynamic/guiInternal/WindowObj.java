/*
 * Builds named Swing components for one window or dialog and shows that window's message, error
 * and yes/no dialogs. Each created component is stored in a list through addInternal, so it can be
 * found again by name for reading or setting values. Listener adaptors are all bound to the same
 * container, so events from buttons, edits and lists go back to it. Fonts come from a
 * WinDimensions instance, with touch-screen variants for captions. Component names,
 * client-property keys and caption IDs are fixed substring ranges of a static string table filled
 * once when the class loads.
 */
package dynamic.guiInternal;

import dynamic.Versions_A_Sys;
import dynamic.appLib.LookupInterface;
import dynamic.guiInternal.adaptors.DasListMouseListener;
import dynamic.guiInternal.adaptors.W_DasActionListener;
import dynamic.guiInternal.adaptors.W_DasFocusListener;
import dynamic.guiInternal.adaptors.W_DasKeyListener;
import dynamic.guiInternal.adaptors.W_DasMouseListener;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.dasEdit.DasEditDate;
import dynamic.guiInternal.dasEdit.DasEditDate_JTextField;
import dynamic.guiInternal.getDialogs.GetDialog_Old;
import dynamic.guiInternal.getDialogs.SelectDialog;
import dynamic.guiInternal.layouts.FlowLayoutEx;
import dynamic.guiInternal.listView.DasListView_Sys;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiInternal.tools.WinLog;
import dynamic.guiInternal.utilities.ComUtilities;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.guiInternal.utilities.WinUtilities;
import dynamic.sys.ConfirmRequest;
import dynamic.sys.ConfirmRequests;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.getResults.GetListResult;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.LogInterface;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

/**
 * Implements the message-handler callbacks by turning exceptions, errors and confirm requests into
 * modal dialogs owned by the wrapped container.
 */
public class WindowObj implements MessageHandlerInterface {
	/**
	 * When false, createEditEx leaves out the lookup button even for specs that carry a lookup
	 * object.
	 */
	boolean RELEASE_BUTTONS = true;

	/**
	 * SCALE_HUGE and SCALE_LARGE hold the same character, so a comparison against a scale value
	 * cannot tell them apart.
	 */
	public static final char SCALE_HUGE = 'L';
	public static final char SCALE_LARGE = 'L';
	public static final char SCALE_MEDIUM = 'M';
	public static final char SCALE_NORMAL = 'N';
	public static final char SCALE_SMALL = 'S';
	public static final char SCALE_CONDENSED = 'C';
	public static final char SCALE_TINY = 'T';
	private String _capID;
	/**
	 * Filled only by addInternal, in creation order; getComponent searches it from the start.
	 */
	protected ArrayList<JComponent> _components;
	public WinDimensions _dimensions;
	protected LogInterface _logObj;
	/**
	 * Read once from system parameters when the object is built and changeable through
	 * setTouchScreenMode; only getFontCaption consults it, getFontStd does not.
	 */
	private boolean _touchScreenMode = SystemParameters.isTouchScreen();
	protected WindowFields _windowFields;
	/**
	 * Created lazily by logObj, so a log window exists only once something asks for it.
	 */
	protected WinLog _log;

	private Container _window;
	/**
	 * Shared by all instances; each method uses fixed begin/end offsets into it, so the offsets
	 * and the table contents must stay in step.
	 */
	private static String _strings;

	// Decodes the packed string table used for names, keys and captions.
	static {
		char[] chars = "".toCharArray();
		// Each of the 395 characters is XORed with the same mask; 395 is also the highest end
		// offset used anywhere in the class (substring(383, 395) in getValue).
		for (int i = 0; i < 395; i++) {
			chars[i] ^= 0x1e;
		}
		_strings = String.copyValueOf(chars);
	}

	/**
	 * The container is kept for the listener adaptors, as dialog parent and for alignment;
	 * alignWindow, alignWindowOwner and logObj cast it to Window, so they need it to be one.
	 */
	public WindowObj(Container window) {
		this._window = window;
		this._dimensions = new WinDimensions(false);
		this._components = new ArrayList<JComponent>();
	}

	public void addActionListener(JButton button) {
		W_DasActionListener listener = new W_DasActionListener(_window, button);
		button.addActionListener(listener);
	}

	public void addFocusListener(JComponent field) {
		W_DasFocusListener listener = new W_DasFocusListener(_window);
		field.addFocusListener(listener);
	}

	/**
	 * A name is required because getComponent finds components only by name. For an unnamed
	 * component the error data is its text for text components and labels (an unnamed label
	 * showing "Total" reports "Total"), and its bare class name otherwise.
	 */
	public void addInternal(JComponent component) {
		String name = component.getName();
		if (Str.empty(name)) {
			String errName = null;
			if (component instanceof JTextComponent) {
				JTextComponent c = (JTextComponent) component;
				errName = c.getText();
			} else if (component instanceof JLabel) {
				JLabel c = (JLabel) component;
				errName = c.getText();
			} else {
				errName = SysUtilities.getClassNameOnly(component.getClass());
			}
			DasError.throwRuntimeException(_strings.substring(7, 29), errName);
		}
		_components.add(component);
	}

	public void addKeyListener(JComponent component) {
		W_DasKeyListener listener = new W_DasKeyListener(_window);
		component.addKeyListener(listener);
	}

	public void addListMouseListener(JList component) {
		DasListMouseListener listener = new DasListMouseListener(_window);
		component.addMouseListener(listener);
	}

	public void addMouseListener(JComponent component) {
		W_DasMouseListener listener = new W_DasMouseListener(_window);
		component.addMouseListener(listener);
	}

	public void center() {
		this.alignWindow('C', 'C');
	}

	/**
	 * Goes through the caption-based overload with a one-character table entry as caption, then
	 * adds the icon, so the button still gets the caption font, name, action command, listener and
	 * registration.
	 */
	public JButton createButton(String buttonID, ImageIcon icon) {
		JButton result = createButton(buttonID, _strings.substring(7, 8));
		result.setIcon(icon);
		return result;
	}

	/**
	 * The extra caption is resolved through Captions and used only as the tooltip; the visible
	 * text is the one set by the icon overload.
	 */
	public JButton createButton(String buttonID, ImageIcon icon, String caption) {
		JButton result = createButton(buttonID, icon);
		result.setIcon(icon);
		result.setToolTipText(dynamic.sys.captions.Captions.getCaption(caption));
		return result;
	}

	/**
	 * All other button factories end here. The ID is used both as the component name (for
	 * getComponent) and as the action command (for the shared action listener). Buttons are made
	 * non-focusable, so clicking one does not pull focus away from the edit being typed in.
	 */
	public JButton createButton(String buttonID, CharSequence caption) {
		String text = Captions.getCaption(caption);
		JButton result = new JButton(text);
		result.setFont(getFontCaption());
		result.setName(buttonID);
		if (isTouchScreenMode()) {
		} else {
		}
		result.setFocusable(false);
		result.setActionCommand(buttonID);
		this.addActionListener(result);
		this.addInternal(result);
		return result;
	}

	public JButton createButton(
			String buttonID, CharSequence caption, String tooltip) {
		JButton result = this.createButton(buttonID, caption);
		result.setToolTipText(dynamic.sys.captions.Captions.getCaption(tooltip));
		return result;
	}

	/**
	 * The name and caption come from fixed table entries, so every Cancel button in the window has
	 * the same name and getComponent returns only the first.
	 */
	public JButton createButtonCancel() {
		return this.createButton(_strings.substring(38, 49), _strings.substring(29, 38));
	}

	/**
	 * Like createButtonCancel, every OK button shares one fixed name and caption ID.
	 */
	public JButton createButtonOK() {
		return this.createButton(_strings.substring(54, 61), _strings.substring(49, 54));
	}

	/**
	 * Unlike the button factories, the spec's caption is used directly as the text and is not
	 * passed through Captions.getCaption.
	 */
	public JCheckBox createCheckbox(DasSpec spec) {
		JCheckBox result = new JCheckBox();
		result.setName(spec.getName());
		String caption = spec.getCaption();
		result.setText(caption);
		result.setSelected(spec.getBoolean());
		result.setFont(getFontStd());
		if (Versions_A_Sys.RELEASE_FURTHEREVENTS) {
		}
		addInternal(result);
		return result;
	}

	/**
	 * Same as createCheckbox, but with empty text, for layouts that place the caption in a
	 * separate label.
	 */
	public JCheckBox createCheckboxNotCaption(DasSpec spec) {
		JCheckBox result = new JCheckBox();
		result.setName(spec.getName());
		result.setText("");
		result.setSelected(spec.getBoolean());
		result.setFont(getFontStd());
		addInternal(result);
		return result;
	}

	/**
	 * Password specs get a plain JPasswordField whose text comes from Str.exact with the spec's
	 * data length. All other specs go to the DasEdit.createEdit factory, and any value is pushed
	 * through the typed setValue of DasEdit or DasEditDate. In both paths the spec is stored as a
	 * client property through ComUtilities, so value access by name can reach it later.
	 */
	public JTextField createEdit(DasSpec spec) {
		JTextField result;
		if (spec instanceof SpecPassword) {
			result = new JPasswordField();
			addFocusListener(result);
			result.setFont(getFontStd());
			result.setName(spec.getName());
			// With a null value the field keeps whatever text it was created with.
			if (spec.getObject() != null) {
				String str = Str.exact(spec.getString(), spec.getDataLength());
				result.setText(str);
			}
			ComUtilities.putClientPropertySpec(result, spec);
			this.addInternal(result);
			return result;
		}
		result = DasEdit.createEdit(spec);
		addFocusListener(result);
		result.setFont(getFontStd());
		result.setName(spec.getName());
		if (spec.getObject() != null) {
			// If the factory returns a type other than these two, the value is not applied.
			if (result instanceof DasEdit) {
				DasEdit edit = (DasEdit) result;
				edit.setValue(spec.getObject());
			} else if (result instanceof DasEditDate) {
				DasEditDate edit = (DasEditDate) result;
				edit.setValue(spec.getObject());
			}
		}
		ComUtilities.putClientPropertySpec(result, spec);
		this.addInternal(result);
		return result;
	}

	/**
	 * Chooses between the date range editor and the general from/to editor, based on the spec's
	 * date flag.
	 */
	protected JPanel createEditPair(DasSpec spec) {
		if (spec.isDate()) {
			return createEditPairDate(spec);
		} else {
			return createEditPairStd(spec);
		}
	}

	/**
	 * Builds a from/to pair: two edits created from clones of the spec under suffixed names, with
	 * step buttons in the first row. Every button stores references to both edits under fixed
	 * keys, so one handler can act on the pair. The result is a BorderLayout panel whose regions
	 * are named by table entries.
	 */
	protected JPanel createEditPairStd(DasSpec spec) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JPanel panelDas1 = createEditEx(spec.cloneExt(
				spec.getName() + _strings.substring(103, 104), _strings.substring(7, 8)));
		// Index 0 is the edit, because createEditEx always adds the edit to its panel first.
		JTextField edit1 = (JTextField) panelDas1.getComponent(0);
		JButton buttonNext1 = createButton(_strings.substring(150, 162) + spec.getName()
				+ _strings.substring(171, 176), _strings.substring(162, 164));
		JButton buttonNext2 = createButton(_strings.substring(150, 162) + spec.getName()
				+ _strings.substring(165, 171), _strings.substring(162, 165));
		JPanel panelDas2 = createEditEx(spec.cloneExt(
				spec.getName() + _strings.substring(98, 99), _strings.substring(7, 8)));
		JTextField edit2 = (JTextField) panelDas2.getComponent(0);
		JButton[] buttonsNext = {buttonNext1, buttonNext2};
		for (JButton buttonNext : buttonsNext) {
			panelDas1.add(buttonNext);
			buttonNext.putClientProperty(_strings.substring(99, 104), edit1);
			buttonNext.putClientProperty(_strings.substring(94, 99), edit2);
		}
		Object o1 = spec.getLookupObj();
		if (o1 != null) {
			JButton buttonCalc = createButton(_strings.substring(150, 162) + spec.getName()
					+ _strings.substring(144, 150), _strings.substring(140, 144));
			buttonCalc.putClientProperty(_strings.substring(94, 98), edit1);
			// Index 1 of panelDas1 is whatever createEditEx added after the edit, or buttonNext1
			// if it added nothing, because the step buttons are appended after createEditEx
			// returns.
			Object o = panelDas1.getComponent(1);
			buttonCalc.putClientProperty(_strings.substring(131, 140), o);
			buttonCalc.putClientProperty(_strings.substring(122, 131), buttonNext1);
			buttonCalc.putClientProperty(_strings.substring(113, 122), buttonNext2);
			// panelDas2 gets no buttons here, so this needs createEditEx to have put a second
			// component into it.
			o = panelDas2.getComponent(1);
			buttonCalc.putClientProperty(_strings.substring(104, 113), o);
			buttonCalc.putClientProperty(_strings.substring(99, 104), edit1);
			buttonCalc.putClientProperty(_strings.substring(94, 99), edit2);
			panelDas1.add(buttonCalc);
		}
		// With per-page breaks on, the second edit goes in a different region and a check box
		// takes the region it would otherwise use. The box starts selected only when the spec's
		// client property equals a one-character table entry; a null property keeps the spec
		// default.
		if (spec._pageBreakPer) {
			panel.add(panelDas1, _strings.substring(66, 71));
			panel.add(panelDas2, _strings.substring(88, 94));
			SpecBoolean specCheck = new SpecBoolean(EditSpecs.pageBreakPer(spec), Cap00.Page_Break_per);
			JCheckBox checkBox = createCheckbox(specCheck);
			String str = (String) spec.getClientProperty(_strings.substring(72, 88));
			if (str != null) {
				checkBox.setSelected(str.equals(_strings.substring(71, 72)));
			}
			panel.add(checkBox, _strings.substring(61, 66));
		} else {
			panel.add(panelDas1, _strings.substring(66, 71));
			panel.add(panelDas2, _strings.substring(61, 66));
		}
		// Prefills only when there are exactly two results, first to the from edit and second to
		// the to edit; any other count leaves both edits as created. For example, results [10, 20]
		// give "10" and "20".
		if (spec._results != null) {
			ArrayList results = spec._results;
			int size = results.size();
			if (size == 2) {
				String t = String.valueOf(results.get(0));
				edit1.setText(t);
				t = String.valueOf(results.get(1));
				edit2.setText(t);
			}
		}
		return panel;
	}

	/**
	 * The spec's value is cleared before the edits are cloned from it, and the edits are set to
	 * the standard date-field width. All four prev/next buttons sit in the first row and reference
	 * both edits. Prefilling follows the same two-result rule as createEditPairStd.
	 */
	protected JPanel createEditPairDate(DasSpec spec) {
		spec.putValue(null);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JPanel panelDas1 = createEditEx(spec.cloneExt(
				spec.getName() + _strings.substring(103, 104), _strings.substring(7, 8)));
		JPanel panelDas2 = createEditEx(spec.cloneExt(
				spec.getName() + _strings.substring(98, 99), _strings.substring(7, 8)));
		JTextField edit1 = (JTextField) panelDas1.getComponent(0);
		JTextField edit2 = (JTextField) panelDas2.getComponent(0);
		edit1.setPreferredSize(DasEditDate_JTextField.getStandardPreferredSize());
		edit2.setPreferredSize(DasEditDate_JTextField.getStandardPreferredSize());
		JButton buttonPrev1 = createButton(
				_strings.substring(218, 230) + spec.getName(), _strings.substring(191, 193));
		JButton buttonNext1 = createButton(
				_strings.substring(207, 218) + spec.getName(), _strings.substring(176, 178));
		JButton buttonPrev2 = createButton(
				_strings.substring(194, 207) + spec.getName(), _strings.substring(191, 194));
		JButton buttonNext2 = createButton(
				_strings.substring(179, 191) + spec.getName(), _strings.substring(176, 179));
		JButton[] buttons = {buttonPrev1, buttonNext1, buttonPrev2, buttonNext2};
		for (JButton button : buttons) {
			panelDas1.add(button);
			button.putClientProperty(_strings.substring(99, 104), edit1);
			button.putClientProperty(_strings.substring(94, 99), edit2);
		}
		panel.add(panelDas1, _strings.substring(66, 71));
		panel.add(panelDas2, _strings.substring(61, 66));
		if (spec._results != null) {
			ArrayList results = spec._results;
			int size = results.size();
			if (size == 2) {
				edit1.setText(String.valueOf(results.get(0)));
				edit2.setText(String.valueOf(results.get(1)));
			}
		}
		return panel;
	}

	/**
	 * Uses the spec's name, fill and current value as the combo's ID, items and initial selection.
	 */
	public JComboBox createJComboBox(DasSpec spec) {
		Fill fill = spec._fill;
		Object obj = spec.getObject();
		return createJComboBox(spec.getName(), fill, obj);
	}

	public JComboBox createJComboBox(String id, Fill fill, Object obj) {
		JComboBox result = new JComboBox();
		result.setName(id);
		result.setFont(getFontStd());
		result.setModel(GUIUtilities0.fillToCombo(fill));
		// Marks the selection inside the fill model; the combo's own selection is set separately
		// by the loops below.
		fill.setSelectedItem(obj);
		FillItem item = null;
		// The TestLog calls only trace the matching and do not affect the result.
		TestLog.nlogArray(_strings.substring(261, 273), fill);
		boolean found = false;
		TestLog.nlogFurther("" + obj + _strings.substring(230, 231)
				+ fill.getSelectedItem());
		// With a null value the combo keeps the model's default selection.
		if (obj != null) {
			TestLog.nlog(_strings.substring(239, 261) + obj);
			TestLog.nanalysis(obj);
			// First pass takes the first item whose object equals the value, or, for Integer
			// items, whose int equals the value parsed as an integer. A String "7" therefore
			// matches Integer 7 even though equals fails. A value that does not parse and reaches
			// an Integer item makes parseInt throw NumberFormatException.
			for (Iterator iter = fill.iterator(); iter.hasNext();) {
				item = (FillItem) iter.next();
				TestLog.nlogFurther(
						_strings.substring(232, 239) + item.getObject() + _strings.substring(230, 231)
								+ obj + _strings.substring(230, 232) + item.getObject().equals(obj));
				TestLog.nanalysis(item.getObject());
				if (item.getObject().equals(obj)) {
					result.setSelectedItem(item);
					found = true;
					break;
				}
				if (item.getObject() instanceof Integer) {
					Integer num = Integer.parseInt(obj.toString());
					if (num == item.getInt()) {
						result.setSelectedItem(item);
						found = true;
						break;
					}
				}
			}
			// Fallback pass: compare each item's trimmed text with the value's string form.
			if (!found) {
				for (Iterator iter = fill.iterator(); iter.hasNext();) {
					item = (FillItem) iter.next();
					if (item.getTrim().equals("" + obj)) {
						result.setSelectedItem(item);
						found = true;
						break;
					}
				}
			}
		}
		this.addInternal(result);
		return result;
	}

	/**
	 * The list is built from a snapshot of the fill's objects, so later changes to the fill do not
	 * reach it.
	 */
	public JList createJList(String name, Fill fill) {
		JList result = new JList(fill.toObjects());
		result.setName(name);
		result.setBorder(new LineBorder(Color.black));
		result.setFont(getFontStd());
		this.addInternal(result);
		return result;
	}

	/**
	 * Selection comes from the spec's selected index, not from matching values as createJComboBox
	 * does.
	 */
	public JList createJListbox(DasSpec spec) {
		Fill fill = spec._fill;
		JList result = this.createJList(spec.getName(), fill);
		int indexSelected = spec.getSelectedIndex();
		result.setSelectedIndex(indexSelected);
		return result;
	}

	/**
	 * Use createEdit instead.
	 */
	@Deprecated
	public JTextField createJTextField(DasSpec spec) {
		return createEdit(spec);
	}

	/**
	 * The name is the spec name with a fixed table prefix, so the label never matches the spec's
	 * own edit when getComponent looks up that spec name.
	 */
	public JLabel createLabel(DasSpec para) {
		JLabel result = new JLabel();
		result.setText(para.getCaption());
		result.setFont(getFontCaption());
		result.setName(_strings.substring(273, 277) + para.getName());
		this.addInternal(result);
		return result;
	}

	/**
	 * Here the caption ID itself is the name, so two labels with the same ID collide in
	 * getComponent.
	 */
	public JLabel createLabel(String titleID) {
		JLabel result = new JLabel();
		result.setText(Captions.getCaption(titleID));
		result.setFont(getFontCaption());
		result.setName(titleID);
		this.addInternal(result);
		return result;
	}

	/**
	 * The text area is attached to the lazily created WinLog, so log output shows in it; it wraps
	 * lines and shows five rows inside a scroll pane.
	 */
	protected Container createLogArea() {
		JTextArea taLog = new JTextArea();
		taLog.setRows(5);
		taLog.setAutoscrolls(true);
		taLog.setFont(this.getFontStd());
		taLog.setLineWrap(true);
		WinLog ilog = logObj();
		ilog.attachTextArea(taLog);
		return new JScrollPane(taLog);
	}

	protected JPanel createOKPanel() {
		return createOKPanel(true);
	}

	/**
	 * OK is added first and Cancel second, so add order places OK before Cancel. With allowCancel
	 * false the panel holds only OK.
	 */
	protected JPanel createOKPanel(boolean allowCancel) {
		JPanel panelOK = new JPanel();
		JButton buttonOK = createButtonOK();
		panelOK.add(buttonOK, _strings.substring(281, 285));
		if (!allowCancel) {
			return panelOK;
		}
		JButton buttonCancel = createButtonCancel();
		String m = _strings.substring(277, 281);
		panelOK.add(buttonCancel, m);
		return panelOK;
	}

	/**
	 * One edit per entry of the spec's ordered list, flowing from the leading edge.
	 */
	public JPanel createEditsOrdered(DasSpec spec) {
		JPanel panel = new JPanel();
		FlowLayoutEx layout = new FlowLayoutEx();
		layout.setAlignment(FlowLayout.LEADING);
		panel.setLayout(layout);
		for (Iterator iter = spec.getOrderedList().iterator(); iter.hasNext();) {
			DasSpec sp = (DasSpec) iter.next();
			JTextField edit = createEdit(sp);
			panel.add(edit);
		}
		return panel;
	}

	/**
	 * Wraps the arguments in a temporary SpecBoolean so that both overloads share one build path.
	 */
	public JToggleButton createToggle(String button, String caption, boolean sel) {
		DasSpec spec = new SpecBoolean(button, caption);
		spec.putValue(sel);
		return this.createToggle(spec);
	}

	/**
	 * Non-focusable like buttons, so toggling does not move focus away from an edit.
	 */
	public JToggleButton createToggle(DasSpec spec) {
		JToggleButton result = new JToggleButton();
		result.setName(spec.getName());
		result.setSelected(spec.getBoolean());
		result.setText(spec.getCaption());
		result.setFont(getFontStd());
		result.setFocusable(false);
		this.addInternal(result);
		return result;
	}

	/**
	 * Returns whether the named check box is selected; false when it is not found.
	 */
	public boolean getChecked(String id) {
		JComponent com = getComponent(id);
		if (com == null) {
			return false;
		}
		JCheckBox cb = (JCheckBox) com;
		return cb.isSelected();
	}

	/**
	 * The match ignores case and the first registered component wins. For example, "ok" finds a
	 * button named "OK". Names are checked as non-empty only when components are registered.
	 */
	public JComponent getComponent(String id) {
		for (Iterator iter = _components.iterator(); iter.hasNext();) {
			JComponent com = (JComponent) iter.next();
			if (com.getName().equalsIgnoreCase(id)) {
				return com;
			}
		}
		return null;
	}

	/**
	 * Both this method and setComponentValue pass the lookup result straight to ComUtilities,
	 * including null when no component has the name.
	 */
	public Object getComponentValue(String id) {
		JComponent comp = getComponent(id);
		return ComUtilities.getComponentValue(comp);
	}

	/**
	 * Logs the caption font's names on every call, then returns the touch-screen caption font when
	 * touch mode is on.
	 */
	public Font getFontCaption() {
		TestLog.nlog(_strings.substring(285, 300) + _dimensions._fontCap.getFontName()
				+ _strings.substring(230, 231) + _dimensions._fontCap.getFamily()
				+ _strings.substring(230, 231) + _dimensions._fontCap.getName());
		if (_touchScreenMode) {
			return _dimensions._fontCapTouchScreen;
		}
		return _dimensions._fontCap;
	}

	public int getGridHeight(boolean touchMode) {
		return _dimensions.getRowHeight(touchMode);
	}

	public Font getFontStdTouchScreen() {
		return _dimensions._fontStdTouchScreen;
	}

	public WinDimensions dimensionsObj() {
		return this._dimensions;
	}

	/**
	 * Always the standard font regardless of touch mode; touch callers use getFontStdTouchScreen.
	 */
	public Font getFontStd() {
		WinDimensions dims = this.dimensionsObj();
		return dims.getFontStd();
	}

	/**
	 * Aligns within the full screen minus a 40-pixel strip at the bottom; on a 1920x1080 screen
	 * the bounds are 1920x1040. center passes 'C','C'.
	 */
	public void alignWindow(char horz, char vert) {
		// Allow for system panel.
		final int HEIGHTSKIPSYSTEMPANEL = 40;
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle bounds = new Rectangle(0, 0, ds.width, ds.height - HEIGHTSKIPSYSTEMPANEL);
		Window wnd = (Window) _window;
		WinUtilities.alignWindow(wnd, horz, vert, bounds);
	}

	/**
	 * Aligns inside the owner's bounds instead of the screen, so the window needs a non-null
	 * owner.
	 */
	public void alignWindowOwner(char horz, char vert) {
		Window wnd = (Window) _window;
		WinUtilities.alignWindow(wnd, horz, vert, wnd.getOwner().getBounds());
	}

	/**
	 * The first call creates the log with a fixed table title and this window as owner; later
	 * calls return the same instance.
	 */
	public WinLog logObj() {
		if (_log == null) {
			_log = new WinLog(_strings.substring(300, 306), (Window) _window);
		}
		return _log;
	}

	public Object getOwner() {
		return _window;
	}

	/**
	 * Stores the string form, so a null argument throws NullPointerException here.
	 */
	public void setCapID(CharSequence capID) {
		this._capID = capID.toString();
	}

	public String getCapID() {
		return _capID;
	}

	public void setComponentValue(String id, Object val) {
		JComponent comp = getComponent(id);
		ComUtilities.setComponentValue(comp, val);
	}

	public void setScale(char scale) {

	}

	public boolean isTouchScreenMode() {
		return this._touchScreenMode;
	}

	public void setTouchScreenMode(boolean newVal) {
		this._touchScreenMode = newVal;
	}

	/**
	 * Creates a label displaying the field's data.
	 */
	public JLabel createDataLabel(DasSpec field) {
		// The spec is stored as a client property under a fixed key so its value can be read back
		// from the label. The label uses the spec's name, so it competes with any edit of the same
		// name in getComponent; numeric fields are right-aligned.
		JLabel result = new JLabel();
		result.setForeground(Color.blue);
		result.setText(field.getTrim());
		result.setName(field.getName());
		result.setFont(getFontStd());
		result.putClientProperty(_strings.substring(0, 7), field);
		if (field.isNumeric()) {
			result.setHorizontalAlignment(JLabel.RIGHT);
		}
		this.addInternal(result);
		return result;
	}

	/**
	 * Not passed to addInternal, so getComponent cannot find it. The area is read-only, and the
	 * caret is moved to 0 so a surrounding scroll pane starts at the top.
	 */
	public JTextArea createTextArea(String text) {
		JTextArea area = new JTextArea();
		area.setBounds(0, 0, 750, 400);
		area.setEditable(false);
		area.setFont(getFontStd());
		area.setLineWrap(true);
		area.setText(text);
		area.setCaretPosition(0);
		return area;
	}

	public ArrayList<JComponent> getComponents() {
		return _components;
	}

	public void sayError(String msg) {
		sayError(msg, null);
	}

	/**
	 * Prefixes the error's message with a one-character table entry and shows it through the
	 * string overload.
	 */
	public void sayError(DasError dasError) {
		sayError(_strings.substring(7, 8) + dasError.getMessage());
	}

	/**
	 * The title is a fixed caption ID resolved through Captions, and the body is the message
	 * combined with the data by Captions.capData. The dialog is modal and owned by the wrapped
	 * container.
	 */
	public void sayError(String msg, Object dta) {
		String caption = dynamic.sys.captions.Captions.getCaption(_strings.substring(306, 314));
		String str = Captions.capData(msg, dta);
		JOptionPane.showMessageDialog(this._window, str, caption, JOptionPane.ERROR_MESSAGE);
	}

	public void sayProcName() {
		sayProcName("");
	}

	/**
	 * The text is the message, a one-character separator and the procedure name from
	 * SysUtilities.getProcName(1), shown as an information dialog.
	 */
	public void sayProcName(String msg) {
		String m = _strings.substring(7, 8) + msg + _strings.substring(17, 18)
				+ SysUtilities.getProcName(1);
		sayMessage(m);
	}

	public void sayMessage(String qmess) {
		sayMessage(qmess, null);
	}

	/**
	 * Same formatting as sayError, but with a different fixed title and the information icon.
	 */
	public void sayMessage(String qmess, Object dta) {
		String caption = dynamic.sys.captions.Captions.getCaption(_strings.substring(314, 324));
		String str = Captions.capData(qmess, dta);
		JOptionPane.showMessageDialog(this._window, str, caption, JOptionPane.INFORMATION_MESSAGE);
	}

	public GetListResult getListValue(String id, Fill fill, Object sel1) {
		GetListResult result =
				SelectDialog.getListValue(_window, id, fill, sel1);
		return result;
	}

	public boolean getSure(String capID1) {
		return getSure(capID1, null);
	}

	/**
	 * Uses DasJOptionPane rather than JOptionPane, otherwise the same as getYesNo. Only YES
	 * returns true; NO, Cancel and closing the dialog all return false.
	 */
	public boolean getSure(String capID1, String data) {
		int selection = DasJOptionPane.showConfirmDialog(this._window,
				dynamic.sys.captions.Captions.getCaption(capID1, data),
				dynamic.sys.captions.Captions.getCaption(_strings.substring(324, 340)),
				JOptionPane.YES_NO_OPTION);
		if (selection == JOptionPane.CANCEL_OPTION) {
			return false;
		} else if (selection == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The short form has no lookup server and no existence check.
	 */
	public GetResult getValue(DasSpec para, boolean fw) {
		return getValue(para, fw, null, false);
	}

	/**
	 * The edit always comes first in the panel, which the pair builders rely on. If the spec has a
	 * lookup object, it must implement LookupInterface to get a lookup button. Otherwise, integer
	 * specs with a data length of 2 or less get four step buttons tied to the edit; length 3 gets
	 * none.
	 */
	public JPanel createEditEx(DasSpec fieldSpec) {
		JTextField edit = createEdit(fieldSpec);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.setName(fieldSpec.getName() + _strings.substring(340, 346));
		FlowLayoutEx fl = new FlowLayoutEx();
		panel.setLayout(fl);
		panel.add(edit);
		if (fieldSpec.getLookupObj() != null) {
			if (RELEASE_BUTTONS) {
				LookupInterface lookup = (LookupInterface) fieldSpec.getLookupObj();
				panel.add(createLookup(edit, lookup));
			}
		} else if (fieldSpec instanceof SpecInteger) {
			if (fieldSpec.getDataLength() <= 2) {
				JButton buttonNext2m = this.createButton(
						_strings.substring(194, 206), _strings.substring(191, 194));
				buttonNext2m.putClientProperty(_strings.substring(94, 98), panel.getComponent(0));
				panel.add(buttonNext2m);
				JButton buttonPrev2m = this.createButton(
						_strings.substring(194, 205), _strings.substring(191, 193));
				buttonPrev2m.putClientProperty(_strings.substring(94, 98), panel.getComponent(0));
				panel.add(buttonPrev2m);
				JButton buttonNext2 = this.createButton(
						_strings.substring(179, 189), _strings.substring(176, 178));
				buttonNext2.putClientProperty(_strings.substring(94, 98), panel.getComponent(0));
				panel.add(buttonNext2);
				JButton buttonPrev2 = this.createButton(
						_strings.substring(179, 190), _strings.substring(176, 179));
				buttonPrev2.putClientProperty(_strings.substring(94, 98), panel.getComponent(0));
				panel.add(buttonPrev2);
			}
		}
		return panel;
	}

	/**
	 * The row height follows the touch flag passed in. When the container is a DasDialogMaster,
	 * the list view is also registered as a mouse listener on it. The view is not added to
	 * _components here.
	 */
	public DasListView_Sys createListView(String name, boolean tblHeaderOnAllScreens) {
		DasListView_Sys dlv = new DasListView_Sys();
		dlv.setFont(this.getFontStd());
		dlv.setRowHeight(getGridHeight(tblHeaderOnAllScreens));
		dlv.getTableHeader().setFont(this.getFontCaption());
		dlv.setName(name);
		if (_window instanceof DasDialogMaster) {
			DasDialogMaster dlg = (DasDialogMaster) _window;
			dlg.addMouseListener(dlv);
		}
		return dlv;
	}

	/**
	 * Stores the data server and field list on the edit under fixed keys, so a handler can reach
	 * them from the button's edit reference.
	 */
	protected JButton zcreateLookup(JTextField edit, DasDataServer lookup, SpecsArray fields) {
		edit.putClientProperty(_strings.substring(366, 383), lookup);
		edit.putClientProperty(_strings.substring(350, 366), fields);
		JButton buttonCalc =
				this.createButton(_strings.substring(150, 161), _strings.substring(346, 350));
		buttonCalc.putClientProperty(_strings.substring(94, 98), edit);
		return buttonCalc;
	}

	/**
	 * Every lookup button gets the same fixed name, so getComponent finds only the first one in a
	 * window.
	 */
	protected JButton createLookup(JTextField edit, LookupInterface lookup) {
		edit.putClientProperty(_strings.substring(366, 383), lookup);
		JButton buttonCalc =
				this.createButton(_strings.substring(150, 161), _strings.substring(346, 350));
		buttonCalc.putClientProperty(_strings.substring(94, 98), edit);
		return buttonCalc;
	}

	/**
	 * The lookup server and existence flag are written onto the spec before putData hands it to
	 * the dialog. The parent is the container if it is a JFrame or JDialog; otherwise a temporary
	 * frame is used and disposed afterwards. The result is read right after setVisible returns,
	 * which needs the dialog to be modal.
	 */
	public GetResult getValue(DasSpec para, boolean fw, DasDataServer lookupServer,
			boolean checkExists) {
		para._lookupServer = lookupServer;
		para._checkExists = checkExists;
		GetDialog_Old dlg = null;
		String errExplained = _strings.substring(383, 395);
		String capID = para.getCapID();
		JFrame localFrame = null;
		if (_window instanceof JFrame) {
			dlg = new GetDialog_Old((JFrame) _window, capID);
		} else if (_window instanceof JDialog) {
			dlg = new GetDialog_Old((JDialog) _window, capID);
		} else {
			localFrame = new JFrame();
			dlg = new dynamic.guiInternal.getDialogs.GetDialog_Old(localFrame, capID);
		}
		dlg.putData(para);
		dlg.setMinimumSize(new Dimension(400, 100));
		dlg.pack();

		dlg.setVisible(true);
		if (localFrame != null) {
			localFrame.dispose();
		}
		if (dlg._cancelled) {
			return GetResult.newAbandoned();
		} else {
			String strValue = dlg.getTextValue();
			// A completed entry returns the dialog's text with an empty first argument; a cancel
			// returns an abandoned result.
			return new GetResult("", strValue);
		}
	}

	public boolean getYesNo(String capID1) {
		return this.getYesNo(capID1, null);
	}

	/**
	 * Only YES returns true; NO, Cancel and closing the dialog all return false.
	 */
	public boolean getYesNo(String capID1, String data) {
		int selection = JOptionPane.showConfirmDialog(this._window,
				dynamic.sys.captions.Captions.getCaption(capID1, data),
				dynamic.sys.captions.Captions.getCaption(_strings.substring(324, 340)),
				JOptionPane.YES_NO_OPTION);
		if (selection == JOptionPane.CANCEL_OPTION) {
			return false;
		} else if (selection == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void handleException(Exception e) {
		sayMessage(e.toString());
	}

	/**
	 * Unlike createListView, registers the list view in _components, after wrapping it in a scroll
	 * pane with 40-pixel scroll bars.
	 */
	public JScrollPane wcreateListViewWithScroll(String nameOfListViewParentDiv,
			boolean tblHeaderOnAllScreens) {
		DasListView_Sys dlv =
				createListView(nameOfListViewParentDiv, true);
		dlv.setName(nameOfListViewParentDiv);
		JScrollPane scrollPane = wcreateScrollPane(dlv, true);
		addInternal(dlv);
		return scrollPane;
	}

	/**
	 * When thinDouble is set, the vertical bar's width and the horizontal bar's height are both
	 * set to 40 pixels.
	 */
	public static JScrollPane wcreateScrollPane(javax.swing.JComponent comp,
			boolean thinDouble) {
		JScrollPane scrollPane = new JScrollPane(comp);

		if (thinDouble) {
			int w = 40;
			W120925_GUIUtilities1.wsetPreferredWidth(scrollPane.getVerticalScrollBar(), w);
			W120925_GUIUtilities1.wsetPreferredHeight(scrollPane.getHorizontalScrollBar(), w);
		}
		return scrollPane;
	}

	@Override
	public void handleConfirmRequests(ConfirmRequests reqs) throws DasError {
		for (Iterator iter = reqs.getItems().iterator(); iter.hasNext();) {
			ConfirmRequest req = (ConfirmRequest) iter.next();
			if (!getYesNo(req.getTitleID(), req.getMessage())) {
				DasError err = new DasError(ErrorsStd.NotConfirmed);
				err.setBeenReported();
				throw err;
			}
		}
	}

	@Override
	public void handleError(DasError err) {
		sayError(err);
	}
}
