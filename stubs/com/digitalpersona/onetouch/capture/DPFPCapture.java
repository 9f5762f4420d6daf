package com.digitalpersona.onetouch.capture;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPDataListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves); the reader is not rebuilt.
 * The finger on the stand-in reader is the file the system property dpfp.finger names: each start
 * of a capture scans it once, on a thread of its own, and hands the scan to the listeners. With no
 * such file no finger is on the reader.
 */
public class DPFPCapture
{
	private final List<DPFPDataListener> _listeners = new ArrayList<DPFPDataListener>();
	private volatile boolean _started;

	public void setReaderSerialNumber(String serial)
	{
	}

	public void setPriority(DPFPCapturePriority priority)
	{
	}

	public void addDataListener(DPFPDataListener listener)
	{
		_listeners.add(listener);
	}

	public boolean isStarted()
	{
		return _started;
	}

	public void stopCapture()
	{
		_started = false;
	}

	public void startCapture()
	{
		_started = true;
		String finger = System.getProperty("dpfp.finger");
		if (finger == null || !new File(finger).isFile())
			return;
		new Thread(() -> {
			try
			{
				DPFPDataEvent event = new DPFPDataEvent(new DPFPSample(Files.readAllBytes(new File(finger).toPath())));
				Thread.sleep(100);
				for (DPFPDataListener listener : _listeners)
					if (_started)
						listener.dataAcquired(event);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}).start();
	}
}
