/*
 * Wraps one OBEX Operation. The constructor opens the operation's output and then its input
 * stream, callers use output() and input(), and close() shuts all three. main is a manual test: it
 * connects BTServices to a fixed device and service UUID string, then creates three clients in
 * turn. Each client sends three numbered lines and, after each line, reads until its buffer is
 * exactly "OK" or the stream ends.
 */
package dynamic.bluetooth;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.obex.Operation;

public class BTClient  {
	private Operation _putOperation;
	private InputStream _input;
	private OutputStream _output;

	public static void main(String[] args) throws Exception {
		String deviceID = "402CF454F5C1";
		BTServices btServices = new BTServices();
		
		String uidString="11111111111111111111111111111123";//spp
		btServices.connect(deviceID, uidString);
		
		for(int run_i=0; run_i<3;run_i++){		
			TraceLog.log(new Object[] {"run ------------------"+run_i });
			testClient(btServices.createClient(), run_i);
		}
		btServices.close();
	}

	private static void testClient(BTClient btClient, int run_i) throws Exception {
		OutputStream out = btClient.output();
		InputStream in = btClient.input();
		for (int i = 0; i < 3; i++) {
			out.write((run_i+" Testing Send " + i + "\n").getBytes());
			out.flush();
			TraceLog.log(new Object[] { "Sended", i });
			StringBuffer buf = new StringBuffer();
			int data;
			// The match is on the whole buffer, so a reply with any bytes before "OK" never
			// matches and reading continues to end of stream; each byte costs a 10 ms pause.
			while ((data = in.read()) != -1) {
				buf.append((char) data);
				if (buf.toString().equals("OK")) {
					break;
				}
				Thread.sleep(10);
			}
			System.out.println("got:" + buf.toString());
			// A 5 s wait separates the three sends on one client.
			Thread.sleep(5000);
		}
		out.close();
		btClient.close();
	}

	public InputStream input() {
		return _input;
	}
	public BTClient(Operation putOperation) throws IOException {
		_putOperation = putOperation;
		this._output = _putOperation.openOutputStream();
		this._input = _putOperation.openInputStream();
	}

	/**
	 * Closes output, then input, then the operation. Each close is attempted even if an earlier one
	 * fails, and a failure is rethrown as DasError.
	 */
	public void close() throws DasError {
		try {
			try {
				_output.close();
			} finally {
				try {
					this._input.close();
				} finally {
					_putOperation.close();
				}
			}
		} catch (Exception e) {
			throw new DasError(e);
		}

	}

	public OutputStream output() throws IOException {
		return _output;
	}
	
	
}
