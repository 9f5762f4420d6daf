/*
 * Runs a socket task server that accepts clients one at a time on a single thread, handling each
 * client's request fully before accepting the next. main optionally sets the ini file from the
 * third argument and the port from the second. It then calls startService, which loops on accept
 * until stop is called; the runner calls stop for a close request. The first accepted client also
 * closes the splash screen. When the loop ends, the server socket is closed and the process exits.
 */
package dynamic.voSocket.server;

import dynamic.sys.SystemParameters;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class VOSocketServer {
	boolean _shouldStop = false;

	
	public static void main(String[] args) {
		if(args.length>2){
			String iniJava = args[2];
			SystemParameters.setIniFileStationOrWebServer(iniJava); 
			System.out.println("SystemParamters.setDrive:"+iniJava);
		}
		VOSocketServer server = new VOSocketServer();
		int port = 8867;
		if (args.length > 1) {
			try {
				port = Integer.parseInt(args[1]);
			} catch (Exception e) {
				// A non-numeric port falls back to 8867.
				port = 8867;
			}
		}
		try {
			server.startService(port);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public VOSocketServer()  {
	}

	public void startService(int port) throws Exception {
		ServerSocket serverSocket = new ServerSocket(port);
		System.out.println("Start Service:"+port);
		boolean SplashClosed = false;
		// The flag is checked only between clients, so a close request takes effect after its
		// reply has been written.
		while (!shouldStop()) {
			try {
				Socket clientSocket = serverSocket.accept();
				VOSocketTaskRunner.log("client accepted.");
				if(!SplashClosed){
					SplashClosed = true;
					DasSplashScreen.getSplashScreen().close();
				}
				VOSocketTaskRunner runner = new VOSocketTaskRunner(clientSocket);
				try {
					runner.runPrepare();
					runner.runServer(this);
				} catch(IOException e) {
					e.printStackTrace();
				}catch(Error err){
					err.printStackTrace();
				}
				runner.runEnd();
			} catch (Exception e) {
				VOSocketTaskRunner.log("Accept failed:" + port + " " + e);
			}
		}
		VOSocketTaskRunner.log("Service Stopped");
		serverSocket.close();
		System.exit(0);
	}

	private boolean shouldStop() {
		return _shouldStop;
	}

	public void stop() {
		_shouldStop = true;
	}
}
