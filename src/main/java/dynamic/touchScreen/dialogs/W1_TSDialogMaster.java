/*
 * Builds a base modal dialog for touch-screen forms, where subclasses supply the body through
 * createMainPane and the input checks through verify. The factory methods create buttons, edits
 * and lists, name each one after the event it fires or the spec it edits, and record it in
 * _components, so name lookups and WindowFields search one list. A button click reaches
 * actionPerformed, which sends ABC and 123 buttons to the keypad hooks and otherwise calls, by
 * reflection, the public no-argument method named by the component. eventOK runs verify and then
 * close, which clears the cancelled flag; Cancel, Escape and window closing all end in
 * setCancelled, so wasCancelled stays true unless OK succeeds. Both constructors make the dialog
 * undecorated, so setVisible(true) first wraps the content with a coloured title bar and border.
 */
package dynamic.touchScreen.dialogs;

import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.IEventObj;
import dynamic.gui.tsDialog.dialog.DrawTools;
import dynamic.guiInternal.WindowFields;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.getDialogs.SelectDialog;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiInternal.tools.WinLog;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.guiInternal.utilities.WinUtilities;
import dynamic.sys.DasError;
import dynamic.sys.GUIParameters;
import dynamic.sys.SysMethods;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTranno;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.getResults.GetListResult;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

/**
 * Every widget built by the create methods is added to _components, which is what getComponent,
 * requestFocus and winFields search.
 */
public class W1_TSDialogMaster  extends JDialog {
	private static final boolean RELEASE_NEWBORDER = true;
	public static char ALIGN_LEFT = 'L', ALIGN_CENTER = 'C', ALIGN_RIGHT = 'R', ALIGN_TOP = 'T', ALIGN_BOTTOM = 'B';

	
	/**
	 * Starts true so that any way of disposing the dialog other than close() reports cancelled;
	 * only close() sets it false.
	 */
	private boolean _cancelled = true;
	
	/**
	 * Stays null until the undecorated layout is built; each invoke method tests it, so the title
	 * bar is added at most once even if setVisible(true) is called again.
	 */
	private JPanel _undecoratedTitlePanel;
	
	/**
	 * Client-property key under which the keypad panels store their text field, so callers can
	 * reach the edit from the panel.
	 */
	public static String EDIT_FIELDTEXT = "EDIT_FIELDTEXT";
	private JButton _cancelButton;
	private FieldsInterface _windowFields;
	/**
	 * A null return makes invokeUndecorated wrap the existing content pane instead of a supplied
	 * body.
	 */
	protected JPanel createMainPane() {return null;}
	
	/**
	 * Manual test: verify always throws, so OK shows the error and the dialog stays open, close()
	 * never runs, and the line printed after the modal dialog closes is "Cancelled: true".
	 */
	public static void main(String[] args) throws DasError {
		boolean UNDECORATED = false;
		JFrame frame = new JFrame();
		W1_TSDialogMaster dialog = new W1_TSDialogMaster(frame, "_Testing", true) {
			protected void verify() throws DasError {	DasError.throwErrorProgrammer("_Test error");}
			protected JPanel createMainPane() {
				JPanel content = new JPanel(new BorderLayout());
				content.setLayout(new BorderLayout());
				content.add(createOKPanel(true, true), BorderLayout.SOUTH);
				content.add(new JCheckBox("Print"), BorderLayout.CENTER);
				content.add(new TextField("Hello 1"), BorderLayout.NORTH);
				return content;
			}
		};
		
		// With UNDECORATED false this undoes the constructor's setUndecorated(true), so setVisible
		// skips the title-bar wrapping; it has to run before pack makes the dialog displayable.
		dialog.setUndecorated(UNDECORATED);
		dialog.setEnableDragDrop(UNDECORATED);
		dialog.setPreferredSize(new Dimension(1024, 768));
		// The dialog is packed before center so that alignment works from its real size.
		dialog.pack();
		dialog.toFront();
		dialog.setAlwaysOnTop(true);
		dialog.center();
		dialog.setVisible(true);
		
		GUITestingTools.testSay("Cancelled: " + dialog.wasCancelled());
		frame.dispose();
		
	}

	/**
	 * eventOK calls this before closing; throwing DasError keeps the dialog open and shows the
	 * message through handleError.
	 */
	protected void verify() throws DasError {}
	
