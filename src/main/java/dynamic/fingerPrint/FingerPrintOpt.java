/*
 * Keeps process-wide fingerprint state in static fields: the chosen device code, a traits file
 * manager built on first use, and one shared polling timer. Callers pick a device with setDevice.
 * enableFingerPrintTimer then creates and opens the device and timer on first use. It also hooks a
 * window so that window's listener replaces the current listeners while the window is open, and
 * the earlier ones come back when it closes. closeFingerPrintTimer stops polling and closes the
 * device, and helpers list the device choices and read stored fingerprint bytes as text.
 */
package dynamic.fingerPrint;

import dynamic.apps.attendance.HRTraitsFileManager;
import dynamic.apps.attendance.IHRTraitsFileManager;
import dynamic.fingerPrint.dpf.DCFFingerPrint;
import dynamic.sys.DasError;
import dynamic.sys.SysEncryptor;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;

public class FingerPrintOpt {


	public static final int TIMEOUT_SECONDS = 10;
	public static final char DEVICE_NONE = 'N';
	public static final char DEVICE_DIGITAL_PERSONAL = '1';
	/**
	 * Starts as DEVICE_NONE, so until setDevice is given '1', createFingerPrint returns null and
	 * isValid is false.
	 */
	private static char _device = DEVICE_NONE;
	private static IHRTraitsFileManager _traitsManager;

	/**
	 * Built on the first call and reused afterwards; it stores under the data path plus
	 * "DIGITALPERSONAL/" using the fingerprint encryptor.
	 */
	public static IHRTraitsFileManager fingerPrintFileManager() {
		if (_traitsManager == null) {
			_traitsManager = new HRTraitsFileManager(
					SystemParameters.dataPath_() + "DIGITALPERSONAL/", SysEncryptor.getFingerPrintEncryptor());
		}
		return _traitsManager;
	}

	/**
	 * Only DEVICE_DIGITAL_PERSONAL yields a device; any other code returns null, which
	 * initFingerPrintTimer treats as no device set up.
	 */
	public static IFingerPrint createFingerPrint() {
		if (getDevice() == DEVICE_DIGITAL_PERSONAL) {
			return new DCFFingerPrint();
		}
		return null;
	}

	private static void enableFingerPrint(final FingerPrintTimer fingerPrintTimer, Window window,
			final IFingerPrintListener fingerPrintListener) {
		if (fingerPrintTimer == null) {
			TraceLog.logProc(new Object[] { "External CardreaderTime == null" });
			return;
		}
		// Saves and clears the current listeners so only this window's listener gets matches while
		// it is open; disableFingerPrint pops the saved list back.
		fingerPrintTimer.suspendListeners();
		fingerPrintTimer.addFingerPrintListener(fingerPrintListener);
		window.addWindowListener(new WindowAdapter() {
			// windowClosing and windowClosed can both fire for one close, so this flag keeps the
			// saved listeners from being popped twice, which would restore the wrong list or fail
			// on an empty stack.
			boolean _fingerDisabled = false;

			private void disableFingerPrint() {
				_fingerDisabled = true;
				fingerPrintTimer.removeFingerPrintListener(fingerPrintListener);
				fingerPrintTimer.resumeSuspendedListeners();
				// Polling stops only when the restored list is empty too; if earlier listeners
				// came back, the timer keeps running for them.
				if(fingerPrintTimer.getFingerPrintListener().size() == 0) {
					fingerPrintTimer.stop();
				}
			}

			@Override
			public void windowOpened(WindowEvent e) {
				TraceLog.log(new Object[] { "Window Opened Start Finger Print:", _fingerPrintTimer.isStarted() });
				// Skips starting when a timer already runs; start itself also refuses while no
				// listener is registered.
				if (!_fingerPrintTimer.isStarted()) {
					fingerPrintTimer.start();
					TraceLog.logFurther(new Object[] { "Start Finger Print Timer" });
				}
			}

			@Override
			public void windowClosed(WindowEvent e) {
				if (!_fingerDisabled) {
					TraceLog.log(new Object[] { "Closed Resume suspended Listener" });

					disableFingerPrint();
				}

			}

			@Override
			public void windowClosing(WindowEvent e) {
				if (!_fingerDisabled) {
					TraceLog.log(new Object[] { "Closing resume suspended Listener" });
					disableFingerPrint();
				}
			}

		});
	}

	private static FingerPrintTimer _fingerPrintTimer;

	public static FingerPrintTimer getFingerPrintTimer() {
		return _fingerPrintTimer;
	};

	/**
	 * With no device configured it returns and leaves the timer null; if open throws, the DasError
	 * propagates and no timer is made.
	 */
	public static void initFingerPrintTimer() throws DasError {
		IFingerPrint fingerPrint = createFingerPrint();
		if (fingerPrint == null) {
			TraceLog.logProc(new Object[] { "Setup Finger Print First" });
			return;
		}
		LogObjs.infoLog().log("Finger print device created");

		fingerPrint.open();
		LogObjs.infoLog().logFurther("Finger print device open");
		_fingerPrintTimer = new FingerPrintTimer(fingerPrint);
	}

	public static void closeFingerPrintTimer() {
		if (_fingerPrintTimer != null) {
			// stop comes first because it waits for any read in progress, so the device is not
			// closed mid-read; clearing the field lets the next enableFingerPrintTimer reopen the
			// device.
			_fingerPrintTimer.stop();
			_fingerPrintTimer.getFingerPrint().close();
			_fingerPrintTimer = null;
		}
	}

	public static void enableFingerPrintTimer(Window window, IFingerPrintListener fingerPrintListener)
			throws DasError {
		// If the timer is still null after init (no device chosen), the window gets no hooks and
		// the listener is never added.
		if(_fingerPrintTimer == null) {
			initFingerPrintTimer();
			if (_fingerPrintTimer == null) {
				return;
			}
		}
		enableFingerPrint(_fingerPrintTimer, window, fingerPrintListener);
	}

	private static char getDevice() {
		return _device;
	}

	/**
	 * Item values are the device codes as one-character strings, the same chars setDevice stores
	 * and getDevice compares.
	 */
	public static Fill getFingerPrintFill() {
		Fill fill = new Fill();
		fill.add(new FillItem(Cap00.None, String.valueOf(DEVICE_NONE)));
		fill.add(new FillItem("_Digital Personal", String.valueOf(DEVICE_DIGITAL_PERSONAL)));
		return fill;
	}

	public static boolean isValid() {
		return getDevice() != DEVICE_NONE;
	}

	public static void setDevice(char device) {
		_device = device;
	}

	/**
	 * ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes turn into text with no
	 * loss; every JVM must support this charset.
	 */
	public static String bytesToString(byte[] bytes) throws DasError {
		String str = null;
		try {
			str = new String(bytes, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new DasError(e);
		}
		return str;
	}

	/**
	 * Reads the whole file named after the employee in the "fingerPrint" folder under the data
	 * path and returns it as byte-preserving text.
	 */
	public static String getFingerPrints_Temp(String employee) throws DasError {
		File file = new File(SystemParameters.dataPath_() + "//fingerPrint//" + employee);
		byte[] fingerData = FileUtilities.fileToBytes(file.getAbsolutePath());
		return bytesToString(fingerData);
	}
}
