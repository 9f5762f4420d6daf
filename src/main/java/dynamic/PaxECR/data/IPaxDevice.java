/*
 * Contract for a Pax terminal link: call init before use and close after, with one blocking
 * send-and-receive call for each request format, EDC or ASC.
 */
package dynamic.PaxECR.data;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;

public interface IPaxDevice {
    void init() throws DasError;

    void close();

    IPaxECRResponse sendCSVRequestAndGetResponse(PaxEDCRequests request) throws DasError;
    IPaxECRResponse sendASCRequestAndGetResponse(PaxASCRequest request) throws DasError;

}
