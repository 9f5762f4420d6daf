/*
 * Talks to an MCPax terminal over a serial port, one exchange at a time. sendRequestAndGetResponse
 * opens the port at 115200 baud, flushes it, writes the request and reads until the final response
 * for the request's TXNNO, closing the port in a finally block. readResponse confirms each
 * complete response it reads, resends the request after read errors, and treats a confirm response
 * for the same TXNNO as pending.
 */
package dynamic.macauPass.device;

import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.dispatcher.MCPaxRequestReader;
import dynamic.macauPass.jobRequests.MCPaxRequestActivate;
import dynamic.macauPass.jobRequests.MCPaxRequestConfirm;
import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import java.io.IOException;

public class MCPaxDeviceCom implements IMCPaxDevice
{

    /**
     * Replaced by every init call; sendRequest, readResponse and close all use it, so init must
     * run first.
     */
    private ComSerialPort _serialPort;
    private String _comport;

    public MCPaxDeviceCom(String comport)
    {
        _comport = comport;
    }

    @Override
    public void init() throws DasError
    {
        ComProperty comProp = new ComProperty(_comport);
        comProp.setBaudrate(115200);
        _serialPort = new ComSerialPort();
        _serialPort.open(comProp);
    }

    @Override
    public MCPaxResponse sendRequestAndGetResponse(MCPaxRequest request) throws DasError
    {
        // A new port is opened for each exchange, and the finally block releases it even when
        // reading throws.
        init();
        try {
            _serialPort.flush();
            sendRequest(request);
            return readResponse(request);
        } finally {
            close();
        }
    }

    @Override
    public void sendRequest(MCPaxRequest request) throws DasError
    {
        MCPaxUtilities.paxLog("Sending a request: " + request.toString());
        TraceLog.log("sendMsg:" + request.toString());
        // getBytes() encodes with the platform default charset.
        byte[] bytes = request.toString().getBytes();

        try {
            _serialPort.write(bytes);
        } catch (IOException e) {
            throw new DasError(e);
        }
    }

    @Override
    public MCPaxResponse readResponse(MCPaxRequest request) throws DasError
    {
        MCPaxResponse response = null;
        // The read timeout starts at 3, with up to 3 resends; both change once the terminal
        // confirms it has this transaction.
        int allTimeout = 3;
        int retry = 3;
        while (true) {
            try {
                response = new MCPaxResponse(new MCPaxRequestReader(_serialPort.getInputStream()).readResponse(allTimeout));
                MCPaxUtilities.paxLog("Get a responseMsg: " + response.toString());
                // A response that is not holonomic is neither confirmed nor counted as a retry, so
                // the loop simply reads again.
                if (response.isHolonomic()) {
                    if (request.getValue("TXNNO").equals(response.getValue("TXNNO"))) {
                        if (response.isConfirmResponse()) {
                            allTimeout = request.getTimeout();
                            retry = 0; // pending: wait with the request's timeout and don't resend the request
                            TraceLog.log("getResponse:" + response.toString());
                        } else {
                            // Any other response with the matching TXNNO is final: it is
                            // acknowledged and returned.
                            sendRequest(new MCPaxRequestConfirm(response.getValue("TXNNO")));
                            break;
                        }
                    } else {// response to another transaction: confirm it and keep reading
                        sendRequest(new MCPaxRequestConfirm(response.getValue("TXNNO")));
                    }
                }
            } catch (DasError e) {
                MCPaxUtilities.paxLog("ResponseMsg Error: " + e.getCaption() + "\n\n");
                // Example: before any confirm response, three read errors resend the request three
                // times and the fourth error ends the loop; after a confirm response, retry is 0,
                // so the first error ends it.
                if (retry > 0) {
                    TraceLog.log("McPax Retry" + retry + " times!");
                    sendRequest(request);
                    retry--;
                } else {
                    TraceLog.log("readResponse Error:" + e.getMessage());
                    // a pending confirm of this TXNNO stays: the dispatcher then asks for the last transaction
                    if (response != null && !(response.isConfirmResponse() && request.getValue("TXNNO").equals(response.getValue("TXNNO"))))
                        response = null;
                    break;
                }
            }
        }
        // This is the final response for the request, its pending confirm, or null.
        return response;
    }

    @Override
    public void close() throws DasError
    {
        try {
            // A DasError thrown here inside sendRequestAndGetResponse's finally replaces any
            // exception already on its way out.
            _serialPort.close();
        } catch (IOException e) {
            throw new DasError(e);
        }
    }

    public String responseEmulator()
    {
        return new MCPaxRequestActivate().sampleResponse();
    }
}
