/*
 * Carries the company account, password and optional alias used to send SMS, and validates them.
 * verifyInfo requires account and password and restricts the alias, throwing DasError on the first
 * problem; isValidSenderInfo wraps it to return a boolean and logs the reason. toString masks the
 * password with one asterisk per character.
 */
package dynamic.sms;

import dynamic.captions.CapSY2A;
import dynamic.sys.DasError;
import dynamic.sys.SystemVerifier;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class SMSSenderInfo
{

/**
 * As the only entry listProviders returns, it keeps the provider combo out of the SMS options tab.
 */
public static final FillItem PROVIDER_GC = new FillItem("_GC","GC");

private String _personalName;

private String _password;

private String _companyAccount;

	public String toString()
	{
		String str = "Company Account: " + companyAccount();

		if (Str.empty(password()))
		{
			str += " *** No password ***";
		}
		else
		{
			str += " Password: " + Str.replicate("*", password().length());
		}

		str += " Personal name: " + getPersonalName();

		return str;
	}



public static Fill listProviders()
{
	Fill result = new Fill();
	result.add(PROVIDER_GC);

	return result;
}

public static void main(String[] args) throws DasError
{
	SMSSenderInfo info = new SMSSenderInfo("sampleCompany", "", "From tester");
	TraceLog.log(info);

	info.verifyInfo();


}

public void verifyInfo() throws DasError
{
	SystemVerifier.verifyNotEmpty(companyAccount(), CapSY2A.SMSCompanyAccount);
	SystemVerifier.verifyNotEmpty(password(), CapSY2A.SMSAccountPassword);
	// An empty alias is allowed; a non-empty one must have no Chinese characters and at most 11
	// characters, so a 12-character alias is rejected.
	if (!Str.empty(getPersonalName()))
	{
		if (Str.isChinese(getPersonalName()))
		{
			throw new DasError(CapSY2A.ChineseAliasNotAccepted, getPersonalName());
		}

		if (getPersonalName().length() > 11)
		{
			throw new DasError("_Max. digit of alias is 11");
		}
	}
}

public String getPersonalName()
{
	return _personalName;
}

public static SMSSenderInfo sampleSMSSenderInfoDynamic()
{
	return new SMSSenderInfo("test@sms.example", "PASSWORD_PLACEHOLDER", "tester");
}


public static SMSSenderInfo sampleSMSSenderInfoDynamicChina()
{
	return new SMSSenderInfo("test@sms.example", "PASSWORD_PLACEHOLDER", "tester");
}


public SMSSenderInfo(String companyAccount_, String password_, String personalName_)
{
	super();

	_companyAccount = companyAccount_;
	_password = password_;
	_personalName = personalName_;
}

public String companyAccount()
{
	return _companyAccount;
}

public String password()
{
	return _password;
}

public boolean isValidSenderInfo()
{
	boolean result = false;

	// Verification passing returns true at once; any DasError is logged and false is returned.
	try
	{
		verifyInfo();
		return true;
	}
	catch (DasError error)
	{
		LogObjs.infoLog().log("SMSSenderInfo: " + error.getMessage());		
	}

	return result;
}


}
