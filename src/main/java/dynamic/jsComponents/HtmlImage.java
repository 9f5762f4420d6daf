/*
 * Builds an img tag with no border, optionally wrapped in a link or given an onclick that opens
 * the image in a dialog.
 */
package dynamic.jsComponents;

import dynamic.sys.captions.Captions;
import dynamic.utilities.Str;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlLink;

public class HtmlImage extends HtmlComponent {
	protected String _url;

	public HtmlImage(String imagePath, String url) {
		this(imagePath);
		setURL(url);
	}
	
	public void setAlt(String caption) {
		setProperty("alt",caption);
	}
	
	public void setAltID(CharSequence capID) {
		setAlt(Captions.getCaption(capID.toString()));
	}

	public void setURL(String url) {
		_url = url;
	}

	public HtmlImage(String imagePath) {
		setStyle("border", "0");
		// An empty path leaves src unset.
		if (!Str.empty(imagePath)) {
			setSrc(imagePath);
		}
	}

	private boolean _isEnableOnClickViewImage = false;
	@Override
	public String createToString() {
		// The onclick reads the src property at render time, so a src set after construction is
		// still used.
		if(_isEnableOnClickViewImage)setProperty("onclick",getURLImageViewer(getProperty("src")));
		String str = "<img " + toStringProperties() + ">";
		if (_url != null) {
			return new HtmlLink("_" + str, _url).toString();
		} else {
			return str;
		}
	}

	public void setEnableOnClickViewImage(boolean set){
		
		_isEnableOnClickViewImage = set ;
	}

	public static String getURLImageViewer(String imageFile) {
		
		return getURLImageViewer(imageFile, 800, 400); // default size
	}

	/**
	 * Backslashes become forward slashes, so img\a.gif opens as img/a.gif; the one-argument form
	 * uses a dialog of 800 by 400.
	 */
	public static String getURLImageViewer(String imageFile, int dialogWidth, int dialogHeight) {
		imageFile=imageFile.replace("\\", "/");
		return "javascript:showDialog('"+imageFile+"',"+dialogWidth+","+dialogHeight+");";
	}
}
