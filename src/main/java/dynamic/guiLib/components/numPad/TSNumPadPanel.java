/*
 * Builds a touch-screen numeric keypad. keyParameters describes a grid of digit keys, back and
 * clear keys, an OK or navigation column, and a decimal or spare key; createBoard turns that grid
 * into buttons in a GridBagLayout and keeps references to the OK, forward and backward buttons.
 * The constructor stores the decimal, navigation and OK flags before building the board.
 * setNavigationEdits wires the forward and backward keys to move between text fields, and
 * hideNivigation blanks them and stops their listeners. Subclasses override processEnter to act on
 * OK.
 */
package dynamic.guiLib.components.numPad;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.keyPad.TSKeyParameter;
import dynamic.guiLib.displaySettings.TSNumpadDisplaySettings;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.ui.GBC;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class TSNumPadPanel extends AbstractKeyPad_New
{
	/**
	 * Manual test harness that shows a navigation keypad next to a five-digit numeric field the
	 * pad types into.
	 */
	public static void main(String[] args)
	{
		DasSpec s = new SpecNumeric("NUMBER", "_Number", 5, 0);
		
		JTextField ss = GUIUtilities3.createEdit(s);
		AbstractKeyPad_New numPad = createPasswordPanelWithNavigation();
		ss.setFont (new Font ("Courier New", Font.BOLD, 30)); 
		ss.setPreferredSize(new Dimension(150, 0));
		numPad.setTextField(ss);

		GUITestingTools.test2Components (numPad, ss);
	}	
	
	protected final static String CAPTION_OK = "OK";
	public static final String EVENT_FORWARD = "eventForward";
	public static final String EVENT_BACKWARD = "eventBackward";

	/**
	 * _okButton is only assigned in createBoard when a key with value "OK" is built, which happens
	 * only when navigation is disabled.
	 */
	public void setOKCaption (CharSequence capID)
	{
		_okButton.setText (Captions.getCaption(capID));
		_okButton.setFont(TSGUISettings .getFontStd());
		
	}
	/**
	 * Row 2 ends with OK when navigation is off, or with "<<" when it is on, in which case row 3
	 * ends with ">>". Without navigation, row 3 has only two keys, covering grid columns 0 to 299,
	 * which leaves column 300 free for the two-row OK key. The key after "0" is "." when decimals
	 * are used, otherwise the spare "-" or "!" chosen by useHyphen.
	 */
	protected TSKeyParameter [][] keyParameters()
	{
		int width = 100;
		
		String dummy;
		if (useHyphen())
			dummy = "-";
		else
			dummy = "!";
		
		TSKeyParameter[][] __levels = new TSKeyParameter[][]
		{
			{ new TSKeyParameter("7" , width), new TSKeyParameter("8" , width), new TSKeyParameter("9", width), new TSKeyParameter("eventBack", width, " < ")},
			{ new TSKeyParameter("4" , width), new TSKeyParameter("5" , width), new TSKeyParameter("6" , width), new TSKeyParameter("eventClear", width, "Clear") },
			{ new TSKeyParameter("1" , width), new TSKeyParameter("2", width), new TSKeyParameter("3" , width), _enableNavigation? new TSKeyParameter("eventBackward", 1, "<<"):  new TSKeyParameter("eventEnterPad", 1, "OK") },
			(_enableNavigation? new TSKeyParameter [ ] { new TSKeyParameter("0" , 2*width), new TSKeyParameter(_useDecimals? ".": dummy , width), new TSKeyParameter("eventForward", 1, ">>")}
			                       : new TSKeyParameter [ ] { new TSKeyParameter("0" , 2*width), new TSKeyParameter(_useDecimals? ".": dummy , width)} )
		};
		return __levels;
	}

	protected void processEnter()
	{
		GUITestingTools.testSay ("implement processEnter");
	}
	/**
	 * The OK key carries the event name eventEnterPad, and processEnter runs only when the pad was
	 * built with OK enabled, so a blanked OK key does nothing.
	 */
	public void eventEnterPad()
	{
		if (_useOK) 
			processEnter();
	}
	/**
	 * Grid x advances by each key's width, so with width 100 a row's keys start at 0, 100, 200 and
	 * 300; the "0" key of width 200 puts the next key at 200. The row index becomes the grid y.
	 */
	protected JPanel createBoard()
	{
		TSKeyParameter [][] numPadkey = keyParameters();
		JPanel numPad = new JPanel(new GridBagLayout());
		numPad.setBackground(Color.WHITE);
		
		int l = numPadkey.length;
		for (int i=0;i < l; i++)
		{
			int x = 0;
			for (TSKeyParameter key: numPadkey[i])
			{
				AbstractButton keyButton = createKeyButton(key);
				// Forward and backward keys are remembered for setNavigationEdits and
				// hideNivigation; they stay null on a pad without navigation.
				if (EVENT_BACKWARD.equals(key.getEventName()))
				{
					_backward = keyButton;
				}
				else if (EVENT_FORWARD.equals(key.getEventName()))
				{
					_forward = keyButton;
				}
					// Small preferred and minimum sizes let the weighted, filled grid cells set
					// the key sizes, down to 35 by 20.
					keyButton.setPreferredSize(new Dimension (35,20));
					keyButton.setMinimumSize(keyButton.getPreferredSize());
				GBC gbc;
				if (key.getValue().equals(CAPTION_OK))
				{
					// the OK key spans two rows
					gbc = new GBC(x, i, key._width, 2);
					gbc.setInsets(1, 1, 1, 1).setFill(GridBagConstraints.BOTH).setWeight(100.0, 100.0);
					
					// With OK disabled, the key still takes its two-row cell but shows no caption.
					if (! _useOK)
						keyButton.setText("");
					
					_okButton = keyButton;
				}
				else
				{
					gbc = new GBC(x, i, key._width, 1);
					gbc.setInsets(1, 1, 1, 1).setFill(GridBagConstraints.BOTH).setWeight(100.0, 100.0);
				}
				
				numPad.add(keyButton, gbc);
				x += key._width;
			}
		}
		
		return numPad;
	}

	private TSNumpadDisplaySettings _display = new TSNumpadDisplaySettings();
	private boolean _useDecimals;
	private boolean _useOK;
	private JPanel _functionKeys;
	public TSNumPadPanel()
	{
		this(true, false, true);
	}
	
	public static TSNumPadPanel createPasswordPanelWithNavigation()
	{
		return new TSNumPadPanel(true, true, false);
	}
	public static TSNumPadPanel createPasswordPanel(SpecPassword spec)
	{
		TSNumPadPanel p = new TSNumPadPanel(false, false, true);
		JTextField ss = new JPasswordField();
		p.setTextField(ss);
		return p;
	}

	/**
	 * The flags are set before createBoard because keyParameters reads _useDecimals and
	 * _enableNavigation while building the keys. The function key panel is built here but not
	 * added to this panel; callers reach it through getFunctionKeysFlowPanel.
	 */
	public TSNumPadPanel(boolean useDecimals, boolean withNavigation, boolean enableOK)
	{
		TraceLog.log (new Object [] {"#initPreferredSize: " + getPreferredSize()});
		_useDecimals = useDecimals;
		_enableNavigation = withNavigation;
		_useOK = enableOK;
		setLayout (new BorderLayout ());
		_functionKeys = createFunctionKeys ();
		add(createBoard(), BorderLayout.CENTER);
		
		setBackground(Color.WHITE);
		
		setBorder(_display.border());
		setPreferredSize(_display.preferredSize());
		setMaximumSize(_display.preferredSize());
	}
	
	protected JPanel createFunctionKeys ()
	{
		JPanel p = new JPanel (new GridLayout (1, 0));
		
		p.add(createButton("<"));
		p.add(createButton ("Clear"));

		return p;
	}

	@Override
	public JPanel getFunctionKeysFlowPanel()
	{
		return _functionKeys;
	}


	private boolean _enableNavigation = false;
	private AbstractButton _forward;
	private AbstractButton _backward;
	private AbstractButton _okButton;
	public static AbstractKeyPad_New createPanelWithFunctionPanel()
	{
		return new TSNumPadPanel();
	}
	@Override
	public void eventEnter()
	{
		GUITestingTools.testSay ("Enter");
	}
	
	/**
	 * With a single edit there is nothing to move between, so no listeners are attached. Otherwise
	 * the forward and backward buttons must exist, which needs a pad built with navigation. Each
	 * listener checks _isNavigationHidden at click time, so hiding navigation later disables the
	 * listeners without removing them.
	 */
	@Override
	public void setNavigationEdits(List<JTextField> edits)
	{
		super.setNavigationEdits(edits);
		if (edits.size() == 1)
		{
			LogObjs.debugLog().log(new Object [] {"setNavigationEdits with only 1 edits"});
			return;
		}
		getForwardButton().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (_isNavigationHidden) return;
				TSGUIUtilities.processFieldTab(true, edits, TSNumPadPanel.this);
			}
		});
		getBackwardButton().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (_isNavigationHidden) return;
				TSGUIUtilities.processFieldTab(false, edits, TSNumPadPanel.this);
			}
		});
	}
	
	public AbstractButton getForwardButton()
	{
		return _forward;
	}
	public AbstractButton getBackwardButton()
	{
		return _backward;
	}
	
	/**
	 * When this is true, the spare key types "-" and initCharsSet also accepts '-'.
	 */
	protected boolean useHyphen()
	{
		if (SystemParameters .isChan())
			return true;
		else
			return false;
	}
	
	@Override
	protected Set<Character> initCharsSet()
	{
        final Set<Character> chars = super.initCharsSet();
        if (useHyphen()) 
        	chars.add('-');
        return chars;
	}
	
	private boolean _isNavigationHidden = false;
	/**
	 * Only touches the navigation keys when a forward button exists. The decimal button, when it
	 * is a JButton, stays enabled but loses its caption.
	 */
	@Override
	public void hideNivigation()
	{
		if (getForwardButton() != null)
		{
			_isNavigationHidden = true;
			getForwardButton().setText("");
			getBackwardButton().setText("");
		}
		if (getDeciimalButton() instanceof JButton)
		{
			getDeciimalButton().setEnabled(true);
			((JButton)getDeciimalButton()).setText("");
		}

	}
	
}
