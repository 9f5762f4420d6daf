package com.digitalpersona.onetouch.capture;

import com.digitalpersona.onetouch.capture.event.DPFPDataListener;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * A capture of the stand-in reader: it starts and stops, and no finger ever comes.
 */
public class DPFPCapture
{
	private boolean _started;

	public void setReaderSerialNumber(String serial)
	{
	}

	public void setPriority(DPFPCapturePriority priority)
	{
	}

	public void addDataListener(DPFPDataListener listener)
	{
	}

	public boolean isStarted()
	{
		return _started;
	}

	public void startCapture()
	{
		_started = true;
	}

	public void stopCapture()
	{
		_started = false;
	}
}
