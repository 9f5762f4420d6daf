/*
 * Provides an abstract Swing dialog base that builds its content from field specs and routes
 * button, menu and key events to methods by name. Components are created through a lazily made
 * WindowObj, and their values are read back through a lazily made WindowFields over that object's
 * components. actionPerformed sends a named button or check box to a same-named method on the
 * dialog or on an optional adaptee, and otherwise handles built-in date, number, ruler and lookup
 * buttons that find their linked text fields through client properties. OK runs verify before
 * closing, while cancel, and window close when a cancel button exists, set _cancelled; dispose
 * also releases a private owner frame when one was made. Display helpers place the dialog, wrap an
 * undecorated dialog with a title bar, and show or hide tabs while keeping their order.
 */
package dynamic.guiInternal;

import dynamic.app.AppSettings;
import dynamic.appLib.LookupInterface;
import dynamic.appLib.data.LookupObj;
import dynamic.guiInternal.adaptors.DasListMouseListener;
import dynamic.guiInternal.adaptors.W_DasActionListener;
import dynamic.guiInternal.adaptors.W_DasFocusListener;
import dynamic.guiInternal.adaptors.W_DasKeyListener;
import dynamic.guiInternal.adaptors.W_DasMouseListener;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.dasEdit.DasEditDate_JTextField;
import dynamic.guiInternal.dasEdit.DasEditNegPanel;
import dynamic.guiInternal.dasMenus.DasMenuBar;
import dynamic.guiInternal.events.HotKey;
import dynamic.guiInternal.layouts.FlowLayoutEx;
import dynamic.guiInternal.listView.DasListView_Sys;
import dynamic.guiInternal.listView.ListViewScrollPane_Sys;
import dynamic.guiInternal.panels.CapDataInterface;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiInternal.tools.WinLog;
import dynamic.guiInternal.utilities.ComUtilities;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.guiLib.lookupDialog.LookupDialog;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecFile;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2D;
import dynamic.sys.fill.FillItem;
import dynamic.sys.fill.FillToCombo;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Subclasses add their widgets in initDialog or after construction; initDialog runs inside the
 * constructor, so an override runs before the subclass's own field initializers.
 */
public abstract class DasDialogMaster extends JDialog implements FocusListener
{	
	public static final String TAB_MAPPEDKEY = "";
	/**
	 * Read by isDisabledAlwaysOnTop; while true, setVisible(true) turns off always-on-top for any
	 * dialog that does not override that method, and being static it applies to every instance at
	 * once.
	 */
	public static boolean _isDisabledAlwaysOnTop_Default = true;
	/**
	 * Horizontal codes for setXAlignment; ALIGN_CENTER also serves setYAlignment.
	 */
	public static char ALIGN_LEFT = 'L';
	public static char ALIGN_CENTER = 'C';
	public static char ALIGN_RIGHT = 'R';
	 
	/**
	 * Vertical codes for setYAlignment.
	 */
	public static char ALIGN_TOP = 'T';
	public static char ALIGN_BOTTOM = 'B';
	/**
	 * Names of buttons whose clicks actionPerformed ignores because an Action set on the button
	 * handles them, as createButtonOKWithF10 arranges for OK.
	 */
	private Set<String> _SpecialActions = new HashSet<String>();

	/**
	 * Owner frame made by the two-argument constructor; dispose releases it and clears this
	 * reference first, so a repeated dispose does not release it again.
	 */
	private JFrame _localFrame;
	 
	/**
	 * Second target for name-based dispatch in actionPerformed, tried only when this dialog has no
	 * method with the button's name.
	 */
	private Object _adaptee;
	/**
	 * Set by eventCancel, and by eventClose when a cancel button exists; volatile so a thread
	 * other than the event thread sees the latest value after the dialog closes.
	 */
	public volatile boolean _cancelled = false;
	/**
	 * Last data component that gained focus, kept by focusGained for restoreLastFocus.
	 */
	protected JComponent _lastFocus;
	protected boolean _windowClosing = false;

	/**
	 * Built on first use by winFields over the components of winObj.
	 */
	private WindowFields _windowFields;
	public boolean _windowStarted = false; 
	private WindowObj _winObj;
	/**
	 * Hot keys checked in list order by keyPressed; every match fires, not just the first.
	 */
	protected ArrayList<HotKey> _hotKeys = new ArrayList<HotKey>();
	
	private boolean _quitSystemWhenDisposed = false;  
	private JPanel _undecoratedTitlePanel;
	protected JButton _cancelButton;
	protected JButton _ok;
	
	/**
	 * Each hot key that matches the event has its event name invoked on this dialog by reflection;
	 * a failing handler is reported through SystemErrorHandler and the loop goes on with the
	 * remaining keys.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		
		TestLog.nlog(strings.substring(1, 13) + keyEvent.getModifiers() + strings.substring(0, 1) + keyEvent.getKeyCode());
		for(HotKey hotKey : _hotKeys) {
			if(hotKey.pressed(keyEvent)) {
				try {
					SysMethods.invoke(this, hotKey.getEvent());
				} catch(Exception e) {
					SystemErrorHandler.handleException(e);
				}
			}
		}
		 
	}
	
    /**
     * Converts the dialog's menu model into a Swing menu bar bound to this dialog before
     * installing it.
     */
    public void setJMenuBar(DasMenuBar menuBar) {
    	super.setJMenuBar(menuBar.toJMenuBar(this));
    }

    /**
     * Creates a new JFrame as owner so the dialog has a parent, then records it for dispose. The
     * frame is read back from getParent after the delegated constructor, so _localFrame is still
     * null while initInternal and initDialog run.
     */
    public DasDialogMaster(CharSequence capID,boolean modal)
	{
		this(new JFrame(),capID, modal);
		
		_localFrame = (JFrame)getParent();
	}
	
	public DasDialogMaster(JDialog parent,CharSequence capID,boolean modal)
	{
		super(parent,modal);
		initInternal(capID);
	}
	
	/**
	 * Stores the caption ID on the window object, sets the title from the caption table, then
	 * calls the initDialog hook; all three constructors pass through here.
	 */
	private void initInternal(CharSequence capID)
	{
		winObj().setCapID(capID);		
		setTitle(Captions.getCaption(capID));
		initDialog();
	}
	
	public DasDialogMaster(JFrame parent,CharSequence capID,boolean modal)
	{
		super(parent,modal);
		initInternal(capID);
	}
	
	/**
	 * Window-close path: counts as a cancel only when the dialog has a cancel button, so a dialog
	 * with just OK reports _cancelled as false after being closed.
	 */
	protected void eventClose()
	{
		TestLog.log(strings.substring(13, 33) + _cancelButton);
		if(_cancelButton != null) 
			_cancelled = true;
		
		setVisible(false);
		dispose();
	}
	
