package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * The features of a scan are its bytes; an empty scan has none.
 */
public class DPFPFeatureExtraction
{
	public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException
	{
		if (sample.getData() == null || sample.getData().length == 0)
			throw new DPFPImageQualityException("empty scan");
		return new DPFPFeatureSet(sample.getData());
	}
}
