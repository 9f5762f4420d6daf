/*
 * Base class for undecorated modal dialogs. It draws its own title bar and coloured frame, offers
 * OK/Cancel button panels and builds edit fields with input buttons. Every edit, button and list
 * it creates is stored in `_components`; name lookup, focus and field checks all search that list.
 * A button click goes to `actionPerformed`, which uses the button's name to call a public
 * no-argument method of the same name by reflection. On the first `setVisible(true)`, the dialog
 * wraps or borders its content pane, and `_cancelled` stays true unless `close()` runs.
 */
package dynamic.gui.tsDialog.dialog;

import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.IEventObj;
import dynamic.guiInternal.WindowFields;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.getDialogs.SelectDialog;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.guiInternal.utilities.WinUtilities;
import dynamic.sys.DasError;
import dynamic.sys.DasErrorUserAbandon;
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
import dynamic.tools.LogObjs;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
 * Subclasses supply event handlers as public no-argument methods whose names match the event names
 * given to `createButton`.
 */
public abstract class TSDialogMaster extends JDialog {

	/**
	 * Turns on the extra `DrawTools` border painting in both border paths; its negation is passed
	 * as the rounded-corner flag of `outerBorder`, so corners stay square.
	 */
	private static final boolean RELEASE_NEWBORDER = true;

