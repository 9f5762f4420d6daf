/*
 * Handler that sends requests through PaxDeviceComEmu instead of a serial port. Because it assigns
 * the static device of PaxECRAbstract, it replaces that device for every handler. Sales and voids
 * pick a request class from the card type and the _isHangSangMachine flag. The HASE-model and EPS
 * paths use ASC requests, and the other paths use CSV requests. Requests go straight to _device,
 * bypassing getASCResponse and getCSVResponse, so nothing is written to the log database.
 * Instalment and adjustment keep the inherited not-supported DasError.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.PaxECR.PaxCUPRequests.PaxCUPRequestSale;
import dynamic.PaxECR.PaxCUPRequests.PaxCUPRequestVoid;
import dynamic.PaxECR.PaxEPS.PaxEpsRequestSale;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequestSale;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequestVoid;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPRequestSale;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPRequestVoid;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEEDCRequestSale;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEEDCRequestVoid;
import dynamic.PaxECR.data.PaxDeviceComEmu;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.guiLib.GUIUtilities2;
import dynamic.sys.DasError;

import javax.swing.JDialog;

public class PaxECREmulator extends PaxECRAbstract {
	char _cardType;
	boolean _isHangSangMachine;
	
	/**
	 * The -1 is ignored by the override below, which installs the emulator device whatever number
	 * it receives.
	 */
	public PaxECREmulator(boolean isHangSangMachine, char cardType ) {
		this._cardType=cardType;
		this._isHangSangMachine=isHangSangMachine;
		creatDeviceCom(-1);
	}
	
	/**
	 * Leaves the card type at the char default and the flag false, so doSales and doVoid reach
	 * their default branches and return null. No device is created, and _device keeps whatever was
	 * last assigned.
	 */
	public PaxECREmulator() {
	}

	public void creatDeviceCom(final int comNumber) {
		_device = new PaxDeviceComEmu();

	}
	
	@Override
	public IPaxECRResponse doSales(final JDialog dialog, final String invoice, final double payment)  throws DasError{
		try {
			switch (_cardType) {
			case ECRTypes.EDC:
				if (this._isHangSangMachine) {
					// The only difference between this HASE-model EDC sale and the HASE sale below
					// is the constructor argument: CMD_NOUSEHASEDOLLAR here, CMD_USEHASEDOLLAR
					// there.
					PaxHASEEDCRequestSale request = new PaxHASEEDCRequestSale(payment, invoice, PaxEcrConstants.CMD_NOUSEHASEDOLLAR);
					return _device.sendASCRequestAndGetResponse(request);
				} else {
					PaxEDCRequestSale request = new PaxEDCRequestSale(payment, invoice);
					return _device.sendCSVRequestAndGetResponse(request);
				}

			case ECRTypes.EPS: {
				PaxEpsRequestSale request = new PaxEpsRequestSale(payment, invoice, 0.0);
				return _device.sendASCRequestAndGetResponse(request);
			}

			case ECRTypes.CUP:
				if (this._isHangSangMachine) {
					PaxHASECUPRequestSale request = new PaxHASECUPRequestSale(payment, invoice);
					return _device.sendASCRequestAndGetResponse(request);
				} else {
					PaxCUPRequestSale request = new PaxCUPRequestSale(payment, invoice);
					return _device.sendCSVRequestAndGetResponse(request);
				}
				

			case ECRTypes.HASE: {
				PaxHASEEDCRequestSale request = new PaxHASEEDCRequestSale(payment, invoice, PaxEcrConstants.CMD_USEHASEDOLLAR);
				return _device.sendASCRequestAndGetResponse(request);	
			}

			// INSTALMENT and unknown types send no request and return a null reply.
			default:
				return null;
		}}
		catch(DasError de){
			GUIUtilities2.sayError(dialog,"_" + de.getMessage());
			return null;
		}
	}
	
	

	@Override
	public IPaxECRResponse doVoid(JDialog dialog, String paxReference, double payment)  throws DasError{
		try {
		switch (_cardType) {			
		case ECRTypes.EDC:
			if (this._isHangSangMachine) {
				PaxHASEEDCRequestVoid request = new PaxHASEEDCRequestVoid(payment, paxReference, PaxEcrConstants.CMD_NOUSEHASEDOLLAR);
				return _device.sendASCRequestAndGetResponse(request);
			} else {
				PaxEDCRequestVoid request = new PaxEDCRequestVoid(payment, paxReference);
				return _device.sendCSVRequestAndGetResponse(request);
			}

		case ECRTypes.CUP:
			if (_isHangSangMachine) {
				PaxHASECUPRequestVoid request = new PaxHASECUPRequestVoid(payment, paxReference);
				return _device.sendASCRequestAndGetResponse(request);
			} else {
				PaxCUPRequestVoid request = new PaxCUPRequestVoid(payment, paxReference);
				return _device.sendCSVRequestAndGetResponse(request);
			}

		// There is no EPS case for voids, so an EPS void falls to the default branch and returns
		// null.
		case ECRTypes.HASE:
			PaxHASEEDCRequestVoid request = new PaxHASEEDCRequestVoid(payment, paxReference, PaxEcrConstants.CMD_USEHASEDOLLAR);
			return _device.sendASCRequestAndGetResponse(request);

		default:
			return null;
		}}
		catch(DasError de){
			GUIUtilities2.sayError(dialog,"_" + de.getMessage());
			return null;
		}
	}

	/**
	 * Retrieval is not emulated; this always returns null.
	 */
	@Override
	public IPaxECRResponse doRetrievalResponse_FromMachine(final JDialog dialog, final String invoice)  throws DasError{
		return null;
	}
}
