package com.digitalpersona.onetouch;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * A scan: the bytes the reader gave.
 */
public class DPFPSample
{
	private final byte[] _data;

	public DPFPSample(byte[] data)
	{
		_data = data;
	}

	public byte[] getData()
	{
		return _data;
	}
}
