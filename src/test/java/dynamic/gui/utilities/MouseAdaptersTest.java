/*
 * Checks DelayMouseAdapter and DragLocationAdapter by calling their listener methods directly with
 * synthetic mouse events. A press held past the delay runs the delayed action once, and for that
 * press the button's action listeners are taken off and put back on release. A drag moves the
 * component by the pointer's movement since the press.
 */
package dynamic.gui.utilities;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MouseAdaptersTest {

	/**
	 * Left-button event with one click, whose screen coordinates equal the component coordinates.
	 */
	private static MouseEvent mouse(java.awt.Component c, int id, int x, int y) {
		return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, x, y, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void longPressRunsTheDelayedActionAndShortPressDoesNot() throws Exception {
		AtomicInteger delayed = new AtomicInteger();
		AtomicInteger clicked = new AtomicInteger();
		JButton button = new JButton("b");
		button.addActionListener(e -> clicked.incrementAndGet());
		DelayMouseAdapter.makeDelayComponent(100, e -> delayed.incrementAndGet(), button);
		// makeDelayComponent adds its adapter last, so it is taken from the end of the listener
		// array.
		DelayMouseAdapter adapter = (DelayMouseAdapter) button.getMouseListeners()[button.getMouseListeners().length - 1];

		SwingUtilities.invokeAndWait(() -> adapter.mousePressed(mouse(button, MouseEvent.MOUSE_PRESSED, 1, 1)));
		SwingUtilities.invokeAndWait(() -> adapter.mouseReleased(mouse(button, MouseEvent.MOUSE_RELEASED, 1, 1)));
		// 300 ms is well past the 100 ms delay, so a delayed action would have run by now.
		Thread.sleep(300);
		assertEquals(0, delayed.get());

		SwingUtilities.invokeAndWait(() -> adapter.mousePressed(mouse(button, MouseEvent.MOUSE_PRESSED, 1, 1)));
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {
			// While the long press is held the button has no action listeners, so the release
			// cannot also fire a click.
			assertEquals(0, button.getActionListeners().length); // the click itself is held back
			adapter.mouseReleased(mouse(button, MouseEvent.MOUSE_RELEASED, 1, 1));
		});
		assertEquals(1, delayed.get());
		button.doClick();
		// After the release the listener is back, so a click counts once.
		assertEquals(1, clicked.get()); // and given back after the release
	}

	@Test
	public void draggingMovesTheComponentByThePointerMovement() {
		JPanel panel = new JPanel();
		panel.setLocation(10, 20);
		DragLocationAdapter.addDragLocationAdapter(panel);
		DragLocationAdapter adapter = (DragLocationAdapter) panel.getMouseListeners()[0];
		adapter.mousePressed(mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 50));
		adapter.mouseDragged(mouse(panel, MouseEvent.MOUSE_DRAGGED, 110, 45));
		adapter.mouseDragged(mouse(panel, MouseEvent.MOUSE_DRAGGED, 112, 45));
		// The start location plus the total pointer movement since the press: (10+12, 20-5) = (22,
		// 15).
		assertEquals(new Point(22, 15), panel.getLocation());
	}
}