	// decoded string table
	private static String _strings;

	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 288; i++) {
			cs[i] ^= 0x33;
		}
		_strings = String.copyValueOf(cs);
	}

	/**
	 * Position codes read by `setXAlignment`/`setYAlignment`; any other char falls back to
	 * position 0.
	 */
	public static char ALIGN_LEFT = 'L';
	public static char ALIGN_CENTER = 'C';
	public static char ALIGN_RIGHT = 'R';
	public static char ALIGN_TOP = 'T';
	public static char ALIGN_BOTTOM = 'B';

	/**
	 * Starts true, so closing by Escape, Cancel or the window-closing event reports cancelled;
	 * only `close()` clears it.
	 */
	private boolean _cancelled = true;
	/**
	 * Set by `setMainAndSouthPanes`; it tells `invokeUndecorated` to add only a border and drag
	 * support instead of wrapping the content pane in a new panel.
	 */
	private boolean _useBuiltInContentPane = false;
	private JComponent _undecoratedTitle;
	/**
	 * Static, so it sets the always-on-top default for every dialog that does not override
	 * `isDisabledAlwaysOnTop`.
	 */
	public static boolean _isDisabledAlwaysOnTop_Default = true;
	/**
	 * Client-property key under which the keypad/numpad panels store their text field, so callers
	 * can get the field from the returned panel.
	 */
	public static String EDIT_FIELDTEXT = _strings.substring(0, 14);
	private JButton _cancelButton;
	private FieldsInterface _windowFields;
	/**
	 * Registry of every component created through `addInternal`; `getComponent`, `requestFocus`
	 * and `winFields` all search it in order of addition.
	 */
	private ArrayList<JComponent> _components = new ArrayList<JComponent>();
	private JButton _ok;
	/**
	 * `setTouchScreenMode` has no effect, so this keeps its initial value.
	 */
	private boolean _isTouchScreenMode = true;
	/**
	 * Makes the undecorated-window setup in `setVisible` run only on the first showing.
	 */
	private boolean _wasWindowStarted = false;
	private boolean _promptCancel = false;
	private boolean _enableDragDrop = false;

	/**
	 * Puts the title bar, the main component and an optional south component straight onto the
	 * existing content pane, then packs. A null `south` is skipped.
	 */
	public void setMainAndSouthPanes(Component main, Component south) {
		_useBuiltInContentPane = true;
		_undecoratedTitle = createTitleBar();
		getContentPane().add(_undecoratedTitle, _strings.substring(25, 30));
		getContentPane().add(main, _strings.substring(19, 25));
		if (south != null)
			getContentPane().add(south, _strings.substring(14, 19));
		pack();
	}

	/**
	 * Demo: builds an anonymous subclass over a throwaway frame and shows it modally. Because
	 * `setVisible` blocks until the dialog closes, the cancelled state is printed only after it
	 * closes.
	 */
	public static void main(String[] args) throws DasError {

		// True uses the `setMainAndSouthPanes` layout; false fills the content pane directly, and
		// `setVisible` then wraps it through `invokeUndecorated_setContentPane`.
		boolean simpleDialog = true;

		JFrame frame = new JFrame();
		TSDialogMaster dialog = new TSDialogMaster(frame, _strings.substring(69, 77), true) {

			private static String _verifyStrings;

			static {
				char[] cs = "".toCharArray();
				for (int i = 0; i < 11; i++) {
					cs[i] ^= 0x36;
				}
				_verifyStrings = String.copyValueOf(cs);
			}

			@Override
			protected void verify() throws DasError {
				DasError.throwErrorProgrammer(_verifyStrings.substring(0, 11));
			}
		};

		if (simpleDialog) {
			JPanel internalpanel = new JPanel(new BorderLayout());
			internalpanel.add(new JCheckBox(_strings.substring(48, 53)), _strings.substring(19, 25));
			internalpanel.add(new TextField(_strings.substring(53, 69)), _strings.substring(25, 30));
			dialog.setMainAndSouthPanes(internalpanel,
					dialog.createOKPanel(true));
		} else {
			Container contentPane = dialog.getContentPane();
			contentPane.setLayout(new BorderLayout());

			// The two-argument form adds the F10 binding to the OK button.
			contentPane.add(dialog.createOKPanel(true, true),
					_strings.substring(14, 19));
			contentPane.add(new JCheckBox(_strings.substring(48, 53)), _strings.substring(19, 25));
			contentPane.add(new TextField(_strings.substring(41, 48)), _strings.substring(25, 30));
		}

		// Because `_isDisabledAlwaysOnTop_Default` is true, `setVisible` clears this flag again
		// before showing.
		dialog.setAlwaysOnTop(true);
		dialog.setEnableDragDrop(true);
		dialog.setPreferredSize(new Dimension(1024, 768));
		dialog.pack();

		dialog.toFront();
		dialog.center();
		dialog.setVisible(true);

		GUITestingTools.testSay(_strings.substring(30, 41)
				+ dialog.wasCancelled());
		frame.dispose();
	}

	protected void verify() throws DasError {
	}

	/**
	 * The only path that reports "not cancelled"; `eventOK` reaches it after `verifyOK` passes.
	 */
	public void close() {
		_cancelled = false;
		setVisible(false);
		dispose();
	}

	/**
	 * Shared by `eventCancel` and the window-closing event.
	 */
	protected void setCancelled() {
		_cancelled = true;
		setVisible(false);
		dispose();
	}

	public void setPromptCancel(boolean promptCancel) {
		_promptCancel = promptCancel;
	}

	/**
	 * OK is always added first, so it sits left of the optional Cancel button. The default
	 * `JPanel` `FlowLayout` places components by order of addition.
	 */
	protected JPanel createOKPanel(boolean cancel, boolean f10) {
		JPanel pnl = new JPanel();
		pnl.add(f10 ? createButtonOKWithF10() : createButtonOK(),
				_strings.substring(81, 85));
		if (cancel)
			pnl.add(createButtonCancel(),
					_strings.substring(77, 81));
		return pnl;
	}

	/**
	 * With `_promptCancel` set, any answer other than Yes keeps the dialog open.
	 */
	public void eventCancel() {
		if (_promptCancel) {
			if (!getYesNo(Cap00.Abandon))
				return;
		}
		setCancelled();
	}

	/**
	 * The button's event name makes a click dispatch by reflection. Escape is bound through the
	 * `addHotKey` hook and, when the content pane is a `JPanel`, also on that pane.
	 */
	public JButton createButtonCancel() {
		_cancelButton = createButton(_strings.substring(94, 105),
				_strings.substring(85, 94));
		addHotKey(_cancelButton, KeyEvent.VK_ESCAPE, 0);
		if ((getContentPane() instanceof JPanel))
			GUIUtilities0.addHotKey((JPanel) getContentPane(), _cancelButton,
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		return _cancelButton;
	}

	/**
	 * Empty hook; subclasses may bind keys here.
	 */
	protected void addHotKey(JButton button, int i, int j) {
	}

	/**
	 * Kept in `_ok` so `getOKButton` can return it.
	 */
	public JButton createButtonOK() {
		_ok = createButton(_strings.substring(110, 117), _strings.substring(105, 110));
		return _ok;
	}

	/**
	 * `setAction` resets the button text from the action, so the caption is saved beforehand and
	 * restored with a suffix. The button name and the listener added by `createButton` are
	 * unchanged, so clicks still dispatch. F10 is bound only when the content pane is a `JPanel`.
	 */
	protected JButton createButtonOKWithF10() {
		JButton btn = createButtonOK();

		if ((getContentPane() instanceof JPanel)) {

			final String captionOriginal = btn.getText();
			btn.setAction(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
			btn.setText(captionOriginal + _strings.substring(117, 123));
			GUIUtilities0.addHotKey((JPanel) getContentPane(), btn,
					KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));

		}

		return btn;
	}

	/**
	 * `setUndecorated` is called in the constructor, before the window can be displayed, so the
	 * first `setVisible` builds the custom title bar.
	 */
	public TSDialogMaster(JDialog owner, CharSequence caption, boolean bModal) {
		super(owner, bModal);
		setTitle(Captions.getCaption(caption));
		addWindowOpenListener();
		setUndecorated(true);
	}

	private void addWindowOpenListener() {
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowOpened(WindowEvent we) {
				windowOpenedCallback();
			}
		});
	}

	// WINDOW STARTING
	protected void windowOpenedCallback() {
	}

	public TSDialogMaster(JFrame owner, CharSequence caption, boolean bModal) {
		super(owner, bModal);
		setTitle(Captions.getCaption(caption));
		addWindowOpenListener();
		setUndecorated(true);
	}

	/**
	 * Looks up a public no-argument method by name through `getClass().getMethod`, so inherited
	 * public methods also match. A missing method shows a message with the name. For other
	 * failures, the cause's message is shown when there is one, so a `DasError` thrown by the
	 * handler reaches the user.
	 */
	public void dispatchEvent(String EventName) {
		try {
			Method method = getClass().getMethod(EventName);
			method.invoke(this);
		} catch (NoSuchMethodException e) {
			sayMessage(_strings.substring(123, 141) + EventName);
		} catch (Exception e) {
			e.printStackTrace();
			sayMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
		}
	}

	/**
	 * Two reserved event names open alphabetic or numeric input for the text field stored on the
	 * button. Any other name is dispatched as a method call.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == null) {
			return;
		}

		if (!(e.getSource() instanceof JComponent))
			return;

		JComponent c = (JComponent) e.getSource();

		JTextField edit;
		String EventName = c.getName();

		if (EventName.equals(_strings.substring(149, 157))) {
			// The field was stored under this key by `createEditEx`, `createEditWithKeypad` or
			// `createEditWithNumpad`.
			edit = (JTextField) c
					.getClientProperty(_strings.substring(0, 4));

			inputABC(edit);
		} else if (EventName.equals(_strings.substring(141, 149))) {
			edit = (JTextField) c
					.getClientProperty(_strings.substring(0, 4));

			input123(edit);
		} else {
			if (EventName != null) {
				dispatchEvent(EventName);
			}
		}
	}

	/**
	 * Empty hook for alphabetic input.
	 */
	protected void inputABC(JTextField edit) {
	}

	/**
	 * Only data components count. A null name focuses the first one in registration order;
	 * otherwise the first case-insensitive name match gets focus.
	 */
	protected void requestFocus(String name) {
		for (Object compo : _components) {
			JComponent c = (JComponent) compo;
			if (W120925_GUIUtilities1.isDataComponent(c)) {
				if (name == null) {
					c.requestFocus();
					break;
				} else if (c.getName().equalsIgnoreCase(name)) {
					c.requestFocus();
					break;
				}
			}
		}
	}

	protected void requestFocusByName(String name) {
	}

	/**
	 * Empty hook for numeric input.
	 */
	protected void input123(JTextField edit) {
	}

	/**
	 * The spec types are tested in this order and the first match picks the button. Specs of any
	 * other type get the edit alone. The edit was added first, so `getComponent(0)` is that edit.
	 */
	public JPanel createEditEx(DasSpec spec) {

		JPanel ret = new JPanel();
		ret.add(createEdit(spec));

		JButton btn = null;
		if (spec instanceof SpecCapital) {
			btn = createButton(_strings.substring(149, 157),
					_strings.substring(165, 169));

		} else if (spec instanceof SpecString) {
			btn = createButton(_strings.substring(149, 157),
					_strings.substring(161, 165));
		} else if (spec instanceof SpecInteger) {
			btn = createButton(_strings.substring(141, 149),
					_strings.substring(157, 161));
		} else if (spec instanceof SpecNumeric) {
			btn = createButton(_strings.substring(141, 149),
					_strings.substring(157, 161));
		}

		if (btn != null) {
			btn.putClientProperty(_strings.substring(0, 4),
					ret.getComponent(0));
			ret.add(btn);
		}
		return ret;

	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * The component name is set to the spec name so `getComponent` and `winFields` can find the
	 * field.
	 */
	protected JTextField createEdit(DasSpec spec) {
		JTextField edit = DasEdit.createEdit(spec);
		edit.setName(spec.getName());
		addInternal(edit);
		return edit;
	}

	/**
	 * Numeric specs and `SpecTranno` go to the numpad variant. All other specs get a label, the
	 * edit and an alphabetic-input button.
	 */
	public JPanel createEditWithKeypad(DasSpec spec2) {

		if ((spec2.isNumeric()) || ((Object) spec2 instanceof SpecTranno)) {
			return createEditWithNumpad(spec2);
		}

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pnl.add(new JLabel(spec2.getCaption()));
		JTextField edit = createEdit(spec2);
		pnl.add(edit);
		JButton btn = createButton(_strings.substring(149, 157),
				_strings.substring(165, 169));

		btn.putClientProperty(_strings.substring(0, 4), edit);
		pnl.putClientProperty(EDIT_FIELDTEXT, edit);

		pnl.add(btn);
		return pnl;

	}

	public JPanel createEditWithNumpad(DasSpec spec2) {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pnl.add(new JLabel(spec2.getCaption()));
		JTextField edit = createEdit(spec2);
		pnl.add(edit);
		JButton btn = createButton(_strings.substring(141, 149),
				_strings.substring(157, 161));

		btn.putClientProperty(_strings.substring(0, 4), edit);
		pnl.putClientProperty(EDIT_FIELDTEXT, edit);

		pnl.add(btn);
		return pnl;
	}

	/**
	 * Ignored silently unless the event name exists as a field and the matching component is a
	 * button.
	 */
	protected void setButtonStatus(IEventObj event, boolean blnEnable) {
		String name = event.getEventName();
		if (!winFields().fieldExists(name)) {
			return;
		}
		JComponent comp = getComponent(name);
		if (!(comp instanceof AbstractButton)) {
			return;
		}
		AbstractButton btn = (AbstractButton) comp;
		btn.setEnabled(blnEnable);
	}

	/**
	 * Returns null when no component matches; a component that is not a text component raises a
	 * `ClassCastException`.
	 */
	protected JTextComponent getTextComponent(String name) {
		return (JTextComponent) getComponent(name);
	}

	/**
	 * Case-insensitive search; the first match wins, and null is returned when nothing matches.
	 */
	protected JComponent getComponent(String name) {
		for (Object component : _components) {
			JComponent jc = (JComponent) component;
			if (name.equalsIgnoreCase(jc.getName())) {
				return jc;
			}
		}

		return null;
	}

	/**
	 * Built lazily over `_components` on the first call.
	 */
	protected FieldsInterface winFields() {
		if (_windowFields == null) {
			_windowFields = new WindowFields(_components);
		}
		return _windowFields;
	}

	protected void setButtonsStatusByList(List<IEventObj> list, boolean enable) {
		for (IEventObj event : list) {
			setButtonStatus(event, enable);
		}
	}

	/**
	 * The button is not focusable, so keyboard focus stays on the edits. Its name and action
	 * command are both the event name, and its listener forwards clicks through `dialogThis()`.
	 */
	protected JButton createButton(String eventName, CharSequence caption) {
		JButton btn = new JButton(Captions.getCaption(caption)){
			
		};

		btn.setFont(getFontCaption());
		btn.setName(eventName);
		if (isTouchScreenMode()) {
			btn.setPreferredSize(GUIParameters.sizeButtonTouchScreen());
		}
		btn.setPreferredSize(new Dimension(100, 30));

		btn.setFocusable(false);
		btn.setActionCommand(eventName);
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dialogThis().actionPerformed(arg0);
			}
		});

		addInternal(btn);
		return btn;

	}

	/**
	 * Overridable target for button clicks.
	 */
	protected TSDialogMaster dialogThis() {
		return this;
	}

	protected Font getFontCaption() {
		return getFontStd();
	}

	protected void addInternal(JComponent c) {
		_components.add(c);
	}

	protected boolean isTouchScreenMode() {
		return _isTouchScreenMode;
	}

	/**
	 * Returns a new 16-point plain font on each call.
	 */
	protected Font getFontStd() {
		return new Font(_strings.substring(169, 172), Font.PLAIN, 16);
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
	 * Aligns within the screen minus 40 px at the bottom. For example, a 1920×1080 screen gives
	 * the bounds 0,0,1920,1040.
	 */
	public void alignWindow(char horizontalAlignment, char verticalAlignment) {
		int heightSubtract = 40;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// add a taskbar height adjust
		WinUtilities.alignWindow(this, horizontalAlignment,
				verticalAlignment, new Rectangle(0, 0, screenSize.width, screenSize.height - heightSubtract));
	}

	public JPanel createOKPanel() {
		return createOKPanel(false, false);
	}

	protected JLabel createLabel(CharSequence caption) {
		return new JLabel(Captions.getCaption(caption));
	}

	/**
	 * List items come from `fill.toObjects()`; the list is registered so it can be found by event
	 * name.
	 */
	protected JList createJList(String eventName, Fill fill) {
		JList list = new JList(fill.toObjects());
		list.setName(eventName);
		list.setBorder(new LineBorder(Color.BLACK));
		list.setFont(getFontStd());
		addInternal(list);
		return list;
	}

	protected JList createJListbox(DasSpec spec) {
		JList list = createJList(spec.getName(), spec._fill);
		list.setSelectedIndex(spec.getSelectedIndex());
		return list;
	}

	/**
	 * Hook: throwing a `DasError` here keeps the dialog open.
	 */
	protected void verifyOK() throws DasError {
	}

	/**
	 * A `DasErrorUserAbandon` keeps the dialog open without a message. Any other `DasError` is
	 * shown through `handleError` and also keeps it open. Success closes the dialog as not
	 * cancelled.
	 */
	public void eventOK() {
		try {
			verifyOK();
		} catch (DasError e) {
			if ((Object) e instanceof DasErrorUserAbandon) {
				return;
			}
			handleError(e);
			return;
		}

		close();
	}

	public JPanel createOKPanel(boolean cancel) {
		return createOKPanel(cancel, false);
	}

	protected void sayMessage(String text) {
		JOptionPane.showMessageDialog(this, text);
	}

	public boolean getYesNo(CharSequence text) {
		return getYesNo(text, null);
	}

	/**
	 * Only Yes returns true; No or closing the box returns false.
	 */
	public boolean getYesNo(CharSequence text, Object param) {
		String textStr = text.toString();
		int res = JOptionPane.showConfirmDialog(this, Captions
				.getCaption(textStr, param), Captions.getCaption(_strings.substring(172, 188)),
				JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.CANCEL_OPTION) {
			return false;
		}
		if (res == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}

	public void sayError(CharSequence text) {
		sayError(text, null);
	}

	/**
	 * The error message gets a prefix from the table before display.
	 */
	public void sayError(DasError e) {
		sayError(_strings.substring(4, 5) + e.getMessage());
	}

	/**
	 * `Captions.capData` merges the param into the text; the box shows the error icon.
	 */
	public void sayError(CharSequence text, Object param) {
		String capt = Captions.getCaption(_strings.substring(188, 196));
		JOptionPane.showMessageDialog(this, Captions.capData(text, param), capt,
				JOptionPane.ERROR_MESSAGE);
	}

	public GetListResult getListValue(String header, Fill fill, Object oldIndex) {
		return SelectDialog.getListValue(this, header, fill, oldIndex);
	}

	public boolean getSure(String text) {
		return getSure(text, null);
	}

	/**
	 * Same as `getYesNo` but takes a String param.
	 */
	public boolean getSure(String text, String param) {
		int res = JOptionPane.showConfirmDialog(this, Captions
				.getCaption(text, param), Captions.getCaption(_strings.substring(172, 188)),
				JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.CANCEL_OPTION) {
			return false;
		}
		if (res == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;

	}

	/**
	 * Has no effect; `isTouchScreenMode` keeps returning its initial value.
	 */
	public void setTouchScreenMode(boolean b) {
	}

	// ErrorHandling ============================================

	public void handleError(DasError e) {
		sayMessage(e.getMessage());
	}

	/**
	 * The label is indented 20 px. The preferred size is 0 wide and 40 high, so the layout
	 * stretches the bar while its height stays fixed.
	 */
	protected JPanel createTitleBar() {
		Colors colors = titleBarColors();
		JLabel label = new JLabel(getTitle());
		label.setForeground(colors.foreground());
		label.setBorder(new EmptyBorder(0, 20, 0, 0));
		JPanel p = new JPanel(new BorderLayout());
		p.add(label, _strings.substring(81, 85));
		p.setBackground(colors.background());
		p.setPreferredSize(new Dimension(0, 40));
		return p;

	}

	protected Colors titleBarColors() {
		return new Colors(Color.blue, Color.white);
	}

	/**
	 * The caption is a table prefix followed by the event name.
	 */
	protected JButton createTestButton(String eventName) {
		return createButton(eventName, _strings.substring(4, 5) + eventName);
	}

	/**
	 * X is set first, so `setYAlignment` keeps the new X through `getX()`.
	 */
	public void setXYAlignment(char x, char y) {
		setXAlignment(x);
		setYAlignment(y);
	}

	/**
	 * Assumes a height of 728. For example, a 200-high dialog is placed at 528 for bottom and at
	 * 264 for centre.
	 */
	public void setYAlignment(char y) {
		int iTopPosition = 728;

		int trueY;
		if (y == ALIGN_TOP) {
			trueY = 0;
		} else if (y == ALIGN_BOTTOM) {
			trueY = iTopPosition - getHeight();
		} else if (y == ALIGN_CENTER) {
			trueY = (iTopPosition - getHeight()) / 2;
		} else {
			trueY = 0;
		}
		setLocation(getX(), trueY);

	}

	/**
	 * Assumes a width of 1024. For example, a 300-wide dialog is placed at 724 for right and at
	 * 362 for centre.
	 */
	public void setXAlignment(char x) {
		int iLeftPosition = 1024;

		int trueX;
		if (x == ALIGN_LEFT) {
			trueX = 0;
		} else if (x == ALIGN_RIGHT) {
			trueX = iLeftPosition - getWidth();
		} else if (x == ALIGN_CENTER) {
			trueX = (iLeftPosition - getWidth()) / 2;
		} else {
			trueX = 0;
		}

		setLocation(trueX, getY());
	}

	public boolean wasCancelled() {
		return _cancelled;
	}

	public void setEnableDragDrop(boolean enable) {
		_enableDragDrop = enable;
	}

	/**
	 * The built-in pane only gets the outer border and optional dragging; otherwise the content
	 * pane is wrapped.
	 */
	protected synchronized void invokeUndecorated() {
		if (_useBuiltInContentPane) {

			if (getContentPane() instanceof JPanel) {
				JPanel panel = (JPanel) getContentPane();
				Border border = outerBorder();
				panel.setBorder(border);

			}
			if (_enableDragDrop)
				GUIUtilities0.addDragLocationAdapter(this);
		} else {
			invokeUndecorated_setContentPane();
		}
	}

	/**
	 * The old content pane becomes the centre child of a new panel under the title bar. The later
	 * `outerBorder` replaces the line border. `pack()` runs last so the size includes the title
	 * bar and border.
	 */
	protected void invokeUndecorated_setContentPane() {

		JPanel panel = new JPanel(new BorderLayout()) {

			@Override
			protected void paintBorder(Graphics g) {
				super.paintBorder(g);
				if (RELEASE_NEWBORDER) {
					DrawTools.paintComponentBorder(g, this);
				}
			}
		};
		_undecoratedTitle = createTitleBar();
		panel.add(_undecoratedTitle, _strings.substring(25, 30));
		panel.add(getContentPane(), _strings.substring(19, 25));

		panel.setBorder(BorderFactory.createLineBorder(Color.black));
		panel.setBorder(outerBorder());

		setContentPane(panel);

		if (_enableDragDrop)
			GUIUtilities0.addDragLocationAdapter(this);

		pack();
	}

	/**
	 * Chrome is built before `super.setVisible`, so it is in place when the window shows; for a
	 * modal dialog the super call blocks. When always-on-top is disabled for this dialog, the flag
	 * is cleared and the window is brought to front instead.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			if (isUndecorated() && !_wasWindowStarted) {
				invokeUndecorated();
			}
			_wasWindowStarted = true;
			LogObjs.debugLog().log(
					_strings.substring(256, 282) + getTitle()
							+ _strings.substring(40, 41) + getClass().getName());

			if (isAlwaysOnTop()) {
				if (isDisabledAlwaysOnTop()) {
					LogObjs.debugLog().logFurther(
							_strings.substring(236, 256));
					LogObjs.debugLog().log(_strings.substring(215, 236));

					setAlwaysOnTop(false);
					toFront();
				} else {
					LogObjs.debugLog().logFurther(_strings.substring(196, 215));
				}
			}
		}
		super.setVisible(visible);
	}

	/**
	 * Per-dialog override point for the static default.
	 */
	protected boolean isDisabledAlwaysOnTop() {
		return _isDisabledAlwaysOnTop_Default;
	}

	/**
	 * The button calls a static method of the given class through `SysMethods`, passing an empty
	 * `String[]`.
	 */
	protected JButton createTestButton(Class testClass) {
		JButton btn = new JButton(SysUtilities.getClassNameOnly(testClass)
				+ _strings.substring(282, 288));
		btn.addActionListener(new ActionListener() {

			private static String _listenerStrings;

			static {
				char[] cs = "".toCharArray();
				for (int i = 0; i < 4; i++) {
					cs[i] ^= 0x35;
				}
				_listenerStrings = String.copyValueOf(cs);
			}

			public void actionPerformed(ActionEvent e) {
				SysMethods.sendStatic(testClass, _listenerStrings.substring(0, 4),
						new Class[] { String[].class },
						new Object[] { new String[0] });
			}
		});
		return btn;
	}

	
	/**
	 * Not registered in `_components`, so name lookups do not see it.
	 */
	protected JToggleButton createToggle(CharSequence caption) {
		return new JToggleButton(Captions.getCaption(caption));
	}

	/**
	 * The superclass handles the close first; `setCancelled` then marks the dialog cancelled,
	 * hides it and disposes it.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		int id = e.getID();
		if (id == WindowEvent.WINDOW_CLOSING) {
			super.processWindowEvent(e);
			// call proper method so master knows its cancelled
			setCancelled();
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Null until `createButtonOK` runs.
	 */
	public JButton getOKButton() {
		return _ok;
	}

	/**
	 * Null until `createButtonCancel` runs.
	 */
	public JButton getCancelButton() {
		return _cancelButton;
	}

	/**
	 * A 10 px frame in the title-bar background colour. The extra painting happens only on the
	 * built-in-pane path, when the content pane is a `JComponent`.
	 */
	protected Border outerBorder() {
		return new LineBorder(titleBarColors().background(), 10, !RELEASE_NEWBORDER) {

			@Override
			public void paintBorder(Component c, Graphics g, int x, int y,
					int width, int height) {
				super.paintBorder(c, g, x, y, width, height);
				if (!_useBuiltInContentPane)
					return;
				if (!(getContentPane() instanceof JComponent))
					return;
				JComponent contentPanex = (JComponent) getContentPane();
				if (RELEASE_NEWBORDER) {
					DrawTools.paintComponentBorder(g, contentPanex);
				}
			}

		};
	}

	public JComponent getUndecoratedTitlePanel() {
		return _undecoratedTitle;
	}

	/**
	 * True after the first `setVisible(true)`.
	 */
	public boolean isWindowStarted() {
		return _wasWindowStarted;
	}
}