	/**
	 * Replaces the default close handling with eventClose; every other window event keeps the
	 * JDialog behaviour.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		TestLog.nlog(strings.substring(33, 53) + e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			eventClose();
		} else
			super.processWindowEvent(e);
	}
	
	/**
	 * Hook run before the built-in dispatch for every action, whatever its source.
	 */
	protected void actionPerformedEx(ActionEvent a)
	{
	}

	/**
	 * Order for buttons and check boxes: names in _SpecialActions stop here; a method on this
	 * dialog named like the component wins; check boxes stop next; then a same-named method on the
	 * adaptee; then the built-in date-step and ruler buttons by name prefix or suffix. Buttons
	 * carrying a linked text field then fall through to the number-step and lookup handlers. Menu
	 * items run the method named by their action command.
	 */
	public void actionPerformed(ActionEvent a)
	{
		
		actionPerformedEx(a);
		
		JComponent source = (JComponent)a.getSource();
		
		if(source instanceof JButton || source instanceof JCheckBox) {
			String name = source.getName();
			TestLog.nlog(strings.substring(227, 261) + name);
			if(name != null)
			{
				if(_SpecialActions.contains(name)) return;
				if(SysMethods.isMethod(this,name))
				{
					SysMethods.invokeIfExists(this, name);
					return;
				}
				if(source instanceof JCheckBox) { 
					return; //No more to process
				}
				
				if(_adaptee != null && SysMethods.isMethod(_adaptee,name))
				{
					SysMethods.invokeIfExists(_adaptee, name);
					return;
				}
				//Else process base class buttons
				
				if(source.getName().startsWith(strings.substring(215, 227)) 
						|| source.getName().startsWith(strings.substring(202, 215))
						|| source.getName().startsWith(strings.substring(191, 202))
						|| source.getName().startsWith(strings.substring(179, 191))
						) { 
					// Any of the four date-step prefixes goes to actionPerformed_Date, which reads
					// the linked view and optional ruler fields itself.
					actionPerformed_Date(source);
					
				} 
				else if(source.getName().endsWith(strings.substring(174, 179))) {
					// Copies the linked view text unchanged into the linked ruler field.
					JTextField _view = (JTextField)source.getClientProperty(strings.substring(163, 168));
					JTextField _ruler = (JTextField)source.getClientProperty(strings.substring(158, 163));
					
					_ruler.setText(_view.getText());
				} 
				else if(source.getName().endsWith(strings.substring(168, 174))) {
					JTextField _view = (JTextField)source.getClientProperty(strings.substring(163, 168));
					JTextField _ruler = (JTextField)source.getClientProperty(strings.substring(158, 163));
					
					TestLog.nlog(strings.substring(140, 158) + _view.getName() + strings.substring(11, 13) + _view.getColumns());
					
					// Without a spec on the view, the ruler gets the trimmed view text plus one
					// table character; with a spec, Str.padRight is given the trimmed text, the
					// spec's data length and 'Z'.
					DasSpec spec = ComUtilities.getClientPropertySpec(_view);
					if(spec == null) {
						_ruler.setText(_view.getText().trim() + strings.substring(139, 140));
					} else {
						_ruler.setText(Str.padRight(_view.getText().trim(), spec.getDataLength(), 'Z'));
					}
				} 
			}
			
			// Built-in step and lookup buttons find their edit through this client property; a
			// source without a linked JTextField has nothing more to do.
			Object obj = source.getClientProperty(strings.substring(135, 139));
			if(!(obj instanceof JTextField)) return;
			
			JTextField _view = (JTextField)obj;
			
			if(name == null) {
				TestLog.log(strings.substring(125, 135));
				return;
			}
			
			// Exact names pick the step size; each shorter minus or plus name is a prefix of the
			// longer one, so equals rather than startsWith keeps them apart.
			if(name.equals(strings.substring(113, 124))) { numMinus1(_view); return;	}
			if(name.equals(strings.substring(113, 125))) { numMinus10(_view); return; }
			if(name.equals(strings.substring(102, 112))) { numPlus1(_view); return; }
			if(name.equals(strings.substring(102, 113))) { numPlus10(_view); return; }
			// The single lookup name is matched ignoring case; multi-lookup names start with that
			// text plus one more character and, once upper-cased, end with a fixed suffix.
			if(name.equalsIgnoreCase(strings.substring(90, 101))) { lookup(_view); return; }
			
			if(name.startsWith(strings.substring(90, 102)) 
					&& name.toUpperCase().endsWith(strings.substring(85, 90)))
			{
				lookupMulti(_view,(JButton)source);
				return;
			}
		}
		else if(source instanceof JMenuItem) {
			// A menu item with an empty command is ignored; otherwise the command names the method
			// to run on this dialog.
			String command = a.getActionCommand();
			TestLog.log(strings.substring(53, 85) + command);
			if(!Str.empty(command)) {
				SysMethods.invokeIfExists(this, command);
			}
		}
		
	}
	
