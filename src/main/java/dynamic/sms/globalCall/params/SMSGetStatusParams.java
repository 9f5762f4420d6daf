/*
 * Holds the user name, password and transaction id used to look up a sent message's status; verify
 * only rejects these keys when they were set to a blank value.
 */
package dynamic.sms.globalCall.params;

import dynamic.sys.DasError;

public class SMSGetStatusParams extends SMSParamsAbstract {

	private static final long serialVersionUID = 6790614418934908562L;

	public static final String PARAM_TRAN_ID = "transid"; // 交易代碼發送簡訊後會產生一組交易代碼組回來

	public static final String PARAM_PASSWORD = "password"; // 密碼

	public static final String PARAM_USERNAME = "username"; //用戶名稱

	public void setUserName(String userName) {

		put(PARAM_USERNAME, userName);
	}

	public void setPassword(String password) {

		put(PARAM_PASSWORD, password);
	}

	public void setTranID(String tranID) {

		put(PARAM_TRAN_ID, tranID);
	}

	/**
	 * A key that was never set passes here; only a key set to an empty value raises DasError.
	 */
	public void verify() throws DasError {
		assertNotEmpty(PARAM_USERNAME);
		assertNotEmpty(PARAM_PASSWORD);
		assertNotEmpty(PARAM_TRAN_ID);
	}

}
