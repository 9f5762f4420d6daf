package dynamic.guiLib.listeners;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Calls {@link #update()} when the trimmed text of the edit differs from the value seen at the last focus change.
 */
public abstract class DasValueChangedListener implements FocusListener{
    //==========================================================================
    /** The last value is saved */
    private String _lastValue;
    private JTextField _edit;
    //==========================================================================
    /** constructor. */
    public DasValueChangedListener(JTextField edit){
        // The baseline is taken at construction, so text set before the listener exists never
        // triggers update.
        _lastValue = edit.getText().trim();
        _edit = edit;
    }
    /** {@inheritDoc} */
    @Override
    public void focusGained(FocusEvent e){
        updateInternal();
    }
    /** {@inheritDoc} */
    @Override
    public void focusLost(FocusEvent e){
        // we are not interested which is the component has gained the focus
        updateInternal();
    }
    /** the last value and current value vary or not is decided in this method. */
    private void updateInternal(){
        String currentValue = _edit.getText().trim();
        // The values are compared after trim, so changes in whitespace alone never trigger update.
        if (!currentValue.equals(_lastValue)){
            update();
        }
        // The baseline advances even after update runs, so each change fires only once.
        _lastValue = currentValue;
    }
    /** need implementation. */
    protected abstract void update();
}