	/**
	 * Steps the linked date field by a day or a month according to the button's name prefix and,
	 * when a ruler field is linked, sets it to the end of the resulting month.
	 */
	protected void actionPerformed_Date(JComponent component)
	{
		// Date fields built by createEditEx link through the other property, so it is tried when
		// the view property is missing.
		JTextField view = (JTextField)component.getClientProperty(strings.substring(163, 168));
		if(view == null) {
			view = (JTextField)component.getClientProperty(strings.substring(135, 139));
		} 
		JTextField ruler = (JTextField)component.getClientProperty(strings.substring(158, 163));
		
		boolean invalidDate = false;
		String text = view.getText().trim();
		DasDate d;
		TestLog.log(strings.substring(309, 323) + text);
		// Two fixed texts, like a parse failure, fall back to today and mark the date invalid.
		if(text.equals(strings.substring(305, 309)) || text.equals(strings.substring(301, 305)))
		{
			d = new DasDate();
			invalidDate = true;
		} 
		else try
		{
			// The system date format picks the parser: '3' reads UK order, '1' US order, any other
			// code ANSI.
			if(DasDate.getSysFormat() == '3') {
				d = DasDate.toDateFromUK(text);
			} else if(DasDate.getSysFormat() == '1') {
			   	d = DasDate.toDateFromUS(text);
			} else {
			   	d = DasDate.toDateFromAnsi(text);
			}
			
			TraceLog.log(new Object[]{ strings.substring(292, 301) + d.toString()});
		}
		catch(Exception e)
		{
			invalidDate = true;
			d = new DasDate();
		}
		
		String btnName = component.getName();
		DasDate r = null;
		
		//An invalid date starts from today without stepping.
		if(btnName.startsWith(strings.substring(215, 227)))
		{
			if(!invalidDate) d = d.addDays(-1);
			r = d;
		}
		else if(btnName.startsWith(strings.substring(191, 202)))
		{
			if(!invalidDate) d = d.addDays(1);
			r = d;
		}
		else if(btnName.startsWith(strings.substring(202, 215)))
		{
			// Month back: with no ruler the view jumps to the end of the previous month. With a
			// ruler the pair covers one month: a view on the first of a month moves to the
			// previous month, any other day stays in its own month, and the view takes that
			// month's first day while the ruler takes its last.
			if(ruler == null) 
			{
				if(invalidDate) d = new DasDate().endOfPreviousMonth(); else d = d.endOfPreviousMonth();
			}
			else
			{
				if(d.day() == 1) d = d.addDays(-1);
				d = d.beginOfMonth();
			}
			r = d.endOfMonth();
		}
		else if(btnName.startsWith(strings.substring(179, 191))) 
		{
			// Month forward: with no ruler an end-of-month view steps through endOfMonthX(1) and
			// any other day moves to its own month end; with a ruler the view moves to the first
			// day of the next month and the ruler to that month's end.
			if(ruler == null) 
			{
				if(invalidDate) d = new DasDate().endOfMonth(); 
				else
				{
					if(d.isEndOfMonth()) d = d.endOfMonthX(1);
					else d = d.endOfMonth();
				}
			} else {
				d = d.endOfMonth().addDays(1);
			}
			r = d.endOfMonth();
		}
		
		TestLog.nlog(btnName + strings.substring(0, 1) + d);
		TestLog.nlogFurther(d.toYYYY_MM_DD());
		TestLog.log(strings.substring(279, 292) + d.toString());
		
		// The view is written even when no prefix matched; the ruler only when both a result and a
		// ruler exist.
		view.setText(d.toString());
		
		TestLog.log(strings.substring(261, 279) + d.toString());
		
		if(r == null) return;
		if(ruler == null) return;
		
		ruler.setText(r.toString());
	}
	
	/**
	 * These helpers attach project adaptor objects constructed with this dialog to the given
	 * component.
	 */
	public void addActionListener(JButton button)
	{
		button.addActionListener(new W_DasActionListener(this,button));
	}
	public void addFocusListener(JComponent c)
	{
		c.addFocusListener(new W_DasFocusListener(this));
	}
	
	public void addKeyListener(JComponent comp)
	{
		comp.addKeyListener(new W_DasKeyListener(this));
	}
	
	public void addListMouseListener(JList list)
	{
		list.addMouseListener(new DasListMouseListener(this));
	}
	public void addMouseListener(JComponent comp)
	{
		comp.addMouseListener(new W_DasMouseListener(this));
	}

	public JButton createButton(String text,CharSequence capID)
	{
		return winObj().createButton(text, capID);
	}
	/**
	 * Uses a caption ID made of a fixed table prefix followed by the button text.
	 */
	public JButton createButton(String text)
	{
		return winObj().createButton(text, strings.substring(101, 102) + text);
	}

