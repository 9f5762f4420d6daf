package dynamic.guiInternal;

import dynamic.guiInternal.adaptors.W_DasActionListener;
import dynamic.sys.DasError;
import dynamic.sys.SysMethods;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.LogObj;
import dynamic.tools.TestLog;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DasFrame extends JFrame {      //Business object main window

    protected Object _controller;           //controller class
    protected LogObj _log;                  //LogObj
    private WindowObj _winObj;              //WindowObject
    private FieldsInterface _windowFields;  //for SysMethods

    private static String _text;

    // decode the encrypted texts
    static
    {
        char[] cs = "".toCharArray();
        for (int i = 0; i < 35; i++)
            cs[i] ^= 0x2d;
        _text = String.copyValueOf(cs);
    }
    
    public DasFrame()
    {
        toFront();
    }

    // An event occurred and ActionPerformed was called.
    // If button or checkbox: go and try to call the defined procedure in the parent.
    // Parent can be e.g. a frame, or next on the level above controllerClass.
    // --------------------------------------------------------------------------
    public void actionPerformed(final ActionEvent e) 
    {
        Object source = e.getSource();
        JComponent c = (JComponent)source;
        if (c instanceof JButton || c instanceof JCheckBox)
        {
            String procName = c.getName();
            TestLog.nlog(_text.substring(9, 20) + procName + _text.substring(0, 9) + SysMethods.isMethod(this, procName));  
            if (procName == null) return;
            //   Try to invoke a method from controller. Then try to invoke procName from this class (dasFrame)
            if (_controller != null && SysMethods.isMethod(_controller, procName))
                SysMethods.invokeIfExists(_controller, procName);
            else if ( SysMethods.isMethod(this, procName))
                SysMethods.invokeIfExists(this, procName);
        }
    }

    public WindowObj winObj()
    {
        if (_winObj == null)
            _winObj = new WindowObj(this);
        return _winObj;    
    }
    
    public JButton createButton(String name, String caption)
    {
        return winObj().createButton(name, caption);
    }
    
    public LogObj logObj()
    {
        if (_log == null)
            _log = new LogObj(_text.substring(20, 28));
        return _log;         
    }

    public JButton createButtonOK()
    {
        return createButton(_text.substring(28, 35), Cap00.OK);
    }
    
    public void eventOK() throws DasError
    {
        this.dispose();
    }

    public JPanel createOKPanel()
    {
        JPanel p = new JPanel();
        p.add(createButtonOK());
        return p;
    }
    
    public JCheckBox createCheckBox(DasSpec spec)
    {
        JCheckBox cb = winObj().createCheckbox(spec);  
        cb.addActionListener(new W_DasActionListener(this));       
        return cb;
    }

    // --------------------------------------------------------------------------
    //  Windows
    // --------------------------------------------------------------------------

    public FieldsInterface winFields()
    {
        if(_windowFields == null)
            _windowFields = new WindowFields(winObj().getComponents());
        return _windowFields;
    }

}
