/*
 * Holds the SMTP connection and login details used to send email: host, port, encryption code,
 * authenticated user and password, a display name, and a default subject picked by session
 * language. Instances come from the public six-argument constructor, as EmailSenderInfoOptVars
 * uses with stored options, or from the static factories with fixed test values, and are then
 * adjusted with setPort and setUseSSL. verify throws a DasError for the first blank required
 * field, and isValidSenderInfo turns that into a boolean and logs the message. A class-wide flag
 * lets blank passwords pass, and toString gives a log line that masks the password.
 */
package dynamic.email;

import dynamic.captions.CapSY2A;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

public class EmailSenderInfo {

	/**
	 * One-letter codes naming the purpose a sender serves; this class only declares them.
	 */
	public static final String SENDOR_CUSTOMER = "A" ;
	public static final String SENDOR_POS_TRAN = "B" ;
	public static final String SENDOR_POS_ORDER_READY = "C" ;
	public static final String SENDOR_POS_EINVOICE = "D" ;
	public static final String SENDOR_POS_STATEMENT = "E" ;
	public static final String SENDOR_EPROMOTION = "F" ;
	public static final String SENDOR_LEAVEAPPLICATION = "G" ;
	public static final String SENDOR_SALARY_ADVICE = "H" ;
	public static final String SENDOR_INTERNAL = "I" ;
	public static final String SENDOR_VENDOR = "J" ;
	
	/**
	 * Codes stored in _useSSL; any other char, including the default 'N', prints as an empty
	 * encryption label in toString and matches the "None" choice offered by
	 * EmailSenderInfoOptVars.
	 */
	public static final char ENCRYPTION_SSL = 'Y' ;
	public static final char ENCRYPTION_TLS = 'T' ;
	
	/**
	 * Builds one of the fixed test senders, which verifies itself and may throw DasError, then
	 * logs its toString form.
	 */
	public static  void main(String args[]) throws DasError {
		EmailSenderInfo senderInfo = testSenderDynamic_Chan() ;
		
		TraceLog.log( senderInfo) ;
	}

	/**
	 * Static, so it applies to every instance at once: when true, verify accepts an empty
	 * password, while the host and user checks still apply.
	 */
	private static boolean _isEnabledBlankPassword = false;

	public static void setAllowBlankPassword(boolean zvalue) {
		_isEnabledBlankPassword = zvalue;
	}

	private String _hostName;

	/**
	 * Stays 0 until setPort is called, for example 465 in the SSL test senders and 587 in the TLS
	 * one; toString prints it as is.
	 */
	private int _port = 0;

	private char _useSSL = 'N' ;

	private String _user;

	private String _password;

	private String _personalName;

	/**
	 * Fixed in the constructor from either the Chinese or the English subject, so a later session
	 * language change does not alter it.
	 */
	private String _defaultSubject;

	public String getDefaultSubject() {
		return _defaultSubject;        
	}

	/**
	 * Returns the encryption code char, not a boolean; compare it with ENCRYPTION_SSL or
	 * ENCRYPTION_TLS.
	 */
	public char useSSL() {
		return _useSSL ;
	}

	public void setAuthPassword(String value) {
		_password = value;
	}

	@Override
	public String toString() {
		String result;
		if (Str.empty(getHostName()))
			result = "*** No hostName ***";
		else {
			result = getHostName();
			result += ": " + getPort() ;
		}
		
		result += " Encryption: " + (useSSL() == ENCRYPTION_SSL ? "SSL" : useSSL() == ENCRYPTION_TLS ? "TLS" : "") ;
		
		if (Str.empty(getAuthUser()))
			result += " *** No Authenticated user ***";
		else
			result += " " + getAuthUser();
		if (Str.empty(getAuthPassword()))
			result += " *** No password ***";
		else {
			// Only the password length shows: one '*' per character.
			result += " " + Str.replicate("*", getAuthPassword().length());
		}
		if (Str.empty(getPersonalName()))
			result += " *** no personal name ***";
		else
			result += " " + getPersonalName();
		return result;
	}

	public int getPort() {
		return _port;
	}

