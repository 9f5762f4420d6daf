/*
 * Handles serial-port traffic with a Pax terminal, as the base for the ASC and EDC device classes.
 * init opens the configured port at 9600 baud. sendRequest writes a request's string form,
 * getResponse reads one reply through PaxECRResponseReader with a timeout, and close releases the
 * port. init must run before sendRequest or getResponse, because both use _serialPort, which stays
 * null until then. Failures while writing, reading or sleeping are rethrown as DasError carrying
 * the cause's message. The two IPaxDevice exchange methods return null here, and each subclass
 * overrides the one it uses.
 */
package dynamic.PaxECR.data;

import dynamic.PaxECR.Package.PaxECRResponseReader;
import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class ERCPaxDevice implements IPaxDevice {
    /**
     * Set by init and reused until close; close leaves the reference in place, so a later init
     * replaces it with a newly opened port.
     */
    private ComSerialPort _serialPort = null;
    private String _comport;

    public ERCPaxDevice(String comport) {
        _comport = comport;
    }

    @Override
    public void init() throws DasError {
        try {
            ComProperty comProp = new ComProperty(_comport);
            comProp.setBaudrate(9600);
            _serialPort = new ComSerialPort();
            _serialPort.open(comProp);
        } catch (DasError e) {
            throw e;
        }
    }

    /**
     * Errors while closing are only logged, so close can be called from catch blocks without
     * hiding the error that is being rethrown.
     */
    public void close() {
        try {
            if (_serialPort != null) {
                _serialPort.close();
            }
        } catch (Exception e) {
            TraceLog.log(e.getMessage());
        }
    }

    public void sendRequest(PaxEcrRequest request) throws DasError {
        TraceLog.log("sendMsg:" + request.toString());
        PaxEcrUtilities.paxLog("sendMsg:" + request.toLogString());
        try {
            // The bytes written use the platform default charset on toString, the same text logged
            // above; toLogString is only what goes to the Pax log.
            byte[] bytes = request.toString().getBytes();
            _serialPort.write(bytes);
        } catch (Exception e) {
            throw new DasError("_" + e.getMessage());
        }
    }

    public String getResponse(long timeout) throws DasError {
        String result;
        try {
            // A new reader wraps the port's input stream on every call, so no reader state carries
            // over from one reply to the next.
            PaxECRResponseReader ERCResponseReader = new PaxECRResponseReader(_serialPort.getInputStream());
            result = ERCResponseReader.readResponse(timeout);
        } catch (Exception e) {
            throw new DasError("_" + e.getMessage());
        }
        return result;
    }

    public IPaxECRResponse sendCSVRequestAndGetResponse(PaxEDCRequests request) throws DasError {
        return null;
    }

    /**
     * Sleeps for timewait milliseconds; an interruption is turned into a DasError.
     */
    protected void waitTime(long timewait) throws DasError {
        try {
            TraceLog.log("     >> Wait 0.8s");
            Thread.sleep(timewait);
        } catch (InterruptedException e) {
            throw new DasError("_" + e.getMessage());
        }
    }

    @Override
    public IPaxECRResponse sendASCRequestAndGetResponse(PaxASCRequest request) throws DasError {
        return null;
    }
}
