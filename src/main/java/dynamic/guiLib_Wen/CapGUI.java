package dynamic.guiLib_Wen;

import dynamic.sys.captions.CapItem;

/**
 * Captions of the touch screen components, each given in two languages.
 */
public interface CapGUI
{
	public final static CharSequence Negative = new CapItem("Negative", "");
	public final static CharSequence PleaseConfirm = new CapItem("Please confirm", "請確認");
	public final static CharSequence TextHasExceededMaxWidth = new CapItem("Text has exceeded the maximum width", "");
	public final static CharSequence TextIsTruncated = new CapItem("Text is truncated", "");
}
