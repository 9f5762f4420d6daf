/*
 * Picks an SMS engine by region, sends messages through it, and builds sender details and options
 * tabs from prefix-scoped option variables. sendMessage creates a new engine on each call, turns
 * an error result into a DasError, and otherwise returns the result message as text. The
 * z-prefixed helpers prepare SMSSendParams by normalising the phone number, setting content and
 * origin address, and copying the sender's credentials into the params.
 */
package dynamic.sms;

import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sms.globalCall.GCSMS;
import dynamic.sms.globalCall.params.SMSSendParams;
import dynamic.sms.gzHCT.SMSEngine_HCT;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class SMSAppFactory
{

/**
 * SMS engine factory
 */
private static ISMSEngine createSMSEngine()
{	
	String useRegion = SystemParameters.useRegion();
	if(SystemParameters.isChan()){
		useRegion = "086";
		useRegion = "852";
	}
	// Only region "086" selects the HCT engine; every other region value, including the one left
	// by the isChan branch, gets GCSMS.
	if (useRegion.equals("086"))
	{
		return new SMSEngine_HCT();
	}
	else
	{
		return new GCSMS();
	}

}

/**
 * Create options tabs
 */
public static OptVarsEditTab getOptionsTab(String prefix_, CharSequence capID_)
{
	// Passing false keeps these option variables in the general options store rather than in an
	// ini-file profile.
	SMSSenderInfoOptVars vars = new SMSSenderInfoOptVars(prefix_, false);
	return vars.getOptVarsEditTab(capID_);
}

/**
 *
 * @param prefix_ - prefix is most commonly the module name
 */
public static SMSSenderInfo getSenderInfo(String prefix_)
{
	SMSSenderInfoOptVars vars = new SMSSenderInfoOptVars(prefix_, false);
	return vars.getSenderInfo();
}

public static void main(String[] args)throws DasError
{
			
	SMSSenderInfo senderInfo = SMSSenderInfo.sampleSMSSenderInfoDynamic();
	String telephone = "8610000000000";
	telephone = "90000000";
	String prelimResult = sendMessage(senderInfo, telephone, "Testing message");
	TraceLog.log(prelimResult);


}

public static String sendMessage(SMSSenderInfo senderInfo, String phoneNo_, String messageContent_)throws DasError
{
	// A fresh engine per call means no engine state carries over between messages.
	ISMSEngine sms = createSMSEngine();
	SMSSendResult sendResult = sms.send(senderInfo, phoneNo_, messageContent_);
	// isOnError holds for result codes of zero or below, so such results are raised as errors
	// rather than returned.
	if (sendResult.isOnError())
	{
		throw new DasError("_" + sendResult.getMessage());
	}

	// getMessage falls back to the numeric result code when the engine gave no message.
	return "" + sendResult.getMessage();
}


public static SMSSendParams zcreateSendParams(String phoneNo_, String content_) throws DasError
{
	return null;
}

/**
 * Create a new instance of sendparams from phoneno and content
 */
public static SMSSendParams zcreateSendParams(String phoneNo_, String content_, String originAddr) throws DasError
{
	SMSSendParams sendParams = new SMSSendParams();

	boolean isGCSMS = true;

	// Spaces go first so prefixes become contiguous; e.g. "(+86) 1234" becomes "(+86)1234", then
	// "+86" is replaced giving "(86)1234", and the "(86)" pass gives "861234".
	phoneNo_ = phoneNo_.replaceAll(" ", "");
	if(isGCSMS)
	{
		String[] toReplaces = new String[]{"+86", "(+86)", "(86)"};
		for(String replace:toReplaces)
		{
			phoneNo_ = phoneNo_.replace(replace, "86");
		}
	}

	sendParams.setDestAddr(phoneNo_);
	// An empty origin address leaves whatever default SMSSendParams has.
	if (!Str.empty(originAddr))
	{
		sendParams.setOriginAddr(originAddr);
	}
	sendParams.setContent(content_);

	return sendParams;
}

public static OptVarsEditTab zgetOptonsTab(String prefix_, CharSequence capID_)
{
	SMSSenderInfoOptVars vars = new SMSSenderInfoOptVars(prefix_, false);
	return vars.getOptVarsEditTab(capID_);
}

public static String zsendMessage(SMSSenderInfo senderInfo_,SMSSendParams sendParams_) throws DasError
{

	// The sender's company account becomes the user name and its personal name becomes the origin
	// address.
	sendParams_.setPassword(senderInfo_.password());
	sendParams_.setUserName(senderInfo_.companyAccount());
	sendParams_.setOriginAddr(senderInfo_.getPersonalName());
	return "";
}


}
