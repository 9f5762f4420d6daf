package com.digitalpersona.onetouch;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * An enrolled finger: the features it was made from.
 */
public class DPFPTemplate extends DPFPSample
{
	public DPFPTemplate(byte[] data)
	{
		super(data);
	}

	public byte[] serialize()
	{
		return getData().clone();
	}
}
