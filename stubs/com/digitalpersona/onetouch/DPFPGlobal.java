/*
 * Each of the five static getters returns the one shared Factory, whose methods build a new object
 * with no arguments on every call.
 */
package com.digitalpersona.onetouch;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;
import com.digitalpersona.onetouch.verification.DPFPVerification;

/**
 * Stand-in for the fingerprint reader SDK (com.digitalpersona.onetouch, which no registry serves);
 * the reader is not rebuilt.
 * One factory makes the readers, captures, feature extractions, enrollments and verifications.
 */
public class DPFPGlobal
{
	private static final Factory FACTORY = new Factory();

	public static class Factory
	{
		public DPFPReadersCollection getReaders()
		{
			return new DPFPReadersCollection();
		}

		public DPFPCapture createCapture()
		{
			return new DPFPCapture();
		}

		public DPFPFeatureExtraction createFeatureExtraction()
		{
			return new DPFPFeatureExtraction();
		}

		public DPFPEnrollment createEnrollment()
		{
			return new DPFPEnrollment();
		}

		public DPFPVerification createVerification()
		{
			return new DPFPVerification();
		}
	}

	public static Factory getReadersFactory()
	{
		return FACTORY;
	}

	public static Factory getCaptureFactory()
	{
		return FACTORY;
	}

	public static Factory getFeatureExtractionFactory()
	{
		return FACTORY;
	}

	public static Factory getEnrollmentFactory()
	{
		return FACTORY;
	}

	public static Factory getVerificationFactory()
	{
		return FACTORY;
	}
}
