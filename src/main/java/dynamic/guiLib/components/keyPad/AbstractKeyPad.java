/*
 * The base panel for key pads that type into a text field. attachNumPad makes a field the pad's
 * target whenever that field gains focus, through setTextField.
 */
package dynamic.guiLib.components.keyPad;

import dynamic.guiInternal.panels.DasPanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public abstract class AbstractKeyPad
extends DasPanel

{

public abstract void setTextField(JTextField edit);
public abstract Object getValue();


/**
 * Each call adds another listener, so attaching the same field twice registers two.
 */
public void attachNumPad(final JTextField edit)
 {
	// the key pad writes into whichever field currently has the focus
	edit.addFocusListener(new FocusListener()
	 {  
		 public void focusGained(FocusEvent e)
		  {
			 setTextField(edit);
		 	}
		 public void focusLost(FocusEvent e)
		  {	
		  }
	 });
}



}
