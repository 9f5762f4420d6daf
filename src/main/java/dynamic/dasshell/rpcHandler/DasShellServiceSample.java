/*
 * A fixed-value subclass of DasShellServiceAbstract, installed as the default delegate in
 * DasShellService. Its server folders sit under a hard-coded root, and main prints the launch
 * command built for sample install paths.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.tools.TraceLog;

import java.io.File;

public class DasShellServiceSample extends DasShellServiceAbstract {

	public static void main(String[] args) {
		DasShellServiceSample sample = new DasShellServiceSample();
		TraceLog.log(sample.getJavaCmdStr("c:/dynamicInstall",
				"c:/dynamicInstall"));
	}

	@Override
	public String getAppVersion() {
		return "1.0";
	}

	String getWebAppPath() {
		return "c:/tempdata/d_all";
	}

	@Override
	protected String getAbsoluteProgramPathInServer() {
		return new File(getWebAppPath(), "guiapps").getAbsolutePath();
	}

	@Override
	protected String getAppDirName() {
		return "Sample";
	}

	@Override
	protected String getMainClass() {
		return "dynamic.sample.Hello";
	}

	@Override
	protected String getAbsoluteExtLibsPathInServer() {
		return new File(getWebAppPath(), "lib").getAbsolutePath();
	}

	@Override
	protected String[] getDynamicLibsJars() {
		// Because this list is empty, no dynamic-libs file is ever offered for download, and every
		// client file on that path is marked for erase.
		return new String[] {};
	}

	@Override
	public String getAppName() {
		return "Sample";
	}
}
