/*
 * Describes what is known about a client: browser family and version, operating system, raw user
 * agent, and whether the device is mobile, a handset or able to dial.
 */
package dynamic.web;

public interface IBrowserInfo {

	boolean isBrowser(String s);

	String getBrowserVersion();

	boolean isBrowser_IE();

	boolean isBrowser_Chrome();

	boolean isBrowser_Firefox();

	boolean isBrowser_Dolphin();

	boolean isBrowser_Safari();

	boolean isDialable();

	boolean isHandset();

	boolean isMobile();

	boolean isOS_Android();

	boolean isOS_IOS();

	boolean isOS_Windows();
	
	String getOS();

	String getUserAgent();

}
