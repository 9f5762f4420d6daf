package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPSample;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves); the reader is not rebuilt.
 */
public class DPFPDataEvent
{
	private final DPFPSample _sample;

	public DPFPDataEvent(DPFPSample sample)
	{
		_sample = sample;
	}

	public DPFPSample getSample()
	{
		return _sample;
	}
}
