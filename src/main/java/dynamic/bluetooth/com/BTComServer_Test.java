/*
 * Manual test server. start() accepts clients forever; for each one this class opens its output
 * and input streams, hands them to a reader thread and closes the Connection object itself. The
 * thread collects bytes until EndToken or end of stream. On the token it logs the request, waits 2
 * s, writes a fixed reply followed by the token and stops. Both streams are closed when the thread
 * ends.
 */
package dynamic.bluetooth.com;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public class BTComServer_Test extends BTComServerAbstract {
	/**
	 * 0x00ff is 255, the value read() returns for a 0xff byte; the field is public and not final,
	 * and BTComClient reads it too.
	 */
	public static int EndToken=0x00ff;
	public static void main(String[] args) throws IOException {
		BTComServer_Test server = new BTComServer_Test();
		server.start();
	}

	@Override
	protected void handleConnection(StreamConnection conn) throws IOException {
		log("client :" + conn);
		try {
			OutputStream out = conn.openOutputStream();
			InputStream in = conn.openInputStream();
			// A separate thread lets handleConnection return at once, so the accept loop can wait
			// for the next client.
			startReadThread(in, out);
		} finally {
			// Open streams keep the link up until the reader thread closes them.
			conn.close();
		}
	}

	private void startReadThread(InputStream in, OutputStream out) {
		final InputStream in0 = in;
		final OutputStream out0 = out;
		Thread reader = new Thread() {

			public void run() {
				try {
					StringBuffer buffer = new StringBuffer();
					while (true) {
						int r = in0.read();
						if (r == -1) {
							break;
						}
						if(r==EndToken){
							log("receive:"+buffer.toString());
							// reply once the end token has been received
							try {
								Thread.sleep(2000);
								String str = "This is Com Server Response ";
								out0.write(str.getBytes());
								out0.write(EndToken);
								out0.flush();
							} catch (Exception e) {
								log(e);
							}
							
							// Only one request is answered per connection; the streams are closed
							// right after.
							break;
						}
						// Each byte becomes one char in the range 0 to 254, so text that uses
						// multi-byte encodings is not rebuilt correctly.
						buffer.append((char) r);
						
					}

				} catch (Exception e) {
					log(e);
				} finally {
					try {
						in0.close();
					} catch (IOException e) {
						log(e);
					}
					try {
						out0.close();
					} catch (IOException e) {
						log(e);
					}
				}
			}
		};
		reader.start();
	}
}
