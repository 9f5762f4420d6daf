/*
 * Forwards typed and pressed key events to two callbacks on the form, found by reflection under
 * names taken from slices 0 to 8 and 8 to 18 of the string table. Key releases are not forwarded.
 */
package dynamic.guiInternal.adaptors;

import dynamic.sys.SysMethods;

import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * this is the class, with his adaptee, that reacts to key events
 */
public class W_DasKeyListener extends KeyAdapter {

    Container _adaptee;                                        // form

    private static String _strings;

    // decode the string table
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            chars[i] ^= 0x3c;
            i++;
        } while (i < 18);
        _strings = String.copyValueOf(chars);
    }

    public W_DasKeyListener(Container adaptee) {
        _adaptee = adaptee;
    }

    @Override
    public void keyReleased(KeyEvent evnt) {
    }

    @Override
    public void keyTyped(KeyEvent evnt) {
        // Typed events carry the resulting character, so this callback is kept apart from the
        // pressed-key callback below.
        SysMethods.invokeIfExists(_adaptee, _strings.substring(0, 8), KeyEvent.class, evnt);
    }

    @Override
    public void keyPressed(KeyEvent evnt) {
        SysMethods.invokeIfExists(_adaptee, _strings.substring(8, 18), KeyEvent.class, evnt);
    }
}
