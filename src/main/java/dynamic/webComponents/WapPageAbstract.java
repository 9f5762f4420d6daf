/*
 * Holds the title, header and body strings of a WAP page; the setters store them and the protected
 * accessors hand them back unchanged for a subclass's toString to place.
 */
package dynamic.webComponents;

import dynamic.web.WebPageInterface;

public abstract class WapPageAbstract implements WebPageInterface
{

    protected String _header;
    protected String _body;
    protected String _chineseCode = "UTF-8";	

    protected String titleStr() {
        return _title;
    }

    public void setTitle(String title) {
        this._title = title;
    }
    protected String _title;

    protected String headerStr() {
        return this._header;
    }

    protected String bodyStr() {
        return this._body;
    }

    @Override
    public void setBody(String str) {
        this._body = str;
    }

    @Override
    public void setHeader(String str) {
        this._header = str;
    }
}
