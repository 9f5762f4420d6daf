/*
 * Runs one runner's prepare, serve and end steps on its own thread; an IO failure is printed and
 * the end step still runs.
 */
package dynamic.voSocket.server;

import java.io.IOException;

class VOSockServiceThread extends Thread {
	VOSocketTaskRunner _runner;
	VOSocketServer _server;
	public VOSockServiceThread(VOSocketServer server,VOSocketTaskRunner runner){
		_runner = runner;
		_server = server;
	}
	public void run(){
		try {
			_runner.runPrepare();
			_runner.runServer(_server);
		} catch (IOException e) {
			e.printStackTrace();
		}
		_runner.runEnd();		
		
	}
}
