/*
 * Entry points for sending mail from stored settings. Option tabs and sender info are built by
 * EmailSenderInfoOptVars under a caller's prefix. sendEmail_Plain and sendEmail_Html copy an
 * EmailInfo into an Email and send it, and main is a manual test that picks sender settings and
 * sends a sample.
 */
package dynamic.email;

import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;
import dynamic.utilities.StrArrayUtilities;

import java.io.File;

public class EmailAppFactory
{
	
  public static void main(String[] args) throws DasError
  {
  	EmailSenderInfo.setAllowBlankPassword(true);
  	// Each assignment replaces the one before it, so only the last test sender is used.
  	EmailSenderInfo senderInfo = EmailSenderInfo.testSenderSina();
  	senderInfo = EmailSenderInfo.testSenderGoogle();
  	senderInfo = EmailSenderInfo.testSenderDynamic3();
  	senderInfo = EmailSenderInfo.testSenderTLS();
  	senderInfo = EmailSenderInfo.testSenderDynamic_NoPassword();	
  	senderInfo = EmailSenderInfo.testSenderYahoo();
  	senderInfo = EmailSenderInfo.testSender163();
  	senderInfo = EmailSenderInfo.testSenderDynamicWindemo();
  	senderInfo = EmailSenderInfo.testSenderDynamic_Test1();
  	senderInfo = EmailSenderInfo.testSenderDynamic_ServiceNet();	
  	senderInfo = EmailSenderInfo.testSenderDynamic_test160725();
  	
  	String sendTo = "recipient@mail.example";
  	// This branch sends a short plain message to a fixed test address and returns.
  	if(SystemParameters.isChung())
  	{
  		sendTo = "tester@mail.example";
  		EmailInfo info =  new EmailInfo(sendTo, "Test Sender", 
  				"Testing", null);
  		sendEmail_Plain(senderInfo, info);
  		return;
  	}

  	TraceLog.log("sending: " + senderInfo + " .....");
  	// The HTML sample embeds its attachment through a cid reference, so it runs the
  	// related-multipart path in Email.sendMail.
  	sendEmail_Html(senderInfo, EmailInfo.createSample(true, sendTo) );
  	TraceLog.log( "..... sent" );
  }


	public static OptVarsEditTab getOptionsTab(String prefix, 
			CharSequence capID)		{
		return new EmailSenderInfoOptVars(prefix(prefix), null ).getOptVarsEditTab(capID);
	}


	public static OptVarsEditTab getOptionsTab(String prefix,
			CharSequence capID, CharSequence subjectID) {
		return new EmailSenderInfoOptVars(prefix(prefix), subjectID ).getOptVarsEditTab(capID, subjectID);
	}


	/**
	 * Returns the prefix unchanged; the option tabs and sender-info getters all pass their prefix
	 * through it.
	 */
	private static String prefix(String prefix) {
		return prefix;
	}


	public static EmailSenderInfo getSenderInfo(String prefix) {
		return new EmailSenderInfoOptVars( prefix(prefix), null ).createSenderInfo();
	}


	public static EmailSenderInfo getSenderInfo(String prefix, CharSequence subjectID) {
		return new EmailSenderInfoOptVars( prefix(prefix), subjectID ).createSenderInfo();
	}

	
	public static void sendEmail_Plain(EmailSenderInfo senderInfo, EmailInfo emailInfo) throws DasError
  {
		sendEmail( false, senderInfo, emailInfo);
  }
  
  public static void sendEmail_Html(EmailSenderInfo senderInfo, EmailInfo emailInfo) throws DasError
  {
		sendEmail( true, senderInfo, emailInfo);
  }

	private static void sendEmail(
			boolean asHtml,
			EmailSenderInfo senderInfo,
			EmailInfo emailInfo) throws DasError 
	{
  	TraceLog.log("SendEmail content: " + emailInfo.getContent() );
    // Logs each attachment path and whether it exists before sending, which helps trace a file
    // error raised later by the send.
    if( emailInfo.getAttachedFiles() != null )
    {
    	TraceLog.log("####attached files: " + emailInfo.getAttachedFiles().length );
			for( String file : emailInfo.getAttachedFiles() )
				TraceLog.logFurther( file + " " + new File(file).exists() );
    }
    else
    	TraceLog.log("####Null files" );
    
      Email email              = new Email(emailInfo.getEncoding(), senderInfo);
      // The recipient set is turned into an array for the To header.
      email.setToList( StrArrayUtilities.setToArray(emailInfo.getSendTo()) );
      email.setSubject(emailInfo.getSubject());
      if(asHtml)
      	email.setHTMLMessage(emailInfo.getContent());
      else
      	email.setPlainMessage(emailInfo.getContent());
      email.setAttachFiles(emailInfo.getAttachedFiles());
      // Authentication is always switched on here, whatever the Email default holds.
      email.setAuthType(true);
      email.sendMail();     
  }  

}
