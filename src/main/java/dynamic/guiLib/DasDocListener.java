/*
 * Sends a Swing document's insert, remove and attribute changes to one abstract
 * notifyContentChanged hook. The changes are dropped while the shared controller reports that
 * observers are already being notified, so text set inside an observer does not start another
 * round of notifications.
 */
package dynamic.guiLib;

import java.util.Observable;
import java.util.Observer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

abstract class DasDocListener extends Observable implements DocumentListener {
    private DasDocListenerController _controller;

    public DasDocListener(DasDocListenerController controller) {
        _controller = controller;
    }

    public DasDocListener(DasDocListenerController controller, Observer observer) {
        _controller = controller;
        addObserver(observer);
    }

    /**
     * Subclasses decide how to notify; because the listener is an Observable, they can call
     * setChanged and notifyObservers on itself.
     */
    abstract void notifyContentChanged(DocumentEvent e);

    @Override
    public void changedUpdate(DocumentEvent e) {
        notifyContentChangedInternal(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        notifyContentChangedInternal(e);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        notifyContentChangedInternal(e);
    }

    // Skips changes made while observers are already being notified
    private void notifyContentChangedInternal(DocumentEvent e) {
        if (!_controller.isNotifying())
            notifyContentChanged(e);
    }
}