	/**
	 * The private three-argument constructor leaves the personal name null and both subjects
	 * empty, so these fixed senders have no default subject.
	 */
	public static EmailSenderInfo testSenderGoogle() {
		return new EmailSenderInfo("XXX.XXX.XXX",
				"testXXX@gmail.com", "<password>");

	}

	
	public static EmailSenderInfo testSenderTLS() {
		EmailSenderInfo result = new EmailSenderInfo("smtp.gmail.com",
				"user4@gmail.com", "<password>");
		
		result.setUseSSL(ENCRYPTION_TLS) ;
		result.setPort(587) ;		
		return result;

	}

	/**
	 * Each assignment replaces the previous object, so only the last one gets SSL and port 465 and
	 * is returned. Its password is read through IniManager with an empty default, so a missing
	 * setting gives a blank password. In that case isValidSenderInfo is false unless blank
	 * passwords are allowed, and the result is passed to SystemVerifier, which may raise DasError.
	 */
	public static EmailSenderInfo testSenderDynamic_Chan() throws DasError {
		EmailSenderInfo result = new EmailSenderInfo("smtp.company.example",
				"service@company.example", "<password>");
		
		result = new EmailSenderInfo("smtp.company.example",
				"dev1@company.example", "");
		result = new EmailSenderInfo("smtp.company.example",
				"dev1@company.example", IniManager.getStringStation("DEV1", "EMAILSENDER-PASSWORD", ""));

		result.setUseSSL(ENCRYPTION_SSL);
		result.setPort(465) ;		

		TraceLog.log(result) ;
		
		SystemVerifier.verify(result.isValidSenderInfo(), "_Invalid sender info") ;

		
		return result;
	}

	public static EmailSenderInfo testSenderDynamic_test160725() throws DasError {
		EmailSenderInfo result = new EmailSenderInfo("smtp.company.example",
				"dev1@company.example", "");
		result = new EmailSenderInfo("smtp.company.example",
				"dev1@company.example", IniManager.getStringStation("DEV1", "EMAILSENDER-PASSWORD", ""));
		
		result = new EmailSenderInfo("smtp.company.example",
				"test1@company.example", "<password>");
		
		// The last assignment wins, so this sender uses the smtp2 host.
		result = new EmailSenderInfo("smtp2.company.example",
				"test1@company.example", "<password>");
		

		result.setUseSSL(ENCRYPTION_SSL);
		result.setPort(465) ;		

		TraceLog.log(result) ;
		
		SystemVerifier.verify(result.isValidSenderInfo(), "_Invalid sender info") ;

		
		return result;
	}
	
	public static EmailSenderInfo testSenderDynamic_Test1() throws DasError {

		EmailSenderInfo result = new EmailSenderInfo("smtp.company.example",
				"test1@company.example", "<password>");

		result.setUseSSL(ENCRYPTION_SSL);
		result.setPort(465) ;		

		TraceLog.log(result) ;
		
		SystemVerifier.verify(result.isValidSenderInfo(), "_Invalid sender info") ;

		
		return result;
	}

	/**
	 * The final object has an empty password, so validation succeeds only after
	 * setAllowBlankPassword(true); otherwise it logs the blank-password error and SystemVerifier
	 * receives false.
	 */
	public static EmailSenderInfo testSenderDynamic_NoPassword() throws DasError {
		EmailSenderInfo result = new EmailSenderInfo("smtp.company.example",
				"service@company.example", "<password>");
		
		result = new EmailSenderInfo("smtp.company.example", "service@company.example", "<password>");

		result = new EmailSenderInfo("smtp.company.example", "dev1@company.example", "");

		result.setUseSSL(ENCRYPTION_SSL);
		result.setPort(465) ;		

		TraceLog.log(result) ;
		
		SystemVerifier.verify(result.isValidSenderInfo(), "_Invalid sender info") ;

		
		return result;
	}
	
	public static EmailSenderInfo testSenderDynamic_ServiceNet() throws DasError {
		EmailSenderInfo result = new EmailSenderInfo("smtp.company.example",
				"dev1@company.example", IniManager.getStringStation("DEV1", "EMAILSENDER-PASSWORD", ""));
		
		result = new EmailSenderInfo("smtp.company.example", "service@company.example", "<password>");

		result = new EmailSenderInfo("smtp.company.example", "service@company.example", "<password>");

		result.setUseSSL(ENCRYPTION_SSL);
		result.setPort(465) ;		

		TraceLog.log(result) ;
		
		SystemVerifier.verify(result.isValidSenderInfo(), "_Invalid sender info") ;

		
		return result;
	}
	
