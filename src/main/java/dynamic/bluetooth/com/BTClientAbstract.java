/*
 * Base for a Bluetooth client that finds a service on one device and opens it. connect() builds a
 * RemoteDevice for the stored address and maps the subclass's protocol to a short UUID. It then
 * calls getServiceURL, which runs a service search, blocks until the completion callback fires and
 * returns the first connection URL found. Connector then opens that URL and the result is cast to
 * T. The connection options, no authentication and no encryption unless changed, go into every URL
 * the search produces, so setConnectionOptions must come before connect().
 */
package dynamic.bluetooth.com;

import dynamic.tools.ConsoleOnlyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DataElement;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

public abstract class BTClientAbstract<T extends Connection> {

	private String _address = "";

	private int _connectionOptions=ServiceRecord.NOAUTHENTICATE_NOENCRYPT;

	public BTClientAbstract(String address) {
		this._address = address;
	}

	protected abstract String getProtocol();
	
	/**
	 * btspp maps to 0x1101 and btgoep to 0x1105; any other protocol throws Error, which is not an
	 * IOException, so callers of connect that catch only IOException will not see it.
	 */
	protected int getUUID() {
		String protocol = getProtocol();
		if ("btspp".equalsIgnoreCase(protocol)) {
			return 0x1101;
		}
		if ("btgoep".equalsIgnoreCase(protocol)) {
			return 0x1105;
		}
		throw new Error("no implement for protocol:" + getProtocol());
	}

	public T connect() throws IOException, InterruptedException {
		// The empty anonymous subclass is needed because RemoteDevice's address constructor is
		// protected.
		RemoteDevice device = new RemoteDevice(_address) {
		};
		UUID[] uuids = new UUID[] { new UUID(getUUID()) };
		String serviceURL = getServiceURL(device, uuids);
		log("server url:" + serviceURL);
		// getServiceURL returns null when no record yielded a connection URL, which is reported
		// here as IOException.
		if (serviceURL == null) {
			throw new IOException("No service found on device " + _address + " for protocol " + getProtocol());
		}
		
		// The cast is unchecked, so a wrong T shows up only as a ClassCastException where the
		// caller uses the result.
		return (T) Connector.open(serviceURL);
	}

	

	protected DiscoveryAgent getAgent() {

		try {
			return LocalDevice.getLocalDevice().getDiscoveryAgent();
		} catch (BluetoothStateException e) {
			log(e);
			// The BluetoothStateException is logged, then replaced by an Error carrying only a
			// fixed message.
			throw new Error("No discovery agent available.");
		}

	}

	public String getServiceURL(RemoteDevice device, UUID[] uidSource) throws IOException, InterruptedException {
		final List<String> serviceFound = new ArrayList<String>();
		final Object serviceSearchCompletedEvent = new Object();
		DiscoveryListener listener = new DiscoveryListener() {

			public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
			}

			public void inquiryCompleted(int discType) {
			}

			public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {

				for (int i = 0; i < servRecord.length; i++) {
					// Records for which getConnectionURL returns null are skipped, so they never
					// reach serviceFound.
					String url = servRecord[i].getConnectionURL(getConnectionOptions(), false);
					if (url == null) {
						continue;
					}
					serviceFound.add(url);
					// Attribute 0x0100 is the one requested in attrIDs below, so when it is
					// present its value is logged as the service's name.
					DataElement serviceName = servRecord[i].getAttributeValue(0x0100);
					if (serviceName != null) {
						log("service " + serviceName.getValue() + " found " + url);
					} else {
						log("service found " + url);
					}
				}
			}

			public void serviceSearchCompleted(int transID, int respCode) {
				log("service search completed!");
				// Notifies under the same lock the searching thread holds while it waits.
				synchronized (serviceSearchCompletedEvent) {
					serviceSearchCompletedEvent.notifyAll();
				}
			}
		};
		int[] attrIDs = new int[] { 0x0100 };
		// The lock is taken before searchServices, so a search that finishes at once cannot notify
		// before wait() releases the lock; without it that notification could be lost and wait
		// would block forever.
		synchronized (serviceSearchCompletedEvent) {
			log("search services on " + device.getBluetoothAddress() + " " + device.getFriendlyName(false));
			getAgent().searchServices(attrIDs, uidSource, device, listener);
			serviceSearchCompletedEvent.wait();
		}

		// Only the first URL is used; further matching records are ignored.
		if (serviceFound.size() > 0) {
			return serviceFound.get(0);
		} else {
			return null;
		}
	}

	public void log(String message) {
		ConsoleOnlyLog.log(new Object[] { message });
	}
	public void log(Exception e) {
		ConsoleOnlyLog.log(new Object[] { e });
	}

	public void setConnectionOptions(int connectionOptions) {
		this._connectionOptions=connectionOptions;
	}

	public int getConnectionOptions() {
		return this._connectionOptions;
	}
}
