/*
 * Checks that HtmlLink.putParam replaces an existing parameter in a plain url and appends one
 * inside a script link's gotoURL call.
 */
package dynamic.web;

import static org.junit.Assert.assertEquals;

import dynamic.sys.SystemParameters;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** A link's parameters put into its url: a plain url and a script link's gotoURL call. */
public class HtmlLinkTest {

	@BeforeClass
	public static void ini() throws Exception {
		SystemParameters.setDrive_(Files.createTempDirectory("data") + "/");
		testutil.TestIni.use();
	}

	@Test
	public void putParamReplacesItsOwnParamAndKeepsTheScriptCall() {
		HtmlLink link = new HtmlLink("_Order", "a.jsp?XQID=1&QID=2");
		// Only the QID parameter is replaced; XQID, whose name ends in QID, keeps its value.
		link.putParam("QID", "9");
		assertEquals("a.jsp?XQID=1&QID=9", link.getURL());

		HtmlLink script = new HtmlLink("_Order", "javascript:gotoURL('AR201O.JSV?varA=ABCDEFG');");
		// As a script link, the new parameter goes inside the quoted url, ahead of the closing
		// "');".
		script.setIsScriptLink();
		script.putParam("QID", "9");
		assertEquals("javascript:gotoURL('AR201O.JSV?varA=ABCDEFG&QID=9');", script.getURL());
	}
}
