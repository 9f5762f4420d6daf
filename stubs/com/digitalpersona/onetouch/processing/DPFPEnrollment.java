package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * Four scans make a template, from the features of the first.
 */
public class DPFPEnrollment
{
	private int _featuresNeeded = 4;
	private byte[] _features;

	public int getFeaturesNeeded()
	{
		return _featuresNeeded;
	}

	public void addFeatures(DPFPFeatureSet featureSet)
	{
		if (_features == null)
			_features = featureSet.getData();
		_featuresNeeded--;
	}

	/** Null until enough scans were added. */
	public DPFPTemplate getTemplate()
	{
		return _featuresNeeded > 0 ? null : new DPFPTemplate(_features);
	}
}
