/*
 * Abstract base for modal touch-screen dialogs built on Swing. Its factory methods create buttons,
 * edit fields and lists and record each in one component list, which is used for name lookup,
 * focus and the lazily built field view. Each button press goes through actionPerformed, which
 * either opens an input hook for the linked text field or calls, by reflection, the public
 * no-argument method named by the button. OK runs verify and then close, which clears the
 * cancelled flag. Cancel, Escape and the window's X all go through eventCancel, which leaves it
 * set. When an undecorated dialog is first shown, its content is wrapped in a drawn title bar and
 * a thick border.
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
import java.awt.Container;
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
 * 		
 *    GUI Dialog setup for Touch Screen Projects.
 *    
 */
public abstract class W131030_TSDialogMaster extends JDialog {

	private static final boolean RELEASE_NEWBORDER = true;

	/**
	 * Horizontal codes read by setXAlignment; ALIGN_CENTER serves both axes.
	 */
	public static char ALIGN_LEFT = 'L';
	public static char ALIGN_CENTER = 'C';
	public static char ALIGN_RIGHT = 'R';
	
	public static char ALIGN_TOP    = 'T';
	public static char ALIGN_BOTTOM = 'B';

	/**
	 * Starts true, so every way of closing except close() reports the dialog as cancelled.
	 */
	private boolean _cancelled = true;

	/**
	 * Stays null until invokeUndecorated runs; once set, it stops the content pane from being
	 * wrapped a second time.
	 */
	private JPanel _undecoratedTitlePanel;

	/**
	 * Client-property key under which the keypad and numpad panels keep their edit field.
	 */
	public static String EDIT_FIELDTEXT = "EDIT_FIELDTEXT";
	private JButton _cancelButton;
	private FieldsInterface _windowFields;
	
	
	/**
	 * Test harness: verify always throws here, so OK only shows the error and the dialog ends only
	 * through cancel. Because the dialog is modal, setVisible blocks until dispose, and then the
	 * cancelled state is reported.
	 */
	public static void main(String [] args)throws DasError{
		final boolean UNDECORATED = true;
		JFrame parent = new JFrame();
		W131030_TSDialogMaster dialog = new W131030_TSDialogMaster(parent ,"_Testing",true){
			protected void verify()throws DasError{
				DasError.throwErrorProgrammer("_Test error");
			}
		};
		Container content = dialog.getContentPane();
		content.setLayout(new BorderLayout());
		content.add(dialog.createOKPanel(true,true),BorderLayout.SOUTH);
		content.add(new JCheckBox("Print"),BorderLayout.CENTER);
		content.add(new TextField("Hello 1"),BorderLayout.NORTH);
		
		// Must come before pack makes the dialog displayable, because Swing rejects decoration
		// changes after that.
		dialog.setUndecorated(UNDECORATED);

		dialog.setEnableDragDrop(false);
		dialog.setPreferredSize(new Dimension(1024,768));
		dialog.pack();
		dialog.toFront();
		dialog.setAlwaysOnTop(true);
		
		dialog.center();
		dialog.setVisible(true);
		GUITestingTools.testSay("Cancelled: "+dialog.wasCancelled());
		parent.dispose();
	}

	/**
	 * Hook run by eventOK before closing; throwing DasError shows the message and keeps the dialog
	 * open.
	 */
	protected void verify() throws DasError{
		//Do nothing
	}

	/**
	 * The only path that clears the cancelled flag.
	 */
	public void close() {
		_cancelled = false;
		dispose();
	}

	protected void setCancelled() {
		_cancelled = true;
		dispose();
	}

	/**
	 * Filled by addInternal from createButton, createEdit and createJList, in creation order;
	 * getComponent and requestFocus search it, and winFields builds on it.
	 */
	private ArrayList<JComponent> _components = new ArrayList<JComponent>();
	private WinLog _log;
	/**
	 * Holds the most recent button from createButtonOK, which getOKButton returns.
	 */
	private JButton _ok;

	private boolean _isTouchScreenMode = true;

	/**
	 * Set by the first setVisible(true) and never reset.
	 */
	private boolean _windowStarted = false;

