/*
 * Defines the option variables for SMS sender settings under one module prefix and turns them into
 * an options tab or an SMSSenderInfo. Each accessor builds a new variable from a spec named
 * "SMS_<prefix>_<VAR>" plus a default, and getOptVarGeneral decides whether it is backed by an
 * ini-file profile or by the general options store. getSenderInfo reads the current values of
 * account, password and alias.
 */
package dynamic.sms;

import dynamic.captions.CapSY2A;
import dynamic.guiLib.optionsDialog.OptVarsEditDialog;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecURL;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.sys.options.OptionsInternal;

public class SMSSenderInfoOptVars
{
	/**
	 * Module part of every name; e.g. "QUEUE" gives prefix "SMS_QUEUE" and the variable
	 * "SMS_QUEUE_PASSWORD".
	 */
	private String _prefix;

	/**
	 * Fixed in the constructor, it picks the backing store for every accessor, so one instance
	 * never mixes stores.
	 */
	private boolean _toInifile;

	/**
	 * Create a new instance that does not store to the ini file.
	 */
	public SMSSenderInfoOptVars(String prefix_)
	{
		this(prefix_, false);
	}

	public SMSSenderInfoOptVars(String prefix_, boolean toInifile_)
	{
		super();

		_prefix = prefix_;

		_toInifile = toInifile_;
	}

	public static void main(String[] args)
	{
		SMSSenderInfoOptVars vars = new SMSSenderInfoOptVars("QUEUE", true);
		OptVarsEditDialog.invokeOptionsDialog(vars.getOptVarsEditTab("_Queue"));
	}

	protected OptVarInternal getOptVarGeneral(Object default_, DasSpec spec_)
	{
		if (_toInifile)
		{
			return new OptVarProfile(prefix(), spec_.getName(), default_, spec_);
		}
		else
		{
			return OptionsInternal.getOptVarGeneral(default_, spec_);
		}
	}

	public OptVarInternal account()
	{
		String defaultAccount = "";
		// Only in testing mode does the account start with a sample value; otherwise it starts
		// empty.
		if(SystemParameters.isTestingMode())
		{
			defaultAccount = "test@sms.example";
		}

		return getOptVarGeneral(defaultAccount, new SpecString(fullVarName("HOSTNAME"), CapSY2A.SMSCompanyAccount, 40));
	}

	protected String fullVarName(String varName_)
	{
		return prefix() + "_" + varName_ ;
	}

	public OptVarsEditTab getOptVarsEditTab(CharSequence capID_)
	{
		OptVarsEditTab result = new OptVarsEditTab(capID_);
		// Display provider if more than one provider
		Fill providers = SMSSenderInfo.listProviders();

		// With the single entry listProviders returns, no provider combo is added.
		if (providers.size() > 1)
		{
			result.appendCombo(provider(), providers);
		}
		result.appendEdit(hostURL());
		result.appendEdit(account());
		result.appendEdit(senderPassword());
		result.appendEdit(personalName());
		return result;
	}

	public SMSSenderInfo getSenderInfo()
	{
		// Trimming means an alias typed with surrounding spaces is measured without them by the
		// 11-character check in verifyInfo.
		return new SMSSenderInfo(account().getTrim(), senderPassword().getTrim(), personalName().getTrim());
	}

	public OptVarInternal hostURL()
	{
		return getOptVarGeneral("https://www.1557.com", new SpecURL(fullVarName("HOSTURL"), CapSY2A.SMSHostURL));
	}

	public OptVarInternal personalName()
	{
		// The 11-character limit matches the alias maximum that verifyInfo enforces.
		return getOptVarGeneral("", new SpecCapital(fullVarName("PERSONALNAME"), CapSY2A.SMSPersonalName, 11));
	}

	protected String prefix()
	{
		return "SMS_" + _prefix ;
	}

	public OptVarInternal provider()
	{
		return getOptVarGeneral("", new SpecString(fullVarName("provider"), CapSY2A.SMSProvider, 20));
	}

	public OptVarInternal senderPassword()
	{
		return getOptVarGeneral("", new SpecPassword(fullVarName("PASSWORD"), Cap00.Password));
	}

}
