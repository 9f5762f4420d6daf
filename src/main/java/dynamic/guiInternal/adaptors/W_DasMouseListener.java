/*
 * Forwards only mouse clicks to one callback on the form that takes a MouseEvent, found by
 * reflection under a twelve-character name from the string table.
 */
package dynamic.guiInternal.adaptors;

import dynamic.sys.SysMethods;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * this is the class, with his adaptee, that reacts to mouse events
 */
public class W_DasMouseListener
        extends MouseAdapter {

    public Container _adaptee;                                        // form

    private static String _strings;

    // decode the string table
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            chars[i] ^= 0xc;
            i++;
        } while (i < 12);
        _strings = String.copyValueOf(chars);
    }

    public W_DasMouseListener(Container adaptee) {
        _adaptee = adaptee;
    }

    @Override
    public void mouseClicked(MouseEvent evnt) {
        // The method is checked first, so containers without the callback ignore the click.
        if (SysMethods.isMethod(_adaptee, _strings.substring(0, 12),
                new Class[]{MouseEvent.class})) {
            SysMethods.invokeIfExists(_adaptee, _strings.substring(0, 12),
                    MouseEvent.class, evnt);
        }

    }
}
