/*
 * Subclass of `SpecCapital` that passes its arguments to it unchanged.
 */
package dynamic.temp;

import dynamic.sys.dasSpecs.SpecCapital;

public class SpecCapitalTS extends SpecCapital
{
    public SpecCapitalTS(String name, CharSequence capID, int len)
    {
        super(name, capID, len);
    }
}
