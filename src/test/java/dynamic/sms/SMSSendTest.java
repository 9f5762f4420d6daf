/*
 * Starts a gateway HTTP server on a free loopback port before each test, points both SMS engines'
 * URL settings at it, and sends through SMSAppFactory. The region setting picks the engine, so the
 * teardown resets the region for the next test before stopping the server.
 */
package dynamic.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dynamic.sms.globalCall.GCSMS;
import dynamic.sms.globalCall.params.SMSGetStatusParams;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import smsgateway.SMSGatewayStandIn;
import testutil.TestIni;

/** Sends through both engines to the gateway stand-in on loopback. */
public class SMSSendTest {
	HttpServer _gateway;

	@Before
	public void startGateway() throws Exception {
		TestIni.use();
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		_gateway = SMSGatewayStandIn.start(0);
		String url = "http://127.0.0.1:" + _gateway.getAddress().getPort();
		IniManager.putStringStation("SMS", "GC URL", url);
		IniManager.putStringStation("SMS", "HCT URL", url);
	}

	@After
	public void stopGateway() {
		SystemParameters.setUseRegion("852");
		_gateway.stop(0);
	}

	/**
	 * Builds the status query for a transaction, with the same account the sender below uses.
	 */
	static SMSGetStatusParams statusParams(String tranID) {
		SMSGetStatusParams params = new SMSGetStatusParams();
		params.setUserName("shop");
		params.setPassword("secret");
		params.setTranID(tranID);
		return params;
	}

	/** GlobalCall gives a transaction whose status is then asked; HCT (region 086) answers too. */
	@Test
	public void sendMessage() throws Exception {
		SMSSenderInfo sender = new SMSSenderInfo("shop", "secret", "SHOP");
		String tranID = SMSAppFactory.sendMessage(sender, "(+86) 138 0000", "\u7db2\u9801 ok");
		assertEquals(GCSMS.STATUS_DELIVERED, new GCSMS().getStatus(statusParams(tranID)));
		SystemParameters.setUseRegion("086");
		// The second engine returns an empty string here rather than a transaction ID.
		assertEquals("", SMSAppFactory.sendMessage(sender, "13800000000", "\u7db2\u9801"));
	}

	/** A blank account stops the send before the gateway. */
	@Test
	public void refused() throws Exception {
		try {
			SMSAppFactory.sendMessage(new SMSSenderInfo("", "secret", "SHOP"), "90000000", "x");
			fail();
		} catch (DasError expected) {
		}
	}
}
