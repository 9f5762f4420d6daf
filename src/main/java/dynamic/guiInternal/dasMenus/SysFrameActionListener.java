package dynamic.guiInternal.dasMenus;

import dynamic.sys.SysMethods;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/** Hands a menu item's event (its action command) on to the system frame, where that frame has such a method. */
public class SysFrameActionListener implements ActionListener {

	private JFrame _sysFrame;

	public SysFrameActionListener(JFrame sysFrame) {
		_sysFrame = sysFrame;
	}

	public void actionPerformed(ActionEvent e) {
		if (_sysFrame != null && e.getActionCommand() != null)
			SysMethods.invokeIfExists(_sysFrame, e.getActionCommand());
	}
}
