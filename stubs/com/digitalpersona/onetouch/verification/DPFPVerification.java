package com.digitalpersona.onetouch.verification;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

import java.util.Arrays;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * A scan verifies against a template when it has the same features.
 */
public class DPFPVerification
{
	public void setFARRequested(int far)
	{
	}

	public DPFPVerificationResult verify(DPFPFeatureSet featureSet, DPFPTemplate template)
	{
		return new DPFPVerificationResult(Arrays.equals(featureSet.getData(), template.getData()));
	}
}
