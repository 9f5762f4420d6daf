/*
 * Subclass of `SpecString` that passes its arguments to it unchanged.
 */
package dynamic.temp;

import dynamic.sys.dasSpecs.SpecString;

public class SpecStringTS extends SpecString
{
    public SpecStringTS(String name, CharSequence capID, int len)
    {
        super(name, capID, len);
    }
}