	/**
	 * When true, eventCancel asks for confirmation before it abandons the dialog.
	 */
	private boolean _promptCancel = false;

	/**
	 * Read only inside invokeUndecorated, so it must be set before the dialog is first shown.
	 */
	private boolean _enableDragDrop = false;

	
	
	/** If called with true then will prompt before closing window and cancelling dialogue */
	public void setPromptCancel(boolean enable) {
		_promptCancel = enable;
	}

	protected boolean wasWindowStarted(){
		return _windowStarted;
	}
	
	/**
	 * The panel keeps JPanel's default FlowLayout, so the layout ignores the constraint arguments
	 * and the buttons sit left to right, OK first.
	 */
	protected JPanel createOKPanel(boolean createCancel,boolean withF10){
		JPanel panel = new JPanel();
		JButton okButton;
		if(withF10)
			okButton = createButtonOKWithF10();
		else
			okButton = createButtonOK();
		panel.add(okButton,BorderLayout.WEST);
		if(createCancel){
			JButton cancelButton = createButtonCancel();
			panel.add(cancelButton,BorderLayout.EAST);
		}
		return panel;
	}



	/**
	 * Reached from the Cancel button by its name, from Escape and from the window's X; a "no"
	 * answer to the prompt returns and leaves the dialog open.
	 */
	public void eventCancel(){
		if(_promptCancel && !getYesNo(Cap00.Abandon))
			return;
		setCancelled();
	}
	
