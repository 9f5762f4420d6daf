/*
 * Renders a link whose href runs a client-side confirm function, passing it the dialog caption and
 * the target URL, so the target is reached only through that dialog; a disabled link renders just
 * its caption. When no dialog caption is set, the link's own caption is used, and subclasses can
 * change the function name through dialogFunction. createConfirmLinkFromOnclick wraps an existing
 * link and takes the target from that link's onclick property instead of its URL.
 */
package dynamic.web;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

public class ConfirmLink extends HtmlLink {

    private CharSequence _dialogCapID;
    private boolean _isJSLink=false;

    public static HtmlLink createConfirmLinkFromOnclick(final HtmlLink link) {
        return new ConfirmLink(link) {
            public String getURL() {
                String url=null;
                // The lower-case onclick property is checked first, and the upper-case ONCLICK is
                // the fallback.
                if (!Str.empty(link.getProperty("onclick"))) url=link.getProperty("onclick");
                else if (!Str.empty(link.getProperty("ONCLICK"))) url=link.getProperty("ONCLICK");
                // Each single quote becomes backslash-quote so the script can sit inside the
                // quoted argument of the dialog call, e.g. go('A') becomes javascript:go(\'A\').
                if (url!=null && !Str.empty(url)) url="javascript:"+url.replaceAll("[']","\\\\'")+"";
                return url;
            }
        };
    }

    public ConfirmLink(CharSequence capID, String url) {
        super(capID,url);
    }

    public ConfirmLink(CharSequence capID, String url, CharSequence dialogCapID) {
        this(capID,url);
        _dialogCapID=dialogCapID;
    }

    public ConfirmLink(HtmlLink link) {
        this(link.getCapID(),link.getURL());
        // Marks JS links so createToString escapes their quotes instead of HTML-encoding the URL.
        _isJSLink=(link instanceof HtmlLinkJS);
    }

    public void setDialogCaption(CharSequence capID) {
        _dialogCapID=capID;
    }

    protected String getDialogCaption() {
        if (_dialogCapID==null) return getCaption();
        return Captions.getCaption(_dialogCapID);
    }

    protected String dialogFunction() {
        return "confirmDialog";
    }

    public static void main(String[] args) {
        HtmlLink link = new HtmlLinkJS(Cap00.Confirm, JStr.submitFormMultiSelect("EDITFORM","doPostConfirm"));
        HtmlLink cLink=createConfirmLinkFromOnclick(link);
        ConsoleOnlyLog.log(link);
        ConsoleOnlyLog.log(cLink.getURL());
        ConsoleOnlyLog.log(cLink);
    }

    public String createToString() {
        StringBufferEx sb=new StringBufferEx();

        if (_enabled) {
            String urlPost=HtmlStr.encode(getURL());
            // For JS links the raw URL is used with its quotes escaped, and javascript: is
            // prefixed unless the URL already starts with it in any letter case.
            if (_isJSLink) {
                urlPost=getURL().replace("'","\\'");
                if (!getURL().toLowerCase().startsWith("javascript")) urlPost="javascript:"+urlPost;
            }
            // With the default function name this produces
            // href="javascript:confirmDialog('caption','url');".
            sb.append("<a href=\"javascript:"+dialogFunction()+"('"+getDialogCaption()+"','"+urlPost+"');\"");
            sb.append(" "+toStringProperties()+">");
            sb.append(getCaption());
            sb.append("</a>");
            if (_attachedLinks!=null) sb.append(":"+_attachedLinks);
            sb.lf();
        }
        else {
            sb.append(getCaption());
            if (_attachedLinks!=null) sb.append(":"+_attachedLinks);
            sb.lf();
        }

        return sb.toString();
    }
}
