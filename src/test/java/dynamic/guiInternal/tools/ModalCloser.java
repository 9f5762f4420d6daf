package dynamic.guiInternal.tools;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.Timer;

/** Test helper: disposes the first showing modal dialog(s), so that a blocking setVisible(true) returns. */
public final class ModalCloser {

	public static int closed;

	public static void closeSoon() {
		closed = 0;
		final Timer timer = new Timer(300, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
					w.dispose();
					closed++;
				}
			if (closed > 0) timer.stop();
		});
		timer.start();
	}
}
