/*
 * Sends SMS through an HTTP GET web service and maps the reply to a numeric result code. send
 * builds provider-specific parameters, verifies them, appends them as a query string to the
 * configured base URL, and passes the URL to execute, which performs the request and parses the
 * XML reply into a long. Negative codes mean failure in both the returned SMSSendResult and
 * getResultMessage.
 */
package dynamic.sms.gzHCT;

import dynamic.sms.ISMSEngine;
import dynamic.sms.SMSSendResult;
import dynamic.sms.SMSSenderInfo;
import dynamic.sms.globalCall.params.SMSGetStatusParams;
import dynamic.sms.globalCall.params.SMSSendParams;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.IniManager;
import dynamic.xml.XML;

import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;

public class SMSEngine_HCT implements ISMSEngine {

	public static final String SEND_PREFIX = "/service.asmx/SendSMS?";

	public static final String GET_STATUS_PREFIX = "no supor";

	public static final String DOMAIN = "http://webservice.hctcom.com";

	@Override
	public long getStatus(SMSGetStatusParams params) throws DasError {
		// Always throws, so no delivery status can be read through this engine.
		throw new DasError(new ErrorItemProgrammer("_Unsupported"));
	}

	@Override
	public SMSSendResult send(SMSSenderInfo sendorInfo, String phoneNo, String content) throws DasError {
		// The factory returns an SMSSendParams_HCT, so the setters below store under that class's
		// keys (uc, pwd), and verify adds msgid and otime at the end of the query.
		SMSSendParams params = SMSSendParams_HCT.createSendParams(phoneNo, content, sendorInfo.getPersonalName());
		params.setPassword(sendorInfo.password());
		params.setUserName(sendorInfo.companyAccount());
		params.setOriginAddr(sendorInfo.getPersonalName());
		params.verify();
		// The base comes from the SMS section's HCT URL setting, with DOMAIN passed as the
		// default; SEND_PREFIX ends in ? so the query string follows directly.
		String URL = IniManager.getStringStation("SMS", "HCT URL", DOMAIN) + SEND_PREFIX;
		URL += params.toParamString();
		long result = execute(URL);
		return new SMSSendResult(result, getResultMessage(result)) {
			@Override
			public boolean isOnError() {
				if (getResultCode() < 0)
					return true;
				else
					return false;
			}
		};
	}

	/**
	 * Returned for a non-200 status, an empty body or an unparseable reply; because it is negative
	 * it is reported as an error.
	 */
	private static long ERROR_CODE_INTERNAL_ERROR = -12L;

	public String getResultMessage(long resultCode) throws DasError {
		if (resultCode < 0) {
			return "sms send error:resultCode=" + resultCode;
		} else {
			return "";
		}
	}

	private long execute(String uri) throws DasError {

		HttpClient httpclient = new HttpClient();
		GetMethod get = new GetMethod(uri);
		URL url;
		try {
			url = new URL(uri);

			// For https the method is rebuilt with only the path and query, while the host, the
			// port (443 when the URL gives none) and the SSL factory go on the client's host
			// configuration.
			if (url.getProtocol().equalsIgnoreCase("https")) {
				Protocol myhttps = new Protocol("https", new SSLProtocolSocketFactory(), 443);
				httpclient.getHostConfiguration().setHost(url.getHost(), url.getPort() != -1 ? url.getPort() : 443, myhttps);
				get = new GetMethod(url.getFile());

			}
		} catch (Exception e1) {
			throw new DasError(e1);
		}

		try {

			get.addRequestHeader("Content-type", "text/html;" + " charset=utf-8");

			TestLog.log("executing request to " + get.getURI());

			int response = httpclient.executeMethod(get);

			if (response != HttpStatus.SC_OK) {
				TestLog.log("Method failed: " + get.getStatusLine());
				return ERROR_CODE_INTERNAL_ERROR;
			}

			byte[] responseBody = get.getResponseBody();
			if (responseBody.length == 0) {
				LogObjs.infoLog().log("GSMS Send ResponseBody bytes==0");
				return ERROR_CODE_INTERNAL_ERROR;
			}
			String resultStr = new String(responseBody, "UTF-8").trim();
			return parsertResultStr(resultStr);
		} catch (Exception e) {
			throw new DasError(e);
		} finally {
			get.releaseConnection();
		}
	}

	private long parsertResultStr(String resultStr) {

		try {
			XML xml = XML.stringToXML(resultStr);
			// The code is the trimmed text of the root element, so a root holding " 3 " yields 3,
			// and non-numeric text falls into the catch and yields -12.
			String code = xml.getRoot().getText().trim();
			return Long.parseLong(code);
		} catch (Exception e) {
			LogObjs.errorsLog().logException(e);
			LogObjs.errorsLog().log("resultStr=" + resultStr);
			return ERROR_CODE_INTERNAL_ERROR;
		}

	}

}
