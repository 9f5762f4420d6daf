/*
 * Static Swing helpers for touch-screen screens: they build buttons, combo boxes, text edits,
 * scroll panes, list views and caption/value panels, and open pickers for keypad, numpad,
 * fill-page and list values as well as info and options dialogs. Each picker shows its dialog,
 * reads the outcome once setVisible(true) returns, and wraps it in a GetResult or GetListResult;
 * every picker except getFillPageValue returns an abandoned result on cancel. A global keypad
 * switch in TSGUISettings decides whether getKeypadValue shows a touch keypad dialog or falls back
 * to GUIUtilities2. enableKeypad and the two suspend methods change that switch around one process
 * and put the old value back in a finally block.
 */
package dynamic.util;

import dynamic.appLib.data.ProcessObj;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.DasAction;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.dasEdit.DasEditCapital;
import dynamic.guiInternal.dasEdit.DasEditString;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.GUIUtilities2;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.fillPage.FillPageSelectorDialog;
import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.components.listView.DasListViewModelList;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.components.numPad.AbstractKeyPad_New;
import dynamic.guiLib.components.tsListView.IListViewPanelDisplaySettings;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.guiLib.dialogs.messageDialog.TSInfoDialog;
import dynamic.guiLib.editPanel.DasEditNumeric_Chung;
import dynamic.guiLib.optionsDialog.OptVarsEditModel;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.guiLib.processDialog.ProcessDialogGeneral;
import dynamic.guiLib.ui.checkBox.BigCheckBoxUI;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.GUIParameters;
import dynamic.sys.SystemParameters;
import dynamic.sys.Verifiable;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.getResults.GetListResult;
import dynamic.sys.getResults.GetResult;
import dynamic.sys.tsGroups.ITSGroupObj;
import dynamic.temp.TSOptVarsEditDialog;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.touchScreen.dialogs.fillDialog.FillPageDialog;
import dynamic.touchScreen.dialogs.keyPadDialog.TSKeyPadDialog;
import dynamic.touchScreen.dialogs.numPadDialog.TSNumPadDialog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.NoThrowProcess;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import tests.touchScreen.DasActionListenerEx;

public final class TSGUIUtilities {
	public static CharSequence wordWrapCapID(CharSequence capID) {
		// Only English captions are rewrapped. For example, "Save Order Now" becomes
		// "_<html><center>Save<br>Order Now</center></html>": the first word goes on its own line
		// and the rest are joined with single spaces. A single-word caption, or any non-English
		// one, returns the capID itself rather than the looked-up caption.
		if (Captions.isEnglish()) {
			String caption = Captions.getCaption(capID);
			String[] strs = caption.split(" ");
			if (strs.length > 1) {
				String newCaption = "_<html><center>" + strs[0] + "<br>";
				for (int i = 1; i < strs.length; i++) {
					if (i > 1) {
						newCaption += " ";
					}
					newCaption += strs[i];
				}
				newCaption += "</center></html>";
				return newCaption;
			} else {
				return capID;
			}
		} else {
			return capID;
		}
	}

