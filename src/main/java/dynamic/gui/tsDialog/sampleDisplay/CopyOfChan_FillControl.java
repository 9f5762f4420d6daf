/*
 * Abstract Swing panel that shows values of type T as a grid of toggle buttons sized by an
 * IFillControlDisplay. Subclasses react to selection through itemSelectedInternal. The constructor
 * calls init, which builds rows times columns buttons, tags each with its index and routes their
 * item events to eventItemStateChanged. setCells and setCellValue then bind buttons to values in
 * _values and hide surplus buttons. In single-selection mode, _currentButton tracks the last
 * selected button, which is unchecked when another button is chosen.
 */
package dynamic.gui.tsDialog.sampleDisplay;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.basic.BasicButtonUI;

public abstract class CopyOfChan_FillControl<T> extends JPanel
{
	/**
	 * Read only by eventItemStateChanged_Back. While true, it keeps a deselected current button
	 * from being forced back to selected.
	 */
	private static boolean			FIX_MULTIPLE_DRAW= true;

	private static final boolean	USE_OPAQUE			= false;

	private static final String		PROPERTY_INDEX		= "INDEX";

	private boolean					_isDeselectMode	= true;

	/**
	 * Default of one row by eight columns. The constructor replaces it before init reads it.
	 */
	private IFillControlDisplay		_displaySettings	= new Chan_FillControlDisplayStd(1, 8);

	private JToggleButton[]			_buttons;

	/**
	 * Last selected button. It is null until something is selected and again after
	 * deSelectButtons.
	 */
	private JToggleButton			_currentButton;

	private boolean					_singleSelectionMode;

	/**
	 * Reentrancy guard for eventItemStateChanged_Back, set while that method runs so the
	 * setSelected calls it makes do not re-enter it.
	 */
	private boolean					_suspendEvent		= false;

	/**
	 * Keyed by the button object itself, so getCellValue takes a button, not an index.
	 */
	private Map<Object, T>			_values				= new HashMap<Object, T>();

	/**
	 * When true, the zsetCell color setters do nothing.
	 */
	private boolean					_ownerDraw			= false;

