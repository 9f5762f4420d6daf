package dynamic.gui.utilities;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener for the opening alone: a subclass gives windowOpened, the other events do nothing.
 */
public abstract class WindowOpenedAdaptor extends WindowAdapter {
	@Override
	public abstract void windowOpened(WindowEvent e);
}
