/*
 * Contract for SMS parameter maps: a verify check plus rendering as a query string.
 */
package dynamic.sms.globalCall.params;

import dynamic.sys.DasError;

import java.util.Map;

public interface SMSParamsInterface extends Map<String, String> {

	/**
	 * 確認參數true or false
	 * @throws DasError
	 */
	public void verify() throws DasError;

	public String toParamString();

}
