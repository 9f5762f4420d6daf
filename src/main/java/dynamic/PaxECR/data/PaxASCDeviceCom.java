/*
 * Runs an ASC-format exchange with a Pax terminal over the serial port inherited from
 * ERCPaxDevice. sendASCRequestAndGetResponse opens the port and writes the request. readResponse
 * then waits for a reply whose first byte is 0x02, confirms it and hands back the text, after
 * which the port is closed and the text is wrapped in PaxASCResponse. A successful sale adds an 8
 * second pause. Read errors cause the request to be resent up to three times before the DasError
 * is passed on.
 */
package dynamic.PaxECR.data;

import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.PaxEPS.PaxASCRequestConfirm;
import dynamic.PaxECR.PaxEPS.PaxASCResponse;
import dynamic.PaxECR.PaxEPS.W_PaxASCRequestNCK;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class PaxASCDeviceCom extends ERCPaxDevice {

    public PaxASCDeviceCom(String comport) {
        super(comport);
    }

    /**
     * Manual test that sends one W_PaxASCRequestNCK through COM2 and prints the stack trace of any
     * DasError.
     */
    public static void main(String[] args) {
        PaxASCDeviceCom device = new PaxASCDeviceCom("COM2");
        try {
            device.sendASCRequestAndGetResponse(new W_PaxASCRequestNCK());
        } catch (DasError e) {
            e.printStackTrace();
            device.close();
            return;
        }
    }

    /**
     * The first reply is read with a timeout of 3. Once a reply's first byte is 0x06, the timeout
     * becomes the request's own and retries drop to zero, so a later failure is not resent. A
     * reply starting with 0x02 is confirmed and returned from its fourth character on. A 0x15
     * first byte raises Invalid_Request, which uses up a retry like a read error does. Any other
     * first byte is ignored and reading goes on. Example: replies 0x06 then 0x02 return after one
     * confirm, with no resend.
     */
    public String readResponse(PaxEcrRequest request) throws DasError {
        long allTimeout = 3;
        int retryTimes = 3;
        while (true) {
            try {
                String strResponse = null;
                while (true) {
                    strResponse = getResponse(allTimeout);
                    TraceLog.log("Get the Response: " + strResponse);
                    if (0x02 == strResponse.getBytes()[0]) {
                        sendRequest(new PaxASCRequestConfirm());
                        return strResponse.substring(3);
                    }

                    switch (strResponse.getBytes()[0]) {
                        case 0x06:
                            allTimeout = request.getTimeout();
                            retryTimes = 0;
                            break;
                        case 0x15:
                            getNCKResponse();
                            break;
                    }
                }
            } catch (DasError e) {
                // resend the request until the retries are used up
                if (retryTimes > 0) {
                    retryTimes--;
                    sendRequest(request);
                } else
                    throw new DasError(e);
            }
        }
    }

    /**
     * The 8000 ms wait runs after the port has already been closed, and only when the reply is not
     * an error and the request is a sale.
     */
    public IPaxECRResponse sendASCRequestAndGetResponse(PaxASCRequest request) throws DasError {
        IPaxECRResponse response = new PaxASCResponse(sendAndGetResponse(request));
        if (!response.isOnError() && request.isSale())
            waitTime(8000);
        return response;
    }

    /**
     * Closes the port on both paths, so each exchange opens and releases it once; the error is
     * rethrown unchanged.
     */
    private String sendAndGetResponse(PaxEcrRequest request) throws DasError {
        try {
            init();
            sendRequest(request);
            String response = readResponse(request);
            close();
            return response;
        } catch (DasError e) {
            close();
            throw e;
        }
    }

    private void getNCKResponse() throws DasError {
        throw new DasError(PaxECRErrors.Invalid_Request);
    }
}