	public void close() {
		_cancelled = false;
		dispose();
	}

	/**
	 * Every cancel path ends here: the Cancel button and Escape through eventCancel, and window
	 * closing through processWindowEvent.
	 */
	protected void setCancelled(){
		_cancelled = true;
		dispose();
	}
	
	
	/**
	 * Holds components in creation order, which decides which match wins in requestFocus and
	 * getComponent.
	 */
	private ArrayList<JComponent> _components = new ArrayList<JComponent>();
	private WinLog _log;
	private JButton _ok;
	/**
	 * Read by createButton; setTouchScreenMode leaves it unchanged.
	 */
	private boolean _isTouchScreenMode = true;
	/**
	 * Set by the first setVisible(true) and never reset.
	 */
	private boolean _windowStarted = false;
	private boolean _promptCancel = false;
	/**
	 * Only the winvokeUndecorated path reads this flag; invokeUndecoratedEx adds the drag adapter
	 * whatever its value.
	 */
	private boolean _enableDragDrop = false;
	
	public void setPromptCancel(boolean enable){_promptCancel = enable;}

	protected boolean wasWindowStarted() { return _windowStarted;}


	/**
	 * Buttons go into a panel with the default FlowLayout in the order added, so OK sits to the
	 * left of Cancel.
	 */
	protected JPanel createOKPanel(boolean createCancel, boolean withF10) {
		JPanel panel = new JPanel();
		JButton okButton;
		if (withF10) okButton = createButtonOKWithF10();
		else okButton = createButtonOK();
		panel.add(okButton, BorderLayout.WEST);
		if (createCancel) {
			JButton cancelButton = createButtonCancel();
			panel.add(cancelButton, BorderLayout.EAST);
		}
		return panel;
	}

	public void eventCancel() {
		// With prompting on, a No answer returns here, leaving the dialog open and the flag
		// unchanged.
		if (_promptCancel && !getYesNo(Cap00.Abandon)) return;
		setCancelled();
	}

