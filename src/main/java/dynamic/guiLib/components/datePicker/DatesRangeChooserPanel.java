/*
 * Builds a date-range picker: a caption, a start chooser, a dash, an end chooser and, when a fill
 * of day counts is given, a combo box. Choosing a count in the combo moves the start date so the
 * range covers that many days ending on the end date. The range is not stored; getDateRange parses
 * both text fields on every call. Text inserted into either field runs the supplied process.
 */
package dynamic.guiLib.components.datePicker;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.datePicker.dasObjs.DasDateChooser;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.DateRange;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DatesRangeChooserPanel implements IDateRangeChooserPanel
{
	private DasDateChooser _startDateChooser, _endDateChooser;
	private JPanel _panel;
	private DasProcess _docChangeProcess;

	/**
	 * Gives both choosers the same minimum and maximum. It needs both chooser fields, so it can
	 * only be used after construction.
	 */
	public void setDateLimits(DasDate startDate, DasDate endDate)
	{
		for (DasDateChooser chooser : new DasDateChooser[]{_startDateChooser, _endDateChooser})
		{
			chooser.setMinSelectableDate(startDate);
			chooser.setMaxSelectableDate(endDate);
		}
	}

	public static void main(String[] args)
	{
		final int INITIALDAYS = 10;

		Fill daysFill = new Fill();
		daysFill.addFillItem(1);
		daysFill.addFillItem(10);
		daysFill.addFillItem(20);
		daysFill.addFillItem(1000);

		DasProcess process = new DasProcess()
		{
			@Override
			public void execute() throws DasError
			{
				GUITestingTools.testSay("doc changed");
			}
		};

		// The start is nine days before today. With daysDifference returning 9, the inclusive span
		// is 10, so the item 10 is preselected.
		final DatesRangeChooserPanel panel = new DatesRangeChooserPanel(new DasDate().createAddDays(-(INITIALDAYS - 1)), new DasDate(), daysFill, process);
		GUITestingTools.test1Component(panel.getPanel());

		GUITestingTools.testSay(panel.getDateRange());
	}

	public DatesRangeChooserPanel(DasDate startDate, DasDate endDate, Fill daysFill, DasProcess docChangeProcess)
	{
		_docChangeProcess = docChangeProcess;  //run if doc changed: text to date fields

		_panel = TSComponentFactory.createFlowLayoutPanel();

		JLabel caption = TSComponentFactory.createCaptionLabel(Cap00.Dates);
		_panel.add(caption);

		//start date chooser
		_startDateChooser = createDateChooser(true, startDate);
		_panel.add(_startDateChooser.getViewComponent());

		final JLabel sep = new JLabel("-");
		sep.setBorder(new EmptyBorder(0, 10, 0, 10));

		sep.setFont(TSGUISettings.getDasFontNumbers().getFontLarge());
		_panel.add(sep);

		//end date chooser
		_endDateChooser = createDateChooser(false, endDate);
		_panel.add(_endDateChooser.getViewComponent());

		//extra days combo
		if (daysFill != null)
		{
			final JComboBox combo = createDaysCombo(daysFill);

			// This is the inclusive day count of the initial range. The first item with the same
			// value is selected; if none matches, the combo keeps the selection it was created
			// with.
			int daysRange = endDate.daysDifference(startDate) + 1;
			for (FillItem item : daysFill)
			{
				if (item.getInt() == daysRange)
				{
					combo.setSelectedItem(item);
					break;
				}
			}

			_panel.add(combo);
		}

		// Listeners are attached last so that text written during construction does not run the
		// process. That includes the start date rewritten by the combo's action listener when an
		// item is preselected.
		addDocListener(_endDateChooser.getTextField());
		addDocListener(_startDateChooser.getTextField());
	}

	protected JComboBox createDaysCombo(Fill daysFill)
	{
		final JComboBox combo = TSGUIUtilities.createComboBox("DATESCOMBO", daysFill, 1);
		combo.setFont(TSGUISettings.getDasFontStd().getFontMedium());
		combo.setPreferredSize(TSGUISettings.getSizeButton("_1234567890123"));
		combo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The check skips a selection that is not a FillItem, including null.
				if (combo.getSelectedItem() instanceof FillItem)
				{
					FillItem item = (FillItem) combo.getSelectedItem();
					// Item N means N days inclusive, so the start becomes the end minus N-1; for
					// example, item 20 puts the start 19 days before the end. Only the start field
					// is rewritten, and the end date is read by parsing both fields through
					// getDateRange.
					int days = item.getInt() - 1;
					_startDateChooser.getTextField().setText(getDateRange().getEndDate().createAddDays(-days).toString());
				}
			}
		});

		return combo;
	}

	protected void addDocListener(JTextField textField)
	{
		textField.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void removeUpdate(DocumentEvent e)
			{
			}

			// Only insertions run the process, so clearing a field does not trigger it. A setText
			// with non-empty text does trigger it, because it ends with an insertion. A DasError
			// is printed and not passed on.
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				try
				{
					_docChangeProcess.execute();
				} catch (DasError e1)
				{
					e1.printStackTrace();
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
			}
		});
	}

	private DasDateChooser createDateChooser(boolean isStartDate, DasDate date)
	{
		return new DasDateChooser(date);
	}

	@Override
	public JTextField getStartDateTextField()
	{
		return _startDateChooser.getTextField();
	}

	@Override
	public JTextField getEndDateTextField()
	{
		return _endDateChooser.getTextField();
	}

	@Override
	public JPanel getPanel()
	{
		return _panel;
	}

	public static DasDate convertDate_SystemFormat(String dateStr)
	{
		// Parses text with the pattern returned by DasDate.getSysFormat_String.
		return new DasDate(dateStr, DasDate.getSysFormat_String());
	}

	@Override
	public DateRange getDateRange()
	{
		// Both fields are read and trimmed on every call; nothing is cached.
		DasDate startDate = convertDate_SystemFormat(getStartDateTextField().getText().trim());
		DasDate endDate = convertDate_SystemFormat(getEndDateTextField().getText().trim());
		TraceLog.logFurther(startDate + "-" + endDate);
		return new DateRange(startDate, endDate);
	}
}
