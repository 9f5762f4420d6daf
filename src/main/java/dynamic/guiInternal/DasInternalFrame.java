/*
 * Internal-frame counterpart of DasFrame: a button click is routed by the button's name to a
 * method of the same name, first on the controller and otherwise on this frame. The WindowObj is
 * created in the constructor rather than lazily, so winObj returns that object and not null.
 */
package dynamic.guiInternal;

import dynamic.sys.SysMethods;
import dynamic.tools.LogInterface;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;

@SuppressWarnings("serial")
public class DasInternalFrame extends JInternalFrame { //Business object main window

    private Object _controller;             //controller class
    private WindowObj _winObj;              //WindowObj

    public DasInternalFrame()
    {
        _winObj = new WindowObj(this);
    }

    public void actionPerformed(final ActionEvent e)
    {
        Object source = e.getSource();
        JComponent c = (JComponent)source;
        // Only JButton sources are handled; unlike DasFrame, checkboxes fall through and nothing
        // is invoked.
        if (c instanceof JButton)
        {
            String procName = c.getName();
            // A button without a name cannot be mapped to a method, so the click is ignored.
            if (procName == null) return;
            //   Try to invoke a method from controller. Then try to invoke procName from this class (dasFrame)
            if (_controller != null && SysMethods.isMethod(_controller, procName))
                SysMethods.invokeIfExists(_controller, procName);
            else if ( SysMethods.isMethod(this, procName))
                SysMethods.invokeIfExists(this, procName);
        }
    }

    public LogInterface logObj()
    {
        // Casts the WindowObj's log object to LogInterface; a log object of another type would
        // throw ClassCastException here.
        return (LogInterface)winObj().logObj();
    }
    
    protected WindowObj winObj()
    {
        return _winObj;
    }
}
