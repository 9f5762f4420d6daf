package dynamic.voSocket.client;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.utilities.IniManager;
import dynamic.voSocket.server.VOSocketTaskRunner;

import java.io.IOException;
import java.net.Socket;

public class VOClient {
	public static void main(String[] args) {
		j_unzip("C:\\dynamic\\logs\\back\\IBKL.000-031293.zip", "c:/temp/");
	}

	public static SocketResult execute(SocketRequest request) {
		Socket socket = null;
		SocketResult result = null;
		try {
			// The port comes from the PORT key of the VO SOCKET section, defaulting to 8867, the
			// same default the server uses; a non-numeric value throws and ends as an error
			// result.
			socket = new Socket("127.0.0.1", Integer.parseInt(IniManager.getStringStation("VO SOCKET", "PORT", "8867")));
			VOSocketTaskRunner runner = new VOSocketTaskRunner(socket);
			runner.runPrepare();
			result = SocketResult.createResultByString(runner.runClient(request.toRequestString()));
			runner.runEnd();
		} catch (Exception e) {
			// Any exception here, from connecting through parsing the reply, becomes an error
			// result carrying the exception message.
			e.printStackTrace();
			result = SocketResult.createErrorResult(e.getMessage());
		}
		// The socket is closed here whether or not the exchange succeeded.
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean j_unzip(String zipFile, String unzipPath_) {
		SocketRequest unzip = new SocketRequest("dynamic.voSocket.task.VOSocketZipTask");
		unzip.setDoMethod("doUnzip");
		unzip.putParameter("zip_file", zipFile);
		unzip.putParameter("unzip_path_", unzipPath_);
		SocketResult result = execute(unzip);
		if (result.isInvokeError())
			System.out.println("Invoke Error:" + result.getLastErrorMSg());
		else if (!result.getResultBoolean())
			System.out.println("Unable to unzip File:" + result.getLastErrorMSg());
		// After an invoke error is printed, the return value still comes from getResultBoolean of
		// that same result.
		return result.getResultBoolean();
	}
}