	/**
	 * Escape is registered in _hotKeys and, for a JPanel content pane, also as a key binding on
	 * that panel; the button then gets an Action that does nothing.
	 */
	public JButton createButtonCancel()
	{
		JButton button = createButton(strings.substring(332, 343),strings.substring(323, 332));
		_cancelButton = button;
		
		addHotKey(button, KeyEvent.VK_ESCAPE);
		if(getContentPane() instanceof JPanel){
			String txt = button.getText();   //setAction() resets the text, so keep it.
			button.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
				} 
			});
			button.setText(txt);
			GUIUtilities0.addHotKey((JPanel)getContentPane(),button, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE , 0));
		}
			
		return button;
	}
	 
	
	/**
	 * Also makes OK the root pane's default button, so Enter triggers it.
	 */
	public JButton createButtonOKAsDefault()
	{
		JButton jb = createButtonOK();
		getRootPane().setDefaultButton(jb);
		return jb;
	}
	
	/**
	 * Stores the new button in _ok, replacing any earlier one.
	 */
	public JButton createButtonOK()
	{
		_ok = createButton(strings.substring(348, 355),strings.substring(343, 348));
		return _ok;
	}
	 
	
	/**
	 * Lays out one component per spec in a new CapDataPanel through initFromSpecs.
	 */
	protected JPanel createDataPanel(EditSpecs fields, boolean bSetReturnFieldValues)
	{
		CapDataPanel panel = new CapDataPanel();
		
		initFromSpecs(fields, bSetReturnFieldValues, panel);
		return panel;
	}
	
	/**
	 * Returns a flow panel whose first component is the edit; step and lookup buttons find it
	 * through panel.getComponent(0), so nothing may be added before it.
	 */
	public JPanel createEditEx(DasSpec spec)
	{
		TraceLog.nlog(new Object[] { strings.substring(418, 438) + spec.getName() + strings.substring(11, 13) + spec.getClass().getName()});
		
		JTextField edit = winObj().createEdit(spec);
		
        if(spec.isDate()) 
        {
        	edit.setPreferredSize(DasEditDate_JTextField.getStandardPreferredSize());
        }

        JPanel panel = new JPanel();
        panel.setName(spec.getName() + strings.substring(412, 418));
        FlowLayoutEx fle = new FlowLayoutEx();
        
        panel.setLayout(fle);
        
        panel.add(edit);
        
        // A spec with a lookup object gets only a lookup button, never step buttons.
        if(spec.getLookupObj() != null) 
        {
        	panel.add(attachLookup(edit, (LookupInterface)spec.getLookupObj()));
        }
        else {
			
			if(!spec.isEditPairType() && spec.isDate())
			{
				//Date stepping buttons, linked to the edit
				String name = strings.substring(202, 215);
				JButton button = createButton(name, strings.substring(409, 412));
				button.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
				panel.add(button);
				
				String name0 = strings.substring(215, 227);
				JButton button1 = createButton(name0, strings.substring(407, 409));
				button1.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
				panel.add(button1);
				
				String name3 = strings.substring(191, 202);
				JButton button2 = createButton(name3,strings.substring(404, 406)); 
				button2.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
				panel.add(button2);
				
				JButton button3 = createButton(strings.substring(179, 191), strings.substring(404, 407));
				button3.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
				panel.add(button3);
			
			} 
			else
			{
				// Step buttons appear only for integer specs of at most two digits, matching the 0
				// to 99 range kept by the numMinus and numPlus methods.
				if(spec instanceof SpecInteger)
				{
					if(spec.getDataLength() <= 2) 
					{
						//Number stepping buttons, linked to the edit
						JButton button = createButton(strings.substring(113, 125), strings.substring(409, 412));
						button.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
						panel.add(button);
						
						JButton button1 = createButton(strings.substring(113, 124), strings.substring(407, 409));
						button1.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
						panel.add(button1);
					
						JButton button2 = createButton(strings.substring(102, 112), strings.substring(404, 406));
						button2.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
						panel.add(button2);
						
						JButton button3 = createButton(strings.substring(102, 113), strings.substring(404, 407));
						button3.putClientProperty(strings.substring(135, 139), panel.getComponent(0));
						panel.add(button3);
					}
				}
			}
		}
        
        // When a client property of the spec equals a fixed table value, a combo with two fill
        // items coded 'A' and 'D' is added, named from the spec name by EditSpecs.orderByCompName;
        // its default is a String client property when one is set, else a table value.
        if((strings.substring(362, 363)).equals(spec.getClientProperty(strings.substring(390, 404))))
        {
        	Fill fill = new Fill();
        	fill.addFillItem(strings.substring(380, 390), 'A');
        	fill.addFillItem(strings.substring(369, 380), 'D');
        	Object defaultObj = strings.substring(355, 356);
        	Object obj = spec.getClientProperty(strings.substring(356, 369));
        	if(obj != null && obj instanceof String) 
        	{
        		defaultObj = obj;
        	}
        	
        	panel.add(winObj().createJComboBox(EditSpecs.orderByCompName(spec.getName()), fill, defaultObj));  
        }
        
		return panel;
	}
	/**
	 * Five-row wrapping text area attached to the window log, returned inside a scroll pane.
	 */
	protected Container createLogArea()
	{
		JTextArea area = new JTextArea();
		area.setRows(5);
		area.setAutoscrolls(true);
		area.setFont(winObj().getFontStd());
		area.setLineWrap(true);
		logObj().attachTextArea(area);
		return new JScrollPane(area);
	}

	protected JPanel createOKPanel() {
		return createOKPanel(true);
		
	}
	
	/**
	 * Adds OK's name to _SpecialActions so actionPerformed skips it, leaving the installed Action
	 * to call eventOK; F10 is bound on the content pane and a table suffix is appended to the
	 * caption.
	 */
	protected JButton createButtonOKWithF10() {
		JButton jb = createButtonOK();
		if(getContentPane() instanceof JPanel) {
			if(jb.getName() != null) {
				_SpecialActions.add(jb.getName());
			}
			String txt = jb.getText();   //setAction() resets the text, so keep it.
			
			jb.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					eventOK();
				}
			});
			jb.setText(txt + strings.substring(438, 444));
			GUIUtilities0.addHotKey((JPanel)getContentPane(),jb, KeyStroke.getKeyStroke(KeyEvent.VK_F10 , 0));
		}
		return jb;
	}
	
	protected JPanel createOKPanel(boolean b) {
		return createOKPanel(b,false);
	}
	
	/**
	 * b adds a cancel button after OK; includeF10Support picks the OK variant with the F10
	 * binding. Each button goes in with a fixed constraint string.
	 */
	protected JPanel createOKPanel(boolean b,boolean includeF10Support)
	{
		JPanel panel = new JPanel();
		
		JButton jb = includeF10Support?createButtonOKWithF10():createButtonOK();   
		panel.add(jb,strings.substring(448, 452));
		if(b) {
			jb = createButtonCancel();
			panel.add(jb,strings.substring(444, 448));
		}
		 
		return panel;
	}
		
	/**
	 * Marks the dialog cancelled whether or not it has a cancel button, then hides and disposes
	 * it.
	 */
	public void eventCancel()
	{
		_cancelled = true;
		
		setVisible(false);
		dispose();
	
	}
	
	/**
	 * After the dialog is released, also releases the private owner frame; only when there is none
	 * does _quitSystemWhenDisposed lead to quitDynamic.
	 */
	@Override
	public void dispose() {
		super.dispose();
		
		
		if(_localFrame != null) {
			TestLog.log(strings.substring(452, 477));
			JFrame fr = _localFrame;
			_localFrame = null;
			fr.dispose();
		} 
		else if(_quitSystemWhenDisposed) {
			quitDynamic();
		}
		 
	}
	
	/**
	 * Override to check the entries before OK closes the dialog; throw DasError to keep it open.
	 */
	protected void verify() throws DasError
	{
	}
	/**
	 * A DasError from verify shows its message and leaves the dialog open; only a passing verify
	 * hides and disposes it.
	 */
	public void eventOK()
	{
		try
		{
			verify();
		} catch(DasError e)
		{
			winObj().sayError(strings.substring(101, 102) + e.getMessage());
			return;
		}
		
		setVisible(false);
		dispose();
	}
	
	/**
	 * Only data components are remembered, so focus on buttons does not overwrite the last edited
	 * field.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		Object source = e.getSource();
		
		if(!W120925_GUIUtilities1.isDataComponent(source)) return;
		
		_lastFocus = (JComponent)source; 
	}
	
	@Override
	public void focusLost(FocusEvent e) {
	}
	

	/**
	 * Returns false for an unknown name; a known name must belong to a JCheckBox for the cast.
	 */
	public boolean getChecked(String compName)
	{
		JComponent jc =	getComponent(compName);
		if(jc == null) { return false; }
		return ((JCheckBox)jc).isSelected();
	}
	
	public JComponent getComponent(String compName)
	{
		return (JComponent)winFields().getSource(compName);
	}
	public Object getComponentValue(String compName)
	{
		return winFields().fieldget(compName);
	}
	/**
	 * Same as createDataPanel with return-field values off.
	 */
	protected JPanel getFilterPanel(EditSpecs filterSpecs)
	{
		CapDataPanel panel = new CapDataPanel();
		initFromSpecs(filterSpecs, false, panel);
		return panel;
	}
	protected void initDialog(){
		
	}
	
	/**
	 * Adds the data panel to the content pane at a fixed constraint string.
	 */
	protected void initFilterPanelFromSpecs(EditSpecs fields, boolean bSetReturnFieldValues)
	{
		getContentPane().add(createDataPanel(fields, bSetReturnFieldValues), strings.substring(477, 482));
	}
	
	/**
	 * Null specs add nothing; otherwise each spec is added in iteration order.
	 */
	protected void initFromSpecs(EditSpecs fields, boolean bSetReturnFieldValues, CapDataInterface capDataInterface)
	{
		if(fields == null) return;
		for(DasSpec spec : fields) 
		{
			initFromSpecs1(spec, bSetReturnFieldValues, capDataInterface);
			
		}
	}
	/**
	 * Chooses the widget from the spec's type flags in a fixed order, so a spec with several flags
	 * gets the first matching widget. Check boxes without return values get a full-width row with
	 * their own caption; fill-page specs add nothing; everything else gets a caption label paired
	 * with its widget.
	 */
	protected void initFromSpecs1(DasSpec spec, boolean bSetReturnFieldValues, CapDataInterface capDataInterface) {
		JComponent comp = null;
		
		TestLog.nlog(strings.substring(573, 588) + spec.getName() + strings.substring(562, 573) + spec._editType + strings.substring(545, 562) + spec.isCheckBoxType()); 
		if(spec.isCheckBoxType() && !bSetReturnFieldValues) {
			comp = (JComponent)winObj().createCheckbox(spec);  
			JCheckBox cb = (JCheckBox)comp;
			cb.setSelected(spec.getBoolean());
			cb.setBorderPaintedFlat(false);
			capDataInterface.addAcross(comp);
		}
		else if(!spec.isFillPageType())
		{
			JLabel compCaption = winObj().createLabel(spec);
			
				if(spec.isCheckBoxType())
				{
					comp = winObj().createCheckboxNotCaption(spec);
					capDataInterface.addPair(compCaption, comp);
				}
				else if(spec.isTextPairType())
				{
					comp = winObj().createDataLabel(spec);
					capDataInterface.addPair(compCaption, comp);
				}
				else if(spec.isEditsOrdered())
				{
					comp = winObj().createEditsOrdered(spec);
					capDataInterface.addPair(compCaption, comp);
				}
				else if(spec.isCaption())
				{
					compCaption = winObj().createLabel(spec._capID);
					capDataInterface.addAcross(compCaption);
				}
				else if(spec.isComboType() || spec.isRadioType()) 
				{
					JComboBox combo = winObj().createJComboBox(spec);
					comp = combo;
					
		            // A Fill2D client property adds a second combo whose items and default depend
		            // on the spec's current string value; both combos share one panel in the pair.
		            Fill2D fr = (Fill2D)spec.getClientProperty(strings.substring(529, 545));
		            if(fr != null) {
						JPanel panel = new JPanel();
						panel.add(combo); 
		            	JComboBox comp1 = winObj().createJComboBox((String)spec.getClientProperty(strings.substring(514, 529)), 
		            			fr.getFill(spec.getString()), fr.getDefaultValue(spec.getString()));
			            
		            	panel.add(comp1);
		            	capDataInterface.addPair(compCaption, panel); 
					}
		            else
		            	capDataInterface.addPair(compCaption, comp);
				}
				else if(spec._editType == DasSpec.EDIT_FILE)
				{
					//Edit with a button that picks a file
					comp = createEditEx(spec);
					// The edit is child 0 of the panel from createEditEx; its width is reset to
					// the display length before the file button is added.
					JTextField edit = (JTextField)comp.getComponent(0);
					edit.setColumns(spec.getDisplayLength());
					JButton btnFile = new JButton(strings.substring(511, 514));
					comp.add(btnFile);
					btnFile.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// A cancelled chooser leaves the text untouched; otherwise the trimmed
							// result replaces it.
							GetResult file = GUIUtilities0.getFile(DasDialogMaster.this, null);
							if(file.wasCancelled()) return;
							edit.setText(file.getTrim());
						}
					});
					capDataInterface.addPair(compCaption, comp);
				}
				else if(spec.isEditType()) {
					// A spec with fill items becomes an editable combo seeded with its trimmed
					// value; negative-allowed specs get a DasEditNegPanel registered with the
					// window object; others get the standard edit panel.
					if(spec._fill != null)
					{
						JComboBox combo = winObj().createJComboBox(spec);
						comp = combo;
						 
						combo.setEditable(true);
						
						combo.setModel(FillToCombo.toCombo(spec._fill));
						combo.getEditor().setItem(spec.getTrim());
						
					} else 
					if(spec._allowNegative)
					{
						comp = new DasEditNegPanel(spec);
						winObj().addInternal(comp);
						
					} else {
						comp = createEditEx(spec);
					}
					capDataInterface.addPair(compCaption, comp);
				}
				else if(spec.isListType())
				{
					comp = winObj().createJListbox(spec);
					JList list = (JList)comp;
					capDataInterface.addListBox(compCaption, list); 
					
					// Single-select lists ignore _results; multi-select lists preselect every fill
					// index whose object equals any result, so a result repeated in _results adds
					// its index twice.
					if(!spec.isListMultiSelect())
					{
						list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					}
					else if(spec._results != null) 
					{
						//Set selections by multiselect
						ArrayList<Integer> al = new ArrayList<Integer>(); 
						
						for(int i = 0; i < spec._fill.size(); i++) 
						{
							for(Object obj : spec._results) {
								
								FillItem fi = spec._fill.get(i);
								
								if(obj.equals(fi.getObject())) {
									al.add(new Integer(i));
								}
							}
						}
						
						TestLog.logArray(strings.substring(503, 511), al);
						
						list.setSelectedIndices(ArrayUtilities.integersToInts(al.toArray(new Integer[al.size()])));
					}
				}
				else if(spec.isEditPairType()) {
					comp = winObj().createEditPair(spec);
					capDataInterface.addPair(compCaption, comp);
				} 
				else if(spec.isBlockText()) {
					JTextArea area = new JTextArea();
					area.setName(spec.getName());
					area.setRows(4);
					area.setColumns(40);
					area.setText(spec.getTrim());
					capDataInterface.addPair(compCaption, area);
				}
				else if(spec.isHiddenType())
				{
					//Nothing
					
				} 
				else
				{
					logObj().testSayProc(strings.substring(482, 503) + spec);
				} 
		}
		// Disables the created widget when the spec is disabled; branches that leave comp null are
		// skipped.
		if(!spec._enabled) {
			if(comp != null) comp.setEnabled(false);
		}
		//Note a null comp does not mean we are in error.
	}
	protected void keepLastFocus(Component comp)
	{
	}
	
	public WinLog logObj() {
		return winObj().logObj();
	}
	
	/**
	 * Opens the lookup dialog for the lookup object stored on the field; an empty result leaves
	 * the field's text as it was.
	 */
	public void lookup(JTextField source)
	{
		//The field must have a lookup attached
		LookupInterface src = (LookupInterface)source.getClientProperty(strings.substring(621, 638));
		if(src == null) 
		{
			SystemErrorHandler.handleError(strings.substring(602, 621));
			return;
		}
		// For a DasEdit with a LookupObj, a client property of the edit's spec is copied onto the
		// lookup's key spec before the dialog opens.
		if(source instanceof DasEdit && src instanceof LookupObj)
		{
			DasEdit view = (DasEdit)source;
			DasSpec spec = view.getSpec();
			LookupObj drv = ((LookupObj)src); 
			DasSpec keySpec = drv.keySpec();
			keySpec.putClientProperty(strings.substring(588, 602), spec.getClientProperty(strings.substring(588, 602)));
		}
		
		String res = LookupDialog.invokeLookupDialog(this, src);
		if(Str.empty(res)) return;
		source.setText(res);
	}
	
	/**
	 * Opens a multi-selection lookup seeded with the keys kept on the field's spec, stores the new
	 * keys unless cancelled, then sets the linked controls from how many keys are selected.
	 */
	public void lookupMulti(JTextField source, JButton button)
	{
		TestLog.log(strings.substring(694, 714));
		
		//The field must have a lookup attached
		LookupInterface src = (LookupInterface)source.getClientProperty(strings.substring(621, 638));
		if(src == null) 
		{
			SystemErrorHandler.handleError(strings.substring(602, 621));
			return;
		}
		DasSpec spec = (DasSpec)source.getClientProperty(strings.substring(687, 694));
		
		LookupDialog lkupDiag = new LookupDialog(this); 
		lkupDiag.setSelectedKeys((ArrayList)spec.getClientProperty(strings.substring(674, 687)));

		lkupDiag.initDialog(src);
		lkupDiag.setVisible(true);
		
		if(!lkupDiag._cancelled) {
			spec.putClientProperty(strings.substring(674, 687), lkupDiag.getSelectedKeys());
		}
		
		JTextField jtextFieldRuler = (JTextField)button.getClientProperty(strings.substring(158, 163));
		JComponent comp1;
		
		// The four components linked on the button stay enabled only while no key is selected.
		for(Object obj : new Object[] { 
				button.getClientProperty(strings.substring(665, 674)),
				button.getClientProperty(strings.substring(656, 665)),
				button.getClientProperty(strings.substring(647, 656)),
				button.getClientProperty(strings.substring(638, 647)),
			}) {
			comp1 = (JComponent)obj;
			if(lkupDiag.getSelectedKeys().size() == 0)
			{
				comp1.setEnabled(true);
			} else {
				comp1.setEnabled(false);
			}
			
		}

		// With no keys both fields are cleared and enabled; with any key, say three, both show a
		// fixed table marker and are disabled.
		for(JTextField tf : new JTextField[] { source, jtextFieldRuler })
		{
			if(lkupDiag.getSelectedKeys().size() == 0) {
				tf.setText(strings.substring(0, 0));
				tf.setEnabled(true);				
			}
			else {
				tf.setText(strings.substring(13, 14));
				tf.setEnabled(false);
			}
		}
	}

	/**
	 * Example: 5 becomes 4; 0 or below stays unchanged.
	 */
	protected void numMinus1(JTextField tf){
		String s = tf.getText();
		int i = FieldUtilities.getInt(s);
		if(i < 1) return;  //No negative numbers
		tf.setText("" + --i);
	}
	/**
	 * Example: 15 becomes 5; 9 stays 9.
	 */
	protected void numMinus10(JTextField tf) {
		String s = tf.getText();
		int i = FieldUtilities.getInt(s);
		if(i < 10) return;  //No negative numbers
		tf.setText("" + (i - 10));
	}
	/**
	 * Example: 98 becomes 99; 99 stays 99.
	 */
	protected void numPlus1(JTextField tf) {
		String s = tf.getText();
		int i = FieldUtilities.getInt(s);
		if(i >= 99) return;  //Max limit 2 digits.
		tf.setText("" + ++i);
	}
	/**
	 * Example: 85 becomes 95 and 80 becomes 90; 90 and above stay unchanged.
	 */
	protected void numPlus10(JTextField tf) {
		String s = tf.getText();
		int i = FieldUtilities.getInt(s);
		if(i >= 90) return;  //Max limit 2 digits.
		i+=10;
		tf.setText("" + i);
	}
	protected void requestFocus(DasSpec spec){
		requestFocus(spec.getName());
	}
	/**
	 * Walks winObj's components in order, skipping non-data ones, and focuses the first one, or
	 * the first whose name matches ignoring case.
	 */
	protected void requestFocus(String compName)
	{
		for(Object obj : winObj().getComponents())
		{
			JComponent comp = (JComponent)obj;
			if(!W120925_GUIUtilities1.isDataComponent(comp)) continue;
			if(compName == null) {
				comp.requestFocus();
				break;
			}
			else if(comp.getName().equalsIgnoreCase(compName))
			{
				comp.requestFocus();
				break;
			}
			
		}
	}
	
	/**
	 * Does nothing until some data component has gained focus.
	 */
	protected void restoreLastFocus()
	{
		if(_lastFocus == null) return;
		_lastFocus.requestFocus();
	}
	public void setActionAdaptee(Object adaptee)
	{
		_adaptee = adaptee;
	}
	protected boolean isTouchScreenMode() {
		return winObj().isTouchScreenMode();
	}
	public void setTouchScreenMode(boolean touchScreenMode) {
		winObj().setTouchScreenMode(touchScreenMode);
	}
	
	protected boolean isDisabledAlwaysOnTop() {
		return _isDisabledAlwaysOnTop_Default;
	}
	
	
	/**
	 * On showing, an undecorated dialog gets its title bar first; an always-on-top dialog loses
	 * that flag and is brought to front when isDisabledAlwaysOnTop is true. For a modal dialog,
	 * super.setVisible(true) returns only after it is closed.
	 */
	@Override
	public void setVisible(boolean show)
	{
		if(show)
		{
			_windowStarted = true;
			 
			if(isUndecorated()) {
				invokeUndecorated();
			}
			
			
			LogObjs.debugLog().log(new Object[] {	strings.substring(774, 801) + getTitle() +strings.substring(0, 1) + getClass().getName()});
			if(isAlwaysOnTop()) { 
				if(isDisabledAlwaysOnTop()) {
					LogObjs.debugLog().logFurther(new Object[] {strings.substring(754, 774)});
					LogObjs.debugLog().log(new Object[] {strings.substring(733, 754)});
					
					setAlwaysOnTop(false);
					toFront();
				}
				else {
					LogObjs.debugLog().logFurther(new Object[] {strings.substring(714, 733)});
				}
			}
		}
		super.setVisible(show);
	}
	
	/**
	 * Created once, on first call, from winObj's component collection; later calls return the same
	 * object.
	 */
	public WindowFields winFields() {
		if(_windowFields == null) { 
			_windowFields = new WindowFields(winObj().getComponents());
		}
		return _windowFields;
	}
	/**
	 * Lazily creates the window object bound to this dialog; the widget factories here go through
	 * it.
	 */
	public WindowObj winObj() {
		if(_winObj == null)
		{
			_winObj = new WindowObj(this);
		}
		return _winObj;
	}
	
	public void zbottomLeft()
	{
		int _topX = DasGUI.getWinDimensions()._heightDesktop;
		
		setBounds(0,_topX,DasGUI.getWinDimensions()._widthDesktop,DasGUI.getWinDimensions()._heightDesktop);
	}
		
	/**
	 * Covers the desktop width and height from the top-left corner.
	 */
	public void zbottomRight()
	{
		int _topX = DasGUI.getWinDimensions()._heightDesktop;
		
		setBounds(0,0 ,DasGUI.getWinDimensions()._widthDesktop, _topX);
	}
	
	public void zsetCapID(String capID)
	{
		setTitle(Captions.getCaption(capID));
	}
    public void zsetComponentValue(String compName, Object value)
    {
		JComponent src = getComponent(compName);
		ComUtilities.setComponentValue(src, value);
     }
	
	/**
	 * Hot keys are appended; keyPressed checks them in insertion order.
	 */
	protected HotKey addHotKey(Component comp,int keyModifier,int keyCode) {
		HotKey hotKey = new HotKey(comp,keyCode,keyModifier);
		_hotKeys.add(hotKey);
		return hotKey; 
	}
	protected HotKey addHotKey(Component comp,int keyCode) {
		return addHotKey(comp, 0, keyCode);
	}
	
	protected HotKey addHotKey(String compName,int keyModifier,int keyCode) {
		HotKey hotKey = new HotKey(compName,keyCode,keyModifier);
		_hotKeys.add(hotKey);
		return hotKey; 
	}
	protected HotKey addHotKey(String compName,int keyCode) {
		return addHotKey(compName, 0, keyCode);
	} 
	
	/**
	 * Disposes the owner window; dispose reaches this only when no private frame was made.
	 */
	protected void quitDynamic() {
		getOwner().dispose();
	}

	/**
	 * Stores the data server and spec array on the field and returns a lookup button linked back
	 * to it; the caller adds the button.
	 */
	protected JButton attachLookup(JTextField comp, DasDataServer dataServer, SpecsArray specsArray) {
		
		comp.putClientProperty(strings.substring(621, 638), dataServer);
		comp.putClientProperty(strings.substring(805, 821), specsArray);
		JButton button = createButton(strings.substring(90, 101), strings.substring(801, 805));
		button.putClientProperty(strings.substring(135, 139), comp);
		return button;
	}
	protected JButton attachLookup(JTextField comp, LookupInterface li) {
		
		comp.putClientProperty(strings.substring(621, 638), li);
		JButton button = createButton(strings.substring(90, 101), strings.substring(801, 805));
		button.putClientProperty(strings.substring(135, 139), comp);
		return button;
	}
	
	/**
	 * Reads a setting from an ini file whose name is a fixed prefix followed by the application
	 * ID.
	 */
	public static String getStringVO(String section, String key, String defaultValue) {
		return IniManager.getStringFile(strings.substring(821, 840) + AppSettings._dynamicID, section, key, defaultValue);
	}
	
	public ListViewScrollPane_Sys createListViewPane(boolean isStandardFont, boolean bMultiSelect, boolean bLabelsOnTop)
	{
		DasListView_Sys listView = createListView(isStandardFont);
		return new ListViewScrollPane_Sys(listView, bMultiSelect, bLabelsOnTop);
	}
	
	/**
	 * Row height comes from the standard or the alternate grid height; the view gets this dialog's
	 * mouse adaptor.
	 */
	public DasListView_Sys createListView(boolean isStandardFont) {
		DasDialogMaster master = this;
		DasListView_Sys result = new DasListView_Sys();
		
		result.setFont(master.winObj().getFontStd());
		if(isStandardFont) result.setRowHeight(master.winObj().getGridHeight(true));
		else result.setRowHeight(master.winObj().getGridHeight(false));
		result.getTableHeader().setFont(master.winObj().getFontCaption());
		result.setName(strings.substring(840, 850));
		master.addMouseListener(result);
		
		return result;
	}

	/**
	 * Positions against a fixed width of 1024: for a 400-wide dialog, left gives x 0, right 624
	 * and center 312; any other code leaves x at 0. The y coordinate is kept.
	 */
	public void setXAlignment(char alignment) {
		int x = 0;
		int widthDesklet = 1024;
		int width = getWidth();
		if(alignment == ALIGN_LEFT) { 
			x = 0;
		} else
			if(alignment == ALIGN_RIGHT) { 
				x = widthDesklet - width;
			} else if(alignment == ALIGN_CENTER) { 
				x = (widthDesklet - width) / 2;
			}
		
		setLocation(x, getY());
	}
	
	/**
	 * Places the dialog 50 pixels right of and below the parent's corner.
	 */
	public void setStaggerred(Window wndParent) {
		int x = 50;
		int y = x;
		
		setLocation(wndParent.getX() + x, wndParent.getY() + y);
	}
	
	public void setXYAlignment(char hAlignment,char vAlignment) {
		setXAlignment(hAlignment);
		setYAlignment(vAlignment);
	}
	
	/**
	 * Positions against a fixed height of 728: for a 328-high dialog, bottom gives y 400 and
	 * center 200; unknown codes give 0. The x coordinate is kept.
	 */
	public void setYAlignment(char alignment) {
		
		int y = 0;
		int heightDesklet = 728;
				
		int height = getHeight();
		if(alignment == ALIGN_TOP) { 
			y = 0;
		} else
		if(alignment == ALIGN_BOTTOM) { 
			y = heightDesklet - height;
		} else if(alignment == ALIGN_CENTER) { 
			y = (heightDesklet - height) / 2;
		}
		
		setLocation(getX(), y);
	}
	
	/**
	 * Shared text table; every caption, name prefix and client-property key in this class is a
	 * slice of it at fixed offsets, so changing its content shifts them all.
	 */
	private static String strings;

	//Decode the string table
	static
	{
		char[] x;
			x = "".toCharArray();
		// Each character is XOR-ed with 32 in place before the array becomes the table.
		for (int i = 0; i < x.length; i++)
		{
			x[i] ^= 32;
		}
		strings 	= String.copyValueOf(x);
	}

