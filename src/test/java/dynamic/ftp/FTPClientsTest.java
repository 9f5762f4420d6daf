/*
 * Runs the FTP clients against two loopback servers started once for the class: Apache FtpServer,
 * with user tester rooted in one temp folder, and MINA SSHD serving SFTP over a virtual root in
 * another. Each client goes through the same round trip: make folders, change into one, put, check
 * on the server's disk, list, get, compare and delete. The SFTP client checks host keys against
 * known_hosts under user.home, so setup writes the server's key there and points user.home at that
 * folder. The station ini also gets a TEST FTP section, which FTPTests.main reads. The two FTP
 * clients share one server home, so each client works in a folder named after its class.
 */
package dynamic.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarMemory;
import dynamic.utilities.IniManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.TestIni;

/** The FTP clients against Apache FtpServer and an Apache MINA SSHD SFTP server, both on loopback. */
public class FTPClientsTest {
	/**
	 * The local folder is the test ini's parent and holds files to upload and downloaded copies.
	 */
	static File _ftpHome, _sftpHome, _local;
	static FtpServer _ftpServer;
	static SshServer _sftpServer;
	static FtpPath _ftpPath, _sftpPath;

	@BeforeClass
	public static void startServers() throws Exception {
		File ini = TestIni.use();
		_local = ini.getParentFile();
		// Temp files, such as the file FTPTests.main gets back, go under the local folder.
		SystemParameters.setTempFilesPath_(_local.getPath() + "/temp/");
		_ftpHome = Files.createTempDirectory("ftphome").toFile();
		_sftpHome = Files.createTempDirectory("sftphome").toFile();

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// The port is taken from a probe socket and read back from the listener for the paths and
		// the ini.
		listener.setPort(freePort());
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(_ftpHome.getPath());
		// Write permission lets the user put files and make folders; without it those steps would
		// be refused.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		_ftpServer = factory.createServer();
		_ftpServer.start();
		_ftpPath = new FtpPath("127.0.0.1", "tester", "secret", "");
		_ftpPath.setPort(listener.getPort());

		_sftpServer = SshServer.setUpDefaultServer();
		_sftpServer.setHost("127.0.0.1");
		// Port 0 lets SSHD pick a port, which getPort returns only once the server has started.
		_sftpServer.setPort(0);
		_sftpServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(_local, "hostkey.ser").toPath()));
		_sftpServer.setPasswordAuthenticator((name, password, session) -> "tester".equals(name) && "secret".equals(password));
		_sftpServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// SFTP paths resolve inside the SFTP home, so a remote "x/y" lands at the SFTP home's x/y.
		_sftpServer.setFileSystemFactory(new VirtualFileSystemFactory(_sftpHome.toPath()));
		_sftpServer.start();
		// the client checks the host key against <user.home>/.ssh/known_hosts: record this server's key there
		File home = new File(_local, "home");
		new File(home, ".ssh").mkdirs();
		// Entry format is [host]:port followed by the public key; a bare host would not match a
		// non-default port.
		String hostKey = PublicKeyEntry.toString(_sftpServer.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
		Files.write(new File(home, ".ssh/known_hosts").toPath(), ("[127.0.0.1]:" + _sftpServer.getPort() + " " + hostKey + "\n").getBytes());
		System.setProperty("user.home", home.getPath());
		_sftpPath = new FtpPath("127.0.0.1", "tester", "secret", "");
		_sftpPath.setPort(_sftpServer.getPort());
		_sftpPath.setFtpMode(FtpPath.FTPMODE_SFTP);

		// FTPTests.main finds its server, login and port in this section.
		IniManager.putStringStation("TEST FTP", "FTP Server", "127.0.0.1");
		IniManager.putStringStation("TEST FTP", "FTP User", "tester");
		IniManager.putStringStation("TEST FTP", "FTP Password", "secret");
		IniManager.putStringStation("TEST FTP", "FTP Port", "" + listener.getPort());
	}

	@AfterClass
	public static void stopServers() throws Exception {
		_ftpServer.stop();
		// true stops the SSH server at once rather than waiting for open sessions.
		_sftpServer.stop(true);
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** FTPTests.main: put the station ini into chanpath, get it back and list. */
	@Test
	public void ftpTestsMain() throws Exception {
		FTPTests.main(new String[0]);
		File ini = new File(SystemParameters.getIniFileStationOrWebServer());
		// The station ini must arrive unchanged in chanpath on the server, and come back as
		// ftp_dynamic.j01 in the temp folder.
		assertArrayEquals(Files.readAllBytes(ini.toPath()), Files.readAllBytes(new File(_ftpHome, "chanpath/" + ini.getName()).toPath()));
		assertArrayEquals(Files.readAllBytes(ini.toPath()), Files.readAllBytes(new File(SystemParameters.getTempFilesPath_(), "ftp_dynamic.j01").toPath()));
	}

	@Test
	public void edtClient() throws Exception {
		roundTrip(new EDTFTPClient(), _ftpPath, _ftpHome);
	}

	@Test
	public void commonClient() throws Exception {
		roundTrip(new CommonFTPClient(), _ftpPath, _ftpHome);
	}

	@Test
	public void jschClient() throws Exception {
		roundTrip(new JSchFtpClient(), _sftpPath, _sftpHome);
	}

	/** A server whose host key is not in the user's known_hosts is refused. */
	@Test
	public void jschUnknownHostRefused() throws Exception {
		// user.home is restored in finally, so later SFTP tests still find the recorded host key.
		String home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("nohosts").toString());
		try {
			new JSchFtpClient().connect(_sftpPath);
			fail();
		} catch (DasError expected) {
		} finally {
			System.setProperty("user.home", home);
		}
	}

	/** Two FTP paths with their own prefixes keep their own FTP mode. */
	@Test
	public void optFtpPathModePerPrefix() throws Exception {
		// Each prefix stores its own mode: the OFFICE write of a blank must leave SHOP's "S",
		// which reads back as SFTP.
		OptFTPPath shop = memoryOpt("SHOP"), office = memoryOpt("OFFICE");
		shop.optFtpMode().write("S");
		office.optFtpMode().write(" ");
		assertEquals(FtpPath.FTPMODE_SFTP, shop.getFtpPath().getFtpMode());
	}

	/** OptFTPPath whose options are kept in memory, by their spec names. */
	static OptFTPPath memoryOpt(String prefix) {
		// Options are kept in memory, so the test needs neither ini nor database for them.
		return new OptFTPPath(prefix) {
			@Override
			protected OptVarInternal getOptVarGeneral(Object defaultValue, DasSpec spec) {
				return new OptVarMemory(defaultValue, spec);
			}
		};
	}

	/** Make folders, change into one, put, list, get and delete a file given with its folder. */
	static void roundTrip(DasFtpClientInterface client, FtpPath path, File home) throws Exception {
		// A folder per client class keeps the clients from meeting in a shared server home.
		String dir = client.getClass().getSimpleName();
		File local = new File(_local, dir + ".txt");
		Files.write(local.toPath(), ("data of " + dir).getBytes());
		client.connect(path);
		assertTrue(client.mkdirs(dir + "/sub"));
		// The folder now exists, so a second mkdirs returns false.
		assertFalse(client.mkdirs(dir + "/sub"));
		assertTrue(client.dirExists(dir + "/sub"));
		// The put, check, list and get below use paths relative to this folder.
		client.changeWorkingDirectory(dir);
		assertTrue(client.putFile(local.getPath(), "sub/a.txt"));
		assertTrue(client.fileExists("sub/a.txt"));
		// Checked on the server's own disk, not only through the client.
		assertTrue(new File(home, dir + "/sub/a.txt").isFile());
		DasFTPFile found = null;
		for (DasFTPFile file : client.listFiles("sub"))
			if (file.getName().equals("a.txt"))
				found = file;
		// Size must equal the local file's, e.g. "data of EDTFTPClient" is 20 bytes.
		assertEquals(local.length(), found.getSize());
		assertTrue(found.isFile());
		File back = new File(_local, dir + ".back");
		client.getFile("sub/a.txt", back.getPath());
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(back.toPath()));
		// Back at the parent, the delete names the file with its folder.
		client.changeToParentDirectory();
		client.deleteFile(dir + "/sub/a.txt");
		assertFalse(client.fileExists(dir + "/sub/a.txt"));
		client.close();
	}

	/** A missing folder, remote or local, is an error; deleting a missing file is not. */
	@Test
	public void errorPaths() throws Exception {
		// Only the two FTP clients; SFTP has its own checks above.
		for (DasFtpClientInterface client : new DasFtpClientInterface[] { new EDTFTPClient(), new CommonFTPClient() }) {
			client.connect(_ftpPath);
			// Deleting a missing file must not throw.
			client.deleteFile("none.txt");
			try {
				client.changeWorkingDirectory("none");
				fail();
			} catch (DasError expected) {
			}
			try {
				// The local target folder "none" does not exist, so the get must fail.
				client.getFile("none.txt", new File(_local, "none/x.txt").getPath());
				fail();
			} catch (DasError expected) {
			}
			// a failed get or mkdir from the root leaves the working directory where it was
			client.mkdirs("kept");
			client.changeWorkingDirectory("kept");
			try {
				client.getFile("/none.txt", new File(_local, "x.txt").getPath());
				fail();
			} catch (DasError expected) {
			}
			try {
				client.makeDirectory("/kept");
				fail();
			} catch (DasError expected) {
			}
			// Both failing calls used absolute paths, yet the working directory is still /kept.
			assertEquals("/kept", client.getWorkingDirectory());
			client.close();
		}
	}
}