	public static JButton createKeypadButton(CharSequence capID, final JTextField textField) {
		// The button is always labelled "_ABC". Pressing it opens a capital-letter keypad for a
		// 20-character item that starts empty. On cancel the text field keeps its text; otherwise
		// it gets the trimmed keypad value.
		JButton abcButton = TSComponentFactory.createButton("_ABC");
		abcButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GetResult result = TSGUIUtilities.getKeypadValue(GUIUtilities3.getParentDialog(textField), new SpecCapital("X", "_Item", 20), "");
				if (result.wasCancelled()) {
					return;
				}
				textField.setText(result.getTrim());
			}
		});
		return abcButton;
	}

	public static void jPanel_switchContent(JPanel panel, JComponent newContent) {
		// The panel must already hold at least one child, because the child at index 0 is removed
		// unconditionally. With a BorderLayout the new content goes to CENTER; any other layout
		// just appends it.
		panel.remove(0);
		if (panel.getLayout() instanceof BorderLayout) {
			panel.add(newContent, BorderLayout.CENTER);
		} else {
			panel.add(newContent);
		}
		// Fit the new content to the container size
		newContent.setPreferredSize(panel.getSize());
		// updateUI reinstalls the panel's look-and-feel delegate, so the swapped child is laid out
		// and repainted.
		panel.updateUI();
	}

	public static JButton createButton(CharSequence capID) {
		JButton button = new JButton(Captions.getCaption(capID));
		button.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		if (SystemParameters.isTouchScreen()) {
			button.setPreferredSize(GUIParameters.sizeButtonTouchScreen());
		}
		button.setFont(TSGUISettings.getFontStd());
		// Because the button is not focusable, pressing it does not take focus away from the edit
		// currently being typed into.
		button.setFocusable(false);
		return button;
	}

	public static JButton createButton(String name, CharSequence capID) {
		JButton button = createButton(capID);
		button.setActionCommand(name);
		return button;
	}

	@SuppressWarnings("deprecation")
	public static JButton createButton(Object eventHandler, String name, CharSequence capID) {
		// The action command is already set by createButton(name, capID); the listener built from
		// eventHandler receives the button's events.
		JButton button = createButton(name, capID);
		button.setActionCommand(name);
		button.addActionListener(new DasActionListenerEx(eventHandler));
		return button;
	}

	public static JButton createButtonWithImg(Object eventHandler, String name, String url) {
		JButton button = new JButton(GUIUtilities3.getImageIcon(url));
		button.setActionCommand(name);
		button.addActionListener(new DasActionListenerEx(eventHandler));
		// The button is sized directly to 80x80 rather than given a preferred size. Its content
		// area is painted only while the mouse hovers over it (see makeNoConentFillButton).
		button.setSize(new Dimension(80, 80));
		button.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		makeNoConentFillButton(button);
		return button;
	}

	public static JButton createPressImageButton(Object eventHandler, String eventName, String imagUrl) {
		JButton bt = new JButton();
		bt.setActionCommand(eventName);
		bt.addActionListener(new DasActionListenerEx(eventHandler));
		bt.setFocusable(false);
		bt.setContentAreaFilled(false);
		bt.setIcon(GUIUtilities3.getImageIcon(imagUrl));
		// The pressed icon is derived from the normal icon by createMovedIcon with offsets 1 and
		// 1. Because the content area is not filled, only the icon change shows that the button is
		// pressed.
		bt.setPressedIcon(GUIUtilities3.createMovedIcon(bt.getIcon(), 1, 1));
		return bt;
	}

	@SuppressWarnings("deprecation")
	public static void makeNoConentFillButton(final AbstractButton bt) {
		// The content area starts unpainted. The mouse listener turns painting on when the pointer
		// enters and off when it leaves, which gives a hover highlight.
		bt.setContentAreaFilled(false);
		bt.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent e) {
				((AbstractButton) e.getComponent()).setContentAreaFilled(true);
			}

			public void mouseExited(MouseEvent e) {
				((AbstractButton) e.getComponent()).setContentAreaFilled(false);
			}
		});
	}

	public static GetResult getListValue(JDialog dialogOwner, CharSequence capID, Fill fill, Object defaultValue) {
		// Uses the defaults: no direct invoke, no preferred size, and rowCols left null for the
		// dialog to decide.
		return getListValue(dialogOwner, capID, fill, defaultValue, false, null, null);
	}

	public static GetResult getListValue(JDialog dialogOwner, CharSequence capID, Fill fill, Object defaultValue, boolean directInvoke, Dimension preferredSize, Dimension rowCols) {
		FillPageSelectorDialog dialog = new FillPageSelectorDialog(dialogOwner, capID, fill, true, directInvoke, rowCols);
		dialog.setDefaultValue(defaultValue);
		// Without a preferred size the dialog keeps the size it chose itself; pack() runs only
		// when an explicit size is given.
		if (preferredSize != null) {
			dialog.setPreferredSize(preferredSize);
			dialog.pack();
		}
		dialog.setLocationStaggeredToParent();
		dialog.setVisible(true);
		if (dialog.wasCancelled()) {
			return GetListResult.newAbandoned();
		}
		// The selected item is paired with defaultValue as the initial value.
		return (new GetListResult(defaultValue, dialog.getFillPage().getSelectedItem()));
	}

	public static GetResult getKeypadValue(JDialog owner, DasSpec spec, String initialValue) {
		return getKeypadValue(owner, spec, initialValue, null, 1);
	}

	public static GetResult getKeypadValue(JDialog owner, DasSpec spec, String initialValue, Verifiable verifier, int retryCount) {
		// The global keypad switch picks the input path. When the keypad is disabled, the spec and
		// initial value go to GUIUtilities2.getValue, and the verifier is not applied on that
		// path.
		if (TSGUISettings.isEnabledKeyPad()) {
			TSKeyPadDialog dialog = new TSKeyPadDialog(owner, spec, initialValue);
			if (verifier != null) {
				dialog.setVerifier(verifier);
			}
			dialog.setVisible(true);
			if (dialog.wasCancelled()) {
				return GetResult.newAbandoned();
			} else {
				// The keypad text is trimmed before it is stored as the new value, with
				// initialValue kept as the old value.
				return new GetResult(initialValue, dialog.getValue().trim());
			}
		} else {
			return GUIUtilities2.getValue(spec, initialValue);
		}
	}

	public static GetResult<Double> getNumpadValue(JDialog owner, DasSpec spec, double initialValue) {
		// Unlike getKeypadValue, this always shows the numpad dialog, whatever the keypad switch
		// says.
		TSNumPadDialog dialog = new TSNumPadDialog(owner, spec, initialValue);
		dialog.setVisible(true);
		if (dialog.wasCancelled()) {
			return GetResult.newAbandoned();
		} else {
			return new GetResult<Double>(initialValue, dialog.getValue());
		}
	}

	public static GetListResult getFillPageValue(JDialog owner, CharSequence capID, Fill fill, Object initialValue) {
		// The literal 5 is passed as the column count (the cols parameter), not as a row count.
		return getFillPageValue(owner, capID, fill, initialValue, 5);
	}

	// Like getFillPageValue, but with a custom number of rows per page.
	public static GetResult<FillItem> getFillPageValueEx(JDialog owner, CharSequence capID, Fill fill, FillItem initialValue, final int rowsPerPage, int cols) {
		// The dialog is owned by the parent dialog resolved from owner. The anonymous subclass
		// overrides getRowsPerPage so each page shows rowsPerPage rows.
		FillPageDialog dialog = new FillPageDialog(GUIUtilities3.getParentDialog(owner), capID) {
			@Override
			protected int getRowsPerPage() {
				return rowsPerPage;
			}
		}; // FillPageDialog
		int height = 650;
		// The size is fixed at 970x650 and is not scaled by the column or row count.
		dialog.setPreferredSize(new Dimension(970, height));
		dialog.setFill(fill, cols, true);
		dialog.setVisible(true);
		if (dialog.wasCancelled()) {
			return GetResult.newAbandoned();
		} else {
			return new GetResult<FillItem>(initialValue, dialog.getItemSelected());
		}
	}

	public static GetListResult getFillPageValue(JDialog owner, CharSequence capID, Fill fill, Object initialValue, int cols) {
		// The dialog is fixed at 900x550 and uses the owner as given, without resolving a parent
		// dialog.
		FillPageDialog dialog = new FillPageDialog(owner, capID);
		int height = 550;
		dialog.setPreferredSize(new Dimension(900, height));
		dialog.setFill(fill, cols, true);
		dialog.setVisible(true);
		if (dialog.wasCancelled()) {
			// On cancel the result is built from initialValue alone, not
			// GetListResult.newAbandoned(). Callers must tell a cancel apart from a selection
			// through that result.
			return new GetListResult(initialValue);
		} else {
			return new GetListResult(initialValue, dialog.getItemSelected());
		}
	}

	public static void main(String[] args) {
		// Manual check: opens a keypad for a 20-character company string prefilled with "ABC",
		// reports the trimmed result, then disposes the owner dialog.
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		GetResult result = getKeypadValue(dialogOwner, new SpecString("COMPANY", "_Company", 20), "ABC");
		GUITestingTools.testSay(result.getTrim());
		dialogOwner.dispose();
	}

	public static GetResult<List<String>> getFillPageValueMultiSelect(JDialog owner, CharSequence capID, Fill fill, Object initialValue) {
		FillPageDialog dialog = new FillPageDialog(owner, capID);
		// Shows 3 columns, and passes false as the third setFill flag where the single-select
		// pickers pass true. The old value in the result is always a new empty list.
		dialog.setFill(fill, 3, false);
		dialog.setVisible(true);
		if (dialog.wasCancelled()) {
			return GetResult.newAbandoned();
		} else {
			return new GetResult<List<String>>(new ArrayList<String>(), dialog.getItemsSelected());
		}
	}

	public static JCheckBox createBigCheckBox(String caption) {
		return BigCheckBoxUI.createBigCheckBox(caption);
	}

	public static TSListView<List<FieldsInterface>> createSimpleListViewList(SpecsArray specs, List<FieldsInterface> data) {
		// The same settings object configures both the panel and its list view, so the two share
		// one set of display options.
		IListViewPanelDisplaySettings settings = new ListViewPanelDisplaySettingsStd();
		TSListView<List<FieldsInterface>> listViewPanel = new TSListView<>(settings);
		DasListView<List<FieldsInterface>> listView = new DasListView<>(settings.listView(), true);
		listView.setEntryModel(new DasListViewModelList(specs));
		listViewPanel.setListView(listView);
		// A null data list leaves the model empty; the caller can fill it later through
		// updateEntryModel.
		if (data != null) {
			listViewPanel.getListView().updateEntryModel(data);
		}
		return listViewPanel;
	}

	public static JDialog showComponent(JDialog owner, CharSequence capID, JComponent comp) {
		TSDialogMasterEx dialog = new TSDialogMasterEx(owner, capID, true) {
		};
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(comp, BorderLayout.CENTER);
		// JDialog.add forwards to the content pane, so the OK button sits below comp in the same
		// BorderLayout. The dialog is returned after setVisible(true) returns.
		dialog.add(dialog.createButtonOK(), BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationStaggeredToParent();
		dialog.setVisible(true);
		return dialog;
	}

	public static JScrollPane createViewerWithScroll(SpecsArray specs, FieldsInterface values) {
		// Every spec in the array is shown, because the viewer receives specs.size() as its count.
		JPanel panel = GUIUtilities3.createViewer(specs, values, specs.size());
		return createScrollPane(panel, true, true);
	}

	public static JScrollPane createScrollPane(Component comp, boolean enableHorizontal, boolean enableVertical) {
		JScrollPane scroll;
		if (comp == null) {
			scroll = new JScrollPane();
		} else {
			scroll = new JScrollPane(comp);
		}
		if (enableHorizontal) {
			scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The width 0 in this dimension is a placeholder: the scroll pane stretches the bar
			// across, and only the height from TSGUISettings sets its thickness. The vertical bar
			// below works the same way with the roles swapped.
			scroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0, TSGUISettings.getHeightHorizontalScrollBar()));
		} else {
			scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		if (enableVertical) {
			scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scroll.getVerticalScrollBar().setPreferredSize(new Dimension(TSGUISettings.getWidthVerticalScrollBar(), 0));
		} else {
			scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		return scroll;
	}

	public static JComponent createViewPanel(List<DasSpec> specs, FieldsInterface db, boolean autoSplit) {
		// The overload added here turns each spec into a "caption:" label and a label holding the
		// spec's formatted value read from db0.
		CapDataPanel capData = new CapDataPanel() {
			public void addPair(DasSpec spec, FieldsInterface db0) {
				addPair(new JLabel(spec.getCaption() + ":"), new JLabel(spec.fieldgetAndFormatValue(db0)));
			}
		};
		if (autoSplit) {
			// With autoSplit the panel spreads specs.size() pairs over at most 2 splits. Otherwise
			// _maxRows is set to 1000.
			capData.setMaxSplits(specs.size(), 2);
		} else {
			capData._maxRows = 1000;
		}
		Iterator<DasSpec> iterator = specs.iterator();
		// Pairs are added in list order, so the spec order sets the on-screen order.
		for (DasSpec spec; iterator.hasNext();) {
			spec = iterator.next();
			capData.addPair(spec, db);
		}
		return capData;
	}

	public static Border createEmpty_LineBorder() {
		return new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.gray, 1));
	}

	/**
	 * Matching runs in three steps: equal object, then the same int when the item holds an
	 * Integer, then equal trimmed text. If defaultValue.toString() does not parse as an int, the
	 * int step is skipped. A null default leaves the combo's selection alone.
	 */
	public static JComboBox createComboBox(String name, Fill fill, Object defaultValue) {
		// The combo width is the width of the longest item's print length plus 2 characters, for
		// example 10 + 2 = 12 characters for a 10-character longest item.
		int width = TSGUISettings.getWidth(fill.getItemsMaxPrintLen() + 2);
		JComboBox combo = new TSComboBox(width);
		combo.setName(name);
		combo.setFont(TSGUISettings.getFontStd());
		combo.setModel(GUIUtilities0.fillToCombo(fill));
		// The fill's own selection is set from defaultValue before any combo matching, whether or
		// not a combo item matches.
		fill.setSelectedItem(defaultValue);
		boolean selected = false;
		if (defaultValue != null) {
			for (FillItem item : fill) {
				if (item.getObject().equals(defaultValue)) {
					combo.setSelectedItem(item);
					selected = true;
					break;
				}
				// Only items whose object is an Integer try the numeric match. For example, a
				// default of String "7" fails equals against Integer 7, then parses to 7, equals
				// getInt() and is selected.
				if (!(item.getObject() instanceof Integer)) {
					continue;
				}
				int defaultValue_;
				try {
					defaultValue_ = Integer.parseInt(defaultValue.toString());
				} catch (NumberFormatException e) {
					continue;
				}
				if (defaultValue_ == item.getInt()) {
					combo.setSelectedItem(item);
					selected = true;
					break;
				}
			}// For
			if (!selected) {
				// Fall back to matching the trimmed item text
				for (FillItem item : fill) {
					// Compares against "" + defaultValue, so a default of Integer 12 matches an
					// item whose trimmed text is "12".
					if (item.getTrim().equals("" + defaultValue)) {
						combo.setSelectedItem(item);
						selected = true;
						break;
					}
				}// For
			}// If
		}// If
		return combo;
	}

	public static void setKeypadFocus(final JTextField edit, final AbstractKeyPad keypad) {
		edit.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// The keypad must be an AbstractKeyPad_New, or this cast throws ClassCastException
				// on the first focus gain. The keypad is re-attached only when it points at a
				// different edit.
				if (((AbstractKeyPad_New) keypad).getAttachedText() != edit) {
					keypad.setTextField(edit);
				}
			}
		});
	}

	public static CapDataPanel createEditPanel(EditSpecs specs) {
		CapDataPanel panel = new CapDataPanel();
		for (DasSpec spec : specs) {
			JLabel cap = new JLabel(spec.getCaption());
			JComponent comp;
			if (spec.isEditType()) {
				JTextField edit = GUIUtilities3.createEdit(spec);
				// Each edit starts filled with spaces to the spec's data length. The spec is
				// stored as the client property "DASSPEC" so later code can find it from the
				// component.
				edit.setText(Str.space(spec.getDataLength()));
				edit.putClientProperty("DASSPEC", spec);
				edit.addFocusListener(new FocusListener() {
					public void focusGained(FocusEvent e) {
					}

					public void focusLost(FocusEvent e) {
					}
				});
				comp = edit;
			} else if (spec.isComboType()) {
				// The combo's default is the spec's trimmed current value, matched through
				// createComboBox's three steps.
				comp = createComboBox(spec.getName(), spec._fill, spec.getTrim());
			} else if (spec.isCheckBoxType()) {
				JCheckBox checkBox = new JCheckBox();
				checkBox.setPreferredSize(new Dimension(40, 40));
				checkBox.setBorderPainted(true);
				comp = checkBox;
			} else {
				comp = new JLabel(spec.getTrim());
			}
			// Every component, whatever its type, gets the spec's name and the same 30-point plain
			// font.
			comp.setName(spec.getName());
			comp.setFont(new Font("細明體", Font.PLAIN, 30));
			panel.addPair(cap, comp);
		}
		return panel;
	}

	public static JButton createButton(CharSequence capID, ActionListener actionListener) {
		return TSComponentFactory.createButton(capID, actionListener);
	}

	public static JToggleButton createToggleButton(CharSequence capID, ActionListener actionListener) {
		return TSComponentFactory.createToggleButton(capID, actionListener);
	}

	public static TSListView createSimpleListViewServer(SpecsArray specs, ArrayServerInterface data) {
		IListViewPanelDisplaySettings settings = new ListViewPanelDisplaySettingsStd();
		@SuppressWarnings("rawtypes")
		TSListView listViewPanel = new TSListView(settings);
		@SuppressWarnings("rawtypes")
		DasListView listView = new DasListView(settings.listView(), true);
		listView.setEntryModel(new DasListViewModelServer(specs));
		listViewPanel.setListView(listView);
		if (data != null) {
			listViewPanel.getListView().updateEntryModel(data);
		}
		return listViewPanel;
	}

	public static void showInfoNormal(JDialog dialogOwner, CharSequence capID, String info) {
		// The char passed to TSInfoDialog picks the kind: ' ' for normal, 'W' for warning and 'E'
		// for error.
		TSDialogMasterEx dialog = new TSInfoDialog(dialogOwner, capID, info, ' ');
		dialog.setLocationCentered();
		dialog.setVisible(true);
	}

	public static void showInfoWarning(JDialog dialogOwner, CharSequence capID, String info) {
		TSDialogMasterEx dialog = new TSInfoDialog(dialogOwner, capID, info, 'W');
		dialog.setLocationCentered();
		dialog.setVisible(true);
	}

	public static void showInfoError(JDialog dialogOwner, CharSequence capID, String info) {
		// This variant does not call setLocationCentered, so the dialog keeps the position its
		// constructor gives it.
		JDialog dialog = new TSInfoDialog(dialogOwner, capID, info, 'E');
		dialog.setVisible(true);
	}

	// *******************************************************************************
	// * Touch screen options system vars.
	// *******************************************************************************
	@SuppressWarnings("deprecation")
	public static boolean invokeOptionsDialog(JDialog dialogOwner, OptVarsEditModel model) {
		TSOptVarsEditDialog dialog = new TSOptVarsEditDialog(dialogOwner, model);
		dialog.pack();
		GUIUtilities3.setLocationStaggered(dialog);
		dialog.setVisible(true);
		// Returns true unless the dialog set _cancelled, after setVisible(true) returns.
		return !dialog._cancelled;
	}

	public static boolean invokeOptionsDialog(JDialog dialogOwner, OptVarsEditTab tab) {
		// Wraps a single tab in a new model whose caption is the tab's capID.
		OptVarsEditModel model = new OptVarsEditModel(tab.capID());
		model.addTab(tab);
		return invokeOptionsDialog(dialogOwner, model);
	}

	public static Colors[] standardColors() {
		// A new array is built on each call, so a caller may change it freely. It holds 17 color
		// pairs: 11 with a black foreground or background, then 6 with blue.
		return new Colors[] {
		new Colors(Color.white, Color.black)
				, new Colors(Color.green, Color.black)
				, new Colors(new Color(192, 192, 192), Color.black)
				, new Colors(new Color(0, 255, 255), Color.black)
				, new Colors(new Color(255, 0, 255), Color.black)
				, new Colors(new Color(255, 255, 0), Color.black)
				, new Colors(new Color(255, 128, 128), Color.black)
				, new Colors(Color.black, Color.white)
				, new Colors(new Color(168, 0, 0), Color.white)
				, new Colors(new Color(0, 168, 0), Color.white)
				, new Colors(new Color(0, 0, 168), Color.white), new Colors(Color.white, Color.blue)
				, new Colors(Color.green, Color.blue)
				, new Colors(new Color(192, 192, 192), Color.blue)
				, new Colors(new Color(0, 255, 255), Color.blue)
				, new Colors(new Color(255, 0, 255), Color.blue)
				, new Colors(new Color(255, 255, 0), Color.blue)
		};
	}

	public static void setStandardColors(List<ITSGroupObj> groups) {
		Colors[] colors = standardColors();
		for (int group_i = 0; group_i < groups.size(); group_i++) {
			// Colors cycle through the 17 standard pairs. For example, group 17 gets pair 0 and
			// group 18 gets pair 1.
			groups.get(group_i).setColors(colors[group_i % colors.length]);
		}
	}

	/**
	 * Process tabbing of edits in a dialog.
	 * 
	 * @param next
	 * @param edits0
	 * @param keypad
	 *            Keypad in a dialog.
	 */
	public static void processFieldTab(boolean next, List<JTextField> edits0, AbstractKeyPad_New keypad) {
		List<JTextField> edits = new ArrayList<>();
		// Only edits that are enabled, editable and visible take part in tabbing, so disabled or
		// hidden fields are skipped.
		for (JTextField edit : edits0) {
			if (edit.isEnabled() && edit.isEditable() && edit.isVisible()) {
				edits.add(edit);
			}
		}
		for (int index_i = 0; index_i < edits.size(); index_i++) {
			// Nothing happens when the keypad's attached edit is not among the candidates. After a
			// move the loop index lies past the new target, so each call moves at most once.
			// Movement wraps: next from the last edit goes to index 0, and previous from index 0
			// goes to the last edit.
			if (edits.get(index_i) == keypad.getAttachedText()) {
				if (next) {
					if (index_i == edits.size() - 1) {
						index_i = 0;
					} else {
						index_i++;
					}
				} else {
					if (index_i == 0) {
						index_i = edits.size() - 1;
					} else {
						index_i--;
					}
				}
				JTextField edit = edits.get(index_i);
				keypad.setTextField(edit);
				edit.selectAll();
				edit.requestFocus();
			}
		}
	}

	public static Component createProcessButton(TSDialogMasterEx owner, CharSequence capID, @SuppressWarnings("rawtypes") final Class processObjClass) {
		return owner.createButton(capID, new DasAction<TSDialogMaster, JComponent>() {
			@Override
			public void execute(TSDialogMaster dialogOwner, JComponent button) throws DasError {
				try {
					// A fresh ProcessObj is created on each click, so the class needs an
					// accessible no-argument constructor. Instantiation and access failures are
					// only printed and the click does nothing. A class that is not a ProcessObj
					// fails at the cast.
					ProcessObj processObj = (ProcessObj) processObjClass.newInstance();
					ProcessDialogGeneral.invokeProcess(dialogOwner, processObj);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	public static TSDialogMasterEx createTesingDialogOwner() {
		final JFrame frame = new JFrame();
		// A hidden frame owns the dialog so tests have a window to parent their dialogs to.
		TSDialogMasterEx dialog = new TSDialogMasterEx(frame, "_Dialog owner for tests", false) {
			private boolean _disposeInvoked = false;

			@SuppressWarnings("deprecation")
			@Override
			public void dispose() {
				super.dispose();
				// frame.dispose() disposes the windows the frame owns, which calls this method
				// again. The flag is set first, so the re-entrant call does not dispose the frame
				// a second time.
				if (!_disposeInvoked) {
					_disposeInvoked = true;
					frame.dispose();
				}
			}
		};
		// The dialog is undecorated and non-modal, so setVisible(true) returns straight away and
		// the owner can be returned.
		dialog.setUndecorated(true);
		dialog.setVisible(true);
		return dialog;
	}

	public static void invokeProcess(Window owner, ProcessObj processObj) {
		ProcessDialogGeneral.invokeProcess(owner, processObj);
	}

	public static JTextField createEdit(DasSpec spec) {
		JTextField edit;
		// The preferred size is computed once from the data length and fixed for numeric and
		// capital edits.
		final Dimension size = TSGUISettings.getSizeEdit(spec.getDataLength());
		if (spec.isNumeric()) {
			edit = new DasEditNumeric_Chung(spec) {
				@Override
				public Dimension getPreferredSize() {
					return size;
				}
			};
		} else if (spec instanceof SpecCapital) {
			edit = new DasEditCapital(spec) {
				@Override
				public Dimension getPreferredSize() {
					return size;
				}
			};
		} else if (spec instanceof SpecString) {
			edit = new DasEditString(spec) {
				public Dimension getPreferredSize() {
					// String edits work out their size from the display length on each call
					// instead of using the fixed size.
					return TSGUISettings.getSizeEdit(spec.getDisplayLength());
				}
			};
			final JTextField stringEdit = edit;
			stringEdit.addFocusListener(new FocusGainedAdaptor() {
				@Override
				public void focusGained(FocusEvent e) {
					// On focus gain, text that Str.empty treats as empty is replaced with "", so
					// typing starts on a truly empty field.
					if (Str.empty(stringEdit.getText())) {
						stringEdit.setText("");// clear
					}
				}
			});
		} else {
			edit = DasEdit.createEdit(spec);
		}

		// All text starts selected, so the first keystroke replaces the whole value.
		edit.selectAll();
		return edit;
	}
	
	public static void showInfo(JDialog owner, CharSequence capID, List<String> infos) {
		TSDialogMasterEx dialog = new TSDialogMasterEx(owner, capID, true);
		dialog.getContentPane().add(createInfoPanel(infos), BorderLayout.CENTER);
		dialog.getContentPane().add(dialog.createOKPanel(false), BorderLayout.SOUTH);
		dialog.setVisible(true);
		// setVisible(true) comes before dispose, so the dialog is freed only after it is closed.
		dialog.dispose();
	}

	public static Component createInfoPanel(List<String> infos) {
		JPanel panel = new JPanel(new BorderLayout());
		JTextArea textArea = TSComponentFactory.createTextArea();
		// Each string becomes one line of the text area.
		textArea.setText(ArrayUtilities.arrayToString(infos, "\n"));

		panel.add(textArea);

		// The text area is wrapped in a scroll pane that scrolls only vertically, fixed at
		// 600x400.
		JScrollPane scroll = createScrollPane(panel, false, true);
		scroll.setPreferredSize(new Dimension(600, 400));
		return scroll;
	}

	public static void reconfigButtonsInPanel(JPanel panel, int leftRightMarginInChars) {
		// The grid has 1 row and 0 columns, so it holds one row of any length with a 1-pixel gap
		// between buttons.
		GridLayout layout = new GridLayout(1, 0);
		layout.setHgap(1);
		panel.setLayout(layout);
		// The left and right margins are converted from characters to pixels; the top and bottom
		// margins are fixed at 3 pixels.
		int hMargin = TSGUISettings.getWidth(leftRightMarginInChars);
		int vMargin = 3;
		panel.setBorder(new EmptyBorder(vMargin, hMargin, vMargin, hMargin));
	}

	public static void reconfigButtonsInPanelByAddingPhantoms(JPanel panel) {
		reconfigButtonsInPanelByAddingPhantoms(panel, 1);
	}

	public static void reconfigButtonsInPanelByAddingPhantoms(JPanel panel, int phantomPairs) {
		// The column count is set before the phantoms are added. For example, 3 buttons with 1
		// pair gives 3 + 2 = 5 columns.
		GridLayout layout = new GridLayout(1, panel.getComponentCount() + 2 * phantomPairs);
		layout.setHgap(1);
		panel.setLayout(layout);
		for (int pair_i = 1; pair_i <= phantomPairs; pair_i++) {
			// Each pair puts one empty panel at index 0 and one at the end, so the real buttons
			// stay centred in the row.
			panel.add(new JPanel(), 0);
			panel.add(new JPanel(), panel.getComponentCount());
		}
	}

	public static void enableKeypad(boolean enable, DasProcess process) throws DasError {
		// The previous setting is saved first and put back in finally, even when the process
		// throws. A caught DasError is rethrown unchanged.
		boolean wasUsingKeypad = TSGUISettings.isEnabledKeyPad();
		try {
			TSGUISettings.setEnableKeyPad(enable);
			process.execute();
		} catch (DasError e) {
			throw e;
		} finally {
			TSGUISettings.setEnableKeyPad(wasUsingKeypad);
		}
	}

	public static void suspendKeypad(boolean suspend, DasProcess process) throws DasError {
		boolean wasUsingKeypad = TSGUISettings.isEnabledKeyPad();
		// When suspend is false the keypad setting is left as it is; only true turns the keypad
		// off for the process.
		if (suspend) {
			TSGUISettings.setEnableKeyPad(!suspend);
		}
		try {
			process.execute();
		} finally {
			TSGUISettings.setEnableKeyPad(wasUsingKeypad);
		}
	}

	public static void suspendKeypadNoThrow(boolean suspend, NoThrowProcess noThrowProcess, String processLogSubject) {
		boolean wasUsingKeypad = TSGUISettings.isEnabledKeyPad();
		if (suspend) {
			TSGUISettings.setEnableKeyPad(!suspend);
		}
		try {
			// The log subject is passed to the process. The saved keypad setting is put back
			// afterwards just as in suspendKeypad.
			noThrowProcess.execute(processLogSubject);
		} finally {
			TSGUISettings.setEnableKeyPad(wasUsingKeypad);
		}
	}

	public static CharSequence toWrapCapID(CharSequence... capIDs) {
		return GUIUtilities0.toWrapCapID(capIDs);
	}
}
