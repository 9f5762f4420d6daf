package dynamic.sms.globalCall;

import dynamic.sms.SMSAppFactory;
import dynamic.sms.SMSSendResult;
import dynamic.sms.SMSSenderInfo;
import dynamic.sms.globalCall.params.SMSGetStatusParams;
import dynamic.sms.globalCall.params.SMSParamsInterface;
import dynamic.sms.globalCall.params.SMSSendParams;
import dynamic.sys.DasError;
import dynamic.utilities.IniManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The GlobalCall engine. Each request is a GET to the gateway set in the station ini ([SMS] GC URL),
 * and the gateway answers with one number: a send gives the transaction ID (above 0) or an error
 * code, a status query gives the status code of that transaction.
 */
public class GCSMS extends SMSAbstract
{
	public static final String SEND_PREFIX = "/SendSMS?";

	public static final String GET_STATUS_PREFIX = "/GetStatus?";

	public static final long STATUS_DELIVERED = 1;
	public static final long ERROR_PARAMETER = -1;
	public static final long ERROR_TRANSACTION = -2;

	public SMSSendResult send(SMSSenderInfo senderInfo_, String mobileNo_, String content_) throws DasError
	{
		SMSSendParams params = SMSAppFactory.zcreateSendParams(mobileNo_, content_, senderInfo_.getPersonalName());
		SMSAppFactory.zsendMessage(senderInfo_, params);
		long result = execute(SEND_PREFIX, params);
		return new SMSSendResult(result, result > 0 ? null : getStatusMsgFromCode(result));
	}

	public long getStatus(SMSGetStatusParams parms_) throws DasError
	{
		return execute(GET_STATUS_PREFIX, parms_);
	}

	public static String getStatusMsgFromCode(long code)
	{
		if (code == STATUS_DELIVERED)
			return "Delivered";
		if (code == ERROR_PARAMETER)
			return "Missing parameter";
		if (code == ERROR_TRANSACTION)
			return "Unknown transaction";
		return "Unknown status: " + code;
	}

	private static long execute(String prefix, SMSParamsInterface params) throws DasError
	{
		params.verify();
		String uri = IniManager.getStringStation("SMS", "GC URL", "") + prefix + params.toParamString();
		try (InputStream in = new URL(uri).openStream())
		{
			return Long.parseLong(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
		}
		catch (Exception e)
		{
			throw new DasError(e);
		}
	}
}