/**
 * Sets the button whose presence makes a window close count as cancelled; null makes a close count
 * as not cancelled.
 */
public void setCancelButton(JButton bCancel) {
	_cancelButton = bCancel;
	
}

/**
 * Shows the error, then focuses the component it names when that component exists.
 */
public void handleError(DasError e) {
	winObj().sayError(e);
	if(e.getComponentName() == null) return;
	
	JComponent src = getComponent(e.getComponentName());
	if(src == null) return;
	
	src.requestFocus();
	
}

/**
 * Toggles both the named component and the one named by a fixed table prefix plus that name;
 * either may be missing.
 */
public void setComponentAndCaptionVisible(String compName, boolean isVisible) {
	String ids[] = new String[] {compName, strings.substring(850,854) + compName };
	for(String id : ids) {
		JComponent comp = getComponent(id);
		if(comp == null) continue;
		comp.setVisible(isVisible);
	}
	
}

/**
 * The returned pane records every added tab so setTabVisible can put it back later.
 */
public JTabbedPane createJTabbedPane() {
	return new JTabbedPane() {
		private static String tabStrings;

		static
		{
			char[] x = "".toCharArray();
			for (int i = 0; i < x.length; i++)
			{
				x[i] ^= 0x1b;
			}
			tabStrings = String.copyValueOf(x);
		}

		@Override
		public void addTab(String title, Component component) {
			//Remember every tab so it can be hidden and shown again.
			LinkedHashMap hash = (LinkedHashMap)getClientProperty(tabStrings.substring(0, 6));
			if(hash == null) {
				hash = new LinkedHashMap();
				putClientProperty(tabStrings.substring(0, 6), hash);
			}
			// A repeated title replaces the stored component but keeps its first position, since
			// LinkedHashMap keeps insertion order on re-put.
			hash.put(title, component);
			super.addTab(title, component);
		}
	};
}

