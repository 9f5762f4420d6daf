/*
 * Ends the JVM with status 0 as soon as a watched window starts closing.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowExitAdapter extends WindowAdapter{
	@Override
	public void windowClosing(WindowEvent e){
        System.exit(0);
	}	
}
