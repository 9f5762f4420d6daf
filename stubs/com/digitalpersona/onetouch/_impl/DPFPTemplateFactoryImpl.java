package com.digitalpersona.onetouch._impl;

import com.digitalpersona.onetouch.DPFPTemplate;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 */
public class DPFPTemplateFactoryImpl
{
	public DPFPTemplate createTemplate(byte[] serialized)
	{
		return serialized == null ? null : new DPFPTemplate(serialized.clone());
	}
}
