package com.digitalpersona.onetouch.capture;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 */
public enum DPFPCapturePriority
{
	CAPTURE_PRIORITY_LOW, CAPTURE_PRIORITY_NORMAL, CAPTURE_PRIORITY_HIGH
}
