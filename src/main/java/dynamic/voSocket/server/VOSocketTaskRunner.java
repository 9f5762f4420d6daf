/*
 * Carries out one line-based request and reply exchange over a socket, for both the client and the
 * server side. runPrepare must be called first to wrap the socket streams. The client then writes
 * a request line and waits for one reply line. On the server, runServer reads one request, runs it
 * and writes one result line, and runEnd closes both streams. A server request either closes the
 * server, answers a connection test, or names a SocketTaskBasic subclass that is loaded and run.
 * Logging goes to standard output only when SystemParameters.isChanOrChung is true.
 */
package dynamic.voSocket.server;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.socket.client.JSocketClient;
import dynamic.sys.DynamicThread;
import dynamic.sys.SystemParameters;
import dynamic.sys.TimeTicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class VOSocketTaskRunner {
	Socket _socket;
	PrintWriter out = null;
	BufferedReader in = null;
	public static boolean isEnableLog(){
		return SystemParameters.isChanOrChung();
	}
	public static void logFurther(String string) {
		if (isEnableLog())
			System.out.println("  >>"+string);
	}
	public static void log(String string) {
		if (isEnableLog())
			System.out.println(string);
	}
	
	public VOSocketTaskRunner(Socket socket) throws Exception {
		_socket = socket;
	}
	public void runPrepare() throws IOException{
		out = new PrintWriter(_socket.getOutputStream());
		in = new BufferedReader(new InputStreamReader(_socket.getInputStream()));
	}
	// Waits for a line: a timeOut over 1 is also the socket's read timeout; with 1 or less it waits
	// without limit, but a closed connection throws
	String readLine(long timeOut) throws IOException {
		TimeTicker timeTicker = new TimeTicker();
		String result;
		if(timeOut>1)
			_socket.setSoTimeout((int) timeOut);
		// in.readLine returns null at end of stream; with a timeout the loop polls every
		// millisecond until the elapsed time passes it, while a read that blocks past the socket
		// timeout throws on its own.
		while((result = in.readLine())== null){
			if(timeOut<=1)
				throw new IOException("Connection closed");
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(timeOut>1){
				if(timeTicker.getElapseTime()> timeOut)
					throw new IOException("TimeOut");	
			}
		}
		return result ;
	}
	void writeLine(String line) throws IOException {
		// The writer has no auto-flush, so without the flush the line could stay buffered while
		// the peer waits.
		out.println(line);
		out.flush();
	}
	public String runClient(String request) throws Exception {
		writeLine(request);
		return readLine(0);
	}
	public void runServer(VOSocketServer server) throws IOException {
		String fromClient;
		SocketResult result = null;
		try {
			log("Run Server, Wait Task");
			// The server gives a client 5000 ms to send its request line.
			fromClient = readLine(5000);
			logFurther("Request:" + (fromClient.contains("#S_KEY#") ? "(contains server key, not logged)" : fromClient));
			SocketRequest request = SocketRequest.createByRequestString(fromClient);
			if(request.getParametersMap().containsKey("#S_KEY#")){
				JSocketClient.setServerKey(request.getParameter("#S_KEY#"));
			}
			// The close task name is matched ignoring case, while the test name must match
			// exactly.
			if (request.getClassName().equalsIgnoreCase("SocketTask_CloseServer")) 
			{				
				closeDynamicThread();
				server.stop();
				result = new SocketResult("Server Closed");
			}
			else if (request.getClassName().equals("SocketTask_TestConnect")) 
			{
				result = new SocketResult("Server Connected");
			}
			else
			{
				// The named class is not initialized until newInstance; a class that is not a
				// SocketTaskBasic fails asSubclass and ends as an error result.
				Class<?> taskClass = Class.forName(request.getClassName(), false, VOSocketTaskRunner.class.getClassLoader());
				SocketTaskBasic task = taskClass.asSubclass(SocketTaskBasic.class).newInstance();
				// A non-null result from doTaskStart skips doTask; doTaskEnd runs even when doTask
				// throws, receiving whatever result is set by then.
				result = task.doTaskStart(request);
				try {
					if(result ==null){
						result = task.doTask(request);
					}
				}finally{
					task.doTaskEnd(result);
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			throwable.toString();
			result = SocketResult.createErrorResult(throwable);
		}finally{
			// This guarantees a result line is written even if nothing set one.
			if(result==null){
				result = SocketResult.createErrorResult("Unknow Error");
			}
		}
		// Writing is outside the try, so a failed write reaches the caller as an IOException.
		writeLine(result.toResultString());
		logFurther("result:"+result.toResultString());
	}
	public void runEnd(){
		if (out != null) {
			out.close();
			log("out Closed");
		}
		if (in != null) {
			try {
				in.close();
				log("in Closed");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	// Interrupts every DynamicThread found from the top-level thread group down
	private void closeDynamicThread() {
		try{
		ThreadGroup group = Thread.currentThread().getThreadGroup();        
     	ThreadGroup topGroup = group;
     	while (group != null) {
     		topGroup = group;
     		group = group.getParent();
     	}        

     	// enumerate silently drops threads that don't fit, so the array is sized at twice the
     	// active count to leave room for threads started meanwhile.
     	int estimatedSize = topGroup.activeCount() * 2;

     	Thread[] slackList = new Thread[estimatedSize];
     	int actualSize = topGroup.enumerate(slackList);
     	Thread[] list = new Thread[actualSize];
     	System.arraycopy(slackList, 0, list, 0, actualSize);
     	
     	for (Thread thd: list) {
     		if(thd instanceof DynamicThread){
     			thd.interrupt();
     		}
     	}
     	
		}catch(Exception ex){}
	}
}
