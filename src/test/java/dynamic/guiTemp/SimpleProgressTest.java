/*
 * Checks SimpleProgress.runProcessAndGetResult, which runs a process lambda while a progress
 * dialog is shown and returns the lambda's result. A DasError reaches the caller as it is, and
 * other exceptions come back wrapped in a RuntimeException. A window-closing event leaves the
 * dialog up while the process runs, and progress calls made from the process change the dialog
 * only on the event thread.
 */
package dynamic.guiTemp;

import static org.junit.Assert.*;

import dynamic.sys.DasError;

import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SimpleProgressTest {

	@Test
	public void processRunsBehindTheDialogAndHandsBackItsResult() throws DasError {
		String result = SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> {
			progress.initProgressBar(0, 5);
			progress.updateProgress(0, "step");
			progress.setProgress(3);
			// The dialog is already showing while the process runs.
			assertTrue(progress.isVisible());
			return "Hi";
		});
		assertEquals("Hi", result);
	}

	@Test
	public void processErrorsComeBackToTheCaller() {
		try {
			// A DasError thrown by the process reaches the caller as the same type.
			SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> { throw new DasError("_Test Throw DasError"); });
			fail();
		} catch (DasError expected) {
		}
		try {
			// "1.2" is not an int, so the NumberFormatException comes back wrapped in a
			// RuntimeException.
			SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> Integer.parseInt("1.2"));
			fail();
		} catch (RuntimeException wrapped) {
			assertTrue(wrapped.getCause() instanceof NumberFormatException);
		}
	}

	@Test
	public void closeButtonLeavesTheDialogUpWhileTheProcessRuns() throws DasError {
		final AtomicBoolean stillShown = new AtomicBoolean();
		String result = SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> {
			try {
				// invokeAndWait throws an Error if called on the event thread, so this also relies
				// on the process running on another thread; it waits until the close event has
				// been handled.
				SwingUtilities.invokeAndWait(() -> progress.dispatchEvent(new WindowEvent(progress, WindowEvent.WINDOW_CLOSING)));
			} catch (Exception e) {
				throw new DasError(e);
			}
			stillShown.set(progress.isVisible());
			return "Hi";
		});
		assertTrue(stillShown.get());
		assertEquals("Hi", result);
	}

	@Test
	public void workerProgressCallsChangeTheDialogOnTheEventThread() throws DasError {
		final AtomicBoolean offEventThread = new AtomicBoolean();
		// Listeners fire on whatever thread changes the label or the bar, so any call off the
		// event thread is recorded here.
		final Runnable check = () -> { if (!SwingUtilities.isEventDispatchThread()) offEventThread.set(true); };
		SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> {
			progress._noteLabel1.addPropertyChangeListener("text", e -> check.run());
			progress._noteLabel1.addHierarchyListener(e -> check.run());
			progress._progressBar.addChangeListener(e -> check.run());
			progress.updateProgress(0, "step");
			progress.setProgress(3);
			return null;
		});
		assertFalse(offEventThread.get());
	}
}
