/*
 * Holds the image paths used by the web pages, grouped by the screen area that shows them. Most
 * are relative paths built by prefixing a folder constant. The widget images reuse
 * HtmlFiles.JS_FOLDER_WIDGET, so they resolve beside the widget scripts. All fields are
 * compile-time constants, so their values are inlined into the classes that read them, and those
 * classes need recompiling after an edit.
 */
package dynamic.web.resources;

public final class HtmlResources
{
	/**
	 * This one is an absolute drive path rather than a path relative to the web content.
	 */
	public static final String IMAGE_VIEWZOOM_AB="C:/dynamic/logs/back/viewzoom.bmp";
	
	public static final String IMAGE_SEARCH="images/search.bmp";
	public static final String IMAGE_REFRESH="images/refresh.bmp";
	public static final String IMAGE_SEARCHEX="images/searchEx.bmp";
	public static final String IMAGE_FORMATCOLOR="images/format-color.png";
	
	/**
	 * These two sit under dynamic/apps/winforms/design rather than the images folder.
	 */
	public static final String IMAGE_OPENHAND = "dynamic/apps/winforms/design/openhand.gif";
	public static final String IMAGE_CLOSEHAND = "dynamic/apps/winforms/design/closehand.gif";
	
	
	//*********************** Intranet main page *****************
	public static final String IMAGE_DASINTRANET="images/DASIntranet.gif";

	/**
	 * Intranet images live in their own folder, e.g. IMAGE_INTRANET_SHOW is
	 * "Intranet/images/show.jpg".
	 */
	public static final String IMAGE_FOLDER_INTRANET="Intranet/images";

	public static final String IMAGE_INTRANET_SEARCH=IMAGE_FOLDER_INTRANET+"/search.bmp";
	public static final String IMAGE_INTRANET_SEARCHEX=IMAGE_FOLDER_INTRANET+"/searchEx.bmp";

	public static final String IMAGE_INTRANET_SHOW=IMAGE_FOLDER_INTRANET+"/show.jpg";
	public static final String IMAGE_INTRANET_HIDE=IMAGE_FOLDER_INTRANET+"/hide.jpg";
	/**
	 * This path uses no folder constant and sits under Services instead.
	 */
	public static final String IMAGE_INTRANET_SERVERSLOGO="Services/dynamic2.jpg";

	
	//*********************** messages *****************
	public static final String IMAGE_FOLDER_MESSAGES="Messages/images";
	
	/**
	 * Each message image is appended to IMAGE_FOLDER_MESSAGES, e.g. "Messages/images/MD.jpg".
	 */
	public static final String IMAGE_MESSAGES_MD=IMAGE_FOLDER_MESSAGES+"/MD.jpg";
	public static final String IMAGE_MESSAGES_MO=IMAGE_FOLDER_MESSAGES+"/MO.jpg";
	public static final String IMAGE_MESSAGES_MI=IMAGE_FOLDER_MESSAGES+"/MI.jpg";
	public static final String IMAGE_MESSAGES_CLEARALL=IMAGE_FOLDER_MESSAGES+"/clearAll.jpg";
	public static final String IMAGE_MESSAGES_MSGIN=IMAGE_FOLDER_MESSAGES+"/msgIn.jpg";
	public static final String IMAGE_MESSAGES_MSGOUT=IMAGE_FOLDER_MESSAGES+"/msgOut.jpg";
	public static final String IMAGE_MESSAGES_ONLINEUSER=IMAGE_FOLDER_MESSAGES+"/onlineUser.jpg";
	public static final String IMAGE_MESSAGES_ONLINEUSERCN=IMAGE_FOLDER_MESSAGES+"/onlineUserCN.jpg";
	public static final String IMAGE_MESSAGES_WRITEMSG=IMAGE_FOLDER_MESSAGES+"/writeMsg.jpg";

	public static final String IMAGE_MESSAGES_REPORT=IMAGE_FOLDER_MESSAGES+"/report.jpg";

	public static final String IMAGE_MESSAGES_HASINFO=IMAGE_FOLDER_MESSAGES+"/hasInfo.jpg";
	public static final String IMAGE_MESSAGES_HASNOINFO=IMAGE_FOLDER_MESSAGES+"/hasNoInfo.jpg";
	//******************************** widget images ********************************
	public static final String IMAGE_JS_WD_GSELECTOR_MAINGROUP = HtmlFiles.JS_FOLDER_WIDGET+"/GroupSelector/mainGroup.png";
	/**
	 * Resolves to "js/widget/GroupSelector/subGroup.png" through the "js" folder and "/widget"
	 * suffix of HtmlFiles.
	 */
	public static final String IMAGE_JS_WD_GSELECTOR_SUBGROUP = HtmlFiles.JS_FOLDER_WIDGET+"/GroupSelector/subGroup.png";
  	public static final String IMAGE_JS_WD_DATE_CALENDAR = HtmlFiles.JS_FOLDER_WIDGET+"/Date/calendar.gif";
  	/**
  	 * The four arrow images share the ListBoxPair folder that HtmlFiles.JS_WIDGET_LISTBOXPAIR also
  	 * uses.
  	 */
  	public static final String IMAGE_JS_WD_LBOXPAIR_POINTRIGHT = HtmlFiles.JS_FOLDER_WIDGET+"/ListBoxPair/point_right.gif";
  	public static final String IMAGE_JS_WD_LBOXPAIR_POINTLEFT = HtmlFiles.JS_FOLDER_WIDGET+"/ListBoxPair/point_left.gif";
  	public static final String IMAGE_JS_WD_LBOXPAIR_POINTUP = HtmlFiles.JS_FOLDER_WIDGET+"/ListBoxPair/point_up.gif";
  	public static final String IMAGE_JS_WD_LBOXPAIR_POINTDOWN= HtmlFiles.JS_FOLDER_WIDGET+"/ListBoxPair/point_down.gif";

	//*********************************************************
	public final static String IMAGE_DASLOGO_RAW="daslogo.bmp";
  /**
   * The RAW names have no folder prefix, unlike IMAGE_DASLARGE and IMAGE_TOP below, which sit
   * under images.
   */
  public final static String IMAGE_DASSMALL_RAW="dasSmall.gif";

	public static final String IMAGE_DASLARGE = "images/DASLARGE.png";

	public static final String IMAGE_TOP = "images/top.jpg";

  //***************************** Scan image *****************************
  public static final String IMAGE_FOLDER_SCAN="images/scan";
  /**
   * Scan images resolve under images/scan, e.g. "images/scan/add.jpg". Since IMAGE_FOLDER_SCAN is
   * its own field, changing it moves all six.
   */
  public static final String IMAGE_SCAN_SCAN=IMAGE_FOLDER_SCAN+"/scan.bmp";
  public static final String IMAGE_SCAN_VIEW=IMAGE_FOLDER_SCAN+"/view.bmp";
  public static final String IMAGE_SCAN_ADD=IMAGE_FOLDER_SCAN+"/add.jpg";
  public static final String IMAGE_SCAN_DELETE=IMAGE_FOLDER_SCAN+"/delete.jpg";
  public static final String IMAGE_SCAN_LEFT=IMAGE_FOLDER_SCAN+"/left.jpg";
  public static final String IMAGE_SCAN_RIGHT=IMAGE_FOLDER_SCAN+"/right.jpg";
}
