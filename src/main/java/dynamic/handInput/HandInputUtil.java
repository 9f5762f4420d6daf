/*
 * Central registry for on-screen hand-input programs on Windows. It holds a static map from a
 * one-letter type to an exe path, a single active IHandInput chosen from profile options, and
 * helpers that launch or kill those programs through ProcessBuilder. initHandInput reads the type
 * and path options, updates the map and picks the adapter. The adapters' focus and removeFocus
 * then call excuteAndFocus with the mapped path, or with a taskkill command built from it. Buttons
 * can be wired to launch the program, and windows to kill it when they close.
 */
package dynamic.handInput;

import dynamic.captions.CapSY2A;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecFile;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

public class HandInputUtil {
	private static final String																		DEFAULTPATH_SOHU	= "C:\\Program Files\\SogouExtension\\handinput\\1.1.0.30\\handinput.exe";
	private static final String																		DEFAULTPATH_WIN7	= "C:\\Program Files\\Common Files\\Microsoft Shared\\Ink\\TabTip.exe";

	public static final char																			TYPE_SOUGOU			= 'S';
	public static final char																			TYPE_QQPY				= 'Q';
	public static final char																			TYPE_WIN7				= 'W';

	/**
	 * Mutable and exposed through getHandputTypes. initHandInput and initHandInputSampleWin7
	 * overwrite entries, and the Sogou and Win7 adapters read them on each call.
	 */
	protected static Map<Character, String>												_handputTypes		= new HashMap<Character, String>();

	static {
		String handinputExePath_sogou = DEFAULTPATH_SOHU;
		String handinputExePath_qqpy = "C:\\Program Files\\Tencent\\QQPinyin\\3.5.968.400\\QQPYHandInput.exe";
		String handinputWind7 = "C:\\Program Files\\Common Files\\Microsoft Shared\\Ink\\TabTip.exe";
		_handputTypes.put(TYPE_SOUGOU, handinputExePath_sogou);
		_handputTypes.put(TYPE_QQPY, handinputExePath_qqpy);
		_handputTypes.put(TYPE_WIN7, handinputWind7);
	}

