/*
 * Exposes a list of Swing components as named fields for the FieldsAbstract base. Lookups match a
 * component's name without regard to case, reads and writes go through ComUtilities, and
 * prepareFieldNames supplies the names that fieldNames and zfieldsCount report. The constructor
 * keeps the caller's list itself, so later changes to that list show up here.
 */
package dynamic.guiInternal;

import dynamic.guiInternal.utilities.ComUtilities;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.sys.fields.FieldsInterface;
import dynamic.utilities.ArrayUtilities;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class WindowFields extends FieldsAbstract {

    protected ArrayList<JComponent> _components;

    public WindowFields(ArrayList<JComponent> components) {
        _components = components;
    }

    public void copyFieldsFrom(FieldsInterface fields, String[] copies) {
        // Copies a value only when the component's name is in copies and the component is a data
        // component; the value is read from the other fields object under that same name.
        for (Object obj : _components) {
            JComponent comp = (JComponent) obj;
            String name = comp.getName();
            if (ArrayUtilities.contains(copies, name)
                    && W120925_GUIUtilities1.isDataComponent(comp)) {
                Object value = fields.fieldget(name);
                sourcePut(comp, value);
            }
        }
    }

    @Override
    public Object fieldget(int cnt) {
        // Reads by index are not supported here and always return null.
        return null;
    }

    @Override
    public Object fieldget(String p0) {
        return ComUtilities.getComponentValue((JComponent) getSource(p0));
    }

    @Override
    public String fieldgetString(String p0) {
        // A text field gives its raw text; any other component's value is turned into a string by
        // concatenation, so a null value becomes "null".
        JComponent source = (JComponent) getSource(p0);
        if (source instanceof JTextField) {
            JTextField textField = (JTextField) source;
            return textField.getText();
        } else {
            return "" + ComUtilities.getComponentValue((JComponent) getSource(p0));
        }
    }

    @Override
    protected String[] prepareFieldNames() {
        // Names follow the list's order, and a component without a name contributes null.
        String[] result = new String[_components.size()];
        for (int iter = 0; iter < result.length; iter++) {
            JComponent component = _components.get(iter);
            result[iter] = component.getName();
        }
        return result;
    }

    @Override
    public void fieldput(String p0, Object p1) {
        // An unknown name gives a null source, which sourcePut skips without error.
        sourcePut(getSource(p0), p1);
    }

    public int zfieldsCount() {
        return fieldNames().length;
    }

    public Object getSource(String name) {
        // Linear search in which the first component with a matching name wins when names repeat;
        // name must not be null, since equalsIgnoreCase is called on it.
        for (Object obj : _components) {
            JComponent comp = (JComponent) obj;
            if (name.equalsIgnoreCase(comp.getName())) {
                return comp;
            }
        }
        return null;
    }

    protected void sourcePut(Object source, Object value) {
        // This guard turns writes to unknown names into no-ops.
        if (source == null) {
            return;
        }
        JComponent comp = (JComponent) source;
        ComUtilities.setComponentValue(comp, value);
    }

}
