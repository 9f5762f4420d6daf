/*
 * Renders an input of type button whose name and caption come from a SpecBoolean spec and whose
 * onClick runs the given script. The factory methods build a navigation button named X that
 * forwards to a URL, and a submit button that calls submit() with its font size raised to 150%.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.utilities.Str;

public class HtmlButton extends HtmlData {

    public HtmlButton(String name, CharSequence capID, String onClickEvent) {
        super(new SpecBoolean(name,capID));
        _buttonEvent=onClickEvent;
    }

    public HtmlButton(CharSequence capID, String onClickEvent) {
        super(new SpecBoolean("BUTTON",capID));
        _buttonEvent=onClickEvent;
    }

    public String createToString() {
        String str="<input type='button'";       
        str+=" name="+HtmlStr.quote(_spec.getName());
        str+=" value="+HtmlStr.quote(_spec.getCaption());
        // The onClick attribute is left out when the event script is empty.
        if (!Str.empty(_buttonEvent)) str+=" onClick="+HtmlStr.quote(_buttonEvent);
        str+=toStringProperties();
        str+=">";
        return str;
    }

    public static HtmlButton createEventButton(CharSequence capID, String url) {
        return new HtmlButton("X",capID,JStr.forwardTo(url));
    }

    public static HtmlButton createSubmitButton(CharSequence capID) {
        HtmlButton postButton=new HtmlButton(capID,"submit();");
        postButton.addProperties(getSubmitButtonStyles());
        return postButton;
    }
    
    public static HtmlProperties getSubmitButtonStyles() {
        HtmlProperties properties=new HtmlProperties();
        properties.setStyle("Font-size","150%");
        return properties;
    }
}