	/**
	 * Manual test that forces the Win7 path, toggles the input program with a button, then calls
	 * closeHandput.
	 */
	public static void main(String[] args) {
		initHandInputSampleWin7();
		TraceLog.log(getInstance());
		final JTextField textField = new JTextField("          ");
		final JToggleButton button = new JToggleButton("Input");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (button.isSelected()) {
					HandInputUtil.getInstance().focus(textField);
				}
				else {
					HandInputUtil.getInstance().removeFocus();
				}
			}
		});
		GUITestingTools.test2Components(textField, button);
		closeHandput();
	}

	// ============================ above is main() TEST() code
	// =================================

	public static void removeFocus() {
		// Does nothing when no instance was set up, for example with type 'N' or a missing exe.
		LogObjs.debugLog().log("removing focus from handinput " + getInstance());
		if (getInstance() != null) {
			getInstance().removeFocus();
		}
	}

	/**
	 * Choices for the type option; 'N' turns hand input off in initHandInput.
	 */
	public static Fill listInputMethods() {
		Fill fill = new Fill();
		fill.addFillItem(CapSY2A.SouGouInputMethod, TYPE_SOUGOU);
		fill.addFillItem("_Win7", TYPE_WIN7);
		fill.addFillItem(Cap00.No, 'N');
		return fill;
	}

	public static String[] getHandInputExitCmdByType(char type) {
		// A type with no map entry leaves the path null, and the substring call then throws
		// NullPointerException.
		String handinputExePath = _handputTypes.get(type);
		String name = handinputExePath.substring(handinputExePath.lastIndexOf("\\") + 1); // e.g. handinput.exe
		// /F forces termination and /T also ends child processes of the named image.
		String[] killwin7Handinput = { "cmd.exe", "/c", "taskkill", "/F", "/IM", name, "/T" }; // e.g. taskkill /F /IM "TabTip.exe" /T
		return killwin7Handinput;
	}

	public static Map<Character, String> getHandputTypes() {
		return _handputTypes;
	}

	public static void addHandPutListener(final AbstractButton handputButton, final JTextComponent field, char type) {
		// The exe is checked only once, when the listener is attached; the listener keeps this
		// path even if the map changes later.
		String handinputExePath = _handputTypes.get(type);

		// enable the button only when the hand input exe exists
		if (handinputExePath != null && new File(handinputExePath).exists())
			addCommandActionListener(handputButton, field, handinputExePath);
		else
			handputButton.setEnabled(false);

	}

	public static JButton getHandPutButton(String buttonText, final JTextComponent field, char type) {
		final JButton handputButton = new JButton(buttonText);
		addHandPutListener(handputButton, field, type);
		return handputButton;
	}

	public static void addCommandActionListener(final AbstractButton button, final JTextComponent field, final String... cmd) {
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				excuteAndFocus(field, cmd);
			}
		});
	}

	/**
	 * Starts the command without waiting for it and prints an IOException instead of throwing. In
	 * every case it returns focus to the field when one is given.
	 */
	public static void excuteAndFocus(final JTextComponent field, final String... cmd) {
		try {
			TraceLog.log("handinput focus: " + ArrayUtilities.arrayToString(cmd, " "));
			excuteExe(cmd);
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		finally {
			if (field != null) field.requestFocus();
		}
	}

	public static void excuteExe(String... exePath) throws IOException {
		// start() returns once the process is launched; the process is not waited on.
		new ProcessBuilder(exePath).start();
	}

	public static void closeHandput() {
		if (getInstance() != null) {
			getInstance().removeFocus();
		}
	}

	public static void existHandputWhenDialogClose(final Window window) {
		// Both windowClosing and windowClosed kill the hand-input process, so it can run twice for
		// a single close.
		window.addWindowListener(new WindowAdapter() {
			private boolean	_closed	= false;

			@Override
			public void windowClosing(WindowEvent windowevent) {
				if (!_closed) HandInputUtil.closeHandput();
			}

			@Override
			public void windowClosed(WindowEvent windowevent) {
				if (!_closed) HandInputUtil.closeHandput();
			}
		});
	}

	private static IHandInput						_instance;

	/**
	 * Leaves _instance unchanged when the mapped exe does not exist or the type matches none of
	 * the three.
	 */
	private static void initInstance(char type) {
		String file = _handputTypes.get(type);
		if (!new File(file).exists()) {
			TraceLog.log("File not exists: " + handInputExePath().getTrim());
			return;
		}

		if (type == TYPE_WIN7)
			_instance = new HandInputWin7();
		else if (type == TYPE_QQPY)
			_instance = new HandInputQQ();
		else if (type == TYPE_SOUGOU) {
			_instance = new HandInputSouGou();
		}
	}

	public static IHandInput getInstance() {
		return _instance;
	}

	public static boolean initHandInputSampleWin7() {
		char inputType = TYPE_WIN7;
		getHandputTypes().put(inputType, DEFAULTPATH_WIN7);
		initInstance(inputType);
		return true;
	}

	public static boolean initHandInput() {
		// Cleared first so that the 'N' type or a missing exe leaves no active adapter.
		_instance = null;
		// init Input Type
		char inputType = HandInputUtil.handInputType().getChar();
		if (inputType == 'N') return false;

		String path = HandInputUtil.handInputExePath().getTrim();
		// AUTO restores the default Win7 and Sogou paths; the QQ entry keeps whatever it already
		// holds.
		if (path.equalsIgnoreCase("AUTO")) {
			// init Exe Path
			getHandputTypes().put(TYPE_WIN7, DEFAULTPATH_WIN7); // init TabTip.exe file

			String handinputExePath = DEFAULTPATH_SOHU; // Sogou file
			getHandputTypes().put(TYPE_SOUGOU, handinputExePath);
		}
		else {
			// Any other value is taken as the exe path for the chosen type.
			getHandputTypes().put(inputType, path);
		}

		initInstance(inputType);
		// Returns true even when initInstance found no exe, so getInstance may still be null.
		return true;
	}

	public static OptVarInternal handInputType() {
		// Profile option handInput/type, default 'N' (off).
		return new OptVarProfile("handInput", "type", 'N', new SpecChar("", Cap00.TYPE));
	}

	public static OptVarInternal handInputExePath() {
		SpecFile spec = new SpecFile("", Cap00.Path);
		spec.setDataLength(100);
		spec.setDisplayLength(60);
		// Profile option handInput/exepath, default AUTO, holding up to 100 characters shown 60
		// wide.
		return new OptVarProfile("handInput", "exepath", "AUTO", spec);
	}

	public static OptVarsEditTab handInputTab() {
		OptVarsEditTab tab = new OptVarsEditTab(new CapItem("HandInput", "手寫輸入法")) {
			@Override
			public void dataSave(FieldsInterface winFields) throws DasError {
				super.dataSave(winFields);
				// Re-initialises after saving so a new path takes effect at once.
				HandInputUtil.initHandInput();
			}
		};
		// Only the path is edited on this tab; the type option is not added here.
		tab.appendEditFile(handInputExePath());
		return tab;
	}

}