	public static EmailSenderInfo testSenderDynamic3() {
		EmailSenderInfo senderInfo = new EmailSenderInfo(
				"smtp.company.example",
				"jobs@company.example", "<password>");
		
		senderInfo.setUseSSL(ENCRYPTION_SSL);

		senderInfo.setPort(465) ;		
		return senderInfo;
	}

	public static EmailSenderInfo testSenderDynamicWindemo() {
		EmailSenderInfo senderInfo = new EmailSenderInfo(
				"smtp.mail.yahoo.com",
				"user9@ymail.com", "<password>");
		
		senderInfo.setPersonalName("user9@ymail.com") ;
		senderInfo.setUseSSL(ENCRYPTION_SSL);

		senderInfo.setPort(465) ;		
		return senderInfo;
	}

	public void setUseSSL(char value) {

		_useSSL = value ;
	}
	
	public static EmailSenderInfo testSenderYahoo() {
		EmailSenderInfo result = new EmailSenderInfo("smtp.mail.yahoo.com.hk",
				"user5@yahoo.com.hk", "<password>");
		result = new EmailSenderInfo("smtp.mail.yahoo.com.hk",
				"user6@yahoo.com.hk", "<password>");
		result.setPersonalName("Yahoo test account");
		return result;
	}

	public static EmailSenderInfo testSender163() {
		return new EmailSenderInfo("smtp.163.com",
				"user7@163.com", "<password>");

	}

	public static EmailSenderInfo testSenderSina() {
		return new EmailSenderInfo("smtp.sina.com",
				"user8@sina.com", "<password>");
	}



	/**
	 * Always returns null, so every caller gets no sender from here.
	 */
	public static EmailSenderInfo systemSender() {
		return null ;

	}

	public void setPort(int zvalue) {

		_port = zvalue;
	}

	/**
	 * Passes null as the personal name and "" for both subjects, so _defaultSubject ends up empty
	 * whatever the language.
	 */
	private EmailSenderInfo(String hostName, String zuser, String zpassword) {
		this(hostName, zuser, zpassword, null, "", "");
	}

	public EmailSenderInfo(String hostName, String user, String password,
			String personalName, String defaultSubjectChi, String defaultSubjectEng) {
		_hostName = hostName;
		_user = user;
		_password = password;
		_personalName = personalName;
		// The language is read once here through CurrentSession.isEnglish; non-English sessions
		// take the Chinese subject.
		_defaultSubject = CurrentSession.isEnglish() ? defaultSubjectEng : defaultSubjectChi;
	}

	
	public String getAuthUser() {
		return _user;
	}
	
	public String getHostName() {
		return _hostName;
	}

	public String getAuthPassword() {
		return _password;
	}

	/**
	 * Checks run in the order host, user, password, and the first blank one is thrown. A sender
	 * missing both host and user therefore reports only the host.
	 */
	public void verify() throws DasError {
		if (Str.empty(getHostName()))
			throw new DasError(ErrorsStd.BlankValueNotAccepted,
					CapSY2A.EmailHostName);
		if (Str.empty(getAuthUser()))
			throw new DasError(ErrorsStd.BlankValueNotAccepted,
					CapSY2A.EmailAuthUser);
		if (Str.empty(getAuthPassword()) && !_isEnabledBlankPassword)
			throw new DasError(ErrorsStd.BlankValueNotAccepted,
					Captions.getCaption(Cap00.Password));
	}

	public String getPersonalName() {

		return _personalName;
	}

	public void setPersonalName(String zpersonalName) {

		_personalName = zpersonalName;
	}

	/**
	 * Never lets the DasError escape: the error message is written to the info log with an
	 * "EmailSenderInfo: " prefix and false is returned.
	 */
	public boolean isValidSenderInfo() {
		try {
			verify();
			return true;
		} catch (DasError e) {
			LogObjs.infoLog().log("EmailSenderInfo: " + e.getMessage());
			return false;
		}
	}
}
