/*
 * A link that opens its URL in a centred client dialog through showDialogHCentred, with
 * ISDIALOGVIEW=Y added to the URL at construction and a default size of 700 by 600.
 * createDialogLinkFromLink converts a link tree recursively: a link with attached links becomes a
 * container of converted children, and any other link becomes a dialog link.
 */
package dynamic.web;

import dynamic.tools.TraceLog;

public class W_HtmlLinkDialog extends HtmlLinkJS {
	private int _width=700;
	private int _height=600;	
	public static String PARAM_ISDIALOGVIEW="ISDIALOGVIEW";
	public W_HtmlLinkDialog(CharSequence capID, String url) {
		super(capID, url);
		_url=url+HtmlStr.paramEq(PARAM_ISDIALOGVIEW,"Y");
	}
	
	public void setDialogWidth(int width) {
		_width=width;
	}

	public void setDialogHeight(int height) {
		_height=height;
	}
	
	public void setDialogSizeMax() {
		this.setDialogHeight(800);
		this.setDialogWidth(1000);
	}
	
	public String getURL() {
		return _url;
	}
	public String createToString() {
		String caption="View";
		// Gives, for example, showDialogHCentred('View','url',700,600). The caption is always
		// View, and the URL text is wrapped in quotes as-is.
		setProperty("onclick", JStr.invokeFunction("showDialogHCentred","'"+caption+"'","'"+getURL()+"'",""+_width,""+_height));
		return super.createToString();
	}
	public static void main(String[] args){
		W_HtmlLinkDialog link=new W_HtmlLinkDialog("_Test","xxxxxxxURL");
		link.setDialogHeight(600);
		link.setDialogWidth(300);
		TraceLog.log(link);
	}
	public static HtmlLink createDialogLinkFromLink(HtmlLink link){
		if (link.hasAttachedLinks()){
			HtmlLink newLink=HtmlLink.createLinkContainer(link.getCapID());
			for(final HtmlLink attachedLink:link.getAttachedLinks().getLinks()){
				newLink.attachLink(createDialogLinkFromLink(attachedLink));
			}		
			return newLink;
		}else{
			return new W_HtmlLinkDialog(link.getCapID(), link.getURL());
		}
	}
	
}
