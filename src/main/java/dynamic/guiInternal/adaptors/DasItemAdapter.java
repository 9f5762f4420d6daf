/*
 * Forwards item-state changes from a component to a callback method on its form, looked up by
 * reflection under a name taken from the class's string table.
 */
package dynamic.guiInternal.adaptors;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.sys.SysMethods;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DasItemAdapter
implements ItemListener
{
            Container _adaptee;                                        // form

            private static String _strings;

            // decode the string table
            static {
                char[] chars = "".toCharArray();
                int i = 0;
                do {
                    chars[i] ^= 0x1e;
                    i++;
                } while (i < 16);
                _strings = String.copyValueOf(chars);
            }
    
	public DasItemAdapter(Container adaptee)
        {
            _adaptee = adaptee;
        }
        
	@Override
	public void itemStateChanged(ItemEvent e) 
        {
        
            // ignore events until the dialog has started
            if(!(_adaptee instanceof DasDialogMaster) || ((DasDialogMaster)_adaptee)._windowStarted)  
            {
                String sCallback = _strings.substring(0, 16);
        
                // check if method exists on the form
                if(SysMethods.isMethod(_adaptee, sCallback, ItemEvent.class))
                    SysMethods.invokeIfExists(_adaptee, sCallback, ItemEvent.class, e);
            }
        }
    
    
        
}
