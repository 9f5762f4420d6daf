/*
 * Template for a Bluetooth server. start() calls open() once, which makes the local device
 * discoverable in the mode from getDisconverMode and opens a notifier URL built from protocol,
 * UUID and server name. It then loops forever, accepting one client at a time and passing it to
 * handleConnection. Subclasses supply the protocol, the accept step and the handling.
 */
package dynamic.bluetooth.com;

import dynamic.tools.ConsoleOnlyLog;

import java.io.IOException;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public abstract class BTServerAbstract<T extends Connection> {

	public void start() throws IOException {

		// A failure while opening is outside the loop and propagates from start().
		T connection = open();
		while (true) {
			try {
				log("Waiting for connection...");

				// handleConnection runs on this thread, so the next accept waits until it returns.
				handleConnection(acceptAndOpen(connection));
			} catch (Exception e) {
				log(e);
			}
		}
	}

	protected abstract String getProtocol();
	protected abstract StreamConnection acceptAndOpen(T connection) throws IOException;

	protected abstract void handleConnection(StreamConnection conn) throws IOException;
	
	protected T open() throws IOException {
		LocalDevice device = LocalDevice.getLocalDevice();
		device.setDiscoverable(getDisconverMode());
		
		return (T)  Connector.open(getURL());
	}
	
	protected String getURL() {
		return getProtocol() + "://localhost:" + getUUID() + ";name=" + getServerName();
	}

	protected String getServerName() {
		return "DynamicBTServer";
	}
	protected String getUUID() {
		String protocol = getProtocol();
		if ("btspp".equalsIgnoreCase(protocol)) {
			return new UUID("1101", true).toString();
		}
		if ("btgoep".equalsIgnoreCase(protocol)) {
			return new UUID("1105", true).toString();
		}
		// Every protocol other than btspp and btgoep gets this one fixed long UUID.
		return new UUID("81111117111111888",false).toString();
	}
	public int getDisconverMode(){
		return DiscoveryAgent.GIAC;
	}
	protected void log(String message) {
		ConsoleOnlyLog.log(new Object[] { message });
	}
	protected void log(Exception e) {
		ConsoleOnlyLog.log(new Object[] { e });
	}
}
