/*
 * Turns mouse clicks on lists and combo boxes into callbacks on the form, found by reflection. If
 * the selected value is a FillItem, a double click tries a callback that takes the source class
 * and the FillItem. A single click tries a second callback with those same parameters. If neither
 * of these runs, a callback taking the MouseEvent is tried instead.
 */
package dynamic.guiInternal.adaptors;

import dynamic.sys.SysMethods;
import dynamic.sys.fill.FillItem;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;

public class DasListMouseListener extends MouseAdapter
{

    public final static String CAP_ID = "CAP_ID";
    public Container _adaptee;                                        // form

    private static String _strings;

    // decode the string table
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            chars[i] ^= 0x27;
            i++;
        } while (i < 38);
        _strings = String.copyValueOf(chars);
    }
	    
        public DasListMouseListener(JFrame adaptee)
        {
                _adaptee = adaptee;
        }
        
        public DasListMouseListener(Container adaptee)
        {
                _adaptee = adaptee;
        }
        
	public void mouseClicked(MouseEvent evnt)
        {
            boolean executed = false;
            Object value;
            
            Object source = evnt.getSource();
            String sMethodCapId = _strings.substring(0, 0);
            
            @SuppressWarnings("rawtypes")
            Class dataSource = null;
            
            // Only JList and JComboBox sources have a selection to pass; the class recorded here
            // becomes the callback's first parameter type.
            if(source instanceof JList || source instanceof JComboBox)
            {
                
                if(source instanceof JList)
                {
                    dataSource = JList.class;
                    JList jList = (JList)source;
                    value = jList.getSelectedValue();
                }
                else
                {
                    dataSource = JComboBox.class;
                    JComboBox combo = (JComboBox)source;
                    value = combo.getSelectedItem();
                }
                
                if(value instanceof FillItem)
                {
                    sMethodCapId = _strings.substring(16, 38);
                    // A double click tries the callback named by slice 16 to 38. If the form lacks
                    // it, the single-click branch below is skipped too, because the click count is
                    // 2.
                    if(evnt.getClickCount() == 2)
                    {
                        if(SysMethods.isMethod(_adaptee, sMethodCapId, new Class[]{dataSource, FillItem.class}))
                        {
                            SysMethods.invokeIfExists(_adaptee, _strings.substring(16, 38), dataSource, source, FillItem.class, value);
                            executed = true;
                        }
                    }
                    
                    sMethodCapId = _strings.substring(0, 16);
                    // The single-click FillItem callback shares its name, slice 0 to 16, with the
                    // MouseEvent fallback; the two are told apart only by their parameter types.
                    if(!executed && evnt.getClickCount() == 1)
                    {
                        if(SysMethods.isMethod(_adaptee, sMethodCapId, new Class[]{dataSource, FillItem.class}))
                        {
                            SysMethods.invokeIfExists(_adaptee, _strings.substring(0, 16), dataSource, source, FillItem.class, value);
                            executed = true;
                        }
                    }
                    
                    // Returning here keeps the MouseEvent fallback from also running after a
                    // FillItem callback.
                    if(executed) return;
                }
            }
            
            // Reached for other sources, non-FillItem selections, or when no FillItem callback was
            // found.
            sMethodCapId = _strings.substring(0, 16);
            if(SysMethods.isMethod(_adaptee, sMethodCapId,new Class[]{MouseEvent.class} ) )
            {
                SysMethods.invokeIfExists(_adaptee, sMethodCapId, MouseEvent.class, evnt );                        
            }
        }
}
