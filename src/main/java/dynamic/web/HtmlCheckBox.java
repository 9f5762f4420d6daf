/*
 * Renders a single checkbox input whose checked state, name, value and read-only flag come from a
 * DasSpec. createToString sets these as properties on the component each time it runs, then emits
 * the opening markup, the component and spec properties, a closing slice and, if setAppendCaption
 * was called, the spec's caption.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.utilities.Str;

public class HtmlCheckBox extends HtmlData {

    public static final char STYLE_CHECKBOX_LEFT = 'L';
    public static final char STYLE_CHECKBOX_RIGHT = 'R';
    public static final char STYLE_YESNO = 'Y';

    private boolean _appendCaption;
    private static String _strings;

    // Decodes the packed string constants used by this class.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 71; i++)
            chars[i] ^= 0x1e;
        _strings = String.copyValueOf(chars);
    }

    public HtmlCheckBox(DasSpec specField) {
        super(specField);
        _appendCaption = false;
    }

    public HtmlCheckBox(String prName, CharSequence caption, boolean pChecked) {
        // The checked state is kept in the spec, where createToString and getYesNo read it.
        this(new SpecBoolean(prName, caption));
        _spec.putValue(pChecked);
    }

    public String getYesNo() {
        // Returns one of two single-character slices, chosen by the spec's boolean value.
        return (_spec.getBoolean())? _strings.substring(8, 9): _strings.substring(7, 8);
    }

    public void setAppendCaption() {
        _appendCaption = true;
    }

    public void setChecked(boolean pChecked) {
        // Toggles a property directly on this component, separately from the spec value that
        // createToString checks.
        if (pChecked)
            setProperty(_strings.substring(0, 7));
        else
            removeProperty(_strings.substring(0, 7));
    }

    @Override
    public String createToString() {
        String ret = _strings.substring(50, 71);
        // Properties are set on the component itself, so each render call sets them again.
        setName(_spec.getName());

        if (_spec.getBoolean())
            setProperty(_strings.substring(43, 50));

        if (!Str.empty(_buttonEvent))
            setProperty(_strings.substring(36, 43), _buttonEvent);

        // Only when the spec's properties leave this entry empty: use the client property, else the default.
        if (Str.empty(_spec.getProperties().getProperty(_strings.substring(31, 36)))) {
            Object nameValuePair = _spec.getClientProperty(_strings.substring(22, 36));
            // A client property on the spec, when present, supplies the value; otherwise a fixed
            // one-character default is used.
            if (nameValuePair != null)
                setValue(nameValuePair);
            else
                setValue(_strings.substring(8, 9));
        }

        if (_spec._readOnly)
            setProperty(_strings.substring(14, 22), _strings.substring(10, 14));

        ret += toStringProperties();

        if (_spec != null)
            ret += _spec.getProperties().toString();

        ret += _strings.substring(9, 10);

        // The caption is added after the closing slice, so it sits outside the input markup.
        if (_appendCaption)
            ret += _spec.getCaption();

        return ret;
    }


}
