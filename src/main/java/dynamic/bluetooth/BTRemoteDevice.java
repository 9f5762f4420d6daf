package dynamic.bluetooth;

import javax.bluetooth.RemoteDevice;

/**
 * Exposes RemoteDevice's protected address constructor to subclasses and to this package.
 */
public class BTRemoteDevice extends RemoteDevice {

	protected BTRemoteDevice(String address) {
		super(address);
	}

	
}
