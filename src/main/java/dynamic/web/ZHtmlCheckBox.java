/*
 * Renders a boolean spec as an HTML checkbox input tag. Each render reads the name, the checked
 * state, the read-only flag and an optional client-set value from the wrapped spec. getYesNo gives
 * the same state as a Y or N string.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.utilities.Str;

public class ZHtmlCheckBox extends HtmlData
{
    public ZHtmlCheckBox(DasSpec spec)
    {
        super(spec);
    }

    public ZHtmlCheckBox(String name, CharSequence capID, boolean defaultON)
    {
        // Wraps the name and caption in a SpecBoolean, then seeds that spec with defaultON.
        this(new SpecBoolean( name, capID ));
        this._spec.putValue(defaultON);
    }

    //used Y/N in DasData
    public final static char STYLE_YESNO='Y';


    public final static char STYLE_CHECKBOX_LEFT='L';
    public final static char STYLE_CHECKBOX_RIGHT='R';


    public String getYesNo()
    {
        return this._spec.getBoolean() ? "Y":"N";
    }


    public static final String CHECKBOX_VALUE = "CHECKBOX_VALUE";


    @Override
    public String createToString()
    {
        String sRet = "<input type=checkbox ";
        this.setName( this._spec.getName() );
        // Y is set before the client property is read below, so CHECKBOX_VALUE, when present,
        // replaces it.
        this.setValue( "Y" );

        if ( this._spec.getBoolean() ) this.setProperty("checked");
        if (!Str.empty(_buttonEvent))
        this.setProperty("onclick", _buttonEvent);

        // a client property may override the submitted value
        Object o = this._spec.getClientProperty(CHECKBOX_VALUE);
        if (o != null)
        {
          this.setValue(o);
        }
        // Read-only specs still render, but with disabled=true.
        if ( this._spec._readOnly ) this.setProperty("disabled","true");
        sRet += this.toStringProperties() + ">";

        return sRet;
    }

}
