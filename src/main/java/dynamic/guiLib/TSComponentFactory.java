/*
 * Builds the Swing pieces of a touch-screen interface: list views, edit panels, combo boxes,
 * buttons, labels and borders, mostly driven by a DasSpec that supplies the value, caption, fill
 * list, range and flags. Caption IDs go through Captions.getCaption and fonts and sizes come from
 * TSGUISettings, so components made here share one look. createEditPanel chooses among the date,
 * integer, month-day and general builders, then applies the enabled state, width and optional
 * label on top of what they return. Edit panels wrap their panel and text field in anonymous
 * DasEditPanel objects, so callers read values back through that interface rather than through the
 * spec. The helper methods share no state between calls.
 */
package dynamic.guiLib;

import dynamic.gui.components.displaySettings.IListViewDisplaySettings;
import dynamic.gui.tsDialog.DasToggleButton;
import dynamic.gui.tsDialog.FillControl;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.components.capData.ICapDataPair;
import dynamic.guiLib.components.datePicker.dasObjs.JDateChooserTouch;
import dynamic.guiLib.components.fillPage.FillControlFromFill;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.components.numPad.CheckBoxPanel;
import dynamic.guiLib.components.numPad.ICheckBoxPanel;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.guiLib.editPanel.DasEditPanel;
import dynamic.guiLib.editPanel.DasEditPanel_Numeric;
import dynamic.guiLib.editPanel.DasTimeComboBoxes;
import dynamic.guiLib.editPanel.MonthDayChooser;
import dynamic.guiLib_Wen.CapGUI;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecMonthDay;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.fill.FillToCombo;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.dialogs.keyPadDialog.TSKeyPadDialog;
import dynamic.touchScreen.dialogs.numPadDialog.TSNumPadDialog;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.DasRange;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Holds only static methods, so each call builds fresh components and nothing carries over from
 * one call to the next.
 */
public final class TSComponentFactory {

	/**
	 * The panel and the list view inside it take their settings from one
	 * ListViewPanelDisplaySettingsStd, whose listView() part configures the table, and the list
	 * view starts with no data.
	 */
	public static TSListView createListViewPanelWithListView(SpecsArray specs) {
		TraceLog.nlog("");

		{
			ListViewPanelDisplaySettingsStd displaySettings = new ListViewPanelDisplaySettingsStd();
			@SuppressWarnings("unchecked")
			var result = new TSListView( //
					displaySettings //
			);
			result.setListView(//
					createListView(displaySettings.listView(), specs, null)//
			);
			return result;
		}
	}

	/**
	 * Builds the empty panel first and only then loads data, because updateEntryModel needs the
	 * entry model that createListView installs.
	 */
	public static TSListView createListViewPanelWithListView(SpecsArray specs, ArrayServerInterface data) {
		var result = createListViewPanelWithListView(specs);
		result.getListView().updateEntryModel(data);
		return result;
	}

	/**
	 * The anonymous subclass copies the table's own font onto every DasCellRenderer component for
	 * both cells and headers, so the setFont below, or any later setFont on the table, reaches
	 * each cell; renderers of other types are returned untouched.
	 */
	public static DasListView createListView(IListViewDisplaySettings displaySettings, boolean isMultiLine) {
		var tableXX = new DasListView(displaySettings, isMultiLine) {
			@Override
			protected TableCellRenderer getCellRenderer(//
					int rowIndex, //
					DasSpec spec, //
					boolean isSelected, //
					boolean hasFocus//
			) {
				var cellRenderer1 = super.getCellRenderer(rowIndex, spec, isSelected, hasFocus);
				if (cellRenderer1 instanceof DasCellRenderer dasCellRenderer)
					dasCellRenderer.getComponent().setFont(getFont());
				return cellRenderer1;
			}

			@Override
			protected TableCellRenderer getHeaderCellRenderer(DasSpec spec, int valueStrAlign) {
				var cellRenderer1 = super.getHeaderCellRenderer(spec, valueStrAlign);
				if (cellRenderer1 instanceof DasCellRenderer dasCellRenderer)
					dasCellRenderer.getComponent().setFont(getFont());
				return cellRenderer1;
			}
		};
		tableXX.setFont(TSGUISettings.getFontStd());
		return tableXX;
	}

	/**
	 * Always builds a multi-line view whose model is a DasListViewModelServer over the specs; with
	 * null initData the view stays empty until updateEntryModel is called.
	 */
	public static DasListView createListView(//
			IListViewDisplaySettings displaySettings, //
			SpecsArray specs, //
			ArrayServerInterface initData//
	) {
		var result = createListView(displaySettings, true);
		result.setEntryModel(new DasListViewModelServer(specs));
		if (initData != null)
			result.updateEntryModel(initData);
		return result;
	}

	public static JPanel createTitledPanel(CharSequence capID) {
		var result = new JPanel() //
		;
		result.setBorder(new TitledBorder(Captions.getCaption(capID)));
		return result;
	}

