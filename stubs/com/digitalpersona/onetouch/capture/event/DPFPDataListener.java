package com.digitalpersona.onetouch.capture.event;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 */
public interface DPFPDataListener
{
	void dataAcquired(DPFPDataEvent e);
}
