/*
 * Holds the contents of one outgoing message: the recipient set, subject text, body, attachment
 * paths and a charset. The subject is resolved from a caption ID when the object is built, and the
 * charset defaults from the JVM locale, so EmailAppFactory can copy these values into an Email.
 * createSample builds a test message whose HTML body points at its own attachment.
 */
package dynamic.email;

import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.captions.Captions;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.StringBufferEx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EmailInfo 
{
	
/**
 * Recipients are kept as a set, so duplicates collapse; the single-address constructor wraps one
 * address in a HashSet.
 */
private Set<String> 				_sendTo;
	private String      				_subject;
	private String      				_content;
	private String[]							_files;
	private String    _encoding     	  ;
	
	
	@Override 
  public String toString()
  {
  	StringBufferEx sb = new StringBufferEx();
  	sb.appendLF( "** EmailInfo" );
  	sb.appendLF( " Send to: " + ArrayUtilities.arrayToString( getSendTo(), ",") );
  	sb.appendLF( " Subject: " + getSubject() );
  	sb.appendLF( " Content: " + getContent() );
  	sb.appendLF( " attached files: " + ArrayUtilities.arrayToString( getAttachedFiles(), ",") );
  	return sb.toString();
  }
  

	public EmailInfo(String sendTo,  CharSequence 	subjectCapID, String content, 
			String[] files)
	{
		// Delegates so that both constructors resolve the caption and set the default charset the
		// same way.
		this( createHashSet(sendTo), subjectCapID, content, files );
		
	}

	public static Set<String> createHashSet(String value) 
	{
		Set<String> set = new HashSet<String>();
		set.add(value);
		return set;
	}


	public EmailInfo(Set<String> sendTo,  CharSequence 	subjectCapID, String content, 
					String[] files)
	{
		_sendTo = sendTo;
		// The caption ID is resolved here, so the stored subject is the text returned at
		// construction time.
		_subject	= Captions.getCaption(subjectCapID);
		_content = content;
		_files = files;
		
  	// The default charset depends on the locale at construction time; setEncoding can override it
  	// afterwards.
  	setEncoding(getDefaultEncoding());
	}

	public Set<String> getSendTo()
	{
  	return _sendTo;
	}

	public String getSubject() {
  	return _subject;
	}

	public String getContent()
	{
  	return _content;
	}
	
	
	public static Set<String> sampleSendTo()
	{
		Set<String> sendTo = new LinkedHashSet<String>();
		sendTo.add("second@mail.example");
		sendTo.add("recipient@mail.example");
		return sendTo;
	}
	
  public static void main(String[] args) throws DasError
  {
  	ConsoleOnlyLog.log( createSample(true, "recipient@mail.example") );
  	ConsoleOnlyLog.log( createSample(false, "recipient@mail.example") );
  }

	public static EmailInfo createSample(boolean asHtml, String receipientEmailAccount) throws DasError 
	{
		String imagePathFile = "C:/dynamic/images/Noimage.jpg";
		imagePathFile = "C:/dynamicDocs/docs//Images/FOOTERIMAGE1.jpg";
		// Only this last path is used; the earlier assignments are overwritten.
		imagePathFile = "res/samples/images/emailTest.png";
		File file = new File(imagePathFile);
		// A missing sample image fails early, naming its absolute path, instead of failing during
		// sending.
		if( !file.exists() )
			throw new DasError("_File not found: " + file.getAbsolutePath());
		StringBuffer  sb = new StringBuffer();
		
		String LINEFEED = asHtml ? "<BR>" : Constants.LINEFEED;
		
		sb.append("Dear Ms Smith," + LINEFEED);
		sb.append("Thank you for your patronage" + LINEFEED);
		sb.append("We have a new promotion" + LINEFEED);

		// Only the HTML body references the image; toImage uses the bare file name, which matches
		// the Content-ID that Email.sendMail gives the attachment.
		if( asHtml )
			sb.append( toImage(file.getName()) );
		sb.append("Sample Store Marketing Team");
		
		Set<String> sendTo = new HashSet<String>();
		sendTo.add(receipientEmailAccount);
		
		EmailInfo info =  new EmailInfo( sendTo, "_Testing title", 
				sb.toString(),
				null);
		info.setAttachedFiles( new String[]{file.getAbsolutePath()} );

  	return info;
	}

	public static String toImage(String imageName) 
	{
		return "<img src='cid:" + imageName + "'>";
	}


	public void setAttachedFiles(String[] files) {
		_files = files;
	}


	public void addAttachedFiles(String[] files)
	{
		// With no current list the given array is adopted as is; otherwise both are copied into a
		// new array, existing files first and duplicates kept, e.g. [a] plus [b,a] gives [a,b,a].
		if( _files == null )
			_files = files;
		else
		{
			List<String> list = new ArrayList<String>();
			for( String file : getAttachedFiles() )
				list.add(file);
			for( String file : files )
				list.add(file);
			
			_files = ArrayUtilities.listToArray(list);
		}
	}


	public String[] getAttachedFiles() {
  	return _files;
	}


	public void setEncoding(String encoding) 
	{
		_encoding = encoding;
	}
	
	private static String getDefaultEncoding()
	{
		// BIG5 is chosen unless the default locale is Simplified Chinese for China, which selects
		// gb2312.
		String encode = "BIG5";
  	if( isDefaultGB() )
  		encode = "gb2312";
  	return encode;
	}
	
	
  public static boolean isDefaultGB()
  {
  	String defalutLanguage = Locale.getDefault().getLanguage();
  	// Only language zh with country CN matches, ignoring case, so zh_TW or en_US fall back to
  	// BIG5.
  	if( defalutLanguage.equalsIgnoreCase(Locale.CHINA.getLanguage()) && 
						Locale.getDefault().getCountry().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry()) )
  		return true;
  	return false;
  }
	

	public String getEncoding() {
  	return _encoding;
	}
	
}
