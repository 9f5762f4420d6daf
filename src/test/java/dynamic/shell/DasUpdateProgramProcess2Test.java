/*
 * Runs one program update end to end. A server folder is filled with jars and a native library,
 * and a DasShellService subclass points the RPC server at it. DasUpdateProgramProcess2 then
 * fetches the files through the RPC client into the local ShellEnv folders. The assertions fix
 * where each file lands: main jars in the app's own lib folder, other jars in externalLibs and
 * native files in NativeDll, with a run batch naming the main class. Local files the server does
 * not offer are erased.
 */
package dynamic.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dynamic.dasshell.rpcHandler.DasShellService;
import dynamic.dasshell.rpcHandler.DasShellServiceAbstract;
import dynamic.rpc.server.RPCServer;
import dynamic.tools.TimeLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.junit.Test;

import testutil.TestIni;

/**
 * The shell's program update, from the RPC server's DasShellService into ShellEnv's paths. Both
 * sides list file names through LinkedHashMapUpper; a lower-case name keeps its case.
 */
public class DasUpdateProgramProcess2Test {

	@Test
	public void downloadsNewFilesAndErasesDiscardedOnes() throws Exception {
		TestIni.use();
		final File serverDir = Files.createTempDirectory("dasshell").toFile();
		write(new File(serverDir, "lib"), "A_MAIN.JAR", "main");
		write(new File(serverDir, "lib"), "EXT.JAR", "ext");
		write(new File(serverDir, "lib"), "reports.jar", "reports");
		write(new File(serverDir, "guiapps/NativeDll"), "X.DLL", "dll");
		// Only A_MAIN.JAR is named as a main library, so the other two jars in the same server
		// folder count as external, and A_MAIN.JAR must not also appear in externalLibs.
		DasShellService.setDasShellService(new DasShellServiceAbstract() {
			protected String[] getDynamicLibsJars() { return new String[] { "A_MAIN.JAR" }; }
			protected String getAppDirName() { return "Test"; }
			protected String getAbsoluteProgramPathInServer() { return new File(serverDir, "guiapps").getPath(); }
			protected String getAbsoluteExtLibsPathInServer() { return new File(serverDir, "lib").getPath(); }
			protected String getMainClass() { return "dynamic.sample.Hello"; }
			public String getAppVersion() { return "1.0"; }
			public String getAppName() { return "Test"; }
		});
		// Walks up from the dynamic path to the highest folder that does not exist yet, so cleanup
		// can remove what the test itself creates without touching folders that were already
		// there.
		File top = ShellEnv.getDynamicPath();
		while (!top.getParentFile().exists())
			top = top.getParentFile();
		boolean topExisted = top.exists();
		FileUtils.deleteDirectory(ShellEnv.getAbsoluteProgramPath());
		// A jar left from an earlier install, which the update must erase.
		write(ShellEnv.getAbsoluteLibPath("externalLibs"), "old.jar", "old");
		Server server = RPCServer.start(0);
		try {
			RPCDasShellClientInvoker.initInstance("http://127.0.0.1:" + server.getURI().getPort() + "/D_All/main", "123456");
			new DasUpdateProgramProcess2().go(new TimeLogger());
			assertEquals("ext", read(ShellEnv.getAbsoluteLibPath("externalLibs"), "EXT.JAR"));
			assertEquals("reports", read(ShellEnv.getAbsoluteLibPath("externalLibs"), "reports.jar"));
			assertFalse(new File(ShellEnv.getAbsoluteLibPath("externalLibs"), "A_MAIN.JAR").exists());
			assertFalse(new File(ShellEnv.getAbsoluteLibPath("externalLibs"), "old.jar").exists());
			assertEquals("main", read(ShellEnv.getAbsoluteLibPath("dynamic_Test"), "A_MAIN.JAR"));
			assertEquals("dll", read(ShellEnv.getAbsoluteLibPath("NativeDll"), "X.DLL"));
			assertTrue(read(ShellEnv.getRunAppBatchFile().getParentFile(), "run.bat").contains("dynamic.sample.Hello"));
		} finally {
			server.stop();
			FileUtils.deleteDirectory(topExisted ? ShellEnv.getAbsoluteProgramPath() : top);
			FileUtils.deleteDirectory(serverDir);
		}
	}

	private static void write(File dir, String name, String text) throws Exception {
		dir.mkdirs();
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}
}
