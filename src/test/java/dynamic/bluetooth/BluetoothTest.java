/*
 * Runs Bluetooth clients and servers against bluecove's in-process emulator, each on its own
 * daemon thread bound to an emulated device. The first test starts a server, waits, then runs a
 * client with standard output captured and checks the reply it printed. The second publishes an
 * OBEX service by UUID, passes the server's address and the received text through one-element
 * arrays, and checks that the line a client puts arrives intact.
 */
package dynamic.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.bluetooth.com.BTComClient;
import dynamic.bluetooth.com.BTComServer_Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

/** Bluetooth clients and server on bluecove's emulator, each device a thread of its own. */
public class BluetoothTest {

	@BeforeClass
	public static void startEmulator() {
		EmulatorTestsHelper.startInProcessServer();
	}

	interface Device {
		void run() throws Exception;
	}

	/**
	 * Each thread binds itself to the emulator under the given address before running the body.
	 * Threads are daemons, so one still blocked does not keep the JVM alive, and exceptions are
	 * only printed, so failures show up in the assertions.
	 */
	static Thread device(String address, Device device) {
		Thread thread = new Thread(() -> {
			try {
				EmulatorTestsHelper.useThreadLocalEmulator(null, address);
				device.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** BTComClient.main asks the device it names, here the emulated one running BTComServer_Test.main. */
	@Test
	public void comClientAndServer() throws Exception {
		device("402CF454F5C1", () -> BTComServer_Test.main(new String[0]));
		// The pause gives the server time to register before the client looks for it.
		Thread.sleep(1000);
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// System.out is swapped for a buffer while the client runs and restored in finally, so the
		// reply the client prints can be checked.
		System.setOut(new PrintStream(console, true));
		try {
			device(null, () -> BTComClient.main(new String[0])).join(20000);
		} finally {
			System.setOut(out);
		}
		assertTrue(console.toString(), console.toString().contains("server return:This is Com Server Response"));
	}

	/** BTServices opens an OBEX session to a service by UUID; a BTClient puts a line into it. */
	@Test
	public void obexClient() throws Exception {
		String uuid = "11111111111111111111111111111123";
		String[] address = new String[1];
		String[] received = new String[1];
		device(null, () -> {
			address[0] = LocalDevice.getLocalDevice().getBluetoothAddress();
			// The server stores its own address for the client and accepts one OBEX session. The
			// long sleep keeps the thread and its emulated device alive while the client works.
			SessionNotifier notifier = (SessionNotifier) Connector.open("btgoep://localhost:" + uuid + ";name=Test");
			notifier.acceptAndOpen(new ServerRequestHandler() {
				@Override
				public int onConnect(HeaderSet request, HeaderSet reply) {
					return ResponseCodes.OBEX_HTTP_OK;
				}

				@Override
				public int onPut(Operation operation) {
					try (InputStream in = operation.openInputStream()) {
						received[0] = new String(in.readAllBytes());
						return ResponseCodes.OBEX_HTTP_OK;
					} catch (Exception e) {
						return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
					}
				}
			});
			Thread.sleep(60000);
		});
		Thread.sleep(1000);
		device(null, () -> {
			BTServices services = new BTServices();
			// The client connects with the address the server thread stored, which the earlier
			// pause gave time to be set.
			services.connect(address[0], uuid);
			BTClient client = services.createClient();
			client.output().write("Testing Send\n".getBytes());
			client.output().close();
			// Closing the output ends the put, and reading the input to its end waits for the put
			// to finish before the client and session are closed.
			client.input().readAllBytes();
			client.close();
			services.close();
		}).join(20000);
		assertEquals("Testing Send\n", received[0]);
	}
}
