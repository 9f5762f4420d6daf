/*
 * Renders the stored text inside a body tag that carries this component's properties.
 */
package dynamic.web;

public class HtmlBody extends HtmlComponent {

    String _value;
    
    public HtmlBody(String body) {
        _value=body;
    }

    public String createToString() {
        return HtmlStr.tagged(_value,"body",toStringProperties());
    }   
}