/**
 * Position of txt in the map's insertion order, or -1 when absent.
 */
public static int getIndex(LinkedHashMap hash,String txt) {
	int index = 0;
	for(Object obj : hash.keySet()) {
		if(obj.equals(txt)) return index;
		index++;
	}
	return -1;
}
 
/**
 * First index whose element equals obj, or -1; elements before a match must be non-null since
 * equals is called on them.
 */
public static <T> int getIndexOf(T[] array,T obj) {
	int index = 0;
	for(T obj1 : array) {
		if(obj1.equals(obj)) return index;
		index++;
	}
	return -1;
}

public void setTabVisibleID(JTabbedPane jtp,CharSequence capID, boolean isVisible) {
	setTabVisible(jtp, Captions.getCaption(capID), isVisible);
}
/**
 * Tab order comes from an insertion-ordered map of title to component kept in a client property of
 * the pane.
 */
public void setTabVisible(JTabbedPane jtp,String tabName, boolean isVisible) {
	//Get the internal props. 
	String propKeyName = strings.substring(858, 864); 
	LinkedHashMap hash = (LinkedHashMap)jtp.getClientProperty(propKeyName);
	
	TestLog.nlogArray(strings.substring(854, 858), hash);
	
	int index = getIndex(hash, tabName);
	
	Component comp = (Component)hash.get(tabName);
	
	if(isVisible) {
		// A tab already shown is left alone.
		if(  (getIndexOf(jtp.getComponents(),comp)) >= 0)
			return; 
		
		//Only the tabs before it that are shown now count for its place.
		Object[] tabs = hash.values().toArray();
		int at = 0;
		for(int i = 0; i < index; i++)
			if(getIndexOf(jtp.getComponents(), tabs[i]) >= 0) at++;
		// Example: map order A, B, C with B hidden; showing C gives index 2, only A counts, so C
		// is inserted at position 1.
		jtp.insertTab(tabName, null, comp, null, at);
	}
	else {
		// The last remaining tab is never removed.
		if(jtp.getComponents().length <= 1) return;
		
		jtp.remove(comp); //Remove if the tab is present.
	}
}

