/*
 * Adapts the generic send parameters to the wire names uc, pwd, callee and cont, pre-encodes the
 * message text, and fills msgid and otime during verify. The originating address setter is
 * inherited, so it still writes under originatingAddress.
 */
package dynamic.sms.gzHCT;

import dynamic.sms.globalCall.params.SMSSendParams;
import dynamic.sys.DasError;
import dynamic.sys.encode.Big2Gb;
import dynamic.utilities.Str;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class SMSSendParams_HCT extends SMSSendParams {

	@Override
	public void setUserName(String userName) {

		put("uc", userName);
	}

	@Override
	public void setPassword(String password) {

		put("pwd", password);
	}

	@Override
	public void setDestAddr(String destAddr) {
		put("callee", destAddr);

	}

	@Override
	public void setContent(String content) {
		try {
			// The text is converted through Big2Gb and URL-encoded here exactly once, which is why
			// toParamString leaves cont alone.
			content = URLEncoder.encode(Big2Gb.translateBig5ToGb(content), "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		put("cont", content);
	}

	public void setMsgID(int msgid) {
		put("msgid", msgid + "");
	}

	public void setOtime(String otime) {
		put("otime", otime);
	}

	public void verify() throws DasError {
		assertNotEmpty("uc");
		assertNotEmpty("pwd");
		assertNotEmpty("callee");
		assertNotEmpty("cont");

		// A missing or empty msgid gets a random value from 0 to 9999, but otime is filled only
		// when the key is absent, so an empty otime is kept.
		if (Str.empty(get("msgid"))) {
			setMsgID(new Random().nextInt(10000));
		}
		if (!containsKey("otime")) {
			setOtime("temp");
		}
	}

	public static SMSSendParams createSendParams(String phoneNo, String content, String originAddr) {
		SMSSendParams_HCT sendParams = new SMSSendParams_HCT();
		sendParams.setDestAddr(phoneNo);
		if (!Str.empty(originAddr)) {
			sendParams.setOriginAddr(originAddr);
		}
		sendParams.setContent(content);
		return sendParams;
	}

	@Override
	public String toParamString() {
		StringBuffer paramStr = new StringBuffer();
		for (Map.Entry<String, String> entry : entrySet()) {
			if (paramStr.length() > 0 && entry.getValue() != null)
				paramStr.append("&");
			String value = entry.getValue();
			String key = entry.getKey();
			if (value != null) {
				// Skipping cont avoids double encoding: a space already stored as + would
				// otherwise be sent as %2B.
				if (!"cont".equals(key)) {
					try {
						value = URLEncoder.encode(value, "utf-8");
					} catch (UnsupportedEncodingException e) {
					}
				}
				paramStr.append(key + "=" + value);
			}
		}
		return paramStr.toString();
	}

}
