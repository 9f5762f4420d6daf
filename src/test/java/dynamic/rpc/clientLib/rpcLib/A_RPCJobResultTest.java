package dynamic.rpc.clientLib.rpcLib;

import dynamic.sys.DasError;

import org.junit.Test;

import testutil.TestIni;

/** Job results read from the XML text that an RPC call returns. */
public class A_RPCJobResultTest {

	@Test(expected = DasError.class)
	public void resultTextThatIsNotXmlIsAnError() throws Exception {
		TestIni.use();
		A_RPCJobResult.toJobResult("Server busy");
	}
}
