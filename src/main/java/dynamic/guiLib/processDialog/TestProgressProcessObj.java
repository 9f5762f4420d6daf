/*
 * Test ProcessObj whose go() adds one progress line, starts progress and updates that line twice
 * about a second apart; getConfirmLog returns null instead of a log.
 */
package dynamic.guiLib.processDialog;

import dynamic.appLib.data.IProcessLogItem;
import dynamic.appLib.data.ProcessObj;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecString;

final class TestProgressProcessObj extends ProcessObj {
	public void go() throws DasError {
		SpecString spec1 = new SpecString("Hello", "_Testing", 12);
		addProgressLine(spec1);
		startProgress();
		updateProgress(spec1, "Testing 1...");
		try {
			Thread.currentThread().sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		updateProgress(spec1, "Testing 2...");
	};
	@Override
	public IProcessLogItem getConfirmLog() {
		return null;
	}
}
