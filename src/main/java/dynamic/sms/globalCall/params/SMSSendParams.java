/*
 * Generic send parameters: each setter stores one value under a fixed wire key, and verify rejects
 * any of the four required keys when it is set to blank.
 */
package dynamic.sms.globalCall.params;

import dynamic.sys.DasError;

public class SMSSendParams extends SMSParamsAbstract {

	private static final long serialVersionUID = 1352530100574960134L;

	public static final String PARAM_PASSWORD = "password";

	public static final String PARAM_USERNAME = "username";

	public static final String PARAM_ORIGINATING_ADDRESS = "originatingAddress";

	public static final String PARAM_CONTENT = "SMS";

	public static final String PARAM_DESTINATING_ADDRESS = "destinatingAddress";

	/**
	 * Setters go through put, so a subclass can override them to store under other wire names
	 * while callers keep the same methods.
	 */
	public void setUserName(String userName) {

		put(PARAM_USERNAME, userName);
	}

	public void setPassword(String password) {

		put(PARAM_PASSWORD, password);
	}

	public void setDestAddr(String destAddr) {
		put(PARAM_DESTINATING_ADDRESS, destAddr);

	}

	public void setContent(String content) {
		put(PARAM_CONTENT, content);
	}

	public void setOriginAddr(String originAddr) {
		put(PARAM_ORIGINATING_ADDRESS, originAddr);
	}

	/**
	 * The originating address is not checked, so it may be blank or absent.
	 */
	public void verify() throws DasError {
		assertNotEmpty(PARAM_USERNAME);
		assertNotEmpty(PARAM_PASSWORD);
		assertNotEmpty(PARAM_DESTINATING_ADDRESS);
		assertNotEmpty(PARAM_CONTENT);
	}

}
