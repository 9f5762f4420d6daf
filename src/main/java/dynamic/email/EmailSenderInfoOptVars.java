/*
 * Maps one email sender's settings onto named option variables and turns them back into an
 * EmailSenderInfo. Each accessor builds a new option whose name is "EMAIL_" plus the prefix plus a
 * suffix; prefix "OCTOPUSALERT" gives "EMAIL_OCTOPUSALERT_PASSWORD". getOptVarGeneral decides
 * whether that option is backed by profile storage or by the general internal options.
 * createSenderInfo reads every value, and getOptVarsEditTab lays the same accessors out as an
 * editing tab, so values edited there are what createSenderInfo later reads.
 */
package dynamic.email;

import dynamic.captions.CapSY;
import dynamic.captions.CapSY2A;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.optionsDialog.OptVarsEditDialog;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecInternetPassword;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.sys.optVars.OptVarProfilePassword;
import dynamic.sys.optVars.OptVarStd2;
import dynamic.sys.options.OptionsInternal;
import dynamic.utilities.Str;

public class EmailSenderInfoOptVars {

	/**
	 * Prints the stored password, opens the edit dialog for a profile-backed set, then prints it
	 * again to show what the dialog saved.
	 */
	public static void main(String[] args) {
		EmailSenderInfoOptVars optVars = createOptVars_Profile("OCTOPUSALERT", false);
		GUITestingTools.testSay(optVars.senderPassword().getTrim());
		OptVarsEditDialog.invokeOptionsDialog(optVars.getOptVarsEditTab("_Alert email"));
		
		GUITestingTools.testSay(optVars.senderPassword().getTrim());
		
	}
	
	private String _prefix;
	
	/**
	 * Caption ID for subject defaults; when empty, both subject options default to "".
	 */
	private CharSequence _defaultSubjectID;

	/**
	 * Set to true only by createOptVars_Profile; it switches getOptVarGeneral to profile storage.
	 */
	private boolean _useProfile = false;
	
	/**
	 * Passes an empty subject ID, so subjects built by this factory always default to blank.
	 */
	public static EmailSenderInfoOptVars createOptVars_Profile(String prefix, boolean chineseConfigurable) {
		EmailSenderInfoOptVars result = new EmailSenderInfoOptVars(prefix, "");
		result._useProfile = true;
		result._useChineseSubject = chineseConfigurable;
		return result;
	}
	
	/**
	 * Defaults to true for the public constructor; the profile factory takes it from its argument.
	 */
	private boolean _useChineseSubject = true;
	
	public EmailSenderInfoOptVars(String prefix,
			CharSequence defaultSubjectID) {
		_prefix = prefix;
		_defaultSubjectID = defaultSubjectID;
	}

	protected String prefix() {
		return "EMAIL_" + _prefix;
	}

	public OptVarInternal senderPassword() {
		return getOptVarGeneral( "",	new SpecInternetPassword(prefix()
				+ "_PASSWORD", Cap00.Password)).setNumber("SY203");
	}

	/**
	 * Reads every option at call time and trims the text values; the Chinese subject is passed
	 * before the English one to match the constructor's parameter order. Port comes from getInt
	 * and the encryption code from getChar.
	 */
	public EmailSenderInfo createSenderInfo() {
		EmailSenderInfo zresponse = new EmailSenderInfo(
				hostName().getTrim(), senderName().getTrim(),
				senderPassword().getTrim(), personalName().getTrim(), subject(true).getTrim(), subject(false).getTrim());
		
		zresponse.setPort(port().getInt());
		zresponse.setUseSSL(useSSL().getChar()) ;
		return zresponse;
	}

	/**
	 * In profile mode, every option shares the section name prefix()+"_EMAIL" and is keyed by its
	 * spec name. Password specs get an OptVarProfilePassword without the default value, and all
	 * other specs get an OptVarProfile carrying the default and spec. Otherwise the option is
	 * created by OptionsInternal.
	 */
	protected OptVarInternal getOptVarGeneral(Object defValue, DasSpec spec) {

		if (this._useProfile) {
			if (spec instanceof SpecPassword) 
				return new OptVarProfilePassword(prefix() + "_EMAIL", spec.getName());
			else 
				return new OptVarProfile(prefix() + "_EMAIL", spec.getName(), defValue, spec);
		}	
		else
			return OptionsInternal.getOptVarGeneral(defValue, spec);
	}

