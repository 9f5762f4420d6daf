/*
 * Reads one reply from a terminal's input stream in either of two framings and returns it as a
 * string. readResponse starts a shared deadline and skips bytes until a frame start arrives. A
 * lone ACK or NAK is returned at once, a quote leads to readCsvResponse, and STX leads to
 * readAscResponse. Both readers pull bytes through getInputStream, which polls the stream and
 * throws DasError once the deadline passes, so the whole reply, not each byte, must arrive within
 * the given seconds.
 */
package dynamic.PaxECR.Package;

import dynamic.PaxECR.PaxEcrRequest.PaxEcrRequestConfirm;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.TimeTicker;
import dynamic.tools.TraceLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.tools.ant.filters.StringInputStream;

public class PaxECRResponseReader {
	static final String PACKAGE_START = "\"<START>\"";
	static final String PACKAGE_END = "\"<END>\"";
	TimeTicker _timeTicker;
	long _timeOutSeconds;
	private InputStream _in;

	public static void main(String[] args)  throws DasError{
		ByteArrayOutputStream datas = new ByteArrayOutputStream();
		datas.write(0x02);
		byte lrcbyte = 0;
		byte [] barray ={0,0x12,0x34,0x35,0x37,0x38,0x39,0x44,0x54,0x48,0x40,0x7B,0x67,0x77,0x78,0x64,0x77,0x57,0x67,0x53,0x03};
		for (byte bys: barray){
			datas.write(bys);
			lrcbyte^=bys;
		}
		datas.write(lrcbyte);
		ByteArrayInputStream in = new ByteArrayInputStream(datas.toByteArray());
		StringInputStream ink = new StringInputStream(new PaxEcrRequestConfirm("").toString());
		TraceLog.log("ResponseASC:" + new PaxECRResponseReader(in).readResponse(5));
		TraceLog.log("ResponseCSV:" + new PaxECRResponseReader(ink).readResponse(5));
		try {
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PaxECRResponseReader(InputStream inputStream) {
		_in = inputStream;
	}
	
	/**
	 * b starts at 0, so the first pass always reads a byte. The timer and the limit are kept in
	 * fields that getInputStream checks, so they must be set before any read.
	 */
	public String readResponse(long seconds) throws DasError{
		_timeTicker = new TimeTicker();
		_timeOutSeconds = seconds;
		int b = 0;
		try {
			// skip bytes until STX, a quote, ACK or NAK arrives
			while(true){
				if (b==0x02 || b == '"'){
					break;
				} else if(b==0x06){
					return new String(new byte[] {0x06});
				} else if (b==0x15) {
					return new String(new byte[] {0x15});
				}else{
					b = getInputStream();
				}
			}
			if (b == '"'){
				return readCsvResponse();
			}else{
				return readAscResponse();
			}
		} catch (Exception e) {
			throw new DasError(e);
		} 
	}
	
	private String readAscResponse() throws DasError {
		ByteArrayOutputStream datas = new ByteArrayOutputStream(); 
		byte lrcAsc =0;
		// messageSize starts at -2, which the buffer size (at least 1, since STX is written first)
		// never equals, so the LRC branch stays off until ETX sets it.
		int messageSize = -2;
		int dataSize = 0;
		datas.write(0x02);
		try {
			while (true) {
				int b = getInputStream();
				if (messageSize == datas.size()) { // reach ETX, read LRC
					// The byte after ETX is the LRC. It is compared before being XORed, against
					// the XOR of the length bytes, data and ETX; STX is written without XOR. The
					// decoded length must also equal the stored byte count minus STX and the two
					// length bytes.
					if (lrcAsc == (byte) b && dataSize == messageSize - 3){ // check LRC
						TraceLog.log("getComMsg Lenth:" + messageSize + ":" +dataSize);
						TraceLog.log("getComMsg:" + new String(datas.toByteArray()));
						return new String(datas.toByteArray());
					} else {
						throw new DasError("_Error response!");
					}
				}

				lrcAsc ^= (byte) b; // XOR calculate LRC
				if (datas.size() == 1) {
					// The first length byte counts hundreds. The second is read as packed BCD, so
					// 0x12 (18) gives 18 - 1*6 = 12.
					dataSize = b * 100;
				} else if (datas.size() == 2) {
					int temp = (b / 16);
					dataSize += b - temp * 6;
					TraceLog.log(dataSize);
				}
				// A 0x03 after the two length bytes ends the frame. ETX is not stored, so the
				// result is STX, length and data.
				if (b == 0x03 && datas.size() > 2) {
					messageSize = datas.size();
				} else {
					datas.write(b);
				}
			}
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	private String readCsvResponse() throws DasError {
		ByteArrayOutputStream datas = new ByteArrayOutputStream(); 
		datas.write('"');
		try {
			while (true) {
				int b = getInputStream();
				datas.write(b);
				// Matching waits until the buffer is longer than both markers together (9 + 7 = 16
				// characters). The quote written above keeps the start marker whole. Anything
				// before the start marker is dropped, and the whole buffer is returned if no start
				// marker is present.
				if (datas.size() > PACKAGE_START.length() + PACKAGE_END.length()){
					String result = new String(datas.toByteArray());
					if ( result.endsWith(PACKAGE_END)){
						int startByte = 0;
						if (result.contains(PACKAGE_START)){
							startByte = result.indexOf(PACKAGE_START, 0);
						}
						TraceLog.log("getComMsg:" + result);
						return result.substring(startByte);
					} 
				}
			}
		} catch (Exception e) {
			throw new DasError(e);
		}
	}
	
	private int getInputStream() throws DasError {
		while(_timeTicker.getElapseSeconds() <= _timeOutSeconds){
			try {
				// When nothing is available it sleeps 10 ms and checks the deadline again; an
				// interrupt or read error becomes a DasError.
				if (_in.available() == 0){
					Thread.sleep(10);
				} else {
					return _in.read();
				}
			} catch (Exception e) {
				throw new DasError(e);
			}
		}
		TraceLog.logProc(ErrorsStd.timeOut, "Read Response");
		throw new DasError("_TimeOut");
	}
}
