/*
 * Sends mail through one GreenMail server that listens for SMTP and SMTPS on two free loopback
 * ports, set up once for the class. A single account, shop@localhost with password secret,
 * authenticates every sender that the sender helper builds. The tests then read the stored
 * messages back to check subject, MIME structure, headers and body, and check that a refused login
 * raises DasError. The received mailbox is shared across tests, so tests that count messages purge
 * it first.
 */
package dynamic.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dynamic.sys.DasError;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.DummyTrustManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import testutil.TestIni;

/** Sends through a GreenMail SMTP and SMTPS server on loopback. */
public class EmailSendTest {
	/**
	 * Shared by every test; the server is started once before them and stopped after them.
	 */
	static GreenMail _mail;
	static int _smtp, _smtps;

	@BeforeClass
	public static void startServer() throws Exception {
		TestIni.use();
		// Each port is free when probed and is then bound by GreenMail after the probe socket
		// closes.
		_smtp = freePort();
		_smtps = freePort();
		_mail = new GreenMail(new ServerSetup[] { new ServerSetup(_smtp, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(_smtps, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS) });
		// Sender login must match this account; the wrong-password test relies on any other
		// password being refused.
		_mail.setUser("shop@localhost", "shop@localhost", "secret");
		_mail.start();
		// GreenMail's SMTPS certificate is its own
		SSLContext context = SSLContext.getInstance("TLS");
		// DummyTrustManager accepts GreenMail's self-signed certificate; setDefault applies it to
		// the whole JVM, which SMTPS and STARTTLS sends both need.
		context.init(null, new TrustManager[] { new DummyTrustManager() }, null);
		SSLContext.setDefault(context);
	}

	@AfterClass
	public static void stopServer() {
		_mail.stop();
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Builds a sender on loopback with the shared account; encryption is a char, 'N' in these
	 * tests for a plain connection.
	 */
	static EmailSenderInfo sender(int port, char encryption, String password) {
		EmailSenderInfo sender = new EmailSenderInfo("127.0.0.1", "shop@localhost", password, "Shop", "", "");
		sender.setPort(port);
		sender.setUseSSL(encryption);
		return sender;
	}

	/** HTML with an inline image, then plain text over SSL and over STARTTLS, and a host check. */
	@Test
	public void sendMail() throws Exception {
		File image = File.createTempFile("logo", ".png");
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The subject is given as "_Promotion" but asserted as "Promotion", so the leading
		// underscore does not reach the message.
		EmailInfo info = new EmailInfo("client@localhost", "_Promotion", "<b>New</b>" + EmailInfo.toImage(image.getName()), null);
		info.setAttachedFiles(new String[] { image.getPath() });
		EmailAppFactory.sendEmail_Html(sender(_smtp, 'N', "secret"), info);
		EmailAppFactory.sendEmail_Plain(sender(_smtps, EmailSenderInfo.ENCRYPTION_SSL, "secret"),
				new EmailInfo("client@localhost", "_Over SSL", "plain", null));
		EmailAppFactory.sendEmail_Plain(sender(_smtp, EmailSenderInfo.ENCRYPTION_TLS, "secret"),
				new EmailInfo("client@localhost", "_Over TLS", "plain", null));
		// verifyHost only logs in, so exactly three messages are awaited, one per send.
		new Email("UTF-8", sender(_smtp, 'N', "secret")).verifyHost();

		assertTrue(_mail.waitForIncomingEmail(5000, 3));
		MimeMessage[] received = _mail.getReceivedMessages();
		assertEquals("Promotion", received[0].getSubject());
		MimeMultipart related = (MimeMultipart) received[0].getContent();
		assertTrue(related.getContentType().startsWith("multipart/related"));
		// The HTML part refers to the inline image as cid: plus the file name, and the image
		// part's Content-ID is that same name.
		assertTrue(((String) related.getBodyPart(0).getContent()).contains("cid:" + image.getName()));
		BodyPart inline = related.getBodyPart(1);
		assertEquals(image.getName(), inline.getHeader("Content-ID")[0]);
		assertEquals("Over SSL", received[1].getSubject());
		assertEquals("plain", ((String) received[2].getContent()).trim());
		// Strips any display name and angle brackets, e.g. "Shop <shop@localhost>" becomes
		// shop@localhost.
		assertEquals("shop@localhost", received[2].getFrom()[0].toString().replaceAll(".*<|>.*", ""));
	}

	/** A mail with no body that asks for a read receipt, sent to the sender's address. */
	@Test
	public void noBodyWithReceipt() throws Exception {
		// Clears the messages from the other test, so index 0 is this mail whatever order the
		// tests run in.
		_mail.purgeEmailFromAllMailboxes();
		Email email = new Email("UTF-8", sender(_smtp, 'N', "secret"));
		email.setToList(new String[] { "client@localhost" });
		email.setNeedNotification(true);
		email.sendMail();
		assertTrue(_mail.waitForIncomingEmail(5000, 1));
		MimeMessage received = _mail.getReceivedMessages()[0];
		assertEquals("shop@localhost", received.getHeader("Disposition-Notification-To")[0]);
		// No body was set, so the content arrives as an empty string.
		assertEquals("", received.getContent());
		_mail.purgeEmailFromAllMailboxes();
	}

	/** A refused login is reported as such, for a send and for a host check. */
	@Test
	public void wrongPassword() throws Exception {
		// Both the send and the host check must throw DasError on the refused login.
		Email email = new Email("UTF-8", sender(_smtp, 'N', "wrong"));
		email.setToList(new String[] { "client@localhost" });
		email.setPlainMessage("x");
		try {
			email.sendMail();
			fail();
		} catch (DasError expected) {
		}
		try {
			email.verifyHost();
			fail();
		} catch (DasError expected) {
		}
	}
}
