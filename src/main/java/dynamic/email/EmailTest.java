/*
 * Manual send tests that build Email messages from the fixed senders in EmailSenderInfo; main runs
 * only the loop over several senders. Each test creates an Email with the "BIG5" charset and a
 * sender, then sets recipients, subject and body. Some tests also add attachments or an HTML body
 * before calling sendMail or createOLEXPMail.
 */
package dynamic.email;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.utilities.StringBufferEx;

public class EmailTest {

	/**
	 * Always returns null.
	 */
	static Email ztestDynamic() {

		return null  ;
	}
	
	public static void sendMailTest() throws Exception{
		EmailSenderInfo defaultSenderInfo;

		// The fixed sender verifies itself here and can throw DasError before any Email is built.
		defaultSenderInfo = EmailSenderInfo.testSenderDynamic_Chan() ;
		Email sendmail = new Email("BIG5",defaultSenderInfo);
		sendmail.setToList(new String[] { "dev1@company.example" });
		sendmail.setSubject("您好 xx");
		sendmail.setPlainMessage("您好 xx, Example Soft");
		
		String file1="C:/dynamic/dynamic.j01";
		file1 = "C:/cavo25/_testbmps/ViewZoom.bmp" ;
		// Each assignment replaces the last, so this path and file2 are the two attachments.
		file1 = "C:/cavo25/samples/internet/html/cgi.htm" ;
		
		String file2="C:/cavo25/_testbmps/DasLogo.bmp";
		sendmail.setAttachFiles(new String[]{file1,file2});		

		sendmail.sendMail();
	}
	
	public static void sendMailTestDynamic() throws Exception{
	}
	
	public static void sendOutLookEmailTest() throws Exception{
		Email sendmail = new Email("BIG5",EmailSenderInfo.testSenderDynamic_Chan());
		sendmail.setToList(new String[] { "user10@163.com,user10@163.com" });
		sendmail.setCcList(new String[] { "user10@163.com,user10@163.com" });
		
		sendmail.setSubject("hello");
		sendmail.setPlainMessage("hello word");
		
		sendmail.createOLEXPMail();
	}
	
	
	public static void sendMailTest_html() throws Exception{
		EmailSenderInfo defaultSenderInfo;
		defaultSenderInfo = EmailSenderInfo.testSenderSina();
		// The returned sender is discarded; the call still logs, and an invalid sender throws here
		// before sending.
		EmailSenderInfo.testSenderDynamic_Chan() ;

		Email sendmail = new Email("BIG5",defaultSenderInfo);
		sendmail.setToList(new String[] { "user8@sina.com","user2@company.example","user3@company.example" });
		sendmail.setToList(new String[] { "dev1@company.example" });
		sendmail.setSubject("Html mail with other attachments 2");
		StringBufferEx strB = new StringBufferEx();
		strB.appendLF("Hey man, here is a html mail test. <br/>");
		strB.appendLF("You will see a table below");
		strB.appendLF("<Table border='1'>");
		strB.appendLF("<tr>");
		strB.appendLF("<td> Header1</td>");
		strB.appendLF("<td> Header2</td>");
		strB.appendLF("</tr>");
		strB.appendLF("<tr>");
		strB.appendLF("<td> google link</td>");
		strB.appendLF("<td> <a href='http://www.google.com' target='_blank'> go to google</a></td>");
		strB.appendLF("</tr>");
		strB.appendLF("<tr>");
		strB.appendLF("<td> dynamic logo</td>");
		// The image sources use the same file names as the attachments set further down.
		strB.appendLF("<td> <img src='"+Email.getFileAccessName("DASLOGO.BMP")+"'></td>");
		strB.appendLF("</tr>");
		strB.appendLF("<tr>");
		strB.appendLF("<td> xxx</td>");
		strB.appendLF("<td> <img src='"+Email.getFileAccessName("AttendanceClock.bmp")+"'></td>");
		strB.appendLF("</tr>");
		strB.appendLF("</Table>");
		sendmail.setHTMLMessage(strB.toString());
		String filelogo="C:\\CAVO25\\_testbmps\\DASLOGO.BMP";
		String filebmp="C:\\CAVO25\\_testbmps\\AttendanceClock.bmp";
		String otherbmp1="C:\\CAVO25\\_testbmps\\wallpaper.jpg";
		String otherFile2="C:\\dynamic\\dynamic.j01";
		sendmail.setAttachFiles(new String[]{filelogo, filebmp,otherbmp1,otherFile2});		
		sendmail.sendMail();
	}

	static void sendSimple_Chan() throws DasError {
		// All senders are built before the loop, so a verification failure in the first factory
		// stops the test before anything is sent.
		EmailSenderInfo[] senders = new EmailSenderInfo[] { EmailSenderInfo.testSenderDynamic_Chan(), EmailSenderInfo.testSenderYahoo(),
				EmailSenderInfo.testSenderSina(),EmailSenderInfo.testSenderGoogle()};
		
		for (EmailSenderInfo emailSenderInfo : senders) {
			TestLog.log("email: " + emailSenderInfo.getAuthUser()) ;
			Email sendmail = new Email("BIG5", emailSenderInfo);
			sendmail.setToList(new String[] { "dev1@company.example" });
			sendmail.setSubject("Test");
			sendmail.setPlainMessage("test content");

			// A failure for one sender is printed, and the loop goes on to the next.
			try {
				sendmail.sendMail();
			} catch (DasError e) {				e.printStackTrace();			}
		}
		
	}
	
	public static void main( String[] args) throws Exception {
		sendSimple_Chan();
	}
}
