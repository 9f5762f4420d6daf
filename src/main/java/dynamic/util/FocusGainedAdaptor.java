/*
 * Subclasses handle only focus gain; focusLost is final and empty, so it cannot be overridden.
 */
package dynamic.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public abstract class FocusGainedAdaptor implements FocusListener{

	@Override
	abstract public void focusGained(FocusEvent e); 

	@Override
	final public void focusLost(FocusEvent e) {
	}
}