	public OptVarInternal senderName() {
		String defValue = "";
		return getOptVarGeneral(defValue, new SpecString(prefix()
				+ "_SENDER", Cap00.Sender, 30)).setNumber("SY201");
	}
	
	public OptVarInternal hostName() {
		String defValue = "";
		String optionName = prefix() + "_HOSTNAME";
		
		// On this branch the stored host value is read once and becomes the default of a new
		// OptVarStd2 with width 80 instead of 40, and no SY204 number is set.
		if (SystemParameters.isChan()) {
			defValue = getOptVarGeneral("", new SpecString(optionName, CapSY.EmailHost, 40)).getTrim();
			return	new OptVarStd2(optionName, defValue, CapSY.EmailHost, 80);
		}
		else
			return getOptVarGeneral(defValue, new SpecString(optionName, CapSY.EmailHost, 40)).setNumber("SY204");
	}
	

	/**
	 * Defaults to 0 with a 4-digit integer spec, so a port never set reaches EmailSenderInfo as 0.
	 */
	public OptVarInternal port() {
		return getOptVarGeneral( 0, new SpecInteger(prefix()
				+ "_PORT", Cap00.Port, 4)).setNumber("SY205");
	}
	
	/**
	 * Defaults to 'N'; the tab shows this option as a combo filled by listSSL.
	 */
	public OptVarInternal useSSL() {
		return getOptVarGeneral( 'N', new SpecChar(prefix()
				+ "_SSL", CapSY.UseSSL)).setNumber("SY206");
	}


	public OptVarInternal personalName() {
		String defValue = "";
		return getOptVarGeneral(defValue, new SpecString(prefix()
				+ "_PERSONALNAME", CapSY.PersonalName, 20)).setNumber("SY202");
	}


	public OptVarsEditTab getOptVarsEditTab(CharSequence caption) {
		return  getOptVarsEditTab(caption, null);
	}	

	/**
	 * Fields are added in the order sender, personal name, password, host, port, encryption, then
	 * subjects. The Chinese subject appears only when _useChineseSubject is true, while the
	 * English one is always added. An empty caption falls back to CapSY.EmailSetup.
	 */
	public OptVarsEditTab getOptVarsEditTab(CharSequence caption, CharSequence zsubjectCaption) {
		if (Str.empty(caption))
			caption = CapSY.EmailSetup; 
			
		OptVarsEditTab zresult = new OptVarsEditTab(caption);
		zresult.appendEdit(senderName()); 
		zresult.appendEdit(personalName());
		zresult.appendEdit(senderPassword());
		zresult.appendEdit(hostName());
		zresult.appendEdit(port());
		
		zresult.appendCombo(useSSL(), listSSL());
		
		if (this._useChineseSubject)
			zresult.appendEdit(subject(true));		
		zresult.appendEdit(subject(false)); //english
		return zresult;
	}

	/**
	 * The stored values are 'N' and the EmailSenderInfo encryption constants, so the char read
	 * back by createSenderInfo is one that EmailSenderInfo.toString recognises.
	 */
	private Fill listSSL() {
		Fill fill = new Fill() ;
		fill.addFillItem(Cap00.None, 'N') ;
		fill.addFillItem("_SSL", EmailSenderInfo.ENCRYPTION_SSL) ;
		fill.addFillItem("_TLS", EmailSenderInfo.ENCRYPTION_TLS) ;
		return fill;
		
	}

	/**
	 * The option name ends in _CHI or _ENG, so prefix "X" gives "EMAIL_X_SUBJECT_CHI" or
	 * "EMAIL_X_SUBJECT_ENG". The default text is the subject caption in the requested language.
	 */
	public OptVarInternal subject(boolean chinese) {
		String vdefValue ;

		if (Str.empty(this._defaultSubjectID))
			vdefValue = "";
		else {
			vdefValue = Captions.getCaption(this._defaultSubjectID, chinese);
		}
		
		String caption = Captions.getCaption(CapSY2A.EmailSubject) + " - " + Captions.getCaption(chinese ? Cap00.Chinese : Cap00.English);
		// With only one subject field shown, the language tag is dropped from the caption.
		if (!_useChineseSubject)
			caption = Captions.getCaption(CapSY2A.EmailSubject);


		return getOptVarGeneral(vdefValue,	new SpecString(prefix() + "_SUBJECT" + (chinese ? "_CHI" : "_ENG"), '_' + caption, 30)).setNumber("SY207") ;
	}

	
}
