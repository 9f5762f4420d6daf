package dynamic.guiTemp;

import static org.junit.Assert.*;

import dynamic.sys.DasError;

import org.junit.Test;

public class SimpleProgressTest {

	@Test
	public void processRunsBehindTheDialogAndHandsBackItsResult() throws DasError {
		String result = SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> {
			progress.initProgressBar(0, 5);
			progress.updateProgress(0, "step");
			progress.setProgress(3);
			assertTrue(progress.isVisible());
			return "Hi";
		});
		assertEquals("Hi", result);
	}

	@Test
	public void processErrorsComeBackToTheCaller() {
		try {
			SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> { throw new DasError("_Test Throw DasError"); });
			fail();
		} catch (DasError expected) {
		}
		try {
			SimpleProgress.runProcessAndGetResult(null, "_Testing Process", progress -> Integer.parseInt("1.2"));
			fail();
		} catch (RuntimeException wrapped) {
			assertTrue(wrapped.getCause() instanceof NumberFormatException);
		}
	}
}
