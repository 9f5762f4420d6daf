/*
 * The default value reader. getPrnToHttpValue returns getFormatValue, which reads the field named
 * by the DasSpec through fieldget and passes the value to the spec's formatValueInternal. Because
 * these steps call overridable methods, a subclass that changes getValue or formatValue also
 * changes both formatted outputs.
 */
package dynamic.sys.fields;

import dynamic.sys.dasSpecs.DasSpec;

public class FieldReaderEx implements IFieldReaderEx{

    public FieldReaderEx() {
    }

    @Override
    public String getPrnToHttpValue(FieldsInterface records, DasSpec dasSpec) {
        return getFormatValue(records, dasSpec);
    }

    @Override
    public String getFormatValue(FieldsInterface records, DasSpec dasSpec) {
        Object value = getValue(records, dasSpec);
        return formatValue(dasSpec, value);
    }

    @Override
    public Object getValue(FieldsInterface records, DasSpec dasSpec) {
        return records.fieldget(dasSpec.getName());
    }

    @Override
    public String formatValue(DasSpec dasSpec, Object value) {
        return dasSpec.formatValueInternal(value);
    }

}
