/*
 * Wraps another FieldReaderEx and forwards each of the four methods to it unchanged, so subclasses
 * override only what they alter. getFormatValue runs inside the wrapped reader and calls that
 * reader's getValue and formatValue. A subclass that overrides only getValue therefore leaves
 * getFormatValue and getPrnToHttpValue unaffected.
 */
package dynamic.sys.fields;

import dynamic.sys.dasSpecs.DasSpec;

public class FieldReaderExDecorator extends FieldReaderEx {

    protected  FieldReaderEx _fieldReaderEx;

    public FieldReaderExDecorator(FieldReaderEx fieldReaderEx) {
        _fieldReaderEx = fieldReaderEx;
    }

    @Override
    public String getPrnToHttpValue(FieldsInterface records, DasSpec dasSpec) {
        return _fieldReaderEx.getPrnToHttpValue(records, dasSpec);
    }

    @Override
    public String getFormatValue(FieldsInterface records, DasSpec dasSpec) {
        return _fieldReaderEx.getFormatValue(records, dasSpec);
    }

    @Override
    public Object getValue(FieldsInterface records, DasSpec dasSpec) {
        return _fieldReaderEx.getValue(records, dasSpec);
    }

    @Override
    public String formatValue(DasSpec dasSpec, Object value) {
        return _fieldReaderEx.formatValue(dasSpec, value);
    }


}
