package dynamic.bluetooth.com;

import java.io.IOException;

import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * Fixes the server protocol to btspp, so the base class builds its URL with the 1101 UUID, and
 * accepts each client through the notifier's acceptAndOpen; subclasses supply only
 * handleConnection.
 */
public abstract class BTComServerAbstract extends BTServerAbstract<StreamConnectionNotifier>{
	
	protected String getProtocol(){
		return "btspp";
	}

	@Override
	protected StreamConnection acceptAndOpen(StreamConnectionNotifier connection) throws IOException {
		return connection.acceptAndOpen();
	}
	
	
}
