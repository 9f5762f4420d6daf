package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPSample;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt. A scan event (the stand-in reader never has one).
 */
public abstract class DPFPDataEvent
{
	public abstract DPFPSample getSample();
}
