/*
 * Edits free text in a field masked to the spec's data length, where each position accepts any
 * character and invalid edits are refused. The RELEASE_TOUCHSCREEN_110925 flag picks the
 * behaviour: when off, the constructor loads the spec's trimmed value, and focus gain selects
 * non-blank text or puts the caret at 0; when on, the constructor only sets the column count, and
 * focus gain calls initDasEditCapital.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.utilities.Str;

import java.awt.Font;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class DasEditString extends DasEdit {

	private static String _strings;

	static {
		char[] chars = "amwpkgp}ff".toCharArray();
		// The ten literal characters are XOR-ed with 0x22, and the slices feed only the demo in
		// main.
		for (int i = 0; i < 10; i++) {
			chars[i] ^= 0x22;
		}
		_strings = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		DasSpec spec = new SpecString(_strings.substring(8, 10), _strings.substring(7, 10), 10);
		DasEdit editor = new DasEditString(spec);
		editor.setFont(new Font(_strings.substring(0, 7), Font.PLAIN, 40));
		GUITestingTools.test1Component(editor);
	}

	public DasEditString(DasSpec spec) {
		super(spec);

		// The early return means the column count is set only when the flag is on.
		if (! RELEASE_TOUCHSCREEN_110925) {
			setText(spec.getTrim());
			return;
		}
		setColumns(spec.getDataLength());
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (! _enableFocusListener) {
			return;
		}

		if (RELEASE_TOUCHSCREEN_110925) {
			initDasEditCapital();
			return;
		}

		Object comp = e.getSource();
		// The event source is cast to JTextComponent, so this listener must be attached only to
		// text components.
		if (! getText().trim().equals("")) {
			selectLater(comp);
		} else {
			((JTextComponent)comp).setCaretPosition(0);
		}
	}

	@Override
	protected MaskFormatter getMask(DasSpec spec, String validCharacter) {
		try {
			String maskText = Str.replicate('*', spec.getDataLength());
			MaskFormatter mask = new MaskFormatter(maskText);
			// Valid edits commit immediately; any exception returns null.
			mask.setCommitsOnValidEdit(true);
			mask.setAllowsInvalid(false);
			return mask;
		} catch (Exception e) {

		}
		return null;
	}
}
