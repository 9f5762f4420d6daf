/*
 * Routes an action event by reflection: if the adaptee has a method named after the event's action
 * command, that method is invoked. Otherwise the event goes to the adaptee's own
 * actionPerformed(ActionEvent) if it has one, and is silently dropped if it does not.
 */
package tests.touchScreen;

import dynamic.sys.SysMethods;
import dynamic.tools.TestLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DasActionListenerEx implements ActionListener {
	Object _adaptee;
	
	public DasActionListenerEx( Object inAdaptee ) {
		_adaptee = inAdaptee;
	}
	
	 public void actionPerformed(ActionEvent e) {
		   Class	vParamClasses [] =  {ActionEvent.class};
		   
		   	String vEventName = e.getActionCommand();
		   	TestLog.nlog("eventName: " + vEventName );
		   	
		   	if (!SysMethods.isMethod(_adaptee, vEventName)) {
		   		if (SysMethods.isMethod(_adaptee, "actionPerformed", vParamClasses)){
		   			SysMethods.invokeIfExists(_adaptee, "actionPerformed", vParamClasses, new Object[]{e}, null);
		   			return;
		   		}
		   		return;
		   	}
		   	SysMethods.invokeIfExists(_adaptee, vEventName); 
		 }
}
