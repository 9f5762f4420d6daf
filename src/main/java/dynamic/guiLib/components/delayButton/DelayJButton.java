/*
 * Buttons whose action is handed, together with a delay in milliseconds, to
 * DelayMouseAdapter.makeDelayComponent instead of addActionListener. The second constructor first
 * builds the ActionListener with java.beans.EventHandler, which looks up the named method on obj
 * when the listener fires.
 */
package dynamic.guiLib.components.delayButton;

import dynamic.gui.utilities.DelayMouseAdapter;

import java.awt.event.ActionListener;
import java.beans.EventHandler;

import javax.swing.JButton;

public class DelayJButton extends JButton
{
    public DelayJButton(String text, int delayMillis, ActionListener action)
    {
        super(text);
        DelayMouseAdapter.makeDelayComponent(delayMillis, action, this);
    }

    public DelayJButton(String text, int delayMillis, Object obj, String methodName)
    {
        super(text);
        ActionListener action = EventHandler.create(ActionListener.class, obj, methodName);
        DelayMouseAdapter.makeDelayComponent(delayMillis, action, this);
    }
}
