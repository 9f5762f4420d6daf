/*
 * Connects a DigitalPersona fingerprint reader to employee records. Registered templates are kept
 * in a static map that is loaded from disk and written back to disk on every register or remove.
 * Once open() starts a background poll capture, each scan is matched against every stored
 * template, and the employee key is parked in _pollEmployee until readEmployeeMatched hands it out
 * once and clears it under the object's lock. Enrollment pauses that poll capture, collects
 * samples through a separate queue-fed capture, rejects a finger that already matches someone, and
 * restarts polling afterwards. initReader must run before open so that a reader serial is set.
 */
package dynamic.fingerPrint.dpf;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch._impl.DPFPTemplateFactoryImpl;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.DPFPCapturePriority;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPDataListener;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

import dynamic.apps.attendance.HRTraitInfo;
import dynamic.fingerPrint.FingerPrintOpt;
import dynamic.fingerPrint.FingerPrintTests;
import dynamic.fingerPrint.IFingerPrint;
import dynamic.gui.utilities.IJobProgressDialog;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.DasError;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class DCFFingerPrint implements IFingerPrint {
	/**
	 * Shared by all instances. Each constructor replaces it with the employees read from disk; if
	 * that read fails, the previous map (initially empty) stays in use.
	 */
	private static MapUpper<HRTraitInfo>	_map	= (MapUpper) new HashMapUpper();

	private String													_readerSerial	= null;
	private boolean													_userCancel;
	/**
	 * Last poll result: an employee key, UNKNOW_EMPLOYEE, or empty after it has been read. The
	 * capture listener writes it and readEmployeeMatched reads it, both synchronized on this
	 * instance.
	 */
	private String													_pollEmployee;

	/**
	 * Background capture created by open. Enrollment stops and restarts it, close stops it, and
	 * selfTest starts it again.
	 */
	private DPFPCapture											_pollCapture;

	public static void main(String[] args) throws DasError {
		FingerPrintTests.main(null);
	}

	public DCFFingerPrint() {
		try {
			_map = FingerPrintOpt.fingerPrintFileManager().readAllFromDisk();
		}
		catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the serial number of the first reader found and throws IndexOutOfBoundsException when
	 * none is attached.
	 */
	protected void initReader() {
		DPFPReadersCollection readers = DPFPGlobal.getReadersFactory().getReaders();
		if (readers == null || readers.size() == 0) { throw new IndexOutOfBoundsException("There are no readers available"); }
		_readerSerial = readers.get(0).getSerialNumber();
	}

	@Override
	public String readEmployeeMatched() throws DasError {
		// Returns the pending match only once: a second call before another scan gets an empty
		// string, and a call before any scan gets null.
		synchronized (this) {
			String retValue = _pollEmployee;
			_pollEmployee = "";
			return retValue;
		}
	}

	/**
	 * Extracts verification features once, then tries every stored template of every employee in
	 * the map's iteration order. It returns the first employee whose template verifies, or null
	 * when none does, so if two employees match, the first one reached wins.
	 */
	private String matchSampleWithEmployeeData(DPFPSample sample) throws DPFPImageQualityException, DasError {
		DPFPFeatureExtraction featureExtractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
		DPFPFeatureSet featureSet = featureExtractor.createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);

		DPFPVerification matcher = DPFPGlobal.getVerificationFactory().createVerification();
		// Sets the matcher's requested FAR value before any comparison is made.
		matcher.setFARRequested(21474);
		TraceLog.log("FingerPrint comparing samples: " + _map.size());
		for (Map.Entry<String, HRTraitInfo> entry : _map.entrySet()) {
			for (byte[] fingerData : entry.getValue().getTraits()) {
				String employee = entry.getKey();
				DPFPTemplateFactoryImpl impl = new DPFPTemplateFactoryImpl();
				// Templates are rebuilt from the stored bytes on every call, and a null template
				// is skipped rather than ending the search.
				DPFPTemplate template = impl.createTemplate(fingerData);
				TraceLog.logFurther(employee + " template not null: " + (template != null));
				if (template != null) {
					DPFPVerificationResult result = matcher.verify(featureSet, template);
					if (result.isVerified()) {
						TraceLog.logFurther("verified: " + employee);
						GUIUtilities0.beep();
						return employee;
					}
				}
			}
		}

		return null;
	}

	@Override
	public void removeEmployee(String employee) throws DasError {
		if (isEmployeeRegistered(employee)) {
			FingerPrintOpt.fingerPrintFileManager().removeAllTraitFiles(employee);
			_map.remove(employee);
		}
	}

	/**
	 * Blocks until one sample arrives, the dialog is cancelled (returns null), or 10 seconds pass.
	 * Each pass sleeps 500 ms before polling the queue, so about 20 polls happen before the
	 * timeout DasError, which the catch then wraps in another DasError.
	 */
	private DPFPSample getSampleForRegister(String activeReader, String prompt, IJobProgressDialog progress) throws InterruptedException, DasError {
		final LinkedBlockingQueue<DPFPSample> samples = new LinkedBlockingQueue<DPFPSample>();
		DPFPCapture capture = createCapture(activeReader, samples);
		try {
			capture.startCapture();
			if (!capture.isStarted()) TraceLog.log("CAPTURE START FAIL");
			DPFPSample result = null;
			// Clears any earlier cancel so the loop condition starts fresh. lastTime is never
			// updated, so the 10 seconds count from the start of the wait, not from the last poll.
			_userCancel = false;
			for (long lastTime = System.currentTimeMillis(); result == null && !_userCancel; result = samples.poll()) {
				if (progress != null && progress.wasCancelled()) return null;
				TraceLog.log("Polling .....");
				if (System.currentTimeMillis() - lastTime > 10000) { throw new DasError("_Timeout"); }
				Thread.sleep(500);
			}
			GUIUtilities0.beep();
			return result;
		}
		catch (Throwable e) {
			throw new DasError(e);
		}
		finally {
			// Stops this capture on every exit path, including cancel and timeout.
			capture.stopCapture();
		}
	}

	/**
	 * The listener only queues samples: the reader's callback puts them and getSampleForRegister
	 * polls them off.
	 */
	private DPFPCapture createCapture(String activeReader, final LinkedBlockingQueue<DPFPSample> samples) {
		DPFPCapture capture = DPFPGlobal.getCaptureFactory().createCapture();
		capture.setReaderSerialNumber(activeReader);
		capture.setPriority(DPFPCapturePriority.CAPTURE_PRIORITY_LOW);
		capture.addDataListener(new DPFPDataListener() {
			@Override
			public void dataAcquired(final DPFPDataEvent e) {
				if (e != null && e.getSample() != null) try {
					samples.put(e.getSample());
				}
				catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		});
		return capture;
	}

	/**
	 * Matching runs inside the listener callback, and the result is stored for readEmployeeMatched
	 * to pick up.
	 */
	private DPFPCapture createCaptureForPoll(String activeReader) {
		DPFPCapture capture = DPFPGlobal.getCaptureFactory().createCapture();
		capture.setReaderSerialNumber(activeReader);
		capture.setPriority(DPFPCapturePriority.CAPTURE_PRIORITY_LOW);
		capture.addDataListener(new DPFPDataListener() {
			@Override
			public void dataAcquired(final DPFPDataEvent e) {
				TraceLog.log("*** createCaptureForPoll dataAcquired " + (e != null));
				if (e != null && e.getSample() != null) try {
					String employee = matchSampleWithEmployeeData(e.getSample());
					// An unmatched finger gets an error beep and the UNKNOW_EMPLOYEE marker, so a
					// reader can tell a failed scan from no scan.
					if (employee == null) {
						GUIUtilities0.beepError();
						employee = "UNKNOW_EMPLOYEE";
					}
					synchronized (DCFFingerPrint.this) {
						_pollEmployee = employee;
					}
				}
				catch (DPFPImageQualityException e1) {
					e1.printStackTrace();
				}
				catch (DasError e1) {
					e1.printStackTrace();
				}
			}
		});
		return capture;
	}

	@Override
	public void open() throws DasError {
		// Uses the serial chosen by initReader; without that call _readerSerial is still null.
		_pollCapture = createCaptureForPoll(_readerSerial);
		_pollCapture.startCapture();
	}

	@Override
	public void close() {
		// Only stops the capture and keeps the object, so selfTest can start it again.
		if (_pollCapture != null) {
			_pollCapture.stopCapture();
		}
		else {
			TraceLog.log("Capturen not started");
		}
	}

	@Override
	public void registerFingerPrint(HRTraitInfo employeeInfo) throws DasError {
		// Disk is written first, so a failed write throws before the in-memory map changes.
		FingerPrintOpt.fingerPrintFileManager().write(employeeInfo);
		_map.put(employeeInfo.getPerson(), employeeInfo);
	}

	@Override
	public boolean isEmployeeRegistered(String employee) {
		return _map.get(employee) != null;
	}

	@Override
	public byte[] getPreRegistrationFingerPrint(IJobProgressDialog progress) throws DasError {
		// Polling is paused during enrollment and restarted in finally, even when this method
		// returns null or throws.
		boolean restartPoolCapture = false;
		if (_pollCapture != null && _pollCapture.isStarted()) {
			_pollCapture.stopCapture();
			restartPoolCapture = true;
			if (_pollCapture.isStarted()) TraceLog.log("POLL CAPTURE STOP FAIL");
		}
		try {
			DPFPFeatureExtraction featureExtractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
			DPFPEnrollment enrollment = DPFPGlobal.getEnrollmentFactory().createEnrollment();
			DPFPSample sample = null;
			// Loops until the enrollment has every feature it needs. A bad-quality sample prints
			// feedback and is retried without lowering the remaining count.
			while (enrollment.getFeaturesNeeded() > 0 && !_userCancel) {
				// progress is used directly here, so callers must pass a dialog even though
				// getSampleForRegister accepts null.
				progress.setProgressInfo(String.format("Scan your finger (%d remaining)\n", enrollment.getFeaturesNeeded()));
				sample = getSampleForRegister(_readerSerial, String.format("Scan your finger (%d remaining)\n", enrollment.getFeaturesNeeded()), progress);
				// Null means the dialog was cancelled, so no template is returned.
				if (sample == null) return null;
				DPFPFeatureSet featureSet;
				try {
					featureSet = featureExtractor.createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
				}
				catch (DPFPImageQualityException e) {
					System.out.printf("Bad image quality: \"%s\". Try again. \n", e.getCaptureFeedback().toString());
					continue;
				}
				enrollment.addFeatures(featureSet);
			}
			// The last enrollment sample is matched against existing employees so the same finger
			// cannot be registered twice.
			if (!_userCancel && sample != null) {
				String employee = matchSampleWithEmployeeData(sample);
				if (!Str.empty(employee)) {
					TraceLog.log("Finger Registered By : " + employee);
					throw new DasError("_Finger Already Registered");
				}
			}
			progress.setProgressInfo("Registered");
			DPFPTemplate template = enrollment.getTemplate();
			if (template == null) return null;
			return template.serialize();
		}
		catch (Throwable e) {
			// Maps every failure to a DasError. Image quality gets its own message, DasErrors such
			// as the timeout or the duplicate pass through unchanged, and anything else becomes a
			// generic one.
			if (e instanceof DPFPImageQualityException)
				throw new DasError("_Bad image quality");
			else if (e instanceof DasError)
				throw (DasError) e;
			else
				throw new DasError("_");
		}
		finally {
			if (restartPoolCapture) {
				_pollCapture.startCapture();
			}
		}
	}

	@Override
	public boolean selfTest() {
		// Opens the poll capture if there is none and restarts it if stopped. If any step throws,
		// it logs the error, closes the capture and returns false.
		try {
			if (_pollCapture == null) {
				GUITestingTools.testSay("Capture started at test starts: " + (_pollCapture != null && _pollCapture.isStarted()));
				open();
			}
			if (!_pollCapture.isStarted()) _pollCapture.startCapture();
			GUITestingTools.testSay("Capture started: " + _pollCapture.isStarted());
			return true;
		}
		catch (Throwable error) {
			LogObjs.debugLog().log("FingerPrint selfTest failed: " + error.getMessage());
			close();
			return false;
		}
	}
}
