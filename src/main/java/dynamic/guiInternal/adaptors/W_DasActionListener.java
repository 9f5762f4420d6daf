/*
 * Forwards action events from a button or window to one callback on the adaptee, found by
 * reflection and named by a slice of the string table. The constructors that take a button store
 * its name in _event and the button in _component, but actionPerformed reads neither.
 */
package dynamic.guiInternal.adaptors;

import dynamic.sys.SysMethods;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class W_DasActionListener implements ActionListener {
    
    String _event;
    Object _adaptee;
    
    Component _component;

    private static String _strings;

    // decode the string table
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            chars[i] ^= 0x23;
            i++;
        } while (i < 15);
        _strings = String.copyValueOf(chars);
    }

    public W_DasActionListener(JDialog formAdaptee, JButton toolAdaptee) {
        this(formAdaptee, toolAdaptee.getName());
        _component = toolAdaptee;
    }

    public W_DasActionListener(Window form) {
        // This constructor leaves _event and _component null.
        _adaptee = form;
    }

    public W_DasActionListener(Container formAdaptee, JButton toolAdaptee) {
        this(formAdaptee, toolAdaptee.getName());
        _component = toolAdaptee;
    }

    public W_DasActionListener(Container adaptee, String event) {
        _adaptee = adaptee;
        _event = event;
    }

    public W_DasActionListener(JFrame formAdaptee, JButton toolAdaptee) {
        this(formAdaptee, toolAdaptee.getName());
        _component = toolAdaptee;
    }

    public W_DasActionListener(JFrame adaptee, String event) {
        _adaptee = adaptee;
        _event = event;
    }

    public W_DasActionListener(JDialog adaptee, String event) {
        _adaptee = adaptee;
        _event = event;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Class[] classes = new Class[]{ActionEvent.class};
        // Returns quietly when the adaptee has no callback taking an ActionEvent.
        if (!SysMethods.isMethod(_adaptee, _strings.substring(0, 15), classes)) {
            return;
        }

        Object[] args = new Object[]{e};
        // Passes the parameter types and arguments as arrays, with a final null argument.
        SysMethods.invokeIfExists(_adaptee, _strings.substring(0, 15), classes, args, null);

    }
}
