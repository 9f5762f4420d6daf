/*
 * Reads one framed reply from a byte stream by polling it until a package ending in the END marker
 * arrives or the time limit passes. Bytes before the first double quote are skipped, and the
 * returned text starts at the START marker when one is present.
 */
package dynamic.macauPass.dispatcher;

import dynamic.macauPass.jobRequests.MCPaxRequestLogOn;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.TimeTicker;
import dynamic.tools.TraceLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.tools.ant.filters.StringInputStream;

 public class MCPaxRequestReader {
	/**
	 * Both markers include their quotes and together are 16 characters long; the buffer must be
	 * longer than that before it is checked for a complete package.
	 */
	static final String PACKAGE_START = "\"<START>\"";
	static final String PACKAGE_END = "\"<END>\"";
	private InputStream _in;

	
	/**
	 * Feeds the text of a logon request through the reader as a self-test with a 3-second limit.
	 */
	public static void main(String[] args) throws DasError {
		StringInputStream in = new StringInputStream(
				new MCPaxRequestLogOn().toString());
		TraceLog.log("Response:" + new MCPaxRequestReader(in)
				.readResponse(3));
	}

	public MCPaxRequestReader(InputStream inputStream) {
		_in = inputStream;
	}

	/**
	 * Polls every 10 ms while the elapsed seconds are at most the limit, so 3 allows reads until
	 * more than 3 seconds have passed. Any stream or interrupt exception becomes a DasError, and a
	 * timeout throws _TimeOut after logging what was read.
	 */
	public String readResponse(int seconds) throws DasError {
		final TimeTicker timeTicker = new TimeTicker();
		final ByteArrayOutputStream datas = new ByteArrayOutputStream();
		int b;
		final int timeOutSeconds = seconds;
		while (timeTicker.getElapseSeconds() <= timeOutSeconds) {
			try {
				if (_in.available() == 0) {
					Thread.sleep(10);
				} else {
					b = _in.read();
					// Only a double quote can start the buffer; any earlier bytes are dropped.
					if (datas.size() == 0 && b == '"') {
						datas.write((byte) b);
					} else if (datas.size() <= 0) {
						TraceLog.logProc("Before '<'");		
					} else {
						datas.write((byte) b);
											
						if (datas.size() > (PACKAGE_START + PACKAGE_END).length()) {
							String result = new String(datas.toByteArray());
							int startByte = 0;
							// If the START marker is absent, the whole buffer from the first quote
							// is returned.
							if (result.endsWith(PACKAGE_END)) {
								if (result.contains(PACKAGE_START))
									startByte = result.indexOf(PACKAGE_START,0);
								TraceLog.log("ReadString:" + result);
								return result.substring(startByte);
							}
						}
					}
				}

			} catch (Exception e) {
				throw new DasError(e);
			}
		}
		if(datas.size()>0){
		TraceLog.logProc("timeout, already readed",new String(datas.toByteArray()));}
		TraceLog.logProc(ErrorsStd.timeOut, "Read Response");
		throw new DasError("_TimeOut");
	}	
}
