/*
 * Holds four strings describing an RPC endpoint: class, URL, user and password. DasAutoFtpTools
 * fills them from decrypted ini values, and testLog writes a heading and each labelled value to
 * TestLog.
 */
package dynamic.addon.dynamic;

import dynamic.tools.TestLog;

public class DasAutoFtpRPCInfo {

  /**
   * Package-private, so other classes in this package can read these fields without the getters.
   */
  String _rpcClass;
  String _rpcURL;
  String _rpcUser;
  String _rpcPassword;
  private static String _strings;

  public String getRpcClass() {
    return _rpcClass;
  }

  public void setRpcClass(String rpcClass) {
    this._rpcClass = rpcClass;
  }

  public String getRpcURL() {
    return _rpcURL;
  }

  public void setRpcURL(String rpcURL) {
    this._rpcURL = rpcURL;
  }

  public String getRpcUser() {
    return _rpcUser;
  }

  public void setRpcUser(String rpcUser) {
    this._rpcUser = rpcUser;
  }

  public String getRpcPassword() {
    return _rpcPassword;
  }

  public void setRpcPassword(String rpcPassword) {
    this._rpcPassword = rpcPassword;
  }
	
	/**
	 * Logs a heading, then each value after a label slice in the order class, URL, user, password;
	 * a null value prints as "null" through string concatenation.
	 */
	public void testLog(){
		TestLog.log(_strings.substring(24,33));
		TestLog.log(_strings.substring(18,24) + getRpcClass());
		TestLog.log(_strings.substring(14,18) + getRpcURL());
		TestLog.log(_strings.substring(9,14) + getRpcUser());
		TestLog.log(_strings.substring(0,9) + getRpcPassword());
	}
	static {
	  char[] old =    ""
              .toCharArray();
      for (int i=0; i<old.length; i++) old[i] ^= 15;
      _strings = String.copyValueOf(old);
  }

}
