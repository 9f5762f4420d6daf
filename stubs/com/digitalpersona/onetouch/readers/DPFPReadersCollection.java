package com.digitalpersona.onetouch.readers;

import java.util.ArrayList;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * The attached readers: one stand-in reader.
 */
@SuppressWarnings("serial")
public class DPFPReadersCollection extends ArrayList<DPFPReadersCollection.Reader>
{
	public static class Reader
	{
		public String getSerialNumber()
		{
			return "STAND-IN";
		}
	}

	public DPFPReadersCollection()
	{
		add(new Reader());
	}
}