	public JButton createButtonCancel() {
		_cancelButton = createButton("eventCancel", "000Cancel");
		// Escape is bound twice: through the addHotKey hook, which does nothing here, and, when
		// the content pane is a JPanel, through GUIUtilities0 on that pane.
		addHotKey(_cancelButton, KeyEvent.VK_ESCAPE, 0);
		if (getContentPane() instanceof JPanel) GUIUtilities0.addHotKey((JPanel)getContentPane(), _cancelButton,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		return _cancelButton;
	}

	protected void addHotKey(JButton button, int key, int modifier) {}

	public JButton createButtonOK() {
		// Stored in _ok, so getOKButton returns the most recently created OK button.
		_ok = createButton("eventOK", "000OK");
		return _ok;
	}

	protected JButton createButtonOKWithF10() {
		JButton okButton = createButtonOK();
		// The F10 binding needs a JPanel content pane; otherwise the button comes back plain, with
		// no suffix.
		if (getContentPane() instanceof JPanel) {
			if (okButton.getName() !=null)
			{
			}
			// setAction reconfigures the button from an Action that has no name, so the caption is
			// read first and set again with the F10 suffix; the ActionListener added by
			// createButton stays attached, so a click still reaches eventOK.
			String text = okButton.getText();
			okButton.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					}
			});
			okButton.setText(text + " (F10)");
			GUIUtilities0.addHotKey((JPanel)getContentPane(), okButton, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
		}
		return okButton;
	}

	public W1_TSDialogMaster(JDialog owner, CharSequence capID, boolean modal) {
		super(owner, modal);
		setTitle(Captions.getCaption(capID));
		addWindowOpenListener();
		setUndecorated(true);
	}

	/**
	 * windowOpened fires once, when the window is first shown, and then calls the overridable
	 * hook.
	 */
	private void addWindowOpenListener() {
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {windowOpenedCallback();}});
	}
		
	protected void windowOpenedCallback(){}

	public W1_TSDialogMaster(JFrame owner, CharSequence capID, boolean modal) {
		super(owner, modal);
		setTitle(Captions.getCaption(capID));
		addWindowOpenListener();
		setUndecorated(true);
	}

	// Invokes the public no-argument method whose name is the event name
	public void dispatchEvent(String eventName){
		try {
			// getMethod finds only public methods, inherited ones included, so a handler must be
			// public and take no arguments, or the user sees "Method not found".
			Method method = getClass().getMethod(eventName,new Class[] {   });
			method.invoke(this, (Object[]) null);
		} catch (java.lang.NoSuchMethodException notFound) {
			sayMessage("Method not found: " + eventName);
		} catch (Exception ex){
			ex.printStackTrace();
			// Reflective invoke wraps a handler's exception, so the cause's message is shown when
			// there is one.
			sayMessage(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage());
		}
	}

	/**
	 * Every button from createButton arrives here; the event name is the component's name, not the
	 * action command.
	 */
	public void actionPerformed(ActionEvent event) {
		String eventName;
		if (event.getSource() == null) return;
		if ( ! (event.getSource() instanceof JComponent)) return;
		JComponent comp = (JComponent)event.getSource();
		eventName = comp.getName();
		// Keypad buttons carry their target text field in the "EDIT" client property, set by
		// createEditEx and the keypad panel builders.
		if (eventName.equals("eventABC")) inputABC((JTextField)comp.getClientProperty("EDIT"));
		else  if (eventName.equals("event123")) 	input123((JTextField)comp.getClientProperty("EDIT"));
		else dispatchEvent(eventName);
	}

	protected void inputABC(JTextField edit){}

	protected void requestFocus(String compName) {
		// With a null name the first data component gets focus; otherwise the first data component
		// whose name matches, ignoring case, gets it.
		for (JComponent component : _components) {
			if (W120925_GUIUtilities1.isDataComponent(component)) {
				if (compName == null) {
					component.requestFocus();
					return;
				}
				if (component.getName().equalsIgnoreCase(compName)) {
					component.requestFocus();
					return;
				}
			}
		}
	}

	protected void requestFocusByName(String name){}

	protected void input123(JTextField edit) {}

	public JPanel createEditEx(DasSpec spec) {
		JPanel panel = new JPanel();
		panel.add(createEdit(spec));
		JButton button = null;
		// The first matching spec type picks the button; spec types outside these four get the
		// edit alone.
		if (spec instanceof SpecCapital) button = createButton("eventABC", "_ABC");
		else if (spec instanceof SpecString) 	button = createButton("eventABC", "_abc");
		else if (spec instanceof SpecInteger)	button = createButton("event123", "_123");
		else if (spec instanceof SpecNumeric)		button = createButton("event123", "_123");
		
		if (button != null) {
			// Component 0 is the edit added just above, so the button knows which field to fill.
			button.putClientProperty("EDIT", panel.getComponent(0));
			panel.add(button);
		}
		return panel;	}

	public void mouseClicked(MouseEvent event) {}


	protected JTextField createEdit(DasSpec spec){
		JTextField textField = DasEdit.createEdit(spec);
		// The edit is named after the spec so that getComponent(spec.getName()) finds it.
		textField.setName(spec.getName());
		addInternal(textField);
		return textField;
	}

	public JPanel createEditWithKeypad(DasSpec spec) {
		// Numeric specs and SpecTranno get the 123 keypad; every other spec gets an ABC button.
		if (spec.isNumeric() || (spec instanceof SpecTranno)) return createEditWithNumpad(spec);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(spec.getCaption()));
		JTextField edit = createEdit(spec);
		panel.add(edit);
		JButton button = createButton("eventABC", "_ABC");
		button.putClientProperty("EDIT", edit);
		panel.putClientProperty(EDIT_FIELDTEXT, edit);
		panel.add(button);
		return panel;
	}

	public JPanel createEditWithNumpad(DasSpec spec) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(spec.getCaption()));
		JTextField edit = createEdit(spec);
		panel.add(edit);
		JButton button = createButton("event123", "_123");
		button.putClientProperty("EDIT", edit);
		panel.putClientProperty(EDIT_FIELDTEXT, edit);
		panel.add(button);
		return panel;
	}

	/**
	 * The button is enabled or disabled only when winFields knows the event name and the component
	 * found by that name is an AbstractButton; otherwise nothing changes.
	 */
	protected void setButtonStatus(IEventObj eventObj, boolean enable) {
		String eventName = eventObj.getEventName();
		if (winFields().fieldExists(eventName)) {
			JComponent comp = getComponent(eventName);
			if (comp instanceof AbstractButton) ((AbstractButton)comp).setEnabled(enable);
		}
	}

	protected JTextComponent getTextComponent(String name) {
		return (JTextComponent)getComponent(name);
	}

	/**
	 * The first case-insensitive match wins, and null is returned when no component has that name.
	 */
	protected JComponent getComponent(String name) {
		for (JComponent comp : _components) {
			if (name.equalsIgnoreCase(comp.getName())) return comp;
		}
		return null;
	}

	protected FieldsInterface winFields() {
		// Built on first use from _components and reused afterwards.
		if (_windowFields == null)  _windowFields = new WindowFields(_components);
		return _windowFields;
	}

	protected void setButtonsStatusByList(List<IEventObj> listEvent, boolean status){
		for(IEventObj eventObj: listEvent) {
			setButtonStatus(eventObj, status);
		}
	}

	protected JButton createButton(String eventName, CharSequence capID) {
		JButton button = new JButton(Captions.getCaption(capID)) {};
		button.setFont(getFontCaption());
		// Name and action command both equal eventName, which is how actionPerformed later finds
		// the handler.
		button.setName(eventName);
		if (isTouchScreenMode()) button.setPreferredSize(GUIParameters.sizeButtonTouchScreen());
		button.setPreferredSize(new Dimension(100, 30));
		// Buttons take no focus, so clicking one leaves keyboard focus in the edit being filled.
		button.setFocusable(false);
		button.setActionCommand(eventName);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The listener routes through dialogThis(), which returns this unless overridden.
				dialogThis().actionPerformed(e);}
			});
		addInternal(button);
		return button;
	}

	protected W1_TSDialogMaster dialogThis() {
		return this;
	}

	protected Font getFontCaption() {
		return getFontStd();
	}

	protected void addInternal(JComponent button) {
		_components.add(button);
		
	}

	protected boolean isTouchScreenMode() { return _isTouchScreenMode;}

	public WinLog logObj() {
		// Created on the first call and reused afterwards.
		if (_log == null) _log = new WinLog("IFrame", this);
		return _log;
	}

	protected Font getFontStd() {
		return new Font("細明體", Font.PLAIN, 16);
	}

	protected int getGridHeight() {
		return 0;
	}

	public void center() {
		alignWindow(WinUtilities.WIN_ALIGN_CENTRE, WinUtilities.WIN_ALIGN_CENTRE);
	}

	public void topRight() {
		alignWindow(WinUtilities.WIN_ALIGN_RIGHT, WinUtilities.WIN_ALIGN_TOP);
	}

	public void topLeft() {
		alignWindow(WinUtilities.WIN_ALIGN_LEFT, WinUtilities.WIN_ALIGN_TOP);
	}


	/**
	 * The usable area is the screen minus a 40-pixel strip at the bottom; on a 1920x1080 screen
	 * the rectangle is 1920x1040.
	 */
	public void alignWindow(char aligmentX, char aligmentY) {
		int taskBarHeight = 40;
		Dimension desktop = Toolkit.getDefaultToolkit().getScreenSize();
		WinUtilities.alignWindow(this, aligmentX, aligmentY,
				new Rectangle(0, 0, desktop.width, desktop.height - taskBarHeight));
	}

	public JPanel createOKPanel() { return createOKPanel(false, false);}

	
	protected JLabel createLabel(CharSequence capID) {
		return new JLabel(Captions.getCaption(capID));
	}

	protected JList createJList(String name, Fill fill) {
		// The list model comes from fill.toObjects(), and the list is registered so it can be
		// found by name.
		JList list = new JList(fill.toObjects());
		list.setName(name);
		list.setBorder(new LineBorder(Color.BLACK));
		list.setFont(getFontStd());
		addInternal(list);
		return list;
	}

	protected JList createJListbox(DasSpec spec) {
		JList list = createJList(spec.getName(), spec._fill);
		// The list starts on the index the spec holds as selected.
		list.setSelectedIndex(spec.getSelectedIndex());
		return list;
	}

	public void eventOK() {
		try {
			verify();
		} catch (DasError error) {
			// Errors go through handleError, which subclasses can override, and the dialog stays
			// open.
			handleError(error);
			return;
		}
		close();
	}

	public JPanel createOKPanel(boolean createCancel) {
		return createOKPanel(createCancel, false);
	}

	protected void sayMessage(String message) {
		JOptionPane.showMessageDialog(this, message);

	}

	public boolean getYesNo(CharSequence capID) { return getYesNo(capID, null); }

	public boolean getYesNo(CharSequence capID, Object data) {
		// The caption is resolved with data; any answer other than Yes, including closing the
		// confirm box, gives false.
		int result = JOptionPane.showConfirmDialog(this, Captions.getCaption(capID.toString(), data),
				Captions.getCaption("005Confirm ....."), JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.CANCEL_OPTION) return false;
		return result == JOptionPane.YES_OPTION;
	}

	public void sayError(CharSequence capID) {
		sayError(capID, null);
	}

	public void sayError(DasError error) {
		sayError("_" + error.getMessage());
	}

	public void sayError(CharSequence capID, Object data) {
		String title = Captions.getCaption("000Error");
	    String message = Captions.capData(capID, data);
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public GetListResult getListValue(String capID, Fill fill, Object defaultValue){
		// Delegates to SelectDialog with this dialog as owner.
		return SelectDialog.getListValue(this, capID, fill, defaultValue);
	}

	public boolean getSure(String capID) { return getSure(capID, null); }
	public boolean getSure(String capID, String data){
		int result = JOptionPane.showConfirmDialog(this, Captions.getCaption(capID, data),
				Captions.getCaption("005Confirm ....."), JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.CANCEL_OPTION) return false;
		return result == JOptionPane.YES_OPTION;
	}


	/**
	 * Does nothing, so _isTouchScreenMode stays true.
	 */
	public void setTouchScreenMode(boolean touchScreen){}

	public void handleError(DasError error) {	sayMessage("_" + error.getMessage());}


	protected JPanel createTitleBar() {
		Colors colors = titleBarColors();
		// The title is read once when the bar is built, so a later setTitle does not change the
		// bar; the bar is 40 pixels tall with the text inset 20 pixels.
		JLabel titleLabel = new JLabel(getTitle());
		titleLabel.setForeground(colors.foreground());
		titleLabel.setBorder(new EmptyBorder(0, 20, 0, 0));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(titleLabel, BorderLayout.WEST);
		panel.setBackground(colors.background());
		panel.setPreferredSize(new Dimension(0, 40));
		return panel;
	}

	protected Colors titleBarColors() {
		return new Colors(Color.blue, Color.white);
	}

	protected JButton createTestButton(String eventName) {
		return createButton(eventName, "_" + eventName);
	}

	/**
	 * Both axes use the current size, so call this after pack.
	 */
	public void setXYAlignment(char xAlign, char yAlign) {
		setXAlignment(xAlign);
		setYAlignment(yAlign);
	}

	public void setYAlignment(char align) {
		// With a dialog 300 high, BOTTOM gives y = 728 - 300 = 428 and CENTER gives 214; any other
		// character leaves y at 0.
		int height = 728;
		int y = 0;
		if (align == ALIGN_TOP) y = 0;
		else if(align == ALIGN_BOTTOM) y = height - getHeight();
		else if(align == ALIGN_CENTER) y = (height - getHeight()) / 2;
		setLocation(getX(), y);
	}

	public void setXAlignment(char align) {
		// With a dialog 400 wide, RIGHT gives x = 1024 - 400 = 624 and CENTER gives 312; any other
		// character gives 0.
		int widthDesktop = 1024;
		int x = 0;
		if (align == ALIGN_LEFT) x = 0;
		else if(align == ALIGN_RIGHT) x =  widthDesktop - getWidth();
		else if(align == ALIGN_CENTER) x = (widthDesktop - getWidth()) / 2;
		setLocation(x, getY());
	}

	public boolean wasCancelled() {	return _cancelled;}

	public void setEnableDragDrop(boolean enable) { _enableDragDrop = enable; }
	
	/**
	 * Adds the title bar north and the supplied body centre on the default BorderLayout content
	 * pane; the 10-pixel border in the title colour is painted first and DrawTools draws over it.
	 */
	private void invokeUndecoratedEx(JPanel mainPanel){
		if (_undecoratedTitlePanel == null) {
			_undecoratedTitlePanel = createTitleBar();
			getContentPane().add(_undecoratedTitlePanel, BorderLayout.NORTH);
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			
			((JPanel)getContentPane()).setBorder
			(new LineBorder(titleBarColors().background(), 10, false){
				public void paintBorder(Component c, Graphics g, int x, int y, int width,int height){
					super.paintBorder(c, g, x, y, width, height);
					DrawTools.paintComponentBorder(g, (JComponent)getContentPane());
				}
			});
			GUIUtilities0.addDragLocationAdapter(this);
			pack();
		}
	}
	/**
	 * A subclass that returns no main pane falls through to winvokeUndecorated, which wraps what
	 * was already added.
	 */
	protected void invokeUndecorated(){
		if (_undecoratedTitlePanel == null) {
			JPanel mainPane = createMainPane();
			if (mainPane != null) invokeUndecoratedEx(mainPane);
			else winvokeUndecorated();
		}
	}

	private void w_invokeUndecrated() {
		if (_undecoratedTitlePanel == null) {
			JPanel contentPane = new JPanel(new BorderLayout()){
				protected void paintBorder(Graphics g) {
					super.paintBorder(g);
					DrawTools.paintComponentBorder(g, this);
				}
			};

			_undecoratedTitlePanel = createTitleBar();
			contentPane.add(_undecoratedTitlePanel, BorderLayout.NORTH);
			contentPane.add(createMainPane(), BorderLayout.CENTER);
			contentPane.setBorder(BorderFactory.createLineBorder(Color.black));
			contentPane.setBorder(outerBorder());
			contentPane.setOpaque(true);
			getContentPane().add(contentPane);
			if (_enableDragDrop) GUIUtilities0.addDragLocationAdapter(this);
			pack();
		}
		
	}
	
	/**
	 * Nests the current content pane, with everything already added, under the title bar inside a
	 * new panel, then installs that panel as the content pane; the second setBorder replaces the
	 * black line with outerBorder.
	 */
	protected void winvokeUndecorated(){
		if (_undecoratedTitlePanel == null) {
			JPanel contentPane = new JPanel(new BorderLayout()){
				protected void paintBorder(Graphics g) {
					super.paintBorder(g);
					DrawTools.paintComponentBorder(g, this);
				}
			};

			_undecoratedTitlePanel = createTitleBar();
			contentPane.add(_undecoratedTitlePanel, BorderLayout.NORTH);
			contentPane.add(getContentPane(), BorderLayout.CENTER);
			contentPane.setBorder(BorderFactory.createLineBorder(Color.black));
			contentPane.setBorder(outerBorder());
			contentPane.setOpaque(true);
			setContentPane(contentPane);
			if (_enableDragDrop) GUIUtilities0.addDragLocationAdapter(this);
			pack();
		}

	}

	protected JPanel getUndecoratedTitlePanel() { return _undecoratedTitlePanel;}

	/**
	 * The wrapping runs before super.setVisible so pack sets the final size before display; for a
	 * modal dialog super.setVisible(true) blocks until dispose.
	 */
	public void setVisible(boolean show) {
		if (show) {
			_windowStarted = true;
			if (_ok!=null);
			if (isUndecorated()) invokeUndecorated();
		}
		super.setVisible(show);
	}
	

	/**
	 * The button runs testClass's static main with an empty argument array through
	 * SysMethods.sendStatic; it is not added to _components, so no name lookup finds it.
	 */
	protected JButton createTestButton(final Class testClass) {
		JButton button = new JButton(SysUtilities.getClassNameOnly(testClass)  + ".class");
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				SysMethods.sendStatic(testClass, "main", new Class[]{String[].class},
						new Object[]{new String[0]});
			}
		});
		return button;
	}

	protected JToggleButton createToggle(CharSequence capID) {
		return new JToggleButton(Captions.getCaption(capID));
	}
	
	protected void processWindowEvent(WindowEvent e) {
		// A close request goes through eventCancel (which prompts when enabled), and super is not
		// called for it, so the frame's default close operation never runs; setCancelled() disposes.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) eventCancel();
		else super.processWindowEvent(e);
	}

	public JButton getOKButton() {
		return _ok;
	}

	public JButton getCancelButton() {
		return _cancelButton;
	}

	/**
	 * The same 10-pixel border in the title-bar colour that invokeUndecoratedEx draws, used by
	 * both wrapping paths.
	 */
	protected Border outerBorder() {
		return new LineBorder(titleBarColors().background(), 10, false);
	}

	public boolean isWindowStarted() { return _windowStarted; }
}
