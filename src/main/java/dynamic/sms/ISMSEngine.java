/*
 * Contract for an SMS back end: send a message to one mobile number, and query a numeric status
 * code.
 */
package dynamic.sms;

import dynamic.sms.globalCall.params.SMSGetStatusParams;
import dynamic.sys.DasError;

public interface ISMSEngine
{

public long getStatus(SMSGetStatusParams parms_) throws DasError;


public SMSSendResult send(SMSSenderInfo senderInfo_,
						  String mobileNo_,
						  String content_) throws DasError;

}