/**
 * Builds a dialog with date, date pair, file and numeric fields, an OK/Cancel panel with F10 and a
 * check box, shows it undecorated and modal, then copies the entered values back into the specs
 * and logs them.
 */
public static void main(String[] args) throws DasError {
	
	DasDialogMaster dDialog = new DasDialogMaster(strings.substring(931, 939), true) {
		private static String localStrings;

		static
		{
			char[] x = "".toCharArray();
			for (int i = 0; i < x.length; i++)
			{
				x[i] ^= 0x36;
			}
			localStrings = String.copyValueOf(x);
		}
		
		@Override
		protected JPanel createTitleBar() {
			return super.createTitleBar();
		}
		@Override
		public void eventOK() {
			super.eventOK();
		}
		
		
		@Override
		protected void verify() throws DasError 
		{
			if(!true) {
				DasError.throwErrorProgrammer(localStrings.substring(0, 11));
			}
		}

	};
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecDate(strings.substring(923, 931), strings.substring(918, 923)));
		
		specs.appendDatePair(strings.substring(911, 918), strings.substring(902, 911));
		specs.appendEditFile(new SpecFile(strings.substring(898, 902), strings.substring(893, 898)));
		
		// Negatives are allowed on this spec after it is appended, and its value is set to 12
		// before the panel is built.
		DasSpec spec1 = specs.appendEdit(new SpecNumeric(strings.substring(887, 893), strings.substring(880, 887), 2,3));
		spec1._allowNegative = true;
		spec1.putValue(12);
		
		CapDataPanel panel = new CapDataPanel();
		dDialog.getContentPane().add(panel, strings.substring(874, 880));
		
		dDialog.initFromSpecs(specs, false, panel);
		
		JPanel panelOK = dDialog.createOKPanel(true, true);
		dDialog.getContentPane().add(panelOK, strings.substring(869, 874));
		
		JCheckBox cb = new JCheckBox(strings.substring(864, 869));
		
		dDialog.getContentPane().add(cb, strings.substring(444, 448));
		if(true) {
			dDialog.setUndecorated(true);
		} 
		dDialog.pack();
		dDialog.toFront();
		dDialog.setAlwaysOnTop(true);
		// Blocks until the modal dialog closes, so the values are read afterwards.
		dDialog.setVisible(true);
		
		specs.updateFromTextFieldsEx(dDialog.winFields());
		
		TraceLog.logFields(specs);
	
		
}
 
  

