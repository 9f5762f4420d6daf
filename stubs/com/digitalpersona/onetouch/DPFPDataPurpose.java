package com.digitalpersona.onetouch;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 */
public enum DPFPDataPurpose
{
	DATA_PURPOSE_ENROLLMENT, DATA_PURPOSE_VERIFICATION
}
