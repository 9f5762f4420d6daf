/*
 * Builds and sends one SMTP message through JavaMail from recipients, subject, body, attachments
 * and sender settings held in fields. Callers fill the fields through the setters, then call
 * sendMail. getSession turns the EmailSenderInfo into session properties and an optional password
 * authenticator, and sendMail assembles a MimeMessage and hands it to Transport.send. The sender
 * address is derived from the auth user and host by getAuthEmail. verifyHost opens a connection
 * with the same settings to test them, and JavaMail failures come back as DasError.
 */
package dynamic.email;

import dynamic.captions.CapSY2A;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class Email
{
	/**
	 * Supplies host, port, encryption mode, credentials and display name; nearly every method
	 * reads it, so it must be set before sending or verifying.
	 */
	private EmailSenderInfo _senderInfo;
	
	private String  _message;
	private String _messageType;
  private String    _subject;
  /**
   * When true, the session gets a password authenticator and mail.smtp.auth is true; a null value
   * fails on unboxing in getSession and on toString in getProperties.
   */
  private Boolean   _authType = true;
  private String[]  _toList;
  private String[]  _ccList;
  private String[]  _bccList;
  private String[]  _attachFiles  = null;
  /**
   * Charset for subject, body, attachment names and display name; the constructor always replaces
   * this default with its argument.
   */
  private String encoding     	  = "GBK";
  private boolean _needNotification = false;

  public static final String CONTENTTYPE_PLAIN = "plain";
  public static final String CONTENTTYPE_HTML = "html";
  
  public Email(String encoding, EmailSenderInfo info)
	{
  	this.encoding = encoding;
  	_senderInfo = info;
	}

  
  public void createOLEXPMail() throws IOException, InterruptedException
  {
  	String mailUrl = "mailto:sender@mail.example?subject=你好";
  	Runtime.getRuntime().exec("cmd /C start msimn.exe /mailurl:" + mailUrl);
  }
  
  public void sendMail() throws DasError
  {
    try
    {
      Message msg                 = new MimeMessage(getSession());

      // The read-receipt request goes to the same derived address that is used for From.
      if( isNeedNotification() )
      	msg.setHeader("Disposition-Notification-To", getAuthEmail( getAuthUser(), getHostName() ));
      
      msg.setSentDate(new Date());
      // The subject is B-encoded (base64) in the configured charset so non-ASCII text survives the
      // header.
      if( _subject != null )
      	msg.setSubject( MimeUtility.encodeText(_subject, getEncoding(), "B" ) );

      String authEmail = getAuthEmail( getAuthUser(), getHostName() );
      
      msg.setFrom(new InternetAddress(authEmail, _senderInfo.getPersonalName(), getEncoding()));
      // _toList must be non-null; a null list fails inside getInternetAddress and is rethrown
      // below as a generic DasError.
      msg.setRecipients(Message.RecipientType.TO, getInternetAddress(_toList));
      
      if( _ccList != null )
        msg.setRecipients(Message.RecipientType.CC, getInternetAddress(_ccList));
      if( _bccList != null )
        msg.setRecipients(Message.RecipientType.BCC, getInternetAddress(_bccList));
      if(_attachFiles != null && _attachFiles.length > 0)
      {
        //Create multiple parts (for attachments:
        MimeMultipart mimeMultipart = new MimeMultipart();

        //----Create the message part
        MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setContent(getMessage(), getContentType() + ";charset=" + getEncoding());
        // A related multipart lets an HTML body refer to the attachments through cid: links such
        // as those from getFileAccessName.
        mimeMultipart.setSubType("related");
        mimeMultipart.addBodyPart(messageBodyPart);
        
        for( int i=0; i<_attachFiles.length; i++ )
        {
          FileDataSource filedatasource = new FileDataSource(_attachFiles[i]);
          DataHandler dataHandler = new DataHandler(filedatasource);
          
          MimeBodyPart attachmentPart = new MimeBodyPart();
          attachmentPart.setDataHandler(dataHandler);
          attachmentPart.setFileName(MimeUtility.encodeText(filedatasource.getName(), getEncoding(), "B" ) );
          // Content-ID is the bare file name, so a body reference of cid:logo.png matches an
          // attachment whose file is named logo.png.
          attachmentPart.setHeader("Content-ID", filedatasource.getName());
          
          mimeMultipart.addBodyPart(attachmentPart);
        }
        msg.setContent(mimeMultipart);
      }
      else
      {
        // Without attachments the body goes out as a single part, e.g. text/html;charset=GBK after
        // setHTMLMessage with encoding GBK.
        msg.setContent(getMessage(), getContentType() + ";charset=" + getEncoding());
      }

      LogObjs.debugLog().log("sending message ....");
      Transport.send(msg);        
      TraceLog.log(".... sent");
    }
    catch(AuthenticationFailedException ae)
    {
    	throw new DasError( CapSY2A.AuthFailed, getAuthUser() );
    }
    catch (Exception e)
    {
    	// An unreachable host arrives as the cause of another exception, so the cause is inspected
    	// to report a specific error carrying the host message.
    	if( e.getCause() instanceof UnknownHostException )
    		throw new DasError( CapSY2A.UnknownHostError, e.getCause().getMessage() );
    	else
    		throw new DasError(e);
    }
  }

	
	private String getAuthUser() {
		return _senderInfo.getAuthUser();
	}


	/**
	 * Builds the body reference that matches the Content-ID sendMail gives an attachment of this
	 * file name.
	 */
	public static String getFileAccessName( String fileName )
	{
		return "cid:" + fileName;
	}

  
  /**
   * Variant of sendMail with a plain-text body, the default multipart subtype, no Content-ID
   * headers and no read-receipt header, and a generic error on authentication failure.
   */
  public void zsendMail() throws DasError
  {
    try
    {
      Message msg                 = new MimeMessage(getSession());

      msg.setSentDate(new Date());
      if( _subject != null )
      	msg.setSubject( MimeUtility.encodeText(_subject, getEncoding(), "B" ) );

      String authEmail = getAuthEmail( getAuthUser(), getHostName() );
      
      msg.setFrom(new InternetAddress(authEmail, _senderInfo.getPersonalName(), getEncoding()));
      msg.setRecipients(Message.RecipientType.TO, getInternetAddress(_toList));
      if( _ccList != null )
        msg.setRecipients(Message.RecipientType.CC, getInternetAddress(_ccList));
      if( _bccList != null )
        msg.setRecipients(Message.RecipientType.BCC, getInternetAddress(_bccList));
      if(_attachFiles != null && _attachFiles.length > 0)
      {
        //Create multiple parts (for attachments:
        MimeMultipart mimeMultipart = new MimeMultipart();

        //----Create the message part
        MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setText(getMessage(), getEncoding());

        mimeMultipart.addBodyPart(messageBodyPart);

        for( int i=0; i<_attachFiles.length; i++ )
        {
          MimeBodyPart attachmentPart = new MimeBodyPart();
          FileDataSource filedatasource = new FileDataSource(_attachFiles[i]);
          attachmentPart.setDataHandler(new DataHandler(filedatasource));
          attachmentPart.setFileName(MimeUtility.encodeText(filedatasource.getName(), getEncoding(), "B" ) );
          mimeMultipart.addBodyPart(attachmentPart);
        }
        msg.setContent(mimeMultipart);
      }
      else
      {
        msg.setContent(getMessage(), "text/plain;charset=" + getEncoding());
      }

      Transport.send(msg);
    }
    catch(AuthenticationFailedException ae)
    {
    	throw new DasError(new ErrorItemID(0, "_Auth failed"));
    }
    catch (Exception e)
    {
      throw new DasError(e);
    }
  }

  /**
   * Parses each string as one address, keeping order; an empty array yields an empty result and a
   * malformed entry throws AddressException, which is a MessagingException.
   */
  private InternetAddress[] getInternetAddress(String[] emailList) throws MessagingException
	{
  	InternetAddress[] addressTo = new InternetAddress[emailList.length]; 
    for (int i = 0; i < emailList.length; i++) 
    { 
        addressTo[i] = new InternetAddress(emailList[i]); 
    } 

    return addressTo;
	}
  

	/**
	 * Builds fresh properties from the sender info on each call, so later changes to the sender
	 * info take effect on the next session.
	 */
	private Properties getProperties()
	{
  	Properties props         	= new Properties();
    props.put("mail.smtp.host", _senderInfo.getHostName());
    props.put("mail.smtp.auth", _authType.toString());
    // A port of 0 counts as unset and leaves JavaMail's default SMTP port.
    if( _senderInfo.getPort() != 0 )
    {
	    props.put("mail.smtp.port", "" + _senderInfo.getPort() );

	    LogObjs.debugLog().log("Email port: " + _senderInfo.getPort());
    }
      
    // 'Y' = SSL socket, 'T' = STARTTLS
    if( _senderInfo.useSSL() == EmailSenderInfo.ENCRYPTION_SSL)
    {
    	props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
    }
    else if( _senderInfo.useSSL() == EmailSenderInfo.ENCRYPTION_TLS )
    {
	    // STARTTLS mode forces authentication on, whatever _authType holds.
	    props.put("mail.smtp.auth", "true");
	    props.put("mail.smtp.starttls.enable", "true");
    }
    
    return props;
	}
	

	private Session getSession()
	{
  	Properties props = getProperties();
  	
  	Authenticator authenticator = null;

    if(_authType)
    {
    	authenticator = new Authenticator()
      {
        public PasswordAuthentication getPasswordAuthentication()
        {
          // The credentials are read from the sender info each time JavaMail asks for them, not
          // captured when the session is built.
          return new PasswordAuthentication(_senderInfo.getAuthUser(), _senderInfo.getAuthPassword());
        }
      };
    }
    
    // A new session is created on each call rather than the shared default one, so the properties
    // built above always apply.
    Session session = Session.getInstance(props, authenticator);

    session.setDebug(false);
    
  	return session;
	}


	public String getHostName()
	{
		return _senderInfo.getHostName();
	}
	
	public String getMessage()
	{
		// A null message becomes an empty body, so setContent never receives null.
		if( _message == null ) return "";
		return _message;
	}

	@Deprecated
	public void setMessage(String message)
	{
			setPlainMessage(message);
	}

	public void setMessage( String message, String messageType )
	{
  	_message = message;
  	_messageType = messageType;
	}

	public void setPlainMessage( String message )
	{
		setMessage(message, CONTENTTYPE_PLAIN );
	}
	
	public void setHTMLMessage( String message )
	{
		setMessage(message, CONTENTTYPE_HTML );
	}

	private String getContentType()
	{
		// A missing or empty type falls back to text/plain; otherwise the stored type is appended,
		// e.g. html gives text/html.
		if( Str.empty(_messageType) ) return "text/" + CONTENTTYPE_PLAIN;
		return "text/" + _messageType;
	}
	

	public String getSubject()
	{
  	return _subject;
	}
	
	public void setSubject(String _subject)
	{
  	this._subject = _subject;
	}
	
	public Boolean getAuthType()
	{
  	return _authType;
	}
	
	public void setAuthType(Boolean _authType)
	{
  	this._authType = _authType;
	}
	
	
	public String[] getToList()
	{
  	return _toList;
	}
	
	public void setToList(String[] _toList)
	{
  	this._toList = _toList;
	}

	public String[] getCcList()
	{
  	return _ccList;
	}
	
	public void setCcList(String[] _ccList)
	{
  	this._ccList = _ccList;
	}
	
	public String[] getBccList()
	{
  	return _bccList;
	}
	
	public void setBccList(String[] _bccList)
	{
  	this._bccList = _bccList;
	}

	public String[] getAttachFiles()
	{
  	return _attachFiles;
	}
	
	public void setAttachFiles(String[] _attachFiles)
	{
  	this._attachFiles = _attachFiles;
	}
	
	public String getEncoding()
	{
  	return encoding;
	}
	
	public void setEncoding(String encoding)
	{
  	this.encoding = encoding;
	}
	
  public void wsetSenderInfo(EmailSenderInfo senderInfo)
  {
  	_senderInfo = senderInfo;
  }

	// Without a domain in the user name, the domain is taken from the host name after "smtp."
	public String getAuthEmail(String authUser, String hostName) 
	{
		String senderEmail = "";
		if( authUser.contains("@") )
			senderEmail = authUser;
		else
			senderEmail = authUser + "@" + hostName.substring(4+1);
		return senderEmail;
	}


	public boolean isNeedNotification()
	{
		return _needNotification;
	}


	public void setNeedNotification(boolean needNotification)
	{
		_needNotification = needNotification;
	}


	public void verifyHost() throws DasError 
	{
			try 
			{
				// Uses the same session properties as sendMail, but passes the host and
				// credentials to connect explicitly.
				Transport transport = getSession().getTransport("smtp");
				transport.connect(getHostName(), getAuthUser(), 
						_senderInfo.getAuthPassword() );
				// A connect that returns without an open connection is reported as a failure of
				// unknown reason.
				if( !transport.isConnected() )
					throw new DasError("_Unknown reason");
				transport.close();
			} 
			catch (NoSuchProviderException e) 
			{
				e.printStackTrace();
				throw new DasError(e);
			} 
			catch (MessagingException e) 
			{
				e.printStackTrace();
				throw new DasError(e);
			}
	}
}
