/*
 * Runs an EDC-format exchange with a Pax terminal over the serial port from ERCPaxDevice.
 * sendCSVRequestAndGetResponse opens the port, sends a link test built as
 * PaxEcrRequestConfirm("0") and needs a reply to it. It then waits 800 ms, sends the real request
 * and reads that reply, closing the port afterwards on both success and error. readResponse
 * answers each final reply with an empty confirm and resends the request on read errors while
 * retries remain. A successful transaction adds an 8 second pause before returning.
 */
package dynamic.PaxECR.data;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequestDayClose;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCResponse;
import dynamic.PaxECR.PaxEcrRequest.PaxEcrRequestConfirm;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class PaxECRDeviceCom extends ERCPaxDevice {

    public PaxECRDeviceCom(String comport)
    {
        super(comport);
    }

    /**
     * Manual test that sends a day-close request for "BEA" through COM2 and prints any DasError.
     */
    public static void main(String[] args) {
        PaxECRDeviceCom device = new PaxECRDeviceCom("COM2");
        try {
            device.sendCSVRequestAndGetResponse(new PaxEDCRequestDayClose("BEA"));
        } catch (DasError e) {
            e.printStackTrace();
            device.close();
            return;
        }
    }

    /**
     * Reads replies until one is final. A reply starting with a double quote is parsed as
     * PaxEDCResponse. If it is a confirm and the request's TXNID is "0", it is returned at once
     * without sending a confirm back. Any other confirm switches the timeout from 3 to the
     * request's own, sets retries to zero and keeps reading. A non-confirm reply, or one not
     * starting with a quote, ends the loop and is confirmed with an empty PaxEcrRequestConfirm; in
     * the unquoted case the result returned is null.
     */
    public IPaxECRResponse readResponse(PaxEDCRequests request) throws DasError {
        IPaxECRResponse response = null;
        int retryTimes = 3;
        long allTimeout = 3;
        while (true) {
            try {
                String strResponse;
                while (true) {
                    strResponse = getResponse(allTimeout);
                    response = null;
                    if (strResponse.startsWith("\"")) {
                        response = new PaxEDCResponse(strResponse);
                        if (response.isConfirmResponse()) {
                            if ("0".equals(request.getValue("TXNID")))
                                return response;

                            allTimeout = request.getTimeout();
                            retryTimes = 0;
                        } else
                            break;
                    } else
                        break;
                }
                TraceLog.log("getResponse:" + strResponse);
                sendRequest(new PaxEcrRequestConfirm(""));
                return response;
            } catch (DasError e) {
                // resend the request until the retries are used up
                if (retryTimes > 0) {
                    retryTimes--;
                    sendRequest(request);
                } else {
                    throw new DasError(e);
                }
            }
        }
    }

    public IPaxECRResponse sendCSVRequestAndGetResponse(PaxEDCRequests request) throws DasError {
        try {
            init();
            PaxEcrRequestConfirm testLink = new PaxEcrRequestConfirm("0");
            sendRequest(testLink);
            // A null here means the terminal answered with text that was not quoted EDC data,
            // which is treated the same as no response.
            if (readResponse(testLink) == null) {
                throw new DasError(PaxECRErrors.No_Response);
            }
            waitTime(800);
            sendRequest(request);
            IPaxECRResponse response = readResponse(request);
            if (response == null) {
                throw new DasError(PaxECRErrors.No_Response);
            }
            // The port is closed before the post-transaction wait, so it is not held open during
            // the 8000 ms pause.
            close();
            if (!response.isOnError() && request.isTransaction())
                waitTime(8000);

            return response;
        } catch (DasError e) {
            close();
            throw e;
        }
    }

}