/**
 * Default title bar for undecorated dialogs: the title as white text on a blue panel; subclasses
 * may override it.
 */
protected JPanel createTitleBar() {
	JLabel label = new JLabel(getTitle());
	label.setForeground(Color.white);
	
	JPanel panel = new JPanel(new BorderLayout()); 
	panel.add(label,strings.substring(448, 452));
	
	panel.setBackground(Color.blue);
	
	return panel;
	
}

/**
 * Runs once: the current content pane is moved under the title bar inside a bordered panel that
 * becomes the new content pane, then the dialog is made draggable and repacked.
 */
protected void invokeUndecorated() {
	 
	if(_undecoratedTitlePanel != null) return;
	
	JPanel panel = new JPanel(new BorderLayout());
	_undecoratedTitlePanel = createTitleBar();
	panel.add(_undecoratedTitlePanel,strings.substring(477, 482));
	
	panel.add(getContentPane(), strings.substring(874, 880));
	
	panel.setBorder(BorderFactory.createLineBorder(Color.black));
	
	setContentPane(panel); 
	GUIUtilities0.addDragLocationAdapter(this);
	
	this.pack();
	
}

protected JPanel getUndecoratedTitlePanel() {
	return _undecoratedTitlePanel;
}
public JButton getOKButton() {
	return _ok;
}
public JButton getCancelButton() {
	return _cancelButton;
}
}
