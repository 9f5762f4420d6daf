/*
 * Base panel that records components added through add(JComponent) and hands that list to a lazily
 * created WindowFields. Clicks from buttons are routed by name: actionPerformed calls the method
 * on this panel whose name equals the button's component name, if SysMethods reports one exists.
 */
package dynamic.guiInternal.panels;

import dynamic.guiInternal.WindowFields;
import dynamic.guiInternal.WindowObj;
import dynamic.guiInternal.adaptors.W_DasActionListener;
import dynamic.sys.SysMethods;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DasPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    protected ArrayList<JComponent> _components= new ArrayList<JComponent>();
    protected WindowFields _winFields;
    WindowObj _winObj; 
    
    public DasPanel() {super();}
        
    public void actionPerformed(ActionEvent e) {
		Object source= e.getSource();
		// Anything other than a JButton is ignored, as is a button with no name or a name that is
		// not a method of this panel.
		if (!(source instanceof JButton)) return;
		String methodName=  ((JButton)source).getName();
		if (methodName == null || !SysMethods.isMethod(this, methodName)) return;
		SysMethods.invokeIfExists(this, methodName);
    	}

    /**
     * Only this overload records the component, so components added through other add methods are
     * missing from _components and from WindowFields.
     */
    public void add(JComponent component) {
        super.add(component);
        if (_components == null) _components= new ArrayList<JComponent>();
        _components.add(component);
        }
    
    public void addActionListener(JButton button) {
        button.addActionListener(new W_DasActionListener(this, button));
    	}
    
    public void setCapID(String string) {}
        
    /**
     * Built on first call from the component list as it is then, and the same instance is returned
     * afterwards.
     */
    public WindowFields winFields() {
        if (_winFields == null) _winFields= new WindowFields(_components);
        return _winFields;
        }
    
    public WindowObj winObj() {
        if (_winObj == null) _winObj= new WindowObj(this);
        return _winObj;
    	}
}