	public JButton createButtonCancel() {
		 // Naming the button "eventCancel" makes a press dispatch to eventCancel through
		 // reflection.
		 _cancelButton = createButton("eventCancel","000Cancel");
		 //Add keystroke
		 addHotKey(_cancelButton,KeyEvent.VK_ESCAPE,0);
		// Escape is bound only when the content pane is a JPanel.
		if(getContentPane() instanceof JPanel )
			GUIUtilities0.addHotKey((JPanel) getContentPane(),_cancelButton,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0));
		return _cancelButton;
	}

	protected void addHotKey(JButton button, int key, int modifier) {
	}

	public JButton createButtonOK() {
		_ok = createButton("eventOK","000OK");
		return  _ok;
	}
	
	/**
	 * The F10 binding and the label suffix are added only when the content pane is a JPanel.
	 */
	protected JButton createButtonOKWithF10() {
		JButton okButton = createButtonOK();
		if(getContentPane() instanceof JPanel ){ 
			//Add shortcut key for F10
			if(okButton.getName() != null){
			}
			// setAction resets the text from the action, which has no name, so the caption is
			// saved first; the listener added in createButton stays, so a press still dispatches
			// to eventOK.
			String text = okButton.getText();
			okButton.setAction(new AbstractAction(){
				public void actionPerformed(ActionEvent event) {
				}
			});
			// For example, "OK" becomes "OK (F10)".
			okButton.setText(text + " (F10)");
			GUIUtilities0.addHotKey((JPanel) getContentPane(),okButton,KeyStroke.getKeyStroke(KeyEvent.VK_F10,0));		
		}
		return okButton;
	}


	/**
	 * The title is resolved from the caption ID; the dialog is set undecorated here, while it can
	 * still change.
	 */
	public W131030_TSDialogMaster(JDialog owner, CharSequence capID, boolean modal) {
		super(owner, modal);
		setTitle(Captions.getCaption(capID));
		addWindowOpenListener();
		setUndecorated(true);
	}

	/** Add a listener that detects when the window opens */
	private void addWindowOpenListener() {
		// windowOpened fires only the first time the window becomes visible, so the callback runs
		// once.
		addWindowListener(new WindowAdapter() { 
			public void windowOpened(WindowEvent e){ 
				windowOpenedCallback();
				} 
			});  
		
	}

	protected void windowOpenedCallback() {
		//Do nothing
	}

	public W131030_TSDialogMaster(JFrame owner, CharSequence capID, boolean modal) {
		super(owner, modal);
		setTitle(Captions.getCaption(capID));
		addWindowOpenListener();
		setUndecorated(true);
		
	}

	/**
	 * Dispatch the named method on the current object.
	 */
	public void dispatchEvent(String eventName){
		// getMethod finds only public no-argument methods, inherited ones included, so every event
		// name must match such a method, for example eventOK.
		try {
			Method m = getClass( ).getMethod(eventName);
			m.invoke( this );
		}catch(NoSuchMethodException ex1){
			sayMessage( "Method not found: " + eventName );
		}catch(Exception ex){
			ex.printStackTrace();
			// Reflection wraps an exception thrown by the method, so its cause holds the real
			// message.
			Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
			sayMessage(cause.getMessage());
		}
	}

	/**
	 * Action handler for the dialog.
	 * Process the abc/123 button events, else try to dispatch the method named by the component.
	 */
	public void actionPerformed(ActionEvent event) {
		// The source must have a name, since a null name would fail in equals; every button from
		// createButton is named.
		if(event.getSource() == null || !(event.getSource() instanceof JComponent))
			return;
		
		JComponent comp = (JComponent)  event.getSource();
		
		String eventName = comp.getName();
		

		if(eventName.equals("eventABC")){
			// "EDIT" is the text field linked to the button when createEditEx,
			// createEditWithKeypad or createEditWithNumpad built it.
			inputABC((JTextField) comp.getClientProperty("EDIT"));
		}else if(eventName.equals("event123")){
			input123((JTextField) comp.getClientProperty("EDIT"));
		}else
		dispatchEvent(eventName);
	}

	protected void inputABC(JTextField edit) {
		
	}
	/**
	 * Only data components count. A null name focuses the first one in creation order; otherwise
	 * the first whose name matches, ignoring case, is focused.
	 */
	protected void requestFocus(String compName){
		for(JComponent component : _components){
			if(W120925_GUIUtilities1.isDataComponent(component)){
				if(compName == null){
					component.requestFocus();
					return;
				}
				if(component.getName().equalsIgnoreCase(compName)){
					component.requestFocus();
					return;
				}
			}
		}
	}
	protected void requestFocusByName(String name){
		
	}

	protected void input123(JTextField edit) {
		
	}

	/**
	 * Return panel containing the edit and ABC/123 buttons.
	 */
	public JPanel createEditEx(DasSpec spec){
		// Which button is added depends on the order of the checks; a spec that matches none gets
		// a bare edit field.
		JPanel panel = new JPanel();
		panel.add(createEdit(spec));
		JButton button = null;
		if(spec instanceof SpecCapital)			
			button = createButton("eventABC", "_ABC");
		else if(spec instanceof SpecString)			
			button = createButton("eventABC", "_abc");
		else if(spec instanceof SpecInteger)
			button = createButton("event123", "_123");
		else if(spec instanceof SpecNumeric)
			button = createButton("event123", "_123");
		
		if(button != null){
			// Component 0 is the edit field added just above.
			button.putClientProperty("EDIT",panel.getComponent(0));
			panel.add(button);
		}
		
			
		return panel;
	}

	public void mouseClicked(MouseEvent event) {
		
	}

	/**
	 * Create an edit field for the spec and register it with the dialog.
	 */
	protected JTextField createEdit(DasSpec spec){

		// The edit is named after the spec, so getComponent can find it by the spec's name.
		JTextField textField = DasEdit.createEdit(spec);
		textField.setName(spec.getName());
		addInternal(textField);
		return textField;
	}
	
	public JPanel createEditWithKeypad(DasSpec spec){
		// Numeric and transaction-number specs get the 123 numpad layout; all others get the ABC
		// button.
		if((spec.isNumeric() || (Object) spec instanceof SpecTranno)){
			return createEditWithNumpad(spec);
		}
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(spec.getCaption()));
		JTextField edit = createEdit(spec);
		panel.add(edit);
		JButton button = createButton("eventABC", "_ABC");
		button.putClientProperty("EDIT",edit);
		panel.putClientProperty(EDIT_FIELDTEXT,edit);
		panel.add(button);
		 return panel;

	}
	
	/**
	 * Return panel with label, edit field and 123 button.
	 */
	public JPanel createEditWithNumpad(DasSpec spec){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(spec.getCaption()));
		JTextField edit = createEdit(spec);
		panel.add(edit);
		JButton button = createButton("event123", "_123");
		button.putClientProperty("EDIT",edit);
		panel.putClientProperty(EDIT_FIELDTEXT,edit);
		panel.add(button);
		 return panel;

	}
	
	/**
	 * Changes the button only when the window fields know the event name and the matching
	 * component is a button; otherwise nothing happens.
	 */
	protected void setButtonStatus(IEventObj eventObj,boolean enable){
		String eventName = eventObj.getEventName();
		if(winFields().fieldExists(eventName)){
			JComponent comp = getComponent(eventName);
			if(comp instanceof AbstractButton)
				((AbstractButton)comp).setEnabled(enable);
		}
	}
	
	protected JTextComponent getTextComponent(String name){
		// Throws ClassCastException if the named component is not a text component.
		return (JTextComponent) getComponent(name);
	}
	
	/**
	 * Returns the first component whose name matches, ignoring case, or null if none does.
	 */
	protected JComponent getComponent(String name){
		for(JComponent comp : _components)
			if(name.equalsIgnoreCase(comp.getName()))
			return comp;
		return null;
	}
	
	protected FieldsInterface winFields(){
		// Built on first use and reused after that.
		if(_windowFields == null)
			_windowFields = new WindowFields(_components);
		return _windowFields;
	}
	
	protected void setButtonsStatusByList(List<IEventObj> listEvent,boolean status){
		for(IEventObj eventObj : listEvent)
			setButtonStatus(eventObj,status);
	}

	protected JButton createButton(String eventName,CharSequence capID){
		JButton button = new JButton(Captions.getCaption(capID)){
			
		};
		button.setFont(getFontCaption());
		button.setName(eventName);
		if(isTouchScreenMode()){
			button.setPreferredSize(GUIParameters.sizeButtonTouchScreen());
		}
		// This fixed 100x30 size is set last, so it replaces the touch-screen size chosen above.
		button.setPreferredSize(new Dimension(100,30));
		// Keeps the edit field focused when a button is pressed.
		button.setFocusable(false);//So the edit field keeps focus when a button is pressed
		button.setActionCommand(eventName);
		// Forwards to the dialog's actionPerformed, which chooses the handler by the button's
		// name.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialogThis().actionPerformed(e);
			}
		});

		addInternal(button);
		return button;
	}
	
	protected W131030_TSDialogMaster dialogThis() {
		return this;
	}

	protected Font getFontCaption() {
		return getFontStd();
	}

	protected void addInternal(JComponent button) {
		_components.add(button);
		
	}

	protected boolean isTouchScreenMode() {
		return _isTouchScreenMode;
	}

	/**
	 * Created on first use and shared after that.
	 */
	public WinLog logObj() { 
		if(_log == null)
			_log = new WinLog("IFrame",this);
		return _log; }
	
	
	protected Font getFontStd(){return new Font("細明體",Font.PLAIN,16);}

	protected int getGridHeight() {
		return 0;
	}
	public void center(){alignWindow(WinUtilities.WIN_ALIGN_CENTRE, WinUtilities.WIN_ALIGN_CENTRE);}
	
	public void topRight(){alignWindow( WinUtilities.WIN_ALIGN_RIGHT  ,WinUtilities.WIN_ALIGN_TOP);}
	
	public void topLeft(){alignWindow(WinUtilities.WIN_ALIGN_LEFT, WinUtilities.WIN_ALIGN_TOP);}

	/**
	 * The area used leaves out 40 px at the bottom; for example, a 1024x768 screen gives a
	 * 1024x728 region.
	 */
	public void alignWindow(char alignmentX, char alignmentY) {
		int taskBarHeight = 40;//Size of task bar
		final Dimension desktop = Toolkit.getDefaultToolkit().getScreenSize();
		WinUtilities.alignWindow(this, alignmentX,alignmentY,new Rectangle(0,0,desktop.width,desktop.height-taskBarHeight));
	}
	public JPanel createOKPanel(){
		return createOKPanel(false,false);
	}

	protected JLabel createLabel(CharSequence text) {
		return new JLabel(Captions.getCaption(text));
	}
	protected JList createJList(String name, Fill fill) {
		// The list shows the fill's objects and is registered under the given name for lookup.
		JList list = new JList(fill.toObjects());
		list.setName(name);
		list.setBorder(new LineBorder(Color.black));
		list.setFont(getFontStd()); 
		this.addInternal(list);
		return list;
	}
	protected JList createJListbox(DasSpec spec) {
	    JList list = createJList(spec.getName(),spec._fill);
	    // The spec's current selection is applied after the list is built.
	    list.setSelectedIndex(spec.getSelectedIndex());
		return list;
	}
	
	/**
	 * A failing verify shows the error and returns, so the dialog stays open and stays cancelled.
	 */
	public void eventOK() {
		try{
			verify();
		}catch(DasError dasError){
			handleError(dasError);
			return;
		}
		close();
	}
	
	public JPanel createOKPanel(boolean createCancel){
		return createOKPanel(createCancel,false);
	}

	protected void sayMessage(String message) {
		JOptionPane.showMessageDialog(this,message);
	}

	public boolean getYesNo(CharSequence capID){ return getYesNo(capID, null); }

	/**
	 * Closing the confirm box gives CLOSED_OPTION, which is not YES, so the answer counts as no.
	 */
	public boolean getYesNo(CharSequence capID, Object data) {
		int result = JOptionPane.showConfirmDialog(this, Captions.getCaption(capID.toString(), data), Captions.getCaption("005Confirm ....."), JOptionPane.YES_NO_OPTION);
		if(result == JOptionPane.CANCEL_OPTION)
			return false;
		return result == JOptionPane.YES_OPTION;
	}
	
	public void sayError(CharSequence capID){
		sayError(capID,null);
	}
	
	public void sayError(DasError dasError){
		sayError("_" + dasError.getMessage());
	}
	
	/**
	 * The message is built from the caption ID and the data, with the caption resolved from
	 * "000Error" as its title.
	 */
	public void sayError(CharSequence capID, Object data) {
		String title = Captions.getCaption("000Error");
		String message = Captions.capData(capID,data);
		JOptionPane.showMessageDialog(this,message,title,JOptionPane.ERROR_MESSAGE);
	}

	public GetListResult getListValue(String  capID, Fill fill,Object defaultValue) { 
		return SelectDialog.getListValue(this,capID,fill,defaultValue);
	}
	
	public boolean getSure(String capID){
		return getSure(capID,null);
	}

	public boolean getSure(String capID, String data) {
		// Same answer handling as getYesNo: only an explicit yes returns true.
		int result = JOptionPane.showConfirmDialog(this,Captions.getCaption(capID,data) , Captions.getCaption("005Confirm ....."), JOptionPane.YES_NO_OPTION);
		if(result == JOptionPane.CANCEL_OPTION)
			return false;
		return result == JOptionPane.YES_OPTION;
	}
	
	public void setTouchScreenMode(boolean touchScreen){
	}

	public void handleError(DasError dasError) {
		sayMessage("_" + dasError.getMessage());
	}
	
	/**
	 * Reads getTitle when called, so the title must be set first; the bar is 40 px high, with the
	 * text indented 20 px.
	 */
	protected JPanel createTitleBar(){
		Colors colors = titleBarColors();
		JLabel titleLabel = new JLabel(getTitle());
		titleLabel.setForeground(colors.foreground());
		titleLabel.setBorder(new EmptyBorder(0,20,0,0));
		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.add(titleLabel,BorderLayout.WEST);
		titlePanel.setBackground(colors.background());
		titlePanel.setPreferredSize(new Dimension(0,40));
		return titlePanel;
	}

	/**
	 * The background also colors the outer border in outerBorder.
	 */
	protected Colors titleBarColors() {
		return new Colors(Color.blue,Color.white);
	}

	
	protected JButton createTestButton(String eventName ){
		return createButton(eventName,"_" + eventName);
	}
	public void setXYAlignment(char xAlign,char yAlign){
		setXAlignment(xAlign);
		setYAlignment(yAlign);
	}
	/**
	 * Uses a fixed 728-pixel height. For a 200 px high dialog, bottom gives y=528 and centre gives
	 * y=264; an unknown code puts it at y=0.
	 */
	public void setYAlignment(char align) {
		int height = 728;
		int y = 0;
		if(align == ALIGN_TOP)			
			y = 0;
		else if(align == ALIGN_BOTTOM)
			y = height - getHeight();
		else if(align == ALIGN_CENTER)
			y = (height - getHeight()) / 2;
		setLocation(getX(),y);
		
	}
	
	/**
	 * Uses a fixed 1024-pixel width. For a 300 px wide dialog, right gives x=724 and centre gives
	 * x=362; an unknown code puts it at x=0.
	 */
	public void setXAlignment(char align) {
		int widthDesktop = 1024;
		int x = 0;
		if(align == ALIGN_LEFT)
			x = 0;
		else if(align == ALIGN_RIGHT)
			x = widthDesktop - getWidth();
		else if(align == ALIGN_CENTER)
			x = (widthDesktop - getWidth()) / 2;
		setLocation(x,getY());
		
	}
	public boolean wasCancelled(){
		return _cancelled;
	}
	public void setEnableDragDrop(boolean enable) {
		_enableDragDrop = enable;
		
	}
	
	/**
	 * Runs at most once, from the first setVisible(true) while undecorated.
	 */
	protected void invokeUndecorated(){
		if(_undecoratedTitlePanel != null)
			return;
		JPanel contentPane = new JPanel(new BorderLayout()){
			protected void paintBorder(Graphics g) {
				super.paintBorder(g);
				DrawTools.paintComponentBorder(g,this);
			}
		};
		_undecoratedTitlePanel = createTitleBar();
		contentPane.add(_undecoratedTitlePanel,BorderLayout.NORTH);
		// The old content pane becomes the centre of the new one, so components already added keep
		// their place.
		contentPane.add(getContentPane(),BorderLayout.CENTER);
		contentPane.setBorder(BorderFactory.createLineBorder(Color.black));
		// Replaces the line border set just above; only the outer border remains.
		contentPane.setBorder(outerBorder());

		contentPane.setOpaque(true);
		setContentPane(contentPane);
		// Drag support is attached only if setEnableDragDrop(true) was called before the dialog is
		// first shown.
		if(_enableDragDrop)
			GUIUtilities0.addDragLocationAdapter(this);
		// Resizes the dialog to fit the added title bar and border.
		pack();

	}
		
	protected JPanel getUndecoratedTitlePanel() {
		return _undecoratedTitlePanel;
	}

	public void setVisible(boolean show){
		if(show){
			_windowStarted = true;
				if(_ok != null){
			}
			
			// Wrapping happens before super.setVisible, so the title bar is in place before the
			// dialog first appears.
			if(isUndecorated()){
				invokeUndecorated();
			}
		}

		super.setVisible(show);
	}
	
	/**
	 * The button calls the class's static main with an empty argument array.
	 */
	protected JButton createTestButton(final Class testClass) {
		JButton button = new JButton(SysUtilities.getClassNameOnly(testClass)+".class"); 
		button.addActionListener(new ActionListener() { 
			public void actionPerformed( ActionEvent ev){ 
				SysMethods.sendStatic(testClass , "main", new Class[]{ String[].class } , new Object[]{new String[]{}} );
			}
		  }); 
		  return button;
	}
	protected JToggleButton createToggle(CharSequence capID) {
		return new JToggleButton(Captions.getCaption( capID));
	}

	/** For use when 'X' used to close window, Marks dialog as cancelled. */
	protected void processWindowEvent(WindowEvent e) {
		// Closing with the window's X goes through eventCancel, which prompts when enabled and then
		// marks the dialog cancelled and disposes it; the event is not
		// passed on, so windowClosing listeners and the default close operation never run for it.
		if(e.getID()== WindowEvent.WINDOW_CLOSING ) {
	        eventCancel();
	    }
	    else {
	        super.processWindowEvent(e);
	    }
		
	}

	public JButton getOKButton() {
		return _ok;
	}
	public JButton getCancelButton() {
		return _cancelButton;
	}

	/**
	 * A 10-pixel frame in the title-bar background colour, so the border and the bar match.
	 */
	protected Border outerBorder() {
		return new LineBorder(titleBarColors().background(),10,false);
	}

	public boolean isWindowStarted() {
		return _windowStarted;
	}

}