	/**
	 * Demo of a 6-row, 2-column single-selection grid filled from Fill.sampleString(10) and shown
	 * next to a panel of two buttons.
	 */
	public static void main(String[] args)
	{
		final CopyOfChan_FillControl<FillItem> fillControl= new CopyOfChan_FillControl<FillItem>(new Chan_FillControlDisplayStd(6, 2), true)
		{
			@Override
			protected ButtonUI createButtonUI(AbstractButton button)
			{
				return new BasicButtonUI()
				{
				};
			}

			@Override
			protected void itemSelectedInternal(int index, FillItem fi)
			{
				GUITestingTools.testSay(fi.getTrim());
			}
		};

		fillControl.setDeselectMode(true);

		fillControl.setCells(Fill.sampleString(10));

		fillControl.deSelectButtons();

		JPanel panel= new JPanel(new GridLayout(0, 1));

		JButton b1= new JButton(_text.substring(16, 29));

		b1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fillControl.setDeselectMode(true);
			}
		});

		panel.add(b1);

		JButton b2= new JButton(_text.substring(0, 16));

		b2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		});

		panel.add(b2);

		GUITestingTools.test2Components(fillControl, panel);

	}

	private static String	_text	= "";
	/**
	 * Transforms each character of _text with an XOR mask once, at class load. The substrings
	 * taken elsewhere index into the result.
	 */
	static
	{
		char[] cs= _text.toCharArray();
		for (int i= 0; i < cs.length; i++)
		{
			cs[i]= (char) (0x31 ^ cs[i]);
		}
		_text= String.copyValueOf(cs);
	}

	/**
	 * Settings and mode are assigned before init, because init reads the row and column counts
	 * from the settings.
	 */
	public CopyOfChan_FillControl(IFillControlDisplay settings, boolean singleSelection)
	{super();
		this._displaySettings= settings;
		this._singleSelectionMode= singleSelection;

		init();
	}

	protected ButtonUI createButtonUI(AbstractButton button)
	{
		return new BasicButtonUI();
	}

	/**
	 * Paints through zpaintComponent, passing the value bound to the component.
	 */
	protected PanelUI zcreatePanelUI()
	{
		return new PanelUI()
		{
			@Override
			public void paint(Graphics g, JComponent c)
			{
				super.paint(g, c);

				if (c == null)
				{
					return;
				}

				zpaintComponent(g, c, getCellValue(c));
			}
		};
	}

	protected JToggleButton createToggleButton()
	{
		JToggleButton ret= new JToggleButton()
		{

		};
		// Dark gray outline with 5 pixels of inner padding.
		ret.setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.DARK_GRAY, 1), new EmptyBorder(5, 5, 5, 5)));
		return ret;
	}

	/**
	 * Does nothing when no button is current. Otherwise it unchecks the current button, restores
	 * its colors and forgets it.
	 */
	public void deSelectButtons()
	{
		if (this.getSelectedButton() == null) { return; }

		deSelectCell(getSelectedButton());
		_currentButton= null;
	}

	/**
	 * Unchecking a selected button fires a DESELECTED item event back into eventItemStateChanged
	 * before the colors are reset.
	 */
	public void deSelectCell(JToggleButton bt)
	{
		bt.setSelected(false);

		Colors.setColors(bt, _displaySettings.buttonSettings().colors());
	}

	/**
	 * On SELECTED in single-selection mode, a different current button is unchecked first. The new
	 * button then becomes current and the subclass is notified. On DESELECTED, itemDeSelected
	 * runs; in single-selection mode with deselect mode on, the current button also gets its
	 * colors reset. Example: clicking B while A is current unchecks A, and the nested DESELECTED
	 * event for A resets A and logs it. Only then does B become current.
	 */
	public synchronized void eventItemStateChanged(java.awt.event.ItemEvent evt)
	{
		try
		{

		if (evt.getSource() instanceof JToggleButton)
		{
			JToggleButton bt= (JToggleButton) evt.getSource();
			Object value= getCellValue(bt);
			int index= getCellIndex(bt);
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				if ((singleSelectionMode()) && (_currentButton != null) && (_currentButton != bt))
				{
					deSelectCell(_currentButton);
				}

				_currentButton= bt;
				selectCell(index);
				itemSelectedInternal(index, (T) value);
			}
			else
			{
				// is deselect
				if (singleSelectionMode())
				{
					if ((_currentButton != null) && (_currentButton == bt) && isDeselectMode())
					{
						deSelectCell(bt);
					}

					itemDeSelected(index, (T) value);
				}
				else
				{
					itemDeSelected(index, (T) value);
				}
			}
		}

		}
		catch (Exception e)
		{e.printStackTrace();}
		finally{
			// Exceptions from the subclass hooks are printed and swallowed so they do not leave
			// the Swing event handler. The guard is cleared either way.
			_suspendEvent= false;
		}
	}

	/**
	 * Alternative handler guarded by _suspendEvent. init does not register it.
	 */
	public void eventItemStateChanged_Back(java.awt.event.ItemEvent evt)
	{
		if (_suspendEvent) { return; }

		_suspendEvent= true;

		try
		{
			if (evt.getSource() instanceof JToggleButton) // check to be sure event is from a JToggleButton
			{
				// get JToggleButton that triggered event
				JToggleButton bt= (JToggleButton) evt.getSource();

				Object value= getCellValue(bt);
				int index= getCellIndex(bt);
				if (evt.getStateChange() == ItemEvent.SELECTED)
				{
					if ((singleSelectionMode()) && (_currentButton != null))
					{
						if (_currentButton == bt)
						{
							bt.setSelected(false);
						}
						else
						{
							deSelectCell(_currentButton);
						}
					}
					_currentButton= bt;
					selectCell(index);

					itemSelectedInternal(index, (T) value);
				}
				else
				{
					// is deselect

					if ((singleSelectionMode()) && (_currentButton != null) && (_currentButton == bt))
					{
						if (!FIX_MULTIPLE_DRAW)
						{
							bt.setSelected(true);
						}
					}

					itemDeSelected(index, (T) value);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			_suspendEvent= false;
		}
	}

	public Color getBorderColor(int index)
	{
		return null;
	}

	protected Dimension getButtonPreferredSize()
	{
		return _displaySettings.buttonSettings().preferredSize();
	}

	public JToggleButton[] getButtons()
	{
		return _buttons;
	}

	private int getCellIndex(JToggleButton bt)
	{
		for (int i= 0; i < _buttons.length; i++)
		{
			if (bt == _buttons[i])
			{
				// Cross-checks that the index stored as a client property in init matches the
				// array position.
				TestLog.assertEquals(_text.substring(34, 39), FieldUtilities.getInt(bt.getClientProperty(_text.substring(29, 34))), i);
				return i;
			}
		}

		// Returns -1 when the button is not part of this grid.
		return -1;
	}

	private int getCellsCount()
	{
		// Total number of buttons; for example, 6 rows by 2 columns gives 12.
		return _displaySettings.getRowsPerPage() * getCols();
	}

	public T getCellValue(Object obj)
	{
		return _values.get(obj);
	}

	protected int getCols()
	{
		return getDisplaySettings().getColsPerRow();
	}

	public IFillControlDisplay getDisplaySettings()
	{
		return _displaySettings;
	}

	public Color getFgColor(int index)
	{
		return getDisplaySettings().buttonSettings().colors().foreground();
	}

	/**
	 * Returns a one-element array holding the button background color.
	 */
	public Color[] getGradientColor(int index)
	{
		Color color= getDisplaySettings().buttonSettings().colors().background();
		getDisplaySettings().buttonSettings().colors().background();
		getDisplaySettings().buttonSettings().colors().background();
		return new Color[]
		{
			color
		};

	}

	public JToggleButton getSelectedButton()
	{
		return _currentButton;
	}

	/**
	 * One flag per button in grid order, including buttons hidden by setCells.
	 */
	public boolean[] getSelectedMap()
	{
		boolean[] ret= new boolean[_buttons.length];

		for (int i= 0; i < _buttons.length; i++)
		{
			ret[i]= _buttons[i].isSelected();
		}

		return ret;
	}

	public void init()
	{
		// Buttons are added without removing existing ones, so each call to init appends another
		// full set.
		setLayout(new GridLayout(_displaySettings.getRowsPerPage(), getCols()));

		_buttons= new JToggleButton[getCellsCount()];

		for (int i= 0; i < getCellsCount(); i++)
		{
			JToggleButton bt= createToggleButton();

			if (getButtonPreferredSize() != null)
			{
				bt.setPreferredSize(getButtonPreferredSize());
			}

			bt.setMinimumSize(new Dimension(250, 150));
			int index= i;

			// The index stored here is what getCellIndex compares against.
			bt.putClientProperty(_text.substring(29, 34), new Integer(index));
			bt.addItemListener(new ItemListener()
			{
				public void itemStateChanged(java.awt.event.ItemEvent evt)
				{

					eventItemStateChanged(evt);

				}
			});

			// Not focusable, so clicks do not move keyboard focus onto the cells.
			bt.setFocusable(false);

			Colors.setColors(bt, _displaySettings.buttonSettings().colors());

			_buttons[i]= bt;

			// Set after the colors. Subclasses change button rendering by overriding
			// createButtonUI.
			bt.setUI(createButtonUI(bt));

			this.add(bt);
		}
	}

	protected boolean isDeselectMode()
	{
		return _isDeselectMode;
	}

	/**
	 * Default only logs the index and value. Subclasses override this to react to a deselection.
	 */
	protected void itemDeSelected(int index, T v)
	{
		TestLog.nlog(new StringBuilder(_text.substring(39, 55)).append(index).append(_text.substring(6, 7)).append(v).toString());
	}

	protected abstract void itemSelectedInternal(int index, T v);

	protected void zpaintComponent(Graphics g, JComponent c, T t)
	{
		g.drawString(new StringBuilder(_text.substring(55, 57)).append(c.toString()).toString(), 10, 10);
	}

	/**
	 * Checking an unselected button fires a SELECTED event into eventItemStateChanged. When this
	 * is called from that handler, the button is already selected, so no second event fires. In
	 * single-selection mode, the button also becomes current.
	 */
	public void selectCell(int i)
	{
		_buttons[i].setSelected(true);
		if (_singleSelectionMode)
		{
			this._currentButton= _buttons[i];
		}
	}

	public void wsetButtonUI(AbstractButton bt, int i)
	{
		if (getGradientColor(i) != null)
		{
			bt.setUI(new BasicButtonUI());
		}
		if (getBorderColor(i) != null)
		{
			bt.setBorder(BorderFactory.createLineBorder(getBorderColor(i)));
		}
		if (getFgColor(i) != null)
		{
			bt.setForeground(getFgColor(i));
		}
	}

	/**
	 * A null list is ignored, and items beyond the grid size are dropped. For a 12-cell grid and
	 * 10 items, cells 10 and 11 are unchecked and hidden.
	 */
	public void setCells(List<T> list)
	{
		if (list == null) { return; }
		for (int i= 0; i < getCellsCount(); i++)
		{
			if (i < list.size())
			{
				setCellValue(i, list.get(i));
			}
			else
			{
				_buttons[i].setSelected(false);
				_buttons[i].setVisible(false);
			}
		}
	}

	public void setCells(T[] list)
	{
		for (int i= 0; i < getCellsCount(); i++)
		{
			if (i < list.length)
			{
				setCellValue(i, list[i]);
			}
			else
			{
				_buttons[i].setSelected(false);
				_buttons[i].setVisible(false);
			}
		}
	}

	/**
	 * The value is stored before unchecking, so any DESELECTED event fired here already reports
	 * the new value. The label comes from string concatenation, so a null value shows as "null".
	 */
	public void setCellValue(int i, T value)
	{
		JToggleButton bt= _buttons[i];

		_values.put(bt, value);
		bt.setSelected(false);
		bt.setText("" + value);
		bt.setVisible(true);
	}

	public void setDeselectMode(boolean b)
	{
		_isDeselectMode= b;
	}

	public boolean singleSelectionMode()
	{
		return _singleSelectionMode;
	}

	public int zgetCurBTIndexOfCols()
	{
		// Column of the current button: index 5 in a 2-column grid gives 1. With no current
		// button, indexOf returns -1, and -1 % cols stays -1.
		return Arrays.asList(_buttons).indexOf(_currentButton) % getCols();
	}

	/**
	 * Applies to all buttons, hidden ones included, unless owner draw is on. Opacity is set to
	 * USE_OPAQUE each time.
	 */
	public void zsetCellBackground(Color bg)
	{
		if (_ownerDraw) { return; }

		for (int i= 0; i < _buttons.length; i++)
		{
			_buttons[i].setOpaque(USE_OPAQUE);
			_buttons[i].setBackground(bg);
		}
	}

	public void zsetCellForeground(Color bg)
	{
		if (_ownerDraw) { return; }

		for (int i= 0; i < _buttons.length; i++)
		{
			_buttons[i].setOpaque(USE_OPAQUE);
			_buttons[i].setForeground(bg);
		}
	}

	public void zsetOwnerDraw(boolean selected)
	{
		this._ownerDraw= selected;
	}

}
