package tests.sample;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** WorkingPanel's sample (its main ends the JVM, so it runs in a child JVM). */
public class WorkingPanelTest {
	/** Child JVM: runs the sample, presses its button, prints how many ms the event thread then takes to answer. */
	public static void main(String[] args) throws Exception {
		new Thread(() -> WorkingPanel.main(args)).start();
		JButton button = null;
		while (button == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JWindow && w.isShowing())
					button = (JButton) ((JWindow) w).getContentPane().getComponent(0);
		}
		SwingUtilities.invokeLater(button::doClick);
		long start = System.nanoTime();
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		System.out.println((System.nanoTime() - start) / 1000000);
	}

	/** Pressing the button shows the panel and leaves the event thread free to paint it. */
	@Test(timeout = 30000)
	public void buttonLeavesEventThreadFree() throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), WorkingPanelTest.class.getName()).redirectErrorStream(true).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()))) {
			String line, millis = null;
			while (millis == null && (line = out.readLine()) != null)
				if (line.matches("\\d+"))
					millis = line;
			assertNotNull("the event thread did not answer before the sample ended", millis);
			assertTrue(millis + " ms", Long.parseLong(millis) < 2000);
		} finally {
			child.destroy();
		}
	}
}
