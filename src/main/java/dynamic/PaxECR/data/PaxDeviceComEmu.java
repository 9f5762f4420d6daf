/*
 * Emulates a Pax terminal without any port. Each request's sampleResponse text is fed through
 * PaxECRResponseReader as if the device had sent it, then parsed into a response. Both exchange
 * methods share that single path, and init and close do nothing, so no port setup is needed before
 * use.
 */
package dynamic.PaxECR.data;

import dynamic.PaxECR.Package.PaxECRResponseReader;
import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.PaxEPS.PaxASCResponse;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCResponse;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import org.apache.tools.ant.filters.StringInputStream;

public class PaxDeviceComEmu implements IPaxDevice {

    public IPaxECRResponse sendRequestAndGetResponse(PaxEcrRequest request) throws DasError {
        TraceLog.log("sendMsg:" + request);
        return readResponse(request);
    }

    public IPaxECRResponse readResponse(PaxEcrRequest request) throws DasError {
        IPaxECRResponse response = null;
        // Ant's StringInputStream turns the sample text into a byte stream, so the same reader
        // used on the serial path parses it; 5 is the timeout handed to that reader.
        StringInputStream ink = new StringInputStream(request.sampleResponse());
        String strResponse = new PaxECRResponseReader(ink).readResponse(5);
        TraceLog.log(strResponse);
        // A reply starting with a double quote is parsed as an EDC (CSV) response. Anything else
        // is parsed as an ASC response, without STX and the two length bytes, as PaxASCDeviceCom does.
        if (strResponse.startsWith("\"")) {
            response = new PaxEDCResponse(strResponse);
        } else {
            response = new PaxASCResponse(strResponse.substring(3));
        }
        return response;
    }

    public IPaxECRResponse sendCSVRequestAndGetResponse(PaxEDCRequests request) throws DasError {
        return sendRequestAndGetResponse(request);
    }

    public void init() throws DasError {

    }

    public void close() {

    }

    @Override
    public IPaxECRResponse sendASCRequestAndGetResponse(PaxASCRequest request) throws DasError {
        return sendRequestAndGetResponse(request);
    }
}
