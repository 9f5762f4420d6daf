/*
 * Tracks whether a document-change notification is running and which text field caused it, and
 * connects text fields to observers through DasDocListener. addEditChangeObserver marks the start,
 * notifies observers with the text field as the argument, and marks the end in a finally block, so
 * the flag is cleared even if an observer throws.
 */
package dynamic.guiLib;

import java.util.Observer;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class DasDocListenerController { // to avoid infinite loop when Component.setText inside Oberserver.update for DocumentListener handling
    private JTextField _editingComponent;
    private boolean _notifying;
    
    /**
     * Holds a value only between setNotifyBegin and setNotifyEnd; otherwise it returns null.
     */
    public Object getEditingComponent() {
        return _editingComponent;
    }
    
    public void setNotifyBegin(JTextField edit) {
        _editingComponent = edit;
        _notifying = true;
    }
    
    public void setNotifyEnd() {
        _notifying = false;
        _editingComponent = null;
    }
    
    public boolean isNotifying() {
        return _notifying;
    }
    
    public void addEditChangeObserver(final JTextField textField, Observer observer) {
        textField.getDocument().addDocumentListener(new DasDocListener(this, observer) {
            @Override
            void notifyContentChanged(DocumentEvent e) {
                setNotifyBegin(textField);
                try {
                    setChanged();
                    notifyObservers(textField); // return the edit changed
                } finally {
                    setNotifyEnd();
                }
            }
        });
    }
}