	/**
	 * Only the two-argument addTab is overridden: the tab gets a null title and a custom title
	 * component instead, placed at index count - 1 because addTab appends, so that index is the
	 * tab just added.
	 */
	public static JTabbedPane createTabbedPane() {
		return new JTabbedPane() {
			@Override
			public void addTab(String title, Component component) {
				super.addTab(null, component);
				int count = getTabCount();
				setTabComponentAt(count - 1, TSGUISettings.createTabTitleComponent(title));
			}
		};
	}

	/**
	 * Layers, from outside in, a blank margin, a one-pixel line and blank padding; margin 5 with
	 * padding 3 puts the content 5 + 1 + 3 = 9 pixels in from each edge.
	 */
	public static Border createBorderPanelSandwich(int margin, Color color, int padding) {
		return new CompoundBorder( //
				new EmptyBorder(margin, margin, margin, margin), //
				new CompoundBorder( //
						new LineBorder(color, 1), //
						new EmptyBorder(padding, padding, padding, padding)//
				));
	}

	public static DasEditPanel createEditPanel(//
			DasSpec spec, //
			boolean addEditButton//
	) {
		return createEditPanel(spec, false, addEditButton);
	}

	/**
	 * The type checks run in order, so a spec that reports isDate gets the date panel even if it
	 * is also a SpecInteger; anything that is not a date, integer or month-day falls through to
	 * the general builder.
	 */
	public static DasEditPanel createEditPanel(//
			DasSpec spec, //
			boolean addLabel, //
			boolean addEditButton//
	) {
		DasEditPanel dasPanel;

		if (spec.isDate())
			dasPanel = createEditDatePanel(spec);
		else if (spec instanceof SpecInteger)
			dasPanel = createEditIntegerPanel(spec);
		else if (spec instanceof SpecMonthDay)
			dasPanel = MonthDayChooser.createEditPanel(spec);
		else {
			dasPanel = createEditPanelGeneral(spec, addEditButton);
		}

		// A disabled or read-only spec disables only the text field, so buttons added beside it
		// stay clickable.
		if (spec.isEnabled() == false || (spec._readOnly)) {
			dasPanel.getEdit().setEnabled(false);
		}

		// Integer edits are widened to three characters more than the data length, for example
		// getWidth(7) for a length of 4.
		if (spec.isInteger()) {
			dasPanel.getEdit()//
					.setPreferredSize(new Dimension(//
							TSGUISettings.getWidth(3 + spec.getDataLength()), //
							TSGUISettings.getHeightEdit()//
					));
		}

		if (addLabel) {
			// Index 0 puts the caption label before the edit in the panel's leading flow layout.
			dasPanel.getPanel().add(createCaptionLabel(spec.getCapID()), 0);
		}
		return dasPanel;
	}

	/**
	 * Lays out the edit, an optional keypad button, an optional sign check box and optional
	 * fill-lookup buttons in a left-aligned row, and returns a DasEditPanel_Numeric only when the
	 * sign check box exists.
	 */
	private static DasEditPanel createEditPanelGeneral(DasSpec spec, boolean addEditButton) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		final JTextField edit = GUIUtilities3.createEdit(spec);
		edit.setFont(TSGUISettings.getFontStdMedium());

		//
		// str value of edit set
		//

		if (spec._fill != null) {
			// With a fill list, the raw trimmed value is shown so it can be matched against the
			// fill items by the lookup button.
			edit.setText(spec.getTrim());
		} else if (spec.isNumeric()) {
			if (spec.getDouble() < 0) {
				// negative values are shown as their absolute value
				edit.setText(spec.formatValue(-spec.getDouble()));
			} else {
				edit.setText(spec.formattedValue());
			}
		} else {
			edit.setText(spec.formattedValue().trim());
		}

		panel.add(edit);

