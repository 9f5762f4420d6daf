/*
 * Serial-port client: its protocol is btspp, so connect() searches for UUID 0x1101. main is a
 * manual test that connects to a fixed address and sends one request followed by
 * BTComServer_Test.EndToken. It then reads until that token or end of stream, logs the reply and
 * closes the connection in finally.
 */
package dynamic.bluetooth.com;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public class BTComClient extends BTClientAbstract<StreamConnection> {

	public BTComClient(String address) {
		super(address);

	}

	@Override
	protected String getProtocol() {

		return "btspp";
	}

	public static void main(String[] args) throws Exception {
		String address = "013605219031";
		// This reassignment replaces the first address, so only this one is used.
		address="402CF454F5C1";
		BTComClient client = new BTComClient(address);

		StreamConnection conn = client.connect();
		try {
			InputStream in = conn.openInputStream();
			OutputStream out = conn.openOutputStream();

			client.log("Start echo loop.");
			String str = "This is Com Client Request";
			out.write(str.getBytes());
			// write(int) sends only the low 8 bits, here the single byte 0xff, which read()
			// returns as 255 and so matches EndToken on the other side.
			out.write(BTComServer_Test.EndToken);
			out.flush();
			
			StringBuffer buffer=new StringBuffer();
			while (true) {
				int r = in.read();
				if(r==BTComServer_Test.EndToken || r==-1){
					break;
				}
				buffer.append((char) r);
				
			}
			client.log("server return:"+buffer);
		} finally {
			conn.close();
		}

	}

}
