/*
 * Base key listener that turns Enter, Escape and F10 into calls to three empty hooks that
 * subclasses override. The static EVENT_TYPE decides whether pressed or released events reach
 * processKey. Typed events are ignored, and the three listener methods are final, so subclasses
 * change behaviour only through the hooks. createKeyEvent_VKEnter builds a synthetic Enter event
 * with the same event type, for feeding into processKey.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Key listener dispatching Enter, Escape and F10 to overridable handlers.
 */
public abstract class DasKeyAdaptor implements KeyListener{
    /**
     * Shared by every adaptor. With KEY_PRESSED the keyReleased_ hooks actually run on key press,
     * and switching it to KEY_RELEASED changes all listeners at once.
     */
    static int EVENT_TYPE = KeyEvent.KEY_PRESSED; // KEY_RELEASED
    public static void main(String[] args){
        JTextField textField = new JTextField("abc");
        textField.addKeyListener(new DasKeyAdaptor(){
            @Override
            protected void keyReleased_Enter(){
                GUITestingTools.testSayProc();
            }
            @Override
            protected void keyReleased_Proceed(){
                GUITestingTools.testSay("proceed");
            }
        });

        GUITestingTools.test1Component(textField);
    }
    @Override
    public final void keyTyped(KeyEvent e){
    }
    @Override
    public final void keyPressed(KeyEvent e){
        if (EVENT_TYPE == KeyEvent.KEY_PRESSED)
            processKey(e);
    }
    @Override
    public final void keyReleased(KeyEvent e){
        if (EVENT_TYPE == KeyEvent.KEY_RELEASED)
            processKey(e);
    }
    /**
     * Each event triggers at most one hook, and keys other than these three are ignored.
     */
    protected void processKey(KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            keyReleased_Enter();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
            keyReleased_Escape();
        }
        else if (e.getKeyCode() == KeyEvent.VK_F10){
            keyReleased_Proceed();
        }

    }
    /** The implementation is optional. */
    protected void keyReleased_Enter(){
    }
    /** The implementation is optional. */
    protected void keyReleased_Escape(){
    }
    /** The implementation is optional. */
    protected void keyReleased_Proceed(){
    }
    /** utility function*/
    public static KeyEvent createKeyEvent_VKEnter(JTextField textField){
        int modifiers = 0;
        char keyCode = KeyEvent.VK_ENTER;
        int id = EVENT_TYPE;
        // The char key code widens to int, and no key character is given, so handlers must test
        // the key code.
        KeyEvent eventEnter = new KeyEvent(textField, id, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_STANDARD);
        return eventEnter;
    }
}