		if (addEditButton) {
			JButton button;
			if (spec.isNumeric()) {
				// Numeric specs get a number pad; the dialog starts from the parsed edit text and
				// on confirm writes back through DasEdit.setValue when possible, otherwise as text
				// formatted by the spec.
				button = createButton("_123", new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						double initialValue = FieldUtilities.getDouble(edit.getText());
						TSNumPadDialog dialog = new TSNumPadDialog(GUIUtilities3.getParentDialog(panel), spec,
								initialValue);
						dialog.setVisible(true);
						if (dialog.wasCancelled() == false) {
							if (edit instanceof DasEdit) {
								((DasEdit) edit).setValue(dialog.getValue());
							} else
								edit.setText(spec.formatValue(dialog.getValue()));
						}
					}
				});
			} else {
				// Text specs get a key pad whose caption is "_ABC" for SpecCapital and "_abc"
				// otherwise; a cancelled dialog leaves the edit unchanged.
				button = createButton("_" + //
						((spec instanceof SpecCapital) ? "ABC" : "abc"), new ActionListener() {
							public void actionPerformed(ActionEvent event) {
								String initialValue = edit.getText();
								TSKeyPadDialog dialog = new TSKeyPadDialog(GUIUtilities3.getParentDialog(panel), spec,
										initialValue);
								dialog.setVisible(true);
								if (dialog.wasCancelled() == false) {
									edit.setText(dialog.getValue());
								}
							}
						});
			}
			button.setFont(TSGUISettings.getFontCaption());
			panel.add(button);
		}

		JCheckBox negButton = null;
		// The check box is built from a throwaway SpecBoolean named after the spec with "_NEG"
		// appended, then ticked when the current value is negative, matching the absolute value
		// written into the edit above.
		if (spec.isNumeric() && spec._allowNegative) {
			negButton = createCheckBox(new SpecBoolean(spec.getName() + "_NEG", "_ve"));
			if (spec.getDouble() < 0)
				negButton.setSelected(true);
			panel.add(negButton);
			JLabel label = createCaptionLabel("_");
			label.setText(Captions.getCaption(CapGUI.Negative));
			label.setForeground(Color.red);
			panel.add(label);
		}

		// The lookup button is added only for a non-empty fill list; the description label shows
		// only when _checkExists is set, and the multi-select "+" button is offered only for free
		// text, that is a SpecString that is not a SpecCapital and has no existence check.
		if (spec._fill != null && spec._fill.size() > 0) {

			final JLabel captionLabel = new JLabel();
			panel.add(createLookupButton(edit, captionLabel, spec));
			if (spec._checkExists)
				panel.add(captionLabel);

			if (spec._checkExists == false && spec instanceof SpecString && !(spec instanceof SpecCapital)) {
				panel.add(createTextPlusButton(edit, spec));
			}
		}

		// Copied into an effectively final local so the anonymous class can capture it.
		if (negButton != null) {
			var negButtonF = negButton;
			return new DasEditPanel_Numeric() {
				@Override
				public JPanel getPanel() {
					return panel;
				}

				@Override
				public JTextField getEdit() {
					return edit;
				}

				@Override
				public boolean isNegative() {
					return negButtonF.isSelected();
				}

				@Override
				public void setNegative(boolean isNegative) {
					// TSEditPanel.refreshTextValues, the caller, puts the signed value in the
					// edit, so the box is cleared or getValues would add a second sign.
					negButtonF.setSelected(false);
				}

				@Override
				public void setAfterKeypadEvent(ActionListener listener) {
				}
			};
		} else {
			return new DasEditPanel() {
				@Override
				public JPanel getPanel() {
					return panel;
				}

				@Override
				public JTextField getEdit() {
					return edit;
				}

				@Override
				public void setAfterKeypadEvent(ActionListener listener) {
				}
			};
		}
	}

	/**
	 * Quick manual test: shows a date chooser for style '2', which falls through to the yyyy.MM.dd
	 * format.
	 */
	public static void main(String[] arg) {
		var result = createDateChooser('2' //
		);
		GUITestingTools.test1Component(result);
	}

	/**
	 * Builds an hour combo and a minute combo whose items are zero-padded two-digit strings,
	 * preselected from the spec's current time.
	 */
	public static DasTimeComboBoxes createDasTimeComboBoxes(//
			SpecTime5 spec, //
			int step//
	) {
		var panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		DasTime timeTmp;
		try {
			timeTmp = DasTime.toDasTime(spec.getTrim());
		} catch (DasError dasError) {
			// An unparsable or blank time starts both combos at 00.
			timeTmp = new DasTime(0, 0, 0);
		}

		final Fill fillHours = new Fill();
		final DasRange range = spec.getRange();
		int fromHoursTmp, toHoursTmp;
		// An Integer range on the spec limits the hours, for example 8 to 17 gives 08 through 17;
		// otherwise the full 00 to 23 is offered.
		if (range != null && range.getFromValue() instanceof Integer) {
			fromHoursTmp = ((Integer) range.getFromValue());
			toHoursTmp = ((Integer) range.getToValue());
		} else {
			fromHoursTmp = 0;
			toHoursTmp = 23;
		}
		final int fromHours = fromHoursTmp;
		final int toHours = toHoursTmp;
		for (int ii = fromHours; ii <= toHours; ii++) {
			fillHours.addFillItem(Str.numPadL0(ii, 2));
		}
		var comboHours = new JComboBox<FillItem>(FillToCombo.toCombo(fillHours));
		comboHours.setFont(TSGUISettings.getFontCombo());
		comboHours.setSelectedItem(fillHours.getItemByValue(Str.numPadL0(timeTmp.hours(), 2)));
		panel.add(comboHours);

		final Fill fillMinutes = new Fill();
		// Minutes run from 0 in steps of step up to 60 - step, so a step of 15 gives 00, 15, 30
		// and 45.
		for (int ii = 0; ii <= (60 - step); ii += step) {
			fillMinutes.addFillItem(Str.numPadL0(ii, 2));
		}
		var comboMinutes = new JComboBox(FillToCombo.toCombo(fillMinutes));
		comboMinutes.setSelectedItem(fillMinutes.getItemByValue(Str.numPadL0(timeTmp.minutes(), 2)));
		comboMinutes.setFont(TSGUISettings.getFontCombo());
		panel.add(comboMinutes);

		var editPanel = new DasTimeComboBoxes() {
			@Override
			public JPanel getPanel() {
				return panel;
			}

			@Override
			public JComboBox<FillItem> getComboHours() {
				return comboHours;
			}

			@Override
			public JComboBox<FillItem> getComboMinutes() {
				return comboMinutes;
			}

			// Returns "HH:MM" built from the two selected items, or an empty string when either
			// combo has no selection.
			@Override
			public String getSelectedTime() {
				Object selectedItemHours = getComboHours().getSelectedItem();
				Object selectedItemMinutes = getComboMinutes().getSelectedItem();
				if (selectedItemHours == null || selectedItemMinutes == null)
					return "";
				else
					return ((FillItem) selectedItemHours).getTrim() + ":"
							+ ((FillItem) selectedItemMinutes).getTrim();
			}

			@Override
			public void setTime(DasTime timeX) {
				comboHours.setSelectedItem(fillHours.getItemByValue(Str.numPadL0(timeX.hours(), 2)));
				comboMinutes.setSelectedItem(fillMinutes.getItemByValue(Str.numPadL0(timeX.minutes(), 2)));
				getPanel().updateUI();
			}

		};
		return editPanel;
	}

	/**
	 * A date text field flanked by buttons that step one day or jump to the start or end of a
	 * month; each button parses the field's text and starts from today's date when it is empty.
	 */
	public static DasEditPanel createEditDatePanel(DasSpec spec) {
		final JTextField dateEdit = GUIUtilities3.createEdit(spec);
		dateEdit.setPreferredSize(new Dimension(//
				(int) ((1.4) * TSGUISettings.getWidth(spec.getDataLength())), //
				40 - 10//
		));
		dateEdit.setText(spec.getDate().toString());

		final JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		datePanel.add(dateEdit);
		// The clear button is offered only when SystemParameters.isChan() is true.
		if (SystemParameters.isChan()) {
			datePanel.add(createButtonClear(dateEdit));
		}
		datePanel.add(GUIUtilities3.createJButton("_-", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DasDate date = DasDate.toDateSystem(dateEdit.getText());
				if (date.isEmpty())
					date = new DasDate();
				date.addDays(-1);
				dateEdit.setText(date.toString());
			}
		}));
		datePanel.add(GUIUtilities3.createJButton("_+", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DasDate date = DasDate.toDateSystem(dateEdit.getText());
				if (date.isEmpty())
					date = new DasDate();
				date.addDays(+1);
				dateEdit.setText(date.toString());
			}
		}));
		// Goes to the first of the current month, or, when already on the first, steps back a day
		// first so it lands on the first of the previous month: 15 March gives 1 March, and 1
		// March gives 1 February.
		datePanel.add(GUIUtilities3.createJButton("_--", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DasDate date = DasDate.toDateSystem(dateEdit.getText());
				if (date.isEmpty())
					date = new DasDate();
				if (date.day() > 1)
					date = date.beginOfMonth();
				else {
					date.addDays(-1);
					date = date.beginOfMonth();
				}
				dateEdit.setText(date.toString());
			}
		}));
		// Looks at the next day: when that is the first of a month the date is already a month
		// end, so it jumps to the end of the following month; 31 January gives the end of
		// February, and 10 January gives 31 January.
		datePanel.add(GUIUtilities3.createJButton("_++", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DasDate date = DasDate.toDateSystem(dateEdit.getText());
				if (date.isEmpty())
					date = new DasDate();
				DasDate refDate = date.createAddDays(+1);
				if (refDate.day() == 1)
					date = refDate.endOfMonth();
				else
					date = date.endOfMonth();
				dateEdit.setText(date.toString());
			}
		}));

		var dateEditPanel = new DasEditPanel() {
			@Override
			public JPanel getPanel() {
				return datePanel;
			}

			@Override
			public JTextField getEdit() {
				return dateEdit;
			}

			@Override
			public void setAfterKeypadEvent(java.awt.event.ActionListener listener) {
			}
		};
		return dateEditPanel;
	}

	/**
	 * Empties the field and returns focus to it so typing can resume at once.
	 */
	public static JButton createButtonClear(final JTextField dateEdit) {
		var xx = createButton("_ X ", new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {

				dateEdit.setText("");
				dateEdit.updateUI();
				dateEdit.requestFocus();
			}
		});
		return xx;
	}

	/**
	 * Integer edit with step buttons; the ten-step buttons appear only when the data length is
	 * greater than 2.
	 */
	public static DasEditPanel createEditIntegerPanel(DasSpec spec) {
		final JTextField edit = GUIUtilities3.createEdit(spec);
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(edit);
		panel.add(GUIUtilities3.createJButton("_-", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent event) {
				int value = FieldUtilities.getInt(edit.getText());
				// Stops at 0, so the minus button never produces a negative number.
				if (value > 0) {
					value--;
					edit.setText("" + value);
				}
				edit.selectAll();
				edit.requestFocus();
			}
		}));
		panel.add(GUIUtilities3.createJButton("_+", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// No upper limit here; the value is whatever the text parses to plus one.
				int value = FieldUtilities.getInt(edit.getText());
				{
					value++;
					edit.setText("" + value);
				}
				edit.selectAll();
				edit.requestFocus();
			}
		}));
		if (spec.getDataLength() > 2) {
			panel.add(GUIUtilities3.createJButton("_--", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent event) {
					int value = FieldUtilities.getInt(edit.getText());
					// Clamps at the bottom: 7 becomes -3 and then 0 when blank is allowed,
					// otherwise 1.
					value -= 10;
					if (value <= 0) {
						if (spec.allowBlank())
							value = 0;
						else
							value = 1;
					}
					edit.setText("" + value);
					edit.selectAll();
					edit.requestFocus();
				}
			}));
			panel.add(GUIUtilities3.createJButton("_++", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent event) {
					int value = FieldUtilities.getInt(edit.getText());
					// Adds ten only below 90, so 85 becomes 95 but 90 stays; the selection and
					// focus update only when the value changed.
					if (value < 90) {
						value += 10;
						edit.setText("" + value);
						edit.selectAll();
						edit.requestFocus();
					}
				}
			}));
		}

		// Integer panels have no sign box, so isNegative reports false and setNegative does
		// nothing.
		var result = new DasEditPanel_Numeric() {
			@Override
			public JPanel getPanel() {
				return panel;
			}

			@Override
			public JTextField getEdit() {
				return edit;
			}

			@Override
			public void setAfterKeypadEvent(java.awt.event.ActionListener listener) {
			}

			@Override
			public boolean isNegative() {
				return false;
			}

			@Override
			public void setNegative(boolean isNegative) {
			}
		};

		return result;

	}

	/**
	 * paint draws the caption plus a colon at a fixed baseline of 15 pixels instead of the label
	 * text, which still sets the preferred size, and adds a red asterisk right after it, measured
	 * with the current font metrics, when blank is not allowed.
	 */
	public static JLabel createCaptionLabel( //
			DasSpec spec) {
		JLabel captionLabel = new JLabel(spec.getCaption() + ":ss") {
			@Override
			public void paint(Graphics g) {
				var x = 0;
				var y = 15;
				var str = spec.getCaption() + ":";
				g.drawString(str, x, y);

				// mandatory fields get a red asterisk after the caption
				if (spec._allowBlank == false) {
					var oldColor = g.getColor();
					g.setColor(Color.red);
					var fontMetrics = g.getFontMetrics();
					var rect = fontMetrics.getStringBounds(str, g);
					g.drawString("*", x + (int) rect.getWidth(), y);
					g.setColor(oldColor);
				}
			}
		};
		return captionLabel;
	}

	/**
	 * "_" or an empty ID gives a label with no text; otherwise the looked-up caption ends with a
	 * colon.
	 */
	public static JLabel createCaptionLabel(CharSequence capID) {
		String captionTmp;
		if (capID.equals("_") || Str.empty(capID))
			captionTmp = "";
		else
			captionTmp = Captions.getCaption(capID) + ":";
		var captionLabel = new JLabel(captionTmp);
		captionLabel.setFont(TSGUISettings.getDasFontCaption().getFontStd());
		return captionLabel;
	}

	public static JLabel createDataLabel() {
		var label = new JLabel("");
		label.setFont(TSGUISettings.getDasFontStd().getFontStd());
		return label;
	}

	public static ICheckBoxPanel createCheckBoxPanel(String id, CharSequence str, boolean value) {
		return new CheckBoxPanel(id, str, value);
	}

	/**
	 * Uses the large touch-friendly check box with no text, ticked from the spec's boolean value.
	 */
	public static JCheckBox createCheckBox(DasSpec spec) {
		JCheckBox checkBox = TSGUIUtilities.createBigCheckBox("");
		checkBox.setSelected(spec.getBoolean());
		return checkBox;
	}

	/**
	 * Not focusable, so pressing it leaves keyboard focus where it was, for example in the edit
	 * that the button acts on.
	 */
	public static JButton createButtonRaw(CharSequence caption) {
		JButton button = new JButton(Captions.getCaption(caption));
		button.setFocusable(false);

		button.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		button.setFont(TSGUISettings.getFontCaption());
		return button;
	}

	/**
	 * Small fixed size from TSGUISettings; createButton_Normal instead sizes the button from its
	 * caption.
	 */
	public static JButton createButton(CharSequence caption) {
		final JButton button = createButtonRaw(caption);
		button.setPreferredSize(TSGUISettings.getSizeSmallButton());
		return button;
	}

	public static JButton createButton_Normal(CharSequence caption) {
		final JButton button = createButtonRaw(caption);
		button.setPreferredSize(TSGUISettings.getSizeButton(caption, 1.0));
		return button;
	}

	public static JButton createButton(CharSequence caption, ActionListener listener) {
		final JButton button = createButton(caption);
		button.addActionListener(listener);
		return button;
	}

	public static JToggleButton createToggleButton(CharSequence caption) {
		JToggleButton button = new DasToggleButton(Captions.getCaption(caption));
		button.setPreferredSize(TSGUISettings.getSizeButton(caption));
		button.setFont(TSGUISettings.getFontCaption());
		return button;
	}

	public static JToggleButton createToggleButton(CharSequence caption, ActionListener listener) {
		final JToggleButton button = createToggleButton(caption);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Selects the first fill item that matches the spec's value: first by equal object, then, for
	 * String items, by equal trimmed text, and for Integer items by the spec value parsed as an
	 * int, with non-numeric text counting as 0; when nothing matches, the model's own default
	 * selection stays.
	 */
	public static JComboBox createComboBox(DasSpec spec) {
		Fill fill = spec._fill;
		if (fill == null) {
			LogObjs.errorsLog().log(
					"CreateComboBox,fill==null", spec.getName()//
			);
		}
		final ComboBoxModel model = FillToCombo.toCombo(fill);
		final JComboBox comboBox = new JComboBox(model);
		comboBox.setFont(TSGUISettings.getFontCombo());

		Object valueOfSpec = spec.getObject();
		for (int ii = 0; ii < spec._fill.size(); ii++) {
			FillItem item = spec._fill.get(ii);
			if (item.getObject().equals(spec.getObject())) {
				comboBox.setSelectedIndex(ii);
				break;
			}
			if (item.getObject() instanceof String) {
				if (item.getTrim().equals(spec.getTrim())) {
					comboBox.setSelectedIndex(ii);
					break;
				}
			} else if (item.getObject() instanceof Integer) {
				int valueOfSpecInt;
				if (Str.isNumeric(valueOfSpec.toString())) {
					valueOfSpecInt = Str.parseInt("" + valueOfSpec);
				} else {
					valueOfSpecInt = 0;
				}
				if (valueOfSpecInt == item.getInt()) {
					comboBox.setSelectedIndex(ii);
					break;
				}
			}
		}
		return comboBox;
	}

	/**
	 * Matches in two passes: first by equal object or, for Integer items, by the parsed int value
	 * with 0 for non-numeric or unparsable text; only if that finds nothing, by the trimmed item
	 * text against the value's string form.
	 */
	public static JComboBox w140914_createComboBox(DasSpec spec) {
		Fill fill = spec._fill;
		final ComboBoxModel model = FillToCombo.toCombo(fill);
		final JComboBox comboBox = new JComboBox(model);
		comboBox.setFont(TSGUISettings.getFontCombo());

		boolean isSet = false;
		Object valueInit = spec.getObject();
		for (FillItem item : fill) {
			TestLog.nlogFurther("combo: " + item.getObject() + "/" + valueInit + "//"
					+ item.getObject().equals(valueInit));
			TestLog.nanalysis(item.getObject());
			if (item.getObject().equals(spec.getObject())) {
				comboBox.setSelectedItem(item);
				isSet = true;
				break;
			} else if (item.getObject() instanceof Integer) {
				int valueInt;
				if (Str.isNumeric(valueInit.toString())) {
					try {
						valueInt = Integer.parseInt(valueInit.toString());
					} catch (Throwable th) {
						valueInt = 0;
					}
				} else {
					valueInt = 0;
				}
				if (valueInt == item.getInt()) {
					comboBox.setSelectedItem(item);
					isSet = true;
					break;
				}
			}
		}
		// fall back to matching the trimmed text of the items
		if (isSet == false) {
			for (FillItem item : fill) {
				if (item.getTrim().equals(valueInit + "")) {
					comboBox.setSelectedItem(item);
					isSet = true;
					break;
				}
			}
		}
		return comboBox;
	}

	/**
	 * Zero preferred width, so the layout decides the width and only the height is fixed.
	 */
	public static JLabel createEventLabel(CharSequence capID, MouseListener mouseClickListener) {
		var result = new JLabel(Captions.getCaption(capID));
		result.setFont(TSGUISettings.getFontStd());
		result.addMouseListener(mouseClickListener);
		result.setPreferredSize(new Dimension(0, TSGUISettings.getHeightEventLabel()));
		return result;
	}

	/**
	 * The returned border is a plain six-pixel empty border.
	 */
	public static Border wcreateFillControlBorder() {
		int empty = 6;
		Border border = new CompoundBorder( //
				new EmptyBorder(1, 1, 1, 1), //
				new LineBorder(Color.gray, 3) //
		);
		border = new EmptyBorder(empty, empty, empty, empty);
		return border;
	}

	public static Border createLightBorder() {
		return FillControl.createLightBorder();
	}

	/**
	 * BorderLayout puts the component in the center, where it takes up the whole area inside the
	 * given insets.
	 */
	public static JPanel wrapper(JComponent component, Insets insets) {
		var panel = new JPanel(new BorderLayout());
		panel.add(component);
		panel.setBorder(new EmptyBorder(insets));
		return panel;
	}

	/**
	 * Only ever widens: text 80 pixels wide needs 90 with the margin, so a button preferring 75 is
	 * set to 90, while one preferring 100 keeps 100.
	 */
	public static void adjustButtonWidthToMatchTextWidth(JButton button) {
		FontMetrics fontMetrics = button.getFontMetrics(button.getFont());
		Dimension prefSize = button.getPreferredSize();
		int margin = 10;
		int prefWidth = fontMetrics.stringWidth(button.getText()) + margin;
		if (prefWidth > prefSize.width) {
			prefSize = new Dimension(prefWidth, prefSize.height);
			button.setPreferredSize(prefSize);
		}
	}

	public static JTextArea createTextArea() {
		JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setFont(TSGUISettings.getDasFontStd().getFontStd(false));
		return textArea;
	}

	/**
	 * Style '3' gives day/month/year, '1' month/day/year and any other char year.month.day; the
	 * chooser starts at today and is not editable, so the date can only be changed through the
	 * popup.
	 */
	public static JDateChooserTouch createDateChooser(//
			char userStyle //
	) {
		var dateFormatString = "";
		if (userStyle == '3') {
			dateFormatString = "dd/MM/yyyy";
		} else if (userStyle == '1') {
			dateFormatString = "MM/dd/yyyy";
		} else {
			dateFormatString = "yyyy.MM.dd";
		}
		JDateChooserTouch result = new JDateChooserTouch();
		result.setDate(new DasDate()._date);
		result.setDateFormatString(dateFormatString);
		result.setEditable(false);

		result.getPopup().setBorder(//
				new CompoundBorder(//
						new LineBorder(Color.GRAY, 2), //
						new EmptyBorder(10, 10, 10, 10)//
				));
		result.setPreferredSize(new Dimension(250, 30));
		return result;
	}

	public static JButton createTextPlusButton(//
			JTextField edit, //
			DasSpec spec //
	) {
		// Appends the selected fill values, separated by spaces, to the current text and cuts the
		// result to the data length; for example "red" plus blue and green makes 14 characters,
		// which for a length of 10 is truncated with a warning showing both lengths.
		var plusButton = createButton("_ + ", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				@SuppressWarnings("unchecked")
				GetResult<List<String>> selResult = TSGUIUtilities.getFillPageValueMultiSelect( //
						GUIUtilities3.getParentDialog(edit), //
						Cap00.Select, //
						spec._fill, //
						"" //
				);
				if (selResult.wasCancelled() == false) {
					String txt = edit.getText().trim() + " " + ArrayUtilities.arrayToString(selResult.getObject(), " ");
					txt = txt.trim();
					String txt2 = Str.printTruncate(txt, spec.getDataLength()).trim();
					if (txt2.length() < txt.length()) {
						GUIUtilities3.sayWarning(//
								GUIUtilities3.getParentDialog(edit), //
								CapGUI.TextHasExceededMaxWidth, //
								Str.printLength(txt) + ">" + spec.getDataLength() + "\n" + //
										Captions.getCaption(CapGUI.TextIsTruncated)//
						);
					}
					edit.setText(txt2);
				}
				// Runs on cancel as well, so focus returns to the edit either way.
				requestFocusAtEndOfText(edit);
			}
		});
		return plusButton;
	}

	public static JButton createLookupButton(final JTextField edit, //
			final JLabel descripLabel, final DasSpec spec) {
		// Opens the fill page with the item matching the edit's current trimmed text preselected;
		// on confirm, the edit gets the item's trimmed value and the description label is filled
		// only when the spec checks existence.
		JButton lookupButton = createButton("_...");
		lookupButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				@SuppressWarnings("unchecked")
				GetResult<FillItem> selResult = TSGUIUtilities.getFillPageValueEx( //
						GUIUtilities3.getParentDialog(lookupButton), //
						Cap00.Select, //
						spec._fill, //
						spec._fill.getItemByValue(edit.getText().trim()), //
						8, 3 //
				);
				if (selResult.wasCancelled() == false) {
					edit.setText(selResult.getObject().getTrim());
					requestFocusAtEndOfText(edit);
					if (spec._checkExists) {
						descripLabel.setText(selResult.getObject().getDescription());
					}
				}
			}
		});
		return lookupButton;
	}

	/**
	 * Large red text centered in the label.
	 */
	public static JComponent createErrorLabel(String message) {
		var errorLabel = new JLabel(message);
		errorLabel.setFont(TSGUISettings.getFontCaptionLarge());
		GUIUtilities0.setLabelAlignedCentered(errorLabel);
		errorLabel.setForeground(Color.red);
		return errorLabel;
	}

	/**
	 * create a combo box for selecting a non-future date: today and the n days
	 * before it
	 */
	public static JComboBox createDateComboBox(String id, int nDays) {
		// Adds nDays + 1 dates from the oldest up to today, for example four for nDays 3, and
		// selects today.
		Fill fill = new Fill();
		for (int ii = -nDays; ii <= 0; ii++) {
			DasDate date = new DasDate().createAddDays(ii);
			fill.addFillItem(date);
		}
		JComboBox result = TSGUIUtilities.createComboBox(id, fill, new DasDate());
		result.setMaximumRowCount(14);
		return result;
	}

	public static JPanel zcreateFlowPanel_Left() {
		return new JPanel(new FlowLayout(FlowLayout.LEFT));
	}

	/**
	 * The caption gets a trailing colon unless it is empty; the data text is formatted by the spec
	 * from the given fields, and numeric values use the numbers font.
	 */
	public static ICapDataPair createCapDataPair(//
			DasSpec spec, //
			FieldsInterface fields//
	) {

		JLabel capLabel = new JLabel(//
				Str.empty(spec.getCaption()) ? "" : spec.getCaption() + ":"//
		);
		JLabel dataLabel = new JLabel(spec.fieldgetAndFormatValue(fields));

		capLabel.setFont(TSGUISettings.getDasFontCaption().getFontStd(true));
		GUIUtilities0.setLabelAlignedLeft(dataLabel);

		if (spec.isNumeric()) {
			dataLabel.setFont(TSGUISettings.getDasFontNumbers().getFontStd(true));
		}

		var capDataPair = new ICapDataPair() {
			@Override
			public JLabel getCapLabel() {
				return capLabel;
			}

			@Override
			public JLabel getDataLabel() {
				return dataLabel;
			}
		};
		return capDataPair;
	}

	/**
	 * maxLines is the largest component count of any panel; it sizes the grids so panels with
	 * fewer components keep rows of the same height.
	 */
	public static JComponent createEventsPanel( //
			int columns, //
			final MapUpper<JPanel> panels, //
			boolean useTabs//
	) {
		int maxLines = 0;
		for (var entry : panels.entrySet()) {
			maxLines = Math.max(maxLines, entry.getValue().getComponentCount());
		}
		// With tabs, a FillControlFromFill list of captions on the left swaps the matching panel
		// into the right side of a split pane.
		if (useTabs) {

			//
			// caption list on the left, selected panel on the right
			//
			final JPanel eventsPanel = new JPanel(new BorderLayout());
			Fill fill = new Fill();
			FillControlFromFill fillControl = new FillControlFromFill( //
					columns, 1, //
					true //
			) {
				@Override
				protected void itemSelectedInternal(int idx, FillItem item) {
					// Looks the panel up by the selected item's trimmed value, which therefore has
					// to be the map key.
					GUIUtilities3.setPaneContent(eventsPanel, panels.get(item.getTrim()));
				}
			};
			String caption;
			// Captions are read from any TitledBorder before the next loop replaces every border,
			// so this loop must run first.
			for (var entry : panels.entrySet()) {
				Border border = entry.getValue().getBorder();
				if (border == null || (!(border instanceof TitledBorder))) {
					caption = entry.getKey();
				} else {
					caption = ((TitledBorder) border).getTitle();
				}
				fill.addFillItem("_" + caption, entry.getKey());
			}
			for (var entry : panels.entrySet()) {
				// maxLines + 1 rows in a single column.
				entry.getValue().setLayout(new GridLayout(maxLines + 1, 1));
				entry.getValue().setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
			}
			fillControl.setCells(fill);
			// Selects and shows the first panel so the right side is not empty at the start; an
			// empty map leaves it blank.
			if (fill.size() > 0) {
				fillControl.selectCell(0);
				GUIUtilities3.setPaneContent(eventsPanel, panels.get(fill.get(0).getTrim()));
			}
			var splitPane = new JSplitPane();
			splitPane.setDividerLocation(300);
			splitPane.setLeftComponent(fillControl);
			splitPane.setRightComponent(eventsPanel);
			return splitPane;
		} else {
			//
			// grid panel
			//
			final JPanel panel = new JPanel(new GridLayout(columns, 1));
			for (var prevPanel : panels.values()) {
				// maxLines columns with rows as needed. If no panel holds a component, maxLines is
				// 0, so one column is used, since GridLayout rejects zero rows with zero columns.
				GridLayout gridLayout = new GridLayout(0, Math.max(1, maxLines));
				gridLayout.setHgap(3);
				prevPanel.setLayout(gridLayout);

				panel.add(prevPanel);
			}
			return panel;

		}
	}

	public static JPanel createFlowLayoutPanel(int horizontalGap) {
		var flowLayout = new FlowLayout(FlowLayout.LEADING);
		flowLayout.setHgap(horizontalGap);
		return new JPanel(flowLayout);
	}

	/**
	 * Leading flow layout with a one-pixel horizontal gap.
	 */
	public static JPanel createFlowLayoutPanel() {
		return createFlowLayoutPanel(1);
	}

	/**
	 * Deferred with invokeLater so it runs after the current event, for example after a dialog has
	 * closed; an empty selection at the text length puts the caret at the end.
	 */
	public static void requestFocusAtEndOfText(final JTextField textField) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String text = textField.getText();
				textField.setSelectionStart(text.length());
				textField.setSelectionEnd(text.length());
				textField.requestFocus();

			}
		});
	}

}
