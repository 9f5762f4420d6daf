/*
 * Holds one socket endpoint's IP, port, user ID and encrypted password; all are set in the
 * constructor and only read afterwards, with no setters.
 */
package dynamic.socket;

public class SocketConfig {
	private int _port;
	private String _ip;
	private String _userID, _encryptedPassword;

	public SocketConfig(String ip, int port, String userID, String passwordEncrypted) {
		this._ip = ip;
		this._port = port;
		this._userID = userID;
		this._encryptedPassword = passwordEncrypted;
	}

	public int getPort() {
		return _port;
	}

	public String getIP() {
		return _ip;
	}

	public String userID() {
		return _userID;
	}

	public String password() {
		return _encryptedPassword;
	}
}
