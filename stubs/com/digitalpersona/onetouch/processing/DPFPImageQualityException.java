package com.digitalpersona.onetouch.processing;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * A scan with no features (an empty scan).
 */
@SuppressWarnings("serial")
public class DPFPImageQualityException extends Exception
{
	public DPFPImageQualityException(String feedback)
	{
		super(feedback);
	}

	public String getCaptureFeedback()
	{
		return getMessage();
	}
}
