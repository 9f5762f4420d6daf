/*
 * Forwards focus gained and focus lost events to two callbacks on the window, named by slices 0 to
 * 11 and 11 to 20 of the string table.
 */
package dynamic.guiInternal.adaptors;

import dynamic.sys.SysMethods;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class W_DasFocusListener implements FocusListener {

    Container _window;

    private static String _strings;

    // decode the string table
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            chars[i] ^= 2;
            i++;
        } while (i < 20);
        _strings = String.copyValueOf(chars);
    }

    public W_DasFocusListener(Container window) {
        _window = window;
    }

    @Override
    public void focusGained(FocusEvent evt) {

        // Unlike the mouse and action adaptors, this one calls invokeIfExists directly, without
        // first checking isMethod.
        SysMethods.invokeIfExists(_window, _strings.substring(0, 11), FocusEvent.class, evt);
    }

    @Override
    public void focusLost(FocusEvent evt) {
        SysMethods.invokeIfExists(_window, _strings.substring(11, 20), FocusEvent.class, evt);
    }
}
