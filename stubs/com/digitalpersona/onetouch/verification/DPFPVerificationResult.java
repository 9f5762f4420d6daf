package com.digitalpersona.onetouch.verification;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 */
public class DPFPVerificationResult
{
	private final boolean _verified;

	public DPFPVerificationResult(boolean verified)
	{
		_verified = verified;
	}

	public boolean isVerified()
	{
		return _verified;
	}
}
