/*
 * Chooses and builds the dispatcher for a card type. It reads the device model and COM port from
 * PaxECRData, picks a concrete handler for each card type and device model, and wraps that handler
 * in PaxECRDispatchersEx. An emulator-backed dispatcher is returned instead when developer mode
 * has the configured port at -1, or when the port passed in is -1.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.PaxECR.PaxCUPRequests.PaxCUPDispatcher;
import dynamic.PaxECR.PaxEPS.PaxEPSDispatcher;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCDispatcher;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPDispatcher;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEDispatcher;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEEDCDispatcher;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEInstalDispatcher;
import dynamic.PaxECR.data.PaxECRData;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;

public class PaxECRDispatchers {
	static boolean _isHangSangMachine = false;

	/**
	 * Developer mode with the configured port at -1 selects the emulator; outside developer mode
	 * this always returns false.
	 */
	public static boolean useEmulator() {
		if (SystemParameters.isDeveloperMode())
			return PaxECRData.comport().getInt() == -1;
		else
			return false;
	}

	public static IPaxEcrDispatcher createDispatcher(char cardType) {
		return createDispatcher(PaxECRData.deviceModel().getChar() == PaxECRData.ECR_DEVICE_HASE, cardType, PaxECRData.comport().getInt());
	}

	public static IPaxEcrDispatcher createDispatcher(boolean isHASE, char cardType, int comNumber) {
		TraceLog.log("Test Ecr Model:" + PaxECRData.deviceModel().getChar());
		_isHangSangMachine = isHASE;
		if (useEmulator() || comNumber == -1) {
			return new PaxECRDispatchersEx(cardType, new PaxECREmulator(_isHangSangMachine, cardType));
		}
		// INSTALMENT without the HASE model, and any unknown code, leave the handler null, so the
		// factory returns null and callers must check for it.
		IPaxECRHandler paxEcrHandle = null;
		switch (cardType) {
		case ECRTypes.EDC:
			if (_isHangSangMachine)
				paxEcrHandle = new PaxHASEEDCDispatcher(comNumber);
			else
				paxEcrHandle = new PaxEDCDispatcher(comNumber);
			break;
		case ECRTypes.EPS:
			paxEcrHandle = new PaxEPSDispatcher(comNumber);
			break;
		case ECRTypes.CUP:
			if (_isHangSangMachine)
				paxEcrHandle = new PaxHASECUPDispatcher(comNumber);
			else
				paxEcrHandle = new PaxCUPDispatcher(comNumber);
			break;
		case ECRTypes.INSTALMENT:
			if (_isHangSangMachine)
				paxEcrHandle = new PaxHASEInstalDispatcher(comNumber);
			break;
		case ECRTypes.HASE:
			paxEcrHandle = new PaxHASEDispatcher(comNumber);
			break;
		default:
			break;
		}

		if (paxEcrHandle != null)
			return new PaxECRDispatchersEx(cardType, paxEcrHandle);
		else
			return null;

	}

}
