/*
 * Records the enabled state of every component nested under a container, disables them all, and
 * puts the recorded states back on revert; the constructor records and disables in one step.
 */
package dynamic.guiLib;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;

public class ComponentEnableMemoto {
    HashMap<Component, Boolean> _components = new HashMap<>();
    
    public ComponentEnableMemoto(Container cont) {
        keepAndDisableComponents(cont);
    }
    
    public void keepAndDisableComponents(Container cont) {
        for (Component comp : cont.getComponents()) {
            if (comp != null) {
                _components.put(comp, comp.isEnabled());
                comp.setEnabled(false);
                if (comp instanceof Container)
                    keepAndDisableComponents((Container) comp);
            }
        }
    }
    
    /**
     * Only components recorded so far are restored; recording a component a second time stores
     * false, its disabled state, so revert then leaves it disabled.
     */
    public void revert() {
        for (Component comp : _components.keySet())
            comp.setEnabled(_components.get(comp).booleanValue());
    }
}
