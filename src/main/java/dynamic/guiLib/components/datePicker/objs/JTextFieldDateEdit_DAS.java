/*
 * A date text editor that is itself the JTextField returned by getTextField and also acts as an
 * IDasEdit. When DasDateChooser.isDasDate() is true it uses a fixed edit size from TSGUISettings,
 * black text and right alignment. Its font always comes from the DAS number font. It reports a
 * SpecDate as its spec and wraps its current text as the field value. Once setInitialValue has
 * stored a non-null value, it remembers the last text set.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.gui.dasEdits.IDasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.datePicker.dasObjs.DasDateChooser;
import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.field.FieldObject;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JTextFieldDateEdit_DAS extends JTextFieldDateEditor implements IDasEdit
{
    public static void main(String[] args)
    {
        TSGUISettings.setSizeDesktopFull();
        TSGUISettings.setSizeDesktop(new Dimension(1024, 768));
        JTextFieldDateEdit_DAS editor = new JTextFieldDateEdit_DAS();
        editor.setText(new DasDate().toString());
        JPanel panel = new JPanel();
        panel.add(editor);
        panel.add(new JLabel("adfk dfkdf df kfddkf dkfldsfd sdfsdf sdf"));
        GUITestingTools.test1Component(panel);
    }

    @Override
    public Dimension getPreferredSize()
    {
        if (DasDateChooser.isDasDate()) {
            return TSGUISettings.getSizeEdit(6);
        }
        return super.getPreferredSize();
    }

    /**
     * Returns the standard number font on every call, so a font passed to setFont, including the
     * medium one set in the constructor, is not what getFont reports.
     */
    @Override
    public Font getFont()
    {
        return TSGUISettings.getDasFontNumbers().getFontStd();
    }

    @Override
    public Color getForeground()
    {
        if (DasDateChooser.isDasDate()) {
            return Color.black;
        }
        return super.getForeground();
    }

    @Override
    public JTextField getTextField()
    {
        return this;
    }

    public JTextFieldDateEdit_DAS()
    {
        getTextField().setFont(TSGUISettings.getDasFontNumbers().getFontMedium());
        // The DAS date check is read once here, so a later mode change does not realign an
        // existing editor, while size and color are checked again on each call.
        if (DasDateChooser.isDasDate()) {
            setHorizontalAlignment(RIGHT);
        }
    }

    public void enableFocusListener(boolean enable)
    {
    }

    public boolean isValidInput()
    {
        return true;
    }

    //////////////////////////// DasEdit /////////////////////
    private SpecDate _spec = new SpecDate();

    public DasSpec getSpec()
    {
        return _spec;
    }

    @Override
    public FieldObject getFieldValue()
    {
        return new FieldObject(getText());
    }

    //////////////////////////// History /////////////////////
    private String _lastValue = null;

    /**
     * Calls super.setText directly and so bypasses this class's setText; from here on, a non-null
     * value switches on recording in setText.
     */
    public void setInitialValue(String value)
    {
        _lastValue = value;
        super.setText(value);
    }

    @Override
    public void setText(String t)
    {
        super.setText(t);
        // Until a non-null initial value is stored, text is passed through without tracking;
        // afterwards every call overwrites _lastValue with the new text.
        if (_lastValue == null) {
            return;
        }
        if (!t.equals(_lastValue)) {
        }
        _lastValue = t;
    }
}
