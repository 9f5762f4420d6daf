package com.digitalpersona.onetouch;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * The features of a scan: here its bytes.
 */
public class DPFPFeatureSet extends DPFPSample
{
	public DPFPFeatureSet(byte[] data)
	{
		super(data);
	}
}
