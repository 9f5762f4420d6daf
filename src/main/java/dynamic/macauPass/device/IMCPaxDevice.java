package dynamic.macauPass.device;

import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.DasError;

/*
 * send Request to MCPax Device and get response
 */
public interface IMCPaxDevice
{
    /**
     * Must run before sendRequest or readResponse. The serial implementation opens its port here.
     */
    public void init() throws DasError;
    public void sendRequest(MCPaxRequest request) throws DasError;
    /*
     * Need check txnno from request and response;
     */
    public MCPaxResponse readResponse(MCPaxRequest request) throws DasError;
    /*
     * Opens the device, sends the request, reads its response and closes the device.
     */
    public MCPaxResponse sendRequestAndGetResponse(MCPaxRequest request) throws DasError;

    /**
     * Releases what init opened. sendRequestAndGetResponse already calls it after reading.
     */
    public void close() throws DasError;
}
