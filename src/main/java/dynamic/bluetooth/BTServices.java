/*
 * Looks up the OBEX service URL on a remote Bluetooth device with a service search, opens a client
 * session on it and connects. createClient then starts PUT operations on that session, and close
 * disconnects and closes it. connect must succeed first, since createClient and close use the
 * session it stores.
 */
package dynamic.bluetooth;

import dynamic.sys.DasError;
import dynamic.tools.ConsoleOnlyLog;

import java.io.IOException;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.ClientSession;
import javax.obex.ResponseCodes;

/**
 * One OBEX session with the service of the given UUID on a device known by its address; each
 * createClient() opens a PUT operation in that session.
 */
public class BTServices {
	private ClientSession _session;

	public void connect(String address, String uuid) throws DasError {
		try {
			String url = findServiceURL(new BTRemoteDevice(address), new UUID(uuid, false));
			if (url == null)
				throw new DasError("_Service not found", uuid);
			_session = (ClientSession) Connector.open(url);
			// If the OBEX connect is refused or throws, the finally block closes the session, so
			// it is not left open.
			boolean connected = false;
			try {
				if (_session.connect(null).getResponseCode() != ResponseCodes.OBEX_HTTP_OK)
					throw new DasError("_Connect refused", address);
				connected = true;
			} finally {
				if (!connected)
					_session.close();
			}
		} catch (IOException | InterruptedException e) {
			throw new DasError(e);
		}
	}

	public BTClient createClient() throws DasError {
		try {
			return new BTClient(_session.put(_session.createHeaderSet()));
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	public void close() throws DasError {
		try {
			_session.disconnect(null);
			_session.close();
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	/** The first service found, or null. */
	private static String findServiceURL(RemoteDevice device, UUID uuid) throws IOException, InterruptedException {
		final String[] url = new String[1];
		DiscoveryListener listener = new DiscoveryListener() {
			public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
			}

			public void inquiryCompleted(int discType) {
			}

			public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
				// Keeps only the first record of the first batch found; later calls leave the URL
				// as it is.
				if (url[0] == null)
					url[0] = servRecord[0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
			}

			public synchronized void serviceSearchCompleted(int transID, int respCode) {
				notifyAll();
			}
		};
		// The listener's lock is taken before the search starts, so the completion cannot notify
		// before wait begins. wait releases the lock, which lets the synchronized
		// serviceSearchCompleted run notifyAll.
		synchronized (listener) {
			LocalDevice.getLocalDevice().getDiscoveryAgent().searchServices(null, new UUID[] { uuid }, device, listener);
			listener.wait();
		}
		ConsoleOnlyLog.log(new Object[] { "service url:", url[0] });
		// Null when the search ended without a match; connect reports that as Service not found.
		return url[0];
	}
}
